package com.torderex.dailyvice;

import android.app.Application;

import com.parse.Parse;
import com.torderex.dailyvice.components.push.ParseConfig;

/**
 * Starts Parse once per process, before any push subscription or push receiver needs it.
 */
public class DailyViceApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Parse.initialize(this, ParseConfig.PRODUCTION_APPLICATION_ID, ParseConfig.PRODUCTION_CLIENT_KEY);
    }
}
