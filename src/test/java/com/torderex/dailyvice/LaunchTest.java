/*
 * Checks where AuthSplashActivity sends a user at launch, depending on the stored user status, the
 * stored authorization and whether the server still lists the number as eligible. signIn takes a
 * number through onboarding up to the policy screen and then stores status 2. launch builds the
 * splash and idles long enough for it to start the next activity, which next then expects. Tests
 * that remove a number from the eligibility file or stop the server restore it in a finally block.
 */
package com.torderex.dailyvice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;

import com.torderex.dailyvice.activities.AuthSplashActivity;
import com.torderex.dailyvice.activities.EligibilityActivity;
import com.torderex.dailyvice.activities.ValidateActivity;
import com.torderex.dailyvice.activities.loader_splash.SkipLoaderSplashActivity;
import com.torderex.dailyvice.activities.loader_splash.ValidatedLoaderSplashActivity;
import com.torderex.dailyvice.components.preferences.DailyVicePreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class LaunchTest extends AppTest {

    private final Application mApp = RuntimeEnvironment.getApplication();

    /**
     * Signs the number in through the phone number and code screens, then marks the user
     * validated, as accepting the policy and terms does.
     */
    private void signIn(String number) throws Exception {
        signInToPolicy(number);
        // 2 is the status that OnboardingTest expects after the policy and terms are accepted.
        DailyVicePreferences.setUserStatus(mApp, 2);
    }

    private void launch() {
        Robolectric.buildActivity(AuthSplashActivity.class).setup();
        idleFor(3000);
    }

    @Test
    public void newUserGoesToPhoneNumberScreen() throws Exception {
        launch();
        next(EligibilityActivity.class);
    }

    @Test
    public void splashLeftBeforeItsTimeGoesOnWhenShownAgain() throws Exception {
        // The splash is stopped before its wait ends. After idling no activity has been started,
        // which shows the splash holds its navigation until it is resumed.
        ActivityController<AuthSplashActivity> splash = Robolectric.buildActivity(AuthSplashActivity.class).setup();
        splash.pause().stop();
        idleFor(3000);
        assertNull(shadowOf(mApp).getNextStartedActivity());
        splash.restart().resume();
        next(EligibilityActivity.class);
    }

    @Test
    public void optedOutUserGoesToSkipLoader() throws Exception {
        // 3 is the status that the skip flow in OnboardingTest leaves behind.
        DailyVicePreferences.setUserStatus(mApp, 3);
        launch();
        next(SkipLoaderSplashActivity.class);
    }

    @Test
    public void returningValidatedUserIsCheckedAndGoesToValidatedLoader() throws Exception {
        signIn("5145550101");
        launch();
        next(ValidatedLoaderSplashActivity.class);
    }

    @Test
    public void returningUserWhoseNumberWasRemovedIsToldAndSentToPhoneNumberScreen() throws Exception {
        signIn("5145550103");
        File numbers = new File(sDataDir, "eligible_numbers.txt");
        String all = new String(Files.readAllBytes(numbers.toPath()));
        // Removing the number from the eligible list makes the launch check fail for this user.
        // The test expects a toast and the phone number screen, and the file is restored
        // afterwards.
        Files.write(numbers.toPath(), all.replace("5145550103", "").getBytes());
        try {
            launch();
            next(EligibilityActivity.class);
        } finally {
            Files.write(numbers.toPath(), all.getBytes());
        }
        assertEquals(mApp.getString(R.string.lost_eligibility), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void returningUserWithWrongOrUnvalidatedCredentialsIsRouted() throws Exception {
        // This number is submitted but its code is never entered. Status 2 is then forced, so only
        // the stored authorization decides the route.
        submitNumber("5145550102");
        next(ValidateActivity.class);
        DailyVicePreferences.setUserStatus(mApp, 2);
        String authorization = DailyVicePreferences.getAuthorization(mApp);

        // A wrong token sends the user back to the phone number screen. With the real token back
        // in place, the unconfirmed code sends the user to ValidateActivity instead.
        DailyVicePreferences.setAuthorization(mApp, "not-the-token");
        launch();
        next(EligibilityActivity.class);

        DailyVicePreferences.setAuthorization(mApp, authorization);
        launch();
        next(ValidateActivity.class);
    }

    @Test
    public void unreachableServerOffersRetryThatContinues() throws Exception {
        signIn("5145550101");
        // The server is started again in the finally block before the retry button is clicked, so
        // the retry reaches a running server and launch goes on to the validated loader.
        sServer.stop();
        AlertDialog dialog;
        try {
            launch();
            dialog = waitForDialog(R.string.retry_network_dialog_title);
        } finally {
            sServer.start(sPort);
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        next(ValidatedLoaderSplashActivity.class);
    }
}
