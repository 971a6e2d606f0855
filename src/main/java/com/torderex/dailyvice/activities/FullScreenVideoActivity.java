/*
 * Plays a video full screen, continuing from the second and playing state shared through
 * VideoStateManager, and sends playback milestone analytics as the player reports progress.
 * onCreate turns the incoming milestone level into five flags and sets up the player. Once the
 * player's layout is ready, analytics are prepared, and if the shared state says the video was
 * playing, playback resumes at the stored second. receiveProgress advances the flags as progress
 * arrives. leaveFullScreen runs on the back button or the player's full-screen toggle: it writes
 * the position back to VideoStateManager and encodes the flags into the result before finishing.
 */
package com.torderex.dailyvice.activities;

import android.content.Intent;
import android.os.Bundle;

import com.kaltura.playersdk.PlayerViewController;
import com.kaltura.playersdk.ProgressTracker;
import com.kaltura.playersdk.events.LayoutReadyListener;
import com.kaltura.playersdk.events.OnToggleFullScreenListener;
import com.torderex.dailyvice.R;
import com.torderex.dailyvice.activities.base.BaseActivity;
import com.torderex.dailyvice.components.analytics.AnalyticsManager;
import com.torderex.dailyvice.components.analytics.KalturaAnalytics;
import com.torderex.dailyvice.components.analytics.VideoAnalyticsItem;
import com.torderex.dailyvice.util.LocaleUtil;
import com.torderex.dailyvice.util.VideoStateManager;

/**
 * Plays an entry full screen from the second held in VideoStateManager. The optional "playback"
 * extra (1 = start ... 5 = complete) names the highest milestone already sent, so none is sent
 * twice; leaving stores the second and playing state and returns the reverse scale (0 = complete
 * ... 4 = start only) in the result's "playback" extra.
 */
public class FullScreenVideoActivity extends BaseActivity implements ProgressTracker {

    private PlayerViewController mVideoPlayer;

    private String mTitle;
    private String mCategoriesIds;
    private String mRootEntryId;
    private String mVertical;

    /**
     * Milestone flags, each true once that milestone has been sent, here or before this screen
     * opened; the code only ever turns them from false to true.
     */
    boolean videoStart = false;
    boolean twentyFive_percent = false;
    boolean Fifty_percent = false;
    boolean SeventyFive_percent = false;
    boolean videoComplete = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_video);

        Intent intent = getIntent();
        mTitle = intent.getStringExtra("entry-title");
        mCategoriesIds = intent.getStringExtra("entry-categoriesids");
        mRootEntryId = intent.getStringExtra("entry-root-id");
        mVertical = intent.getStringExtra("entry-vertical");

        // Each flag is set from its own threshold, so a level sets itself and every lower flag.
        // For example, playback 3 sets start, 25% and 50%, leaving 75% and complete to be sent. A
        // missing extra gives 0, so all five can still be sent.
        int playback = intent.getIntExtra("playback", 0);
        videoStart = playback >= 1;
        twentyFive_percent = playback >= 2;
        Fifty_percent = playback >= 3;
        SeventyFive_percent = playback >= 4;
        videoComplete = playback >= 5;

        mVideoPlayer = (PlayerViewController) findViewById(R.id.video_player);
        mVideoPlayer.setProgressTracker(this);
        mVideoPlayer.setKeepScreenOn(true);
        // Starts the player at the second saved by the screen that opened this one.
        mVideoPlayer.setCurrentSecond(VideoStateManager.getInstance().getCurrentSecond());
        mVideoPlayer.addComponents(intent.getStringExtra("partner-id"), intent.getStringExtra("entry-id"), this,
            true, LocaleUtil.getActiveSupportedLocale());
        mVideoPlayer.setOnFullScreenListener(new OnToggleFullScreenListener() {
            @Override
            public void onToggleFullScreen() {
                leaveFullScreen();
            }
        });
        mVideoPlayer.registerLayoutReadyListener(new LayoutReadyListener() {
            @Override
            public void onLayoutReady() {
                KalturaAnalytics.prepareAnalytics(mVideoPlayer, getApplicationContext());

                VideoStateManager statusManager = VideoStateManager.getInstance();
                if (statusManager.getIsPlaying()) {
                    mVideoPlayer.play();
                    // seek takes milliseconds while the stored position is in seconds, so 12.5
                    // seconds becomes 12500.
                    mVideoPlayer.seek((int) (1000 * statusManager.getCurrentSecond()));
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        leaveFullScreen();
    }

    private void leaveFullScreen() {
        VideoStateManager statusManager = VideoStateManager.getInstance();
        // The playing state is read before pause() so that the stored state is the video's state
        // at the moment of leaving, which the next screen can resume.
        statusManager.setCurrentSecond(mVideoPlayer.getCurrentSecond());
        statusManager.setIsPlaying(mVideoPlayer.isPlaying());
        mVideoPlayer.pause();

        // The highest flag decides the value, counting down: with 50% sent but not 75%, the result
        // is 2. If no milestone was sent, no extra is put at all.
        Intent result = new Intent();
        if (videoComplete) {
            result.putExtra("playback", 0);
        } else if (SeventyFive_percent) {
            result.putExtra("playback", 1);
        } else if (Fifty_percent) {
            result.putExtra("playback", 2);
        } else if (twentyFive_percent) {
            result.putExtra("playback", 3);
        } else if (videoStart) {
            result.putExtra("playback", 4);
        }
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * Same milestone ladder as the fragments: the highest milestone not yet sent fires, one event
     * per call, and marks the lower ones as sent.
     */
    @Override
    public void receiveProgress(double progress) {
        AnalyticsManager analytics = AnalyticsManager.getInstance(this);
        VideoAnalyticsItem item = new VideoAnalyticsItem(mTitle, mRootEntryId, mCategoriesIds, mVertical);

        // Only the first matching branch runs. Progress is read as a percentage, and a jump
        // straight to 80 sends only the 75% event. The updates below then mark 50%, 25% and start
        // as sent, so those never fire. Before any milestone, any progress sends start.
        if (!videoComplete && progress >= 99) {
            analytics.videoComplete(item);
            videoComplete = true;
        } else if (!SeventyFive_percent && progress >= 75) {
            analytics.video75Percent(item);
        } else if (!Fifty_percent && progress >= 50) {
            analytics.video50Percent(item);
        } else if (!twentyFive_percent && progress >= 25) {
            analytics.video25Percent(item);
        } else if (!videoStart) {
            analytics.videoStart(item);
        } else {
            return;
        }

        // Order matters: each line uses the flag set by the line above it, so a complete cascades
        // down to 25%. For example, progress 60 after start only marks 50% and 25% but leaves 75%
        // unsent.
        SeventyFive_percent |= progress >= 75 || videoComplete;
        Fifty_percent |= progress >= 50 || SeventyFive_percent;
        twentyFive_percent |= progress >= 25 || Fifty_percent;
        videoStart = true;
    }
}
