/*
 * Handles a tap on a Parse push notification by opening the main screen with the push content.
 * Gson parses the JSON under the "com.parse.Data" extra into a PushNotification. If validate
 * passes, the alert, action and data strings are copied into extras of a new MainActivityImpl
 * intent, together with a flag marking it as started from a push. Payloads that are missing or
 * fail validation open nothing.
 */
package com.torderex.dailyvice.components.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.parse.ParsePushBroadcastReceiver;
import com.torderex.dailyvice.activities.main.MainActivityImpl;

public class ViceTodayPushBroadcastReceiver extends ParsePushBroadcastReceiver {

    /**
     * Extra keys under which MainActivityImpl receives the push fields.
     */
    public static final String EXTRA_ALERT = "alert";
    public static final String EXTRA_ACTION = "action";
    public static final String EXTRA_DATA= "data";

    @Override
    protected void onPushOpen(Context context, Intent intent) {
        Bundle pushBundle = intent.getExtras();
        if (pushBundle != null) {
            String json = pushBundle.getString("com.parse.Data");
            PushNotification notification = new Gson().fromJson(json, PushNotification.class);
            if (PushNotification.validate(notification)) {
                Intent mainActivity = new Intent(context, MainActivityImpl.class);
                mainActivity.putExtra(MainActivityImpl.EXTRA_STARTED_FROM_PUSH, true);
                mainActivity.putExtra(EXTRA_ALERT, notification.alert);
                mainActivity.putExtra(EXTRA_ACTION, notification.action);
                mainActivity.putExtra(EXTRA_DATA, notification.data);
                // NEW_TASK is needed because a receiver's context is not an Activity.
                mainActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mainActivity);
            }
        }
    }
}
