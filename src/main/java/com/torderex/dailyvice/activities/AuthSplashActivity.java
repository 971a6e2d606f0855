/*
 * Holds a splash screen until two things are both done: a minimum display timer and the choice of
 * the next screen. The choice comes from the stored user status. New and opt-out users get a
 * destination at once. Verified users get one only after a server eligibility check, whose
 * failures either pick a screen or offer a retry dialog. Every path stores the destination in
 * mSplashContinue, then sets mEligibilityChecked and calls checkContinue, which navigates only
 * when the timer has fired and the activity is not stopped.
 */
package com.torderex.dailyvice.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.torderex.dailyvice.R;
import com.torderex.dailyvice.activities.base.BaseActivity;
import com.torderex.dailyvice.activities.loader_splash.SkipLoaderSplashActivity;
import com.torderex.dailyvice.activities.loader_splash.ValidatedLoaderSplashActivity;
import com.torderex.dailyvice.components.analytics.AnalyticsManager;
import com.torderex.dailyvice.components.preferences.DailyVicePreferences;
import com.torderex.dailyvice.components.preferences.enums.UserStatus;
import com.torderex.dailyvice.net.daily.loaders.PhoneAuthenticator;
import com.torderex.dailyvice.net.daily.responses.errors.EligibilityCheckError;
import com.torderex.dailyvice.util.AlertDialogUtil;

public class AuthSplashActivity extends BaseActivity {

    /**
     * These three flags are the gates that checkContinue reads; they start false, so nothing can
     * navigate until both the timer and the destination choice report in.
     */
    private boolean mTimerFinished = false;
    private boolean mEligibilityChecked = false;
    private boolean mStopped = false;
    /**
     * The deferred navigation action; it is replaced each time a destination is chosen, so on a
     * retry only the latest choice runs.
     */
    private OnAuthSplashContinue mSplashContinue = null;

    private static final int MINIMUM_DISPLAY_TIME_MILLIS_NEW = 3000;
    private static final int MINIMUM_DISPLAY_TIME_MILLIS_RETURNING = 1500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_splash);
        AnalyticsManager.getInstance(mContext);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The timer starts before the flow, so when a new or opt-out user's immediate
        // checkContinue fails because the timer has not fired, the timer's own checkContinue does
        // the navigation later.
        startMinimumDisplayTimer();
        startEligibilityFlow();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A timer or eligibility callback that completes after this point will not navigate until
        // the splash is shown again.
        mStopped = true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Clearing the stop flag and re-checking lets a navigation that became ready while the
        // activity was stopped happen as soon as the user returns.
        mStopped = false;
        checkContinue();
    }

    private void startMinimumDisplayTimer() {
        int minimumDisplayTime;

        int userStatus = DailyVicePreferences.getUserStatus(this);
        // A new user waits 3000 ms; every other status waits 1500 ms.
        switch (userStatus) {
            case UserStatus.NEW_USER:
                minimumDisplayTime = MINIMUM_DISPLAY_TIME_MILLIS_NEW;
                break;
            default:
                minimumDisplayTime = MINIMUM_DISPLAY_TIME_MILLIS_RETURNING;
        }

        // A Handler built with no arguments posts to the current thread's looper; that is the main
        // thread here, so run executes on the UI thread after the delay.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mTimerFinished = true;
                checkContinue();
            }
        }, minimumDisplayTime);
    }

    private void checkContinue() {
        // All three must hold: the timer has run, a destination has been chosen, and the activity
        // is not stopped. mSplashContinue is always assigned before mEligibilityChecked is set, so
        // it is non-null whenever this passes. The destination is opened once: coming back to the
        // splash after it does not open it again.
        if (mTimerFinished && mEligibilityChecked && !mStopped){
            mSplashContinue.handle();
            // Resetting the flag means a later call from the timer or from onRestart fails the
            // check and does nothing.
            mEligibilityChecked = false;
        }
    }

    private void startEligibilityFlow() {
        // These values are final so the retry dialog listeners inside checkEligibility can capture
        // them and resend the same credentials.
        final String authorization = DailyVicePreferences.getAuthorization(this);
        final String userID = DailyVicePreferences.getUserID(this);
        int userStatus = DailyVicePreferences.getUserStatus(this);
        switch (userStatus) {
            case UserStatus.NEW_USER:
                //update the action.
                mSplashContinue = new OnAuthSplashContinue() {
                    @Override
                    public void handle() {
                        startEligibilityActivity();
                    }
                };
                mEligibilityChecked = true;
                checkContinue();
                break;
            // A verified user needs a server check; navigation waits for its callback, so the
            // splash stays up meanwhile.
            case UserStatus.VERIFIED_USER:
                checkEligibility(authorization, userID);
                break;
            case UserStatus.OPT_OUT_USER:
                //update the action.
                mSplashContinue = new OnAuthSplashContinue() {
                    @Override
                    public void handle() {
                        startSkipLoaderSplashActivity();
                    }
                };
                mEligibilityChecked = true;
                checkContinue();
                break;
        }
        //any other status leaves the user on the splash screen.
    }

    private void checkEligibility(String authorization, String userID) {
        // Both callbacks choose a destination or offer a retry. Until one of them sets
        // mEligibilityChecked, checkContinue keeps failing even after the timer has fired.
        PhoneAuthenticator.eligibilityCheck(userID, authorization, new PhoneAuthenticator.VerifyValidUserCallback() {
            @Override
            public void success() {
                //update the action.
                mSplashContinue = new OnAuthSplashContinue() {
                    @Override
                    public void handle() {
                        startValidatedLoaderSplashActivity();
                    }
                };
                mEligibilityChecked = true;
                checkContinue();
            }

            @Override
            public void failure(EligibilityCheckError.Enum error) {
                switch (error) {
                    // There is no break here, so after the toast, control falls through to
                    // NOT_AUTHORIZED and the user is sent to the eligibility screen in both cases.
                    case LOST_ELIGIBILITY :
                        Toast.makeText(mContext, R.string.lost_eligibility, Toast.LENGTH_LONG).show();
                    case NOT_AUTHORIZED :
                        //update the action.
                        mSplashContinue = new OnAuthSplashContinue() {
                            @Override
                            public void handle() {
                                startEligibilityActivity();
                            }
                        };
                        mEligibilityChecked = true;
                        checkContinue();
                        break;
                    case NOT_VALIDATED :
                        //update the action.
                        mSplashContinue = new OnAuthSplashContinue() {
                            @Override
                            public void handle() {
                                startValidateActivity();
                            }
                        };
                        mEligibilityChecked = true;
                        checkContinue();
                        break;
                    // A network failure sets no destination. The splash stays up, and the dialog's
                    // button reruns checkEligibility with the same user ID and authorization.
                    case REQUEST_FAILED :
                        AlertDialogUtil.displayRetryNetworkDialog(AuthSplashActivity.this, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                checkEligibility(authorization, userID);
                            }
                        });
                        break;
                    // Every other error code is treated as a server-side failure and offers the
                    // same retry through a different dialog.
                    default :
                        AlertDialogUtil.displayRetryServerDialog(AuthSplashActivity.this, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                checkEligibility(authorization, userID);
                            }
                        });
                        break;
                }
            }
        });
    }

    private void startEligibilityActivity() {
        Intent i = new Intent(this, EligibilityActivity.class);
        startActivity(i);
    }

    private void startValidateActivity() {
        Intent i = new Intent(this, ValidateActivity.class);
        startActivity(i);
    }

    private void startValidatedLoaderSplashActivity() {
        Intent intent = new Intent(this, ValidatedLoaderSplashActivity.class);
        startActivity(intent);
        // Only the two loader-splash destinations override the transition with a fade; the
        // eligibility and validate screens open with the default animation.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private void startSkipLoaderSplashActivity() {
        Intent intent = new Intent(this, SkipLoaderSplashActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * This single-method callback lets a destination chosen now be opened later, once
     * checkContinue's conditions hold.
     */
    private interface OnAuthSplashContinue {
        void handle();
    }
}
