package com.torderex.dailyvice.activities.base;

import android.support.v7.app.AppCompatActivity;

import com.torderex.dailyvice.components.analytics.AnalyticsManager;

/**
 * AppCompat base for the screens with an action bar, with the same analytics lifecycle pairing as
 * BaseActivity.
 */
public class BaseActionBarActivity extends AppCompatActivity {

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
