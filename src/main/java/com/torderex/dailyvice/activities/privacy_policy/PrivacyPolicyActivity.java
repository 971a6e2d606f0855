package com.torderex.dailyvice.activities.privacy_policy;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torderex.dailyvice.R;
import com.torderex.dailyvice.activities.EligibilityActivity;
import com.torderex.dailyvice.activities.base.BaseActivity;
import com.torderex.dailyvice.components.analytics.AnalyticsManager;
import com.torderex.dailyvice.components.analytics.PageViewAnalyticsItem;

/**
 * Shows the privacy policy and starts the next logical screen. Disagreeing goes back to the
 * Eligibility screen; agreeing is handled by the subclass.
 */
public abstract class PrivacyPolicyActivity extends BaseActivity {

    // ////////////////////////////////////////////////////////
    // OVERRIDDEN LIFECYCLE METHODS
    // ////////////////////////////////////////////////////////
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init the content
        setContentView(R.layout.activity_privacy_policy);
        // Must follow setContentView. Injection looks up disagree_button and agree_button in this
        // layout and fails if either is absent.
        ButterKnife.inject(this);

        // analytics
        PageViewAnalyticsItem pageView = new PageViewAnalyticsItem("privacy policy", null, null,
            null);
        AnalyticsManager.getInstance(getApplicationContext()).pageView(pageView);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    // ////////////////////////////////////////////////////////
    // ONCLICK METHODS
    // ////////////////////////////////////////////////////////
    @OnClick(R.id.disagree_button)
    public void onDisagree() {
        Intent i = new Intent(this, EligibilityActivity.class);
        // If EligibilityActivity is already in the task, everything above it, including this
        // screen, is finished instead of a second copy being stacked.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(i);
    }

    @OnClick(R.id.agree_button)
    public void onAgree() {
        // Each subclass decides where agreeing leads. This class only handles disagree.
        handleOnAgree();
    }

    // ////////////////////////////////////////////////////////
    // ABSTRACT METHODS
    // ////////////////////////////////////////////////////////
    /**
     * The happy path flow between validated and skip is different, so the button handling
     * is offloaded into subclasses
     */
    protected abstract void handleOnAgree();
}
