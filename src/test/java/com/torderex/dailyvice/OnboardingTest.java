/*
 * Walks through the onboarding screens: phone number, texted code, privacy policy and terms, along
 * with the skip path, the inline errors and the retry dialogs. Each step submits or clicks on one
 * activity and then takes the activity that was started next, so every step depends on the one
 * before it. Stored preferences are checked along the way: status 2 after a validated sign-up, 3
 * after skipping and 1 after disagreeing. The server is stopped in some tests to trigger network
 * retries and is always started again in a finally block.
 */
package com.torderex.dailyvice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.torderex.dailyvice.activities.EligibilityActivity;
import com.torderex.dailyvice.activities.SkipActivity;
import com.torderex.dailyvice.activities.TermsOfServiceActivity;
import com.torderex.dailyvice.activities.ValidateActivity;
import com.torderex.dailyvice.activities.loader_splash.SkipLoaderSplashActivity;
import com.torderex.dailyvice.activities.loader_splash.ValidatedLoaderSplashActivity;
import com.torderex.dailyvice.activities.privacy_policy.SkipPrivacyPolicyActivity;
import com.torderex.dailyvice.activities.privacy_policy.ValidatedPrivacyPolicyActivity;
import com.torderex.dailyvice.components.preferences.DailyVicePreferences;
import com.torderex.dailyvice.components.preferences.enums.UserStatus;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

public class OnboardingTest extends AppTest {

    private final Application mApp = RuntimeEnvironment.getApplication();

    @Test
    public void phoneNumberAndCodeLeadThroughPolicyAndTermsToValidatedLoader() throws Exception {
        // The number is typed with dashes, but the stored hash is the SHA-256 of the digits alone,
        // so the dashes are removed before hashing.
        submitNumber("514-555-0101");
        ValidateActivity validate = next(ValidateActivity.class);
        assertNotNull(DailyVicePreferences.getUserID(mApp));
        assertNotNull(DailyVicePreferences.getAuthorization(mApp));
        assertEquals(DigestUtils.sha256Hex("5145550101"), DailyVicePreferences.getHashedCtn(mApp));

        // textedCode gives the code sent to this number, which the code screen accepts.
        type(validate, R.id.code_field, textedCode("5145550101"));
        click(validate, R.id.submit_button);
        ValidatedPrivacyPolicyActivity policy = next(ValidatedPrivacyPolicyActivity.class);

        agreeToPolicyAndTerms(policy);
        next(ValidatedLoaderSplashActivity.class);
        assertEquals(2, DailyVicePreferences.getUserStatus(mApp));
    }

    @Test
    public void numberThatAcceptedTheTermsGoesFromPolicyStraightToValidatedLoaderWhenSigningInAgain() throws Exception {
        // The first pass accepts the terms. After the status is reset to NEW_USER, signing in
        // again with the same number goes from the policy screen straight to the validated loader,
        // without the terms screen.
        agreeToPolicyAndTerms(signInToPolicy("5145550104"));
        next(ValidatedLoaderSplashActivity.class);
        DailyVicePreferences.setUserStatus(mApp, UserStatus.NEW_USER);

        click(signInToPolicy("5145550104"), R.id.agree_button);
        next(ValidatedLoaderSplashActivity.class);
        assertEquals(2, DailyVicePreferences.getUserStatus(mApp));
    }

    /**
     * Agrees to the terms only after their body has loaded, waiting until it contains "terms of
     * service".
     */
    private void agreeToPolicyAndTerms(ValidatedPrivacyPolicyActivity policy) throws Exception {
        click(policy, R.id.agree_button);
        final TermsOfServiceActivity terms = next(TermsOfServiceActivity.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) terms.findViewById(R.id.body)).getText().toString().contains("terms of service");
            }
        });
        click(terms, R.id.agree_button);
    }

    @Test
    public void wrongCodeShowsInlineErrorAndResendTextsNewCode() throws Exception {
        submitNumber("5145550102");
        final ValidateActivity validate = next(ValidateActivity.class);
        String code = textedCode("5145550102");

        // Builds a wrong code by changing only the first digit: a leading 0 becomes 1 and anything
        // else becomes 0. For example "4821" becomes "0821" and "0821" becomes "1821", so the
        // result never equals the real code.
        type(validate, R.id.code_field, code.startsWith("0") ? "1" + code.substring(1) : "0" + code.substring(1));
        click(validate, R.id.submit_button);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return validate.findViewById(R.id.error).getVisibility() == View.VISIBLE;
            }
        });
        // The inline error text is the string resource with "* " in front of it.
        assertEquals("* " + validate.getString(R.string.invalid_code_description),
            ((TextView) validate.findViewById(R.id.error)).getText().toString());

        // Resending confirms itself with a toast; the test waits for that toast text.
        click(validate, R.id.resend_button);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return validate.getString(R.string.code_has_been_resent).equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void skipLeadsThroughSkipPolicyToSkipLoader() throws Exception {
        EligibilityActivity eligibility = Robolectric.buildActivity(EligibilityActivity.class).setup().get();
        click(eligibility, R.id.skip_button);
        SkipActivity skip = next(SkipActivity.class);
        click(skip, R.id.continue_button);
        SkipPrivacyPolicyActivity policy = next(SkipPrivacyPolicyActivity.class);
        click(policy, R.id.agree_button);
        next(SkipLoaderSplashActivity.class);
        // Skipping stores status 3, the status that LaunchTest routes to the skip loader.
        assertEquals(3, DailyVicePreferences.getUserStatus(mApp));
    }

    @Test
    public void privacyPolicyDisagreeGoesBackToPhoneNumberScreen() throws Exception {
        SkipPrivacyPolicyActivity policy = Robolectric.buildActivity(SkipPrivacyPolicyActivity.class).setup().get();
        click(policy, R.id.disagree_button);
        next(EligibilityActivity.class);
        // Disagreeing sets the status to 1 and returns to the phone number screen.
        assertEquals(1, DailyVicePreferences.getUserStatus(mApp));
    }

    @Test
    public void submitTurnsActiveOnlyAtACompleteNumber() {
        EligibilityActivity eligibility = Robolectric.buildActivity(EligibilityActivity.class).setup().get();
        TextView field = (TextView) eligibility.findViewById(R.id.phone_number_field);
        View submit = eligibility.findViewById(R.id.submit_button);
        // Nine digits leave the submit background light gray, and the tenth digit turns it green.
        // The background has to be a ColorDrawable for the cast to work.
        field.setText("514555010");
        assertEquals(eligibility.getResources().getColor(R.color.vice_light_gray), ((ColorDrawable) submit.getBackground()).getColor());
        field.setText("5145550101");
        assertEquals(eligibility.getResources().getColor(R.color.vice_green), ((ColorDrawable) submit.getBackground()).getColor());
    }

    @Test
    public void termsFailuresOfferRetries() throws Exception {
        submitNumber("5145550101");
        next(ValidateActivity.class);
        // The intent carries the real user id but a wrong authorization. The terms body still
        // loads, but agreeing brings up the server error dialog and leaves the status at 1.
        Intent intent = new Intent(mApp, TermsOfServiceActivity.class)
            .putExtra(ValidatedPrivacyPolicyActivity.EXTRA_ID, DailyVicePreferences.getUserID(mApp))
            .putExtra(ValidatedPrivacyPolicyActivity.EXTRA_AUTHORIZATION, "not-the-token");
        final TermsOfServiceActivity terms = Robolectric.buildActivity(TermsOfServiceActivity.class, intent).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) terms.findViewById(R.id.body)).length() > 0;
            }
        });
        click(terms, R.id.agree_button);
        waitForDialog(R.string.server_error_dialog_title);
        assertEquals(1, DailyVicePreferences.getUserStatus(mApp));

        // With the server stopped, a fresh terms screen cannot load its body, so it offers the
        // network retry dialog instead.
        sServer.stop();
        try {
            Robolectric.buildActivity(TermsOfServiceActivity.class, intent).setup();
            waitForDialog(R.string.retry_network_dialog_title);
        } finally {
            sServer.start(sPort);
        }
    }

    @Test
    public void invalidOrIneligibleNumbersShowInlineErrorsAndRepeatsToast() throws Exception {
        // "514555" is too short, so it gets a toast and no inline error.
        EligibilityActivity eligibility = submitNumber("514555");
        assertEquals(eligibility.getString(R.string.invalid_phone_number), ShadowToast.getTextOfLatestToast());
        assertFalse(eligibility.findViewById(R.id.error).isShown());

        // This ten-digit number is not on the eligible list. It gets the inline error, and the
        // title changes to ask for the number again.
        final EligibilityActivity ineligible = submitNumber("5145550199");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ineligible.findViewById(R.id.error).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("* " + ineligible.getString(R.string.not_eligible),
            ((TextView) ineligible.findViewById(R.id.error)).getText().toString());
        assertEquals(ineligible.getString(R.string.re_enter_phone),
            ((TextView) ineligible.findViewById(R.id.title)).getText().toString());

        // The same error again only shows a toast.
        ShadowToast.reset();
        click(ineligible, R.id.submit_button);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ineligible.getString(R.string.not_eligible).equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Submitting the ineligible number a second time only repeats the toast and starts no
        // activity.
        assertTrue(shadowOf(mApp).getNextStartedActivity() == null);
    }

    @Test
    public void serverDownOffersNetworkRetry() throws Exception {
        // Submitting while the server is down brings up the network retry dialog. The server is
        // started again before the retry button is clicked.
        sServer.stop();
        AlertDialog dialog;
        try {
            submitNumber("5145550101");
            dialog = waitForDialog(R.string.retry_network_dialog_title);
        } finally {
            sServer.start(sPort);
        }

        // Retry sends the number again, now to a running server.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        next(ValidateActivity.class);
    }
}
