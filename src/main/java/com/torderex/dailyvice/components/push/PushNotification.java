/*
 * Push payload shape that Gson fills from JSON; validate accepts it only when it and all three
 * fields are non-null.
 */
package com.torderex.dailyvice.components.push;

public class PushNotification {
    public String alert;
    public String action;
    public String data;

    public static boolean validate(PushNotification notification) {
        return notification != null && notification.alert != null && notification.action != null && notification.data != null;
    }
}
