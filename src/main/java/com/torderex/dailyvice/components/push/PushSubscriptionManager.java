/*
 * Wraps Parse push channel subscription in one shared instance that holds no other state.
 * subscribeTo asks Parse to subscribe in the background. When Parse finishes, it calls the
 * callback's success if no exception came back, or failure with the exception otherwise. The
 * one-argument form passes a callback that ignores both outcomes, and unsubscribeTo starts a
 * background unsubscribe and reports nothing.
 */
package com.torderex.dailyvice.components.push;

import com.parse.ParseException;
import com.parse.ParsePush;
import com.parse.SaveCallback;

/**
 * Subscribes and unsubscribes the device to Parse push channels.
 */
public class PushSubscriptionManager {
    private static PushSubscriptionManager sInstance = null;

    public static PushSubscriptionManager getInstance() {
        if (sInstance == null) {
            sInstance = new PushSubscriptionManager();
        }
        return sInstance;
    }

    private PushSubscriptionManager() {
    }

    public void subscribeTo(String channel) {
        subscribeTo(channel, new SubscribeCallback() {
            @Override
            public void success() {

            }

            @Override
            public void failure(Exception e) {

            }
        });
    }

    /**
     * The callback is invoked from Parse's SaveCallback once the background subscribe completes.
     */
    public void subscribeTo(String channel, final SubscribeCallback callback) {
        ParsePush.subscribeInBackground(channel, new SaveCallback() {
            @Override
            public void done(ParseException e) {
                if (e == null) {
                    callback.success();
                } else {
                    callback.failure(e);
                }
            }
        });
    }

    public void unsubscribeTo(String channel) {
        ParsePush.unsubscribeInBackground(channel);
    }
}
