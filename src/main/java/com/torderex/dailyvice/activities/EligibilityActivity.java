/*
 * Collects a phone number and checks it for eligibility. The submit path is enabled only once the
 * formatting watcher reports a complete number. Submit validates the text, strips it and sends it
 * with PhoneAuthenticator.eligibility behind a progress dialog. On success the number,
 * authorization and user ID are stored in preferences and handed to ValidateActivity. On failure
 * the screen shows an inline error or a retry dialog. mErrorState records which inline error is
 * showing, so repeating the same error shows only a toast.
 */
package com.torderex.dailyvice.activities;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.torderex.dailyvice.R;
import com.torderex.dailyvice.activities.base.BaseActivity;
import com.torderex.dailyvice.components.analytics.AnalyticsManager;
import com.torderex.dailyvice.components.analytics.PageViewAnalyticsItem;
import com.torderex.dailyvice.components.preferences.DailyVicePreferences;
import com.torderex.dailyvice.net.daily.loaders.PhoneAuthenticator;
import com.torderex.dailyvice.net.daily.responses.errors.EligibilityError;
import com.torderex.dailyvice.ui.widget.ViceProgressDialog;
import com.torderex.dailyvice.util.AlertDialogUtil;
import com.torderex.dailyvice.util.KeyboardManager;
import com.torderex.dailyvice.util.PhoneUtil;
import com.torderex.dailyvice.util.VicePhoneNumberFormattingWatcher;

public class EligibilityActivity extends BaseActivity {

    /**
     * A boolean extra read by handleIntent; when it is true, the skip link is hidden.
     */
    public static final String EXTRA_OPT_OUT_USER = "opt-out-user";

    /**
     * These fields are package-private so the generated injector can assign and clear them
     * directly.
     */
    @InjectView(R.id.phone_number_field) EditText mPhoneNumberField;
    @InjectView(R.id.skip_button) TextView mSkipMessage;
    @InjectView(R.id.error) TextView mError;
    @InjectView(R.id.title) TextView mTitle;
    @InjectView(R.id.submit_button) Button mSubmitButton;

    /**
     * Error state codes compared by displayError; the initial mErrorState of 0 means no inline
     * error has been shown yet.
     */
    public static final int ERROR_STATE_INVALID_PHONE = 1;
    public static final int ERROR_STATE_INELIGIBLE = 2;

    private int mErrorState = 0;
    /**
     * This flag is set only by the formatting watcher's callbacks and decides whether submit
     * validates the number or just shows a toast.
     */
    private boolean mIsSubmitActive = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eligibility);

        // The views must be injected after setContentView and before handleIntent and
        // prepareEditText, because both of those use the bound fields.
        ButterKnife.inject(this);

        PageViewAnalyticsItem pageViewAnalyticsItem = new PageViewAnalyticsItem("login", null, null, null);
        AnalyticsManager.getInstance(this).pageView(pageViewAnalyticsItem);

        Intent intent = getIntent();
        if (intent != null) {
            handleIntent(intent);
        }

        prepareEditText();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void prepareEditText() {
        mPhoneNumberField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // The keyboard's Done action takes the same submit path as the button. It returns
                // true only for Done, so other editor actions keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submit();
                    handled = true;
                }
                return handled;
            }
        });

        //the submit button is only active once a complete phone number has been entered.
        mPhoneNumberField.addTextChangedListener(new VicePhoneNumberFormattingWatcher(new VicePhoneNumberFormattingWatcher.PhoneNumberFinishedListener() {
            // The button's colors mirror mIsSubmitActive: green with white text once a complete
            // number is entered, grey otherwise.
            @Override
            public void onFinished() {
                mIsSubmitActive = true;
                int viceGreen = getResources().getColor(R.color.vice_green);
                mSubmitButton.setBackgroundColor(viceGreen);
                int white = getResources().getColor(android.R.color.white);
                mSubmitButton.setTextColor(white);
            }
            @Override
            public void onNotFinished() {
                mIsSubmitActive = false;
                int lightGray = getResources().getColor(R.color.vice_light_gray);
                mSubmitButton.setBackgroundColor(lightGray);
                int mediumGray = getResources().getColor(R.color.vice_medium_gray);
                mSubmitButton.setTextColor(mediumGray);
            }
        }));
    }

    @OnClick(R.id.skip_button)
    public void skip() {
        Intent i = new Intent(this, SkipActivity.class);
        startActivity(i);
    }


    @OnClick(R.id.submit_button)
    public void submit() {
        //hide the keyboard.
        KeyboardManager.hideKeyboard(this);
        // An incomplete number never reaches validation; it only produces a toast and leaves the
        // inline error state unchanged.
        if (mIsSubmitActive) {
            //submit for eligibility.
            String phoneNumber = mPhoneNumberField.getText().toString();
            if (PhoneUtil.validatePhoneNumber(phoneNumber)) {
                // The stripped form, not the displayed text, is what gets sent to the server and
                // later saved as the CTN.
                String senderNumber = PhoneUtil.stripSpecialChars(phoneNumber);
                sendEligibilityText(senderNumber);
            } else {
                displayError(R.string.re_enter_phone, R.string.invalid_phone_number, ERROR_STATE_INVALID_PHONE);
            }
        } else {
            Toast.makeText(getApplicationContext(), R.string.invalid_phone_number, Toast.LENGTH_LONG).show();
        }
    }

    private void handleIntent(Intent intent) {
        boolean optOutUser = intent.getBooleanExtra(EXTRA_OPT_OUT_USER, false);
        if (optOutUser) {
            mSkipMessage.setVisibility(View.GONE);
        }
    }

    public void sendEligibilityText(final String phoneNumber) {
        // The loading dialog is dismissed first in both callbacks, so it never stays over the
        // result or the retry dialog.
        final ViceProgressDialog dialog = ViceProgressDialog.showLoading(this);
        PhoneAuthenticator.eligibility(phoneNumber, new PhoneAuthenticator.EligibilityCallback() {
            @Override
            public void success(String authorization, String id) {
                dialog.dismiss();
                // These saved authorization and user ID values are what AuthSplashActivity reads
                // on a later launch to run its eligibility check.
                DailyVicePreferences.setCTN(mContext, phoneNumber);
                DailyVicePreferences.setAuthorization(mContext, authorization);
                DailyVicePreferences.setUserID(mContext, id);
                AnalyticsManager.getInstance(getApplicationContext()).trackPhoneNumberSubmittedWithSuccess(true);
                startValidateActivity(authorization, id);
            }

            @Override
            public void failure(EligibilityError.Enum error) {
                dialog.dismiss();
                AnalyticsManager.getInstance(getApplicationContext()).trackPhoneNumberSubmittedWithSuccess(false);
                // Only NOT_ELIGIBLE becomes an inline error. Network and other failures offer a
                // retry dialog whose button resends the same stripped number.
                switch (error) {
                    case NOT_ELIGIBLE:
                        displayError(R.string.re_enter_phone, R.string.not_eligible, ERROR_STATE_INELIGIBLE);
                        break;
                    case REQUEST_FAILED:
                        AlertDialogUtil.displayRetryNetworkDialog(EligibilityActivity.this, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                sendEligibilityText(phoneNumber);
                            }
                        });
                        break;
                    default:
                        AlertDialogUtil.displayRetryServerDialog(EligibilityActivity.this, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                sendEligibilityText(phoneNumber);
                            }
                        });
                        break;
                }
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void displayError(int title, int errorMessage, int errorState) {
        Drawable errorFieldDrawable = getResources().getDrawable(R.drawable.white_back_red_border);
        // setBackground exists only from API 16 onward, so older devices use the earlier
        // setBackgroundDrawable call.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
            mPhoneNumberField.setBackgroundDrawable(errorFieldDrawable);
        } else {
            mPhoneNumberField.setBackground(errorFieldDrawable);
        }
        if (errorState != mErrorState) {
            mErrorState = errorState;
            int viceRed = getResources().getColor(R.color.error_red);
            mTitle.setTextColor(viceRed);
            String newScreenTitle = getResources().getString(title);
            mTitle.setText(newScreenTitle);
            String errorMessageConcat = "* " + getResources().getString(errorMessage);
            mError.setText(errorMessageConcat);
            mError.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The ID and authorization go to ValidateActivity as extras as well as into preferences.
     */
    private void startValidateActivity(String authorization, String id) {
        Intent intent = new Intent(this, ValidateActivity.class);
        intent.putExtra(ValidateActivity.EXTRA_ID, id);
        intent.putExtra(ValidateActivity.EXTRA_AUTHORIZATION, authorization);
        startActivity(intent);
    }
}
