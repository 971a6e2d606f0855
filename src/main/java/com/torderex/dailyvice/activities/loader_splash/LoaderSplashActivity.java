/*
 * Splash base that moves on only after both a fixed 1.5 second timer and the subclass's data load
 * have finished. onPostCreate starts the timer and then calls handleLoadData. The subclass sets
 * mLoadingFinished and calls checkContinue, and whichever of the two ends last triggers
 * handleContinue.
 */
package com.torderex.dailyvice.activities.loader_splash;

import android.os.Bundle;
import android.os.Handler;

import com.torderex.dailyvice.R;
import com.torderex.dailyvice.activities.base.BaseActivity;
import com.torderex.dailyvice.components.analytics.AnalyticsManager;
import com.torderex.dailyvice.components.analytics.PageViewAnalyticsItem;

public abstract class LoaderSplashActivity extends BaseActivity {

    /**
     * Subclasses set this when loading ends, with or without success, and must call checkContinue
     * right after.
     */
    protected boolean mLoadingFinished;
    private boolean mTimerFinished;
    /**
     * Request time in whole seconds, fixed before handleLoadData runs so the load and the next
     * screen use the same value.
     */
    protected long mCachedEpoch;

    // timer for minimum showing time
    private static final int MINIMUM_DISPLAY_TIME_MILLIS = 1500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loader_splash);

        // analytics page view
        PageViewAnalyticsItem item = new PageViewAnalyticsItem("loading",  null, null, null);
        AnalyticsManager.getInstance(this).pageView(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        startMinimumDisplayTimer();
        loadData();
    }

    private void startMinimumDisplayTimer() {
        // The Handler binds to the looper of the thread running onPostCreate, so the timer
        // Runnable runs on the UI thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mTimerFinished = true;
                checkContinue();
            }
        }, MINIMUM_DISPLAY_TIME_MILLIS);
    }

    protected void checkContinue() {
        // A splash the user has left with back opens nothing.
        if (mTimerFinished && mLoadingFinished && !isFinishing()) {
            handleContinue();
        }
    }

    private void loadData() {
        // current time in seconds
        mCachedEpoch = System.currentTimeMillis() / 1000;
        handleLoadData();
    }

    protected abstract void handleContinue();
    protected abstract void handleLoadData();

}
