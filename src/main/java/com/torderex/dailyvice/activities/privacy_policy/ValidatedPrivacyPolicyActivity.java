/*
 * Handles the validated-user branch of the privacy policy screen. onCreate reads an ID, an
 * authorization and a TOS-accepted flag from the launch extras, and fails at once if any of them
 * is absent. Agreeing then takes one of two paths: it forwards the ID and authorization to the
 * terms of service screen, or, when the terms were already accepted, it marks the user verified
 * and restarts into the validated loader splash.
 */
package com.torderex.dailyvice.activities.privacy_policy;

import android.content.Intent;
import android.os.Bundle;

import com.torderex.dailyvice.activities.TermsOfServiceActivity;
import com.torderex.dailyvice.activities.loader_splash.ValidatedLoaderSplashActivity;
import com.torderex.dailyvice.components.preferences.DailyVicePreferences;
import com.torderex.dailyvice.components.preferences.enums.UserStatus;

/**
 * This is the validated flow for Daily Vice.
 */
public class ValidatedPrivacyPolicyActivity extends PrivacyPolicyActivity {
    // ////////////////////////////////////////////////////////
    // CONSTANTS
    // ////////////////////////////////////////////////////////
    public static final String EXTRA_ID = "extra-id";
    public static final String EXTRA_AUTHORIZATION = "extra-authorization";
    public static final String EXTRA_TOS_ACCEPTED = "extra-tos-accepted";

    // ////////////////////////////////////////////////////////
    // MEMBER VARIABLES
    // ////////////////////////////////////////////////////////
    private String mID;
    private String mAuthorization;
    private boolean mTosAccepted;

    // ////////////////////////////////////////////////////////
    // OVERRIDDEN LIFECYCLE METHODS
    // ////////////////////////////////////////////////////////
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get the extras and handle 'em
        Bundle extras = getIntent().getExtras();
        // Without extras none of the three required values can be present, so this fails before
        // handleIntent reads from the bundle.
        if (extras == null) {
            throw new IllegalStateException("ValidatedPrivacyPolicyActivity must have extras");
        }

        handleIntent(extras);
    }

    private void handleIntent(Bundle extras) {
        mID = extras.getString(EXTRA_ID);
        mAuthorization = extras.getString(EXTRA_AUTHORIZATION);
        // getBoolean returns false when the key is missing, so the key's presence is checked
        // separately below.
        mTosAccepted = extras.getBoolean(EXTRA_TOS_ACCEPTED);

        // All three values must be supplied. A TOS flag that is explicitly false passes; only a
        // missing key fails.
        if (mID == null || mAuthorization == null || !extras.containsKey(EXTRA_TOS_ACCEPTED)) {
            throw new IllegalStateException(
                "TermsOfServiceActivity must take an ID, an Authorization, and a TOS Accepted");
        }
    }
    

    // ////////////////////////////////////////////////////////
    // CUSTOM METHODS
    // ////////////////////////////////////////////////////////
    @Override
    protected void handleOnAgree() {
        // Only the ID and authorization are forwarded here; the TOS flag is not.
        if (!mTosAccepted) {
            Intent i = new Intent(this, TermsOfServiceActivity.class);
            i.putExtra(EXTRA_ID, mID);
            i.putExtra(EXTRA_AUTHORIZATION, mAuthorization);
            startActivity(i);
        } else {
            // user becomes validated
            DailyVicePreferences.setUserStatus(getApplicationContext(), UserStatus.VERIFIED_USER);
            // go to the loader_splash to get the content block
            Intent i = new Intent(this, ValidatedLoaderSplashActivity.class);
            // Clearing the task removes this screen and everything before it, so pressing back
            // does not return here.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
        }
    }
}
