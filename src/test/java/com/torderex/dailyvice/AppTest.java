package com.torderex.dailyvice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.torderex.dailyvice.net.daily.ViceDaily;

import com.parse.ParseReset;
import com.torderex.dailyvice.activities.EligibilityActivity;
import com.torderex.dailyvice.activities.ValidateActivity;
import com.torderex.dailyvice.activities.privacy_policy.ValidatedPrivacyPolicyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.StandInServer;

/**
 * Runs the app under Robolectric against the stand-in server, started once per sandbox.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static StandInServer sServer;
    protected static int sPort;
    /**
     * A copy of stubs/data that tests may change.
     */
    protected static File sDataDir;
    private static final ByteArrayOutputStream sTexts = new ByteArrayOutputStream();

    @Before
    public void startStandInServer() throws Exception {
        if (sServer == null) {
            sDataDir = Files.createTempDirectory("stubs-data").toFile();
            for (File file : new File(System.getProperty("stubs.data", "stubs/data")).listFiles()) {
                Files.copy(file.toPath(), new File(sDataDir, file.getName()).toPath());
            }
            // The server prints the texts it would send; keep a copy to read the codes from.
            final PrintStream console = System.out;
            System.setOut(new PrintStream(new OutputStream() {
                @Override
                public void write(int b) {
                    console.write(b);
                    sTexts.write(b);
                }
            }, true));
            sServer = new StandInServer(sDataDir);
            sPort = sServer.start(0);
            System.setProperty(ViceDaily.ENDPOINT_PROPERTY, "http://127.0.0.1:" + sPort);
        }
    }

    /**
     * Lets the replies still on their way come in, and runs what is left on the main looper, such
     * as the posted re-enabling of ButterKnife's debounced clicks, before the looper is reset for
     * the next test.
     */
    @After
    public void finishMainLooper() throws InterruptedException {
        settle(300);
        ParseReset.reset();
    }

    /**
     * Runs the main looper for the given real time, letting replies from the server come in.
     */
    protected static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static EligibilityActivity submitNumber(String number) {
        EligibilityActivity eligibility = Robolectric.buildActivity(EligibilityActivity.class).setup().get();
        type(eligibility, R.id.phone_number_field, number);
        click(eligibility, R.id.submit_button);
        return eligibility;
    }

    /**
     * Signs the number in with its texted code, up to the privacy policy.
     */
    protected static ValidatedPrivacyPolicyActivity signInToPolicy(String number) throws Exception {
        submitNumber(number);
        ValidateActivity validate = next(ValidateActivity.class);
        type(validate, R.id.code_field, textedCode(number));
        click(validate, R.id.submit_button);
        return next(ValidatedPrivacyPolicyActivity.class);
    }

    /**
     * The last code the server texted to the number.
     */
    protected static String textedCode(String phoneNumber) {
        Matcher m = Pattern.compile("SMS to " + phoneNumber + ": your Daily Vice code is (\\d+)").matcher(sTexts.toString());
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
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

    /**
     * Waits for an alert dialog with the given title, and returns it.
     */
    protected static AlertDialog waitForDialog(final int titleId) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                return dialog != null && dialog.isShowing()
                    && RuntimeEnvironment.getApplication().getString(titleId).equals(String.valueOf(shadowOf(dialog).getTitle()));
            }
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Waits for the app to start the given activity, then starts it with the app's intent.
     */
    protected static <T extends Activity> T next(final Class<T> expected) throws Exception {
        return nextController(expected).get();
    }

    protected static <T extends Activity> ActivityController<T> nextController(final Class<T> expected) throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return started[0] != null;
            }
        });
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(expected, started[0]).setup();
    }
}
