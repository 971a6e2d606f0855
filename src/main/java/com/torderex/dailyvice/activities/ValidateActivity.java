/*
 * Screen where the user types the verification code for an account id and authorization that
 * arrive as intent extras and are also saved to preferences. Typing toggles mIsSubmitActive and
 * the submit button's colors around the configured code length, and submit sends the code through
 * PhoneAuthenticator.validate while a loading dialog is shown. A valid code opens the privacy
 * policy screen with the server's tos_accepted value. An invalid code shows an inline error, and
 * other failures show a retry dialog that repeats the same call. Resend asks for a new code with
 * the same retry handling.
 */
package com.torderex.dailyvice.activities;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.torderex.dailyvice.activities.privacy_policy.ValidatedPrivacyPolicyActivity;
import com.torderex.dailyvice.components.analytics.AnalyticsManager;
import com.torderex.dailyvice.components.analytics.PageViewAnalyticsItem;
import com.torderex.dailyvice.components.preferences.DailyVicePreferences;
import com.torderex.dailyvice.net.daily.loaders.PhoneAuthenticator;
import com.torderex.dailyvice.net.daily.responses.content.Validation;
import com.torderex.dailyvice.net.daily.responses.errors.ResendError;
import com.torderex.dailyvice.net.daily.responses.errors.ValidationError;
import com.torderex.dailyvice.ui.widget.ViceProgressDialog;
import com.torderex.dailyvice.util.AlertDialogUtil;
import com.torderex.dailyvice.util.KeyboardManager;

public class ValidateActivity extends BaseActivity {

    /**
     * Intent extra keys the caller fills; handleIntent reads both once, and every validate and
     * resend call reuses the stored values.
     */
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_AUTHORIZATION = "authorization";

    @InjectView(R.id.code_field)
    EditText mCodeField;
    @InjectView(R.id.title)
    TextView mTitle;
    @InjectView(R.id.error)
    TextView mError;

    @InjectView(R.id.submit_button)
    Button mSubmitButton;


    private String mID;
    private String mAuthorization;
    /**
     * Set by the first displayError call and never cleared in this class, so only that first error
     * rewrites the title and message.
     */
    private boolean mIsErrorState = false;
    /**
     * Becomes true when the field reaches exactly the configured length; submit sends nothing
     * while it is false.
     */
    private boolean mIsSubmitActive = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validate);

        handleIntent();

        // Binding needs the content view set above, and must come before prepareEditText, which
        // uses mCodeField and mSubmitButton.
        ButterKnife.inject(this);
        prepareEditText();

        // analytics page view
        PageViewAnalyticsItem item = new PageViewAnalyticsItem("varification",  null, null, null);
        AnalyticsManager.getInstance(this).pageView(item);

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void prepareEditText() {
        // submit on the keyboard's done action
        mCodeField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the Done action is consumed; any other action returns false and is left to
                // the default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submit();
                    handled = true;
                }

                return handled;
            }
        });

        // Read once for the watcher; submit reads the same resource again to recheck the length.
        final int codeLength = getResources().getInteger(R.integer.validation_code_length);

        mCodeField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int len = s.length();
                // With a code length of 4, typing the fourth character enables the button and
                // deleting back to 3 disables it; going on down to 2, 1 or 0 changes nothing more,
                // so the button stays disabled.
                if (len == codeLength) {
                    mIsSubmitActive = true;
                    int viceGreen = getResources().getColor(R.color.vice_green);

                    mSubmitButton.setBackgroundColor(viceGreen);
                    int white = getResources().getColor(android.R.color.white);
                    mSubmitButton.setTextColor(white);
                } else if (len == codeLength -1 ){
                    mIsSubmitActive = false;
                    int lightGray = getResources().getColor(R.color.vice_light_gray);

                    mSubmitButton.setBackgroundColor(lightGray);
                    int mediumGray = getResources().getColor(R.color.vice_medium_gray);
                    mSubmitButton.setTextColor(mediumGray);
                }
            }
        });
    }

    private void handleIntent() {
        Intent intent = getIntent();
        // getStringExtra gives null for an absent extra, and that null is kept and passed on to
        // the preference setters as is.
        mID = intent.getStringExtra(EXTRA_ID);
        mAuthorization = intent.getStringExtra(EXTRA_AUTHORIZATION);
        // Saved before any code is validated, so preferences hold these values even if the user
        // never enters a valid code.
        DailyVicePreferences.setAuthorization(this, mAuthorization);
        DailyVicePreferences.setUserID(this, mID);
    }

    @OnClick(R.id.resend_button)
    public void resend() {
        // Every callback branch dismisses this dialog before showing a toast or a retry dialog.
        final ViceProgressDialog dialog = ViceProgressDialog.showLoading(this);
        PhoneAuthenticator.resendVerification(mID, mAuthorization, new PhoneAuthenticator.ResendVerificationCallback() {
            @Override
            public void success() {
                dialog.dismiss();
                Toast.makeText(getApplicationContext(), R.string.code_has_been_resent, Toast.LENGTH_LONG).show();
            }

            @Override
            public void failure(ResendError.Enum error) {
                // REQUEST_FAILED gets the network retry dialog and any other error the server
                // retry dialog; either retry calls resend again, which shows a fresh loading
                // dialog.
                switch (error) {
                    case REQUEST_FAILED :
                        dialog.dismiss();
                        AlertDialogUtil.displayRetryNetworkDialog(ValidateActivity.this, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                resend();
                            }
                        });
                        break;
                    default :
                        dialog.dismiss();
                        AlertDialogUtil.displayRetryServerDialog(ValidateActivity.this, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                resend();
                            }
                        });
                        break;
                }
            }
        });
    }

    @OnClick(R.id.submit_button)
    public void submit() {

        // Runs on every submit, including the Done key path and attempts that are then rejected.
        KeyboardManager.hideKeyboard(this);

        // While inactive only a toast appears; the field's border and title are left unchanged.
        if (mIsSubmitActive) {

            String code = mCodeField.getText().toString();
            int validationLength = getResources().getInteger(R.integer.validation_code_length);

            // Rechecks the length because mIsSubmitActive only changes at exactly the code length
            // or one below it: with a code length of 4, a fifth character leaves the flag true,
            // and this branch then shows the invalid code error instead of sending.
            if (code.length() == validationLength) {
                validate(code);
            } else {
                displayError(R.string.invalid_code, R.string.invalid_code_description);
            }
        } else {
            Toast.makeText(getApplicationContext(), R.string.invalid_code_toast, Toast.LENGTH_LONG).show();
        }


    }

    /**
     * code is final so the retry listeners resend the same text; each retry opens a new loading
     * dialog because the earlier one was already dismissed.
     */
    private void validate(final String code) {
        final ViceProgressDialog dialog = ViceProgressDialog.showLoading(this);
        PhoneAuthenticator.validate(mID, mAuthorization, code, new PhoneAuthenticator.ValidateCallback() {
            @Override
            public void success(Validation validation) {
                dialog.dismiss();

                // continue to privacy policy
                Intent intent = new Intent(ValidateActivity.this, ValidatedPrivacyPolicyActivity.class);
                // This activity is not finished and stays on the back stack.
                intent.putExtra(ValidatedPrivacyPolicyActivity.EXTRA_ID, mID);
                intent.putExtra(ValidatedPrivacyPolicyActivity.EXTRA_AUTHORIZATION, mAuthorization);
                // The server's tos_accepted value is forwarded together with the same id and
                // authorization this screen received.
                intent.putExtra(ValidatedPrivacyPolicyActivity.EXTRA_TOS_ACCEPTED, validation.tos_accepted);
                startActivity(intent);
            }

            @Override
            public void failure(ValidationError.Enum error) {

                // INVALID_CODE stays on this screen with the inline error; REQUEST_FAILED and any
                // other error offer retry dialogs that call validate again with the same code.
                switch (error) {
                    case INVALID_CODE :
                        dialog.dismiss();
                        displayError(R.string.invalid_code, R.string.invalid_code_description);
                        break;
                    case REQUEST_FAILED :
                        dialog.dismiss();
                        AlertDialogUtil.displayRetryNetworkDialog(ValidateActivity.this, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                validate(code);
                            }
                        });
                        break;
                    default :
                        dialog.dismiss();
                        AlertDialogUtil.displayRetryServerDialog(ValidateActivity.this, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                validate(code);
                            }
                        });
                        break;
                }

            }

        });
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void displayError(int primaryError, int errorMessageSmall) {
        // change line color
        Drawable errorBack = getResources().getDrawable(R.drawable.white_back_red_border);
        // setBackground exists only from Jelly Bean on, so older devices use
        // setBackgroundDrawable; the TargetApi annotation keeps lint from flagging the newer call.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            mCodeField.setBackgroundDrawable(errorBack);
        } else {
            mCodeField.setBackground(errorBack);
        }

        // change text to error text
        if (!mIsErrorState) {
            // Only the first error turns the title red, replaces its text and shows the message
            // under the field; later errors reapply the red border and show a toast, leaving the
            // first message in place.
            mIsErrorState = true;
            int color = getResources().getColor(R.color.error_red);
            mTitle.setTextColor(color);
            mTitle.setText(getResources().getString(primaryError));
            String errorMessage = "* " + getResources().getString(errorMessageSmall);
            mError.setText(errorMessage);
            mError.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(getApplicationContext(), R.string.invalid_code_toast, Toast.LENGTH_LONG).show();
        }
    }
}
