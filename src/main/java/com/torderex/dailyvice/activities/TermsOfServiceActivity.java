/*
 * Fetches the terms of service, shows the copy for the active locale, and on agreement sends the
 * shown version to the server with the id and authorization token this screen was started with.
 * Both requests show a non-cancelable loading dialog. On failure they show a network or server
 * retry dialog, and its retry runs the same request again. Acceptance marks the user as verified
 * in preferences and starts the validated loader in a fresh task.
 */
package com.torderex.dailyvice.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.torderex.dailyvice.R;
import com.torderex.dailyvice.activities.base.BaseActivity;
import com.torderex.dailyvice.activities.loader_splash.ValidatedLoaderSplashActivity;
import com.torderex.dailyvice.activities.privacy_policy.ValidatedPrivacyPolicyActivity;
import com.torderex.dailyvice.components.analytics.AnalyticsManager;
import com.torderex.dailyvice.components.analytics.PageViewAnalyticsItem;
import com.torderex.dailyvice.components.preferences.DailyVicePreferences;
import com.torderex.dailyvice.components.preferences.enums.UserStatus;
import com.torderex.dailyvice.net.daily.loaders.PhoneAuthenticator;
import com.torderex.dailyvice.net.daily.responses.content.TermsOfService;
import com.torderex.dailyvice.net.daily.responses.errors.TermsOfServiceAcceptError;
import com.torderex.dailyvice.net.daily.responses.errors.TermsOfServiceGetError;
import com.torderex.dailyvice.ui.widget.ViceProgressDialog;
import com.torderex.dailyvice.util.AlertDialogUtil;
import com.torderex.dailyvice.util.LocaleUtil;

/**
 * Shows the terms of service in the active language; accepting them validates the user and opens
 * the validated loader. Takes ValidatedPrivacyPolicyActivity's EXTRA_ID and EXTRA_AUTHORIZATION.
 */
public class TermsOfServiceActivity extends BaseActivity {

    private String mID;
    private String mAuthorization;
    private TermsOfService mTermsOfService;
    private TextView mBody;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_of_service);

        // Both extras are kept only to be passed to the accept request.
        mID = getIntent().getStringExtra(ValidatedPrivacyPolicyActivity.EXTRA_ID);
        mAuthorization = getIntent().getStringExtra(ValidatedPrivacyPolicyActivity.EXTRA_AUTHORIZATION);

        mBody = (TextView) findViewById(R.id.body);
        findViewById(R.id.agree_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accept();
            }
        });

        PageViewAnalyticsItem item = new PageViewAnalyticsItem("terms of service", null, null, null);
        AnalyticsManager.getInstance(this).pageView(item);

        // The load starts after the agree button is wired; accept() ignores a tap made before the
        // load finishes.
        loadTermsOfService();
    }

    private void loadTermsOfService() {
        final ViceProgressDialog dialog = ViceProgressDialog.showLoading(this);
        PhoneAuthenticator.termsOfService(new PhoneAuthenticator.TermsOfServiceCallback() {
            @Override
            public void success(TermsOfService[] termsOfService) {
                dialog.dismiss();
                // The copy in the active language, else the first one given.
                String locale = LocaleUtil.getActiveSupportedLocale();
                // An empty array throws here. When several copies share the active language, the
                // last one wins, because the loop keeps overwriting.
                mTermsOfService = termsOfService[0];
                for (TermsOfService terms : termsOfService) {
                    if (locale.equals(terms.language)) {
                        mTermsOfService = terms;
                    }
                }
                // The copy is HTML and is rendered into styled text by Html.fromHtml.
                mBody.setText(Html.fromHtml(mTermsOfService.copy));
            }

            @Override
            public void failure(TermsOfServiceGetError.Enum error) {
                dialog.dismiss();
                displayRetryDialog(error == TermsOfServiceGetError.Enum.REQUEST_FAILED, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Retry reloads with a new loading dialog; the failed request's dialog has
                        // already been dismissed.
                        loadTermsOfService();
                    }
                });
            }
        });
    }

    private void accept() {
        // Nothing to accept until the terms have loaded.
        if (mTermsOfService == null) {
            return;
        }
        final ViceProgressDialog dialog = ViceProgressDialog.showLoading(this);
        // The version sent is that of the copy on screen.
        PhoneAuthenticator.acceptTermsOfService(mID, mAuthorization, mTermsOfService.version,
            new PhoneAuthenticator.AcceptTermsOfServiceCallback() {
                @Override
                public void success() {
                    dialog.dismiss();
                    // user becomes validated
                    DailyVicePreferences.setUserStatus(getApplicationContext(), UserStatus.VERIFIED_USER);
                    Intent i = new Intent(TermsOfServiceActivity.this, ValidatedLoaderSplashActivity.class);
                    // NEW_TASK with CLEAR_TASK removes every activity of the current task, this
                    // one included, so the loader becomes the only screen and back cannot return
                    // to onboarding.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                }

                @Override
                public void failure(TermsOfServiceAcceptError.Enum error) {
                    dialog.dismiss();
                    displayRetryDialog(error == TermsOfServiceAcceptError.Enum.REQUEST_FAILED, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Retry calls accept() again, which rechecks that terms are loaded and
                            // sends the same id, token and version.
                            accept();
                        }
                    });
                }
            });
    }

    /**
     * A request that never reached the server offers the network retry, any other failure the
     * server retry.
     */
    private void displayRetryDialog(boolean requestFailed, DialogInterface.OnClickListener retry) {
        if (requestFailed) {
            AlertDialogUtil.displayRetryNetworkDialog(this, retry);
        } else {
            AlertDialogUtil.displayRetryServerDialog(this, retry);
        }
    }
}
