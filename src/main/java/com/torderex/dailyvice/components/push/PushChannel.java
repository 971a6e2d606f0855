/*
 * Name of the push channel used for the daily notification.
 */
package com.torderex.dailyvice.components.push;

public class PushChannel {
    public static final String DAILY_NOTIFICATION = "daily-notification";
}
