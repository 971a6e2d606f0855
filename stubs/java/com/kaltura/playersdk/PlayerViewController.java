/*
 * Stand-in for the Kaltura player SDK's player view (a player device that cannot be had here):
 * a plain placeholder with a play/pause control and a full-screen control. While playing it
 * advances its current second on the main looper and reports progress in percent of a nominal
 * clip length; it plays no media.
 */
package com.kaltura.playersdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.kaltura.playersdk.events.LayoutReadyListener;
import com.kaltura.playersdk.events.OnToggleFullScreenListener;

public class PlayerViewController extends LinearLayout {

    private static final int NOMINAL_LENGTH_SECONDS = 60;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Button mPlayButton;
    private final Button mFullScreenButton;
    private double mCurrentSecond;
    private boolean mPlaying;
    private ProgressTracker mProgressTracker;
    private OnToggleFullScreenListener mFullScreenListener;
    private LayoutReadyListener mLayoutReadyListener;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mCurrentSecond = Math.min(mCurrentSecond + 1, NOMINAL_LENGTH_SECONDS);
            if (mProgressTracker != null) {
                mProgressTracker.receiveProgress(100 * mCurrentSecond / NOMINAL_LENGTH_SECONDS);
            }
            if (mCurrentSecond >= NOMINAL_LENGTH_SECONDS) {
                pause();
            } else if (mPlaying) {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    public PlayerViewController(Context context) {
        this(context, null);
    }

    public PlayerViewController(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.DKGRAY);
        mPlayButton = new Button(context);
        mPlayButton.setText("Play");
        mPlayButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlaying) {
                    pause();
                } else {
                    play();
                }
            }
        });
        mFullScreenButton = new Button(context);
        mFullScreenButton.setText("Full screen");
        mFullScreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFullScreenListener != null) {
                    mFullScreenListener.onToggleFullScreen();
                }
            }
        });
        addView(mPlayButton);
        addView(mFullScreenButton);
    }

    /**
     * Only pauses in this stub, whereas the Kaltura SDK loads the player for the given partner and
     * entry.
     */
    public void addComponents(String partnerId, String entryId, Activity activity, boolean isPrimary, String locale) {
        pause();
    }

    public void setPlayerViewDimensions(int width, int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.width = width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = height;
            requestLayout();
        }
    }

    /**
     * Does nothing in this stub, whereas the Kaltura SDK passes the property to the named player
     * plugin.
     */
    public void setKDPAttribute(String pluginName, String propertyName, String value) {
    }

    public void setProgressTracker(ProgressTracker progressTracker) {
        mProgressTracker = progressTracker;
    }

    public void setOnFullScreenListener(OnToggleFullScreenListener listener) {
        mFullScreenListener = listener;
    }

    public void registerLayoutReadyListener(LayoutReadyListener listener) {
        mLayoutReadyListener = listener;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mLayoutReadyListener != null) {
            LayoutReadyListener listener = mLayoutReadyListener;
            mLayoutReadyListener = null;
            listener.onLayoutReady();
        }
    }

    public void setCurrentSecond(double second) {
        mCurrentSecond = second;
    }

    public double getCurrentSecond() {
        return mCurrentSecond;
    }

    public void seek(int milliseconds) {
        mCurrentSecond = milliseconds / 1000.0;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public void play() {
        if (!mPlaying) {
            mPlaying = true;
            mPlayButton.setText("Pause");
            mHandler.postDelayed(mTick, 1000);
        }
    }

    public void pause() {
        mPlaying = false;
        mPlayButton.setText("Play");
        mHandler.removeCallbacks(mTick);
    }
}
