package com.torderex.dailyvice.activities.privacy_policy;

import android.content.Intent;

import com.torderex.dailyvice.activities.loader_splash.SkipLoaderSplashActivity;
import com.torderex.dailyvice.components.preferences.DailyVicePreferences;
import com.torderex.dailyvice.components.preferences.enums.UserStatus;

/**
 * This is the skipped flow for Daily Vice.
 */
public class SkipPrivacyPolicyActivity extends PrivacyPolicyActivity {

    // ////////////////////////////////////////////////////////
    // CUSTOM METHODS
    // ////////////////////////////////////////////////////////
    @Override
    protected void handleOnAgree() {
        // user becomes skip
        DailyVicePreferences.setUserStatus(this, UserStatus.OPT_OUT_USER);
        // go to the loader_splash to get the content block built & return
        Intent i = new Intent(this, SkipLoaderSplashActivity.class);
        // Clears the whole task so back cannot return to the policy or eligibility screens.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }
}
