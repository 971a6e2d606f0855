/*
 * Shows the screen for a user who skipped entering a phone number, records a page view for it, and
 * opens the skip flow's privacy policy when continue is tapped.
 */
package com.torderex.dailyvice.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torderex.dailyvice.R;
import com.torderex.dailyvice.activities.base.BaseActivity;
import com.torderex.dailyvice.activities.privacy_policy.SkipPrivacyPolicyActivity;
import com.torderex.dailyvice.components.analytics.AnalyticsManager;
import com.torderex.dailyvice.components.analytics.PageViewAnalyticsItem;

/**
 * Tells a user who skipped the phone number what they will see instead; continuing leads to the
 * skip flow's privacy policy.
 */
public class SkipActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skip);

        // Only the page name is filled in; the other three fields of the page-view item stay null.
        PageViewAnalyticsItem item = new PageViewAnalyticsItem("skip", null, null, null);
        AnalyticsManager.getInstance(this).pageView(item);

        findViewById(R.id.continue_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen is not finished, so going back from the privacy policy returns here.
                startActivity(new Intent(SkipActivity.this, SkipPrivacyPolicyActivity.class));
            }
        });
    }
}
