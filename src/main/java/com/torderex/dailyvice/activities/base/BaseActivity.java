package com.torderex.dailyvice.activities.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.torderex.dailyvice.components.analytics.AnalyticsManager;

/**
 * Base of the onboarding and splash screens: keeps the context and pairs the analytics lifecycle
 * tracking with the activity's resume and pause.
 */
public class BaseActivity extends Activity {

    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsManager.getInstance(this).trackActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsManager.getInstance(this).pauseTrackingActivity();
    }
}
