package com.torderex.dailyvice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.torderex.dailyvice.net.daily.ViceDaily;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import standin.StandInServer;

/**
 * Runs the app under Robolectric against the stand-in server, started once per sandbox.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static StandInServer sServer;

    @Before
    public void startStandInServer() throws Exception {
        if (sServer == null) {
            sServer = new StandInServer(new File(System.getProperty("stubs.data", "stubs/data")));
            System.setProperty(ViceDaily.ENDPOINT_PROPERTY, "http://127.0.0.1:" + sServer.start(0));
        }
    }

    /**
     * Runs the main looper, letting replies from the server come in, until the condition holds.
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("Timed out waiting");
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Waits for the app to start the given activity, then starts it with the app's intent.
     */
    protected static <T extends Activity> T next(final Class<T> expected) throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return started[0] != null;
            }
        });
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }
}
