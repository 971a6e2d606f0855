package com.torderex.dailyvice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.kaltura.playersdk.PlayerViewController;
import com.torderex.dailyvice.activities.FullScreenVideoActivity;
import com.torderex.dailyvice.activities.loader_splash.ValidatedLoaderSplashActivity;
import com.torderex.dailyvice.activities.main.MainActivityImpl;
import com.torderex.dailyvice.fragments.home.base.HomeBaseFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.Callable;

public class VideoTest extends AppTest {

    /**
     * Counts the log entries whose message is exactly "event: " plus the name, so a milestone sent
     * twice shows as 2.
     */
    private static int sent(String event) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ViceDailyAnalytics")) {
            if (item.msg.equals("event: " + event)) {
                count++;
            }
        }
        return count;
    }

    private ActivityController<MainActivityImpl> openToday() throws Exception {
        Robolectric.buildActivity(ValidatedLoaderSplashActivity.class).setup();
        idleFor(1500);
        // Keeps the controller rather than the activity, so the test can pause and resume the main
        // screen around full screen.
        final ActivityController<MainActivityImpl> main = nextController(MainActivityImpl.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView list = (RecyclerView) main.get().findViewById(R.id.list);
                return list.getAdapter() != null && list.findViewHolderForAdapterPosition(0) != null;
            }
        });
        return main;
    }

    /**
     * The player is looked up afresh on each call instead of being kept, because the header holder
     * can be a different view after resume.
     */
    private static PlayerViewController headerPlayer(Activity main) {
        RecyclerView list = (RecyclerView) main.findViewById(R.id.list);
        return (PlayerViewController) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.video_player);
    }

    @Test
    public void playerMilestonesAreSentOnceAcrossFullScreenAndPlaybackResumes() throws Exception {
        ActivityController<MainActivityImpl> main = openToday();
        PlayerViewController player = headerPlayer(main.get());
        ((ViewGroup) player).getChildAt(0).performClick();
        // 16 one-second ticks reach 16 of 60 s, about 26.7 %, which passes 25 % but not 50 %.
        idleFor(16000);
        assertEquals(1, sent("video start"));
        assertEquals(1, sent("25% viewed"));

        ((ViewGroup) player).getChildAt(1).performClick();
        // The intent is peeked rather than taken, so it can be handed back with the result and
        // still be consumed by next().
        Intent fullScreenIntent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        main.pause();
        FullScreenVideoActivity fullScreen = next(FullScreenVideoActivity.class);
        // 15 more seconds in full screen take the position to 31 s, about 51.7 %, which sends 50
        // %.
        idleFor(15000);
        assertEquals(1, sent("50% viewed"));

        fullScreen.onBackPressed();
        shadowOf(main.get()).receiveResult(fullScreenIntent, shadowOf(fullScreen).getResultCode(),
            shadowOf(fullScreen).getResultIntent());
        main.resume();
        idleFor(0);
        // 31 = 16 + 15: the position reached in full screen is carried back to the header player
        // through the result, so playback resumes from there.
        assertEquals(31.0, headerPlayer(main.get()).getCurrentSecond(), 0);

        idleFor(2000);
        // Two more ticks give 33, which shows playback goes on after resume without sending any
        // milestone again.
        assertEquals(33.0, headerPlayer(main.get()).getCurrentSecond(), 0);
        assertEquals(1, sent("video start"));
        assertEquals(1, sent("25% viewed"));
        assertEquals(1, sent("50% viewed"));
    }

    @Test
    public void eachProgressReportSendsOnlyTheHighestUnsentMilestone() throws Exception {
        // Reports progress to the fragment directly, without the player's ticks.
        HomeBaseFragment today = (HomeBaseFragment) openToday().get().getSupportFragmentManager()
            .findFragmentById(R.id.container);
        // A jump to 60 sends only 50 %, the highest milestone passed; the start and 25 % events
        // are never sent for it.
        today.receiveProgress(60);
        assertEquals(1, sent("50% viewed"));
        assertEquals(0, sent("video start") + sent("25% viewed"));

        // Once 50 % is sent, 30 falls below it and 55 passes nothing new, so neither report sends
        // anything.
        today.receiveProgress(30);
        today.receiveProgress(55);
        assertEquals(1, sent("50% viewed"));
        assertEquals(0, sent("25% viewed"));

        // Two reports of 100 send "video complete" once, and 75 % is skipped like the lower
        // milestones before it.
        today.receiveProgress(100);
        today.receiveProgress(100);
        assertEquals(1, sent("video complete"));
        assertEquals(0, sent("75% viewed"));
    }
}
