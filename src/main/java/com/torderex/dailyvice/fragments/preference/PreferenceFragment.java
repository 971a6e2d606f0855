/*
 * Settings screen inside MainActivity: onCreateView inflates the layout, binds views, keeps the
 * application context and shows the saved daily-notification subscription in the checkbox. Row
 * handlers toggle that subscription, open the system language settings after a confirmation,
 * compose a support e-mail, show the about/legal screen, or sign the user out. The toggle keeps a
 * cached boolean, the checkbox, the stored preference and the push channel subscription in step,
 * so every path that changes the subscription goes through dailyVideoNotificationChanged.
 */
package com.torderex.dailyvice.fragments.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.torderex.dailyvice.R;
import com.torderex.dailyvice.activities.EligibilityActivity;
import com.torderex.dailyvice.components.analytics.AnalyticsManager;
import com.torderex.dailyvice.components.analytics.PageViewAnalyticsItem;
import com.torderex.dailyvice.components.preferences.DailyVicePreferences;
import com.torderex.dailyvice.components.preferences.enums.UserStatus;
import com.torderex.dailyvice.components.push.PushChannel;
import com.torderex.dailyvice.components.push.PushSubscriptionManager;
import com.torderex.dailyvice.fragments.main.MainActivityFragment;

public class PreferenceFragment extends MainActivityFragment {

    /**
     * Set in onCreateView before prepareViews runs; preference, resource and toast calls that use
     * it need the view to have been created first.
     */
    private Context mContext;
    // Daily video subscription toggle

    private boolean mIsSubscribedToDailyVideo;
    @InjectView(R.id.daily_video_checkbox) CheckBox mDailyVideoCheckbox;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_preferences, container, false);
        ButterKnife.inject(this, rootView);

        mContext = getActivity().getApplicationContext();

        prepareViews();

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void prepareViews() {
        // The cached flag comes from preferences, so the first toggle inverts the saved value and
        // not the checkbox's layout default.
        mIsSubscribedToDailyVideo = DailyVicePreferences.getDailyNotificationSubscription(mContext);
        mDailyVideoCheckbox.setChecked(mIsSubscribedToDailyVideo);
    }

    /**
     * OnClick Methods
     */
    @OnClick(R.id.daily_video_holder)
    public void onDailyVideoHolderClick() {
        // Inverts the cached flag rather than reading the checkbox; with a saved true, a tap
        // passes false and unsubscribes.
        dailyVideoNotificationChanged(!mIsSubscribedToDailyVideo);
    }

    @OnClick(R.id.language_holder)
    public void onLanguageHolderClick() {
        // Dialogs are built on the Activity, not mContext, because a dialog needs an Activity
        // window.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mActivity);
        dialogBuilder.setTitle(R.string.pref_locale);
        dialogBuilder.setMessage(R.string.pref_locale_dialog_message);
        dialogBuilder.setNegativeButton(R.string.pref_locale_dialog_negative, null);
        // Only the positive button acts; the negative button has a null listener and just closes
        // the dialog.
        dialogBuilder.setPositiveButton(R.string.pref_locale_dialog_positive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The language itself is changed in the system locale settings; this fragment
                // stores nothing for it.
                Intent intent = new Intent(Settings.ACTION_LOCALE_SETTINGS);
                startActivity(intent);
            }
        });
        dialogBuilder.show();
    }

    @OnClick(R.id.daily_video_checkbox)
    public void onDailyVideoCheckboxClick() {
        // Uses the cached flag instead of the box's own checked state, so both entry points toggle
        // from the same value.
        dailyVideoNotificationChanged(!mIsSubscribedToDailyVideo);
    }

    @OnClick(R.id.email_holder)
    public void onEmailClick() {
        // Stays empty if the package lookup fails, which leaves the mail body blank.
        String versionMessage = "";
        String packageName = mContext.getPackageName();
        try {
            String versionName = mContext.getPackageManager().getPackageInfo(packageName, 0).versionName;
            versionMessage = "Version: " + versionName;
        } catch (PackageManager.NameNotFoundException ex) {
            // Not found
        }
        String supportEmail = getResources().getString(R.string.contact_email);
        String supportSubject = getResources().getString(R.string.contact_subject);

        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        // ACTION_SENDTO with a mailto: URI limits the handlers to e-mail apps; subject and version
        // text travel as extras.
        emailIntent.setData(Uri.parse("mailto:" + supportEmail));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, supportSubject);
        emailIntent.putExtra(Intent.EXTRA_TEXT  , versionMessage);
        // startActivity throws when no app can handle the intent; the catch turns that into a
        // toast instead of a crash.
        try {
            mActivity.startActivity(emailIntent);
        } catch (Exception ex) {
            // The resource text carries a $support_email_address placeholder, which is swapped for
            // the real address so the user can write by hand.
            String contactErrorMessage = mContext.getResources().getString(R.string.no_email_client_found)
                    .replace("$support_email_address", supportEmail);
            Toast.makeText(mContext, contactErrorMessage, Toast.LENGTH_LONG).show();
        }
    }

    @OnClick(R.id.about_and_legal_holder)
    public void onAboutAndLegalClick() {
        //Track about page view
        PageViewAnalyticsItem aboutPageView = new PageViewAnalyticsItem("about", null, null, null);
        // Logs the page view with only the page name, before handing the about screen to
        // MainActivity.
        AnalyticsManager.getInstance(getActivity()).pageView(aboutPageView);

        AboutLegalFragment aboutLegalFragment = new AboutLegalFragment();
        mMainActivity.setContainerFragment(aboutLegalFragment, true);
    }

    @OnClick(R.id.sign_out_holder)
    public void onSignOutClick() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mActivity);
        alertDialog.setTitle(R.string.sign_out_dialog_title);
        alertDialog.setMessage(R.string.sign_out_dialog_message);
        alertDialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Marks the user as new and clears the stored authorization and user id before
                // leaving this screen.
                DailyVicePreferences.setUserStatus(mContext, UserStatus.NEW_USER);
                DailyVicePreferences.setAuthorization(mContext, null);
                DailyVicePreferences.setUserID(mContext, null);

                dialog.dismiss();

                // Clear the task and start over from EligibilityActivity
                Intent eligibilityIntent = new Intent(mActivity, EligibilityActivity.class);
                // CLEAR_TASK together with NEW_TASK finishes every activity in the current task,
                // MainActivity included, so Back cannot return to the signed-in screens.
                eligibilityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                eligibilityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(eligibilityIntent);
            }
        });
        alertDialog.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    @Override
    protected void prepareActionBarTitle() {
        mActivity.setTitle(R.string.preference_fragment_title);
    }

    @Override
    protected void prepareActionBarButtons() {
        mMainActivity.setHasPreferencesButton(false);
        mMainActivity.setHasArchiveButton(false);
        mMainActivity.setHasShareButton(false);
        mMainActivity.setHasLoginButton(false);
    }

    /**
     * Applies one subscription state everywhere in a fixed order: checkbox, cached flag, stored
     * preference, push channel, then a toast. Passing the current state again re-applies it and
     * shows the toast again.
     */
    private void dailyVideoNotificationChanged(boolean hasSubscribed) {
        if (hasSubscribed) {
            // Needed even after a checkbox tap, since a tap on the holder row never touches the
            // box.
            mDailyVideoCheckbox.setChecked(true);
            mIsSubscribedToDailyVideo = true;
            DailyVicePreferences.setDailyNotificationSubscription(mContext, true);
            PushSubscriptionManager.getInstance().subscribeTo(PushChannel.DAILY_NOTIFICATION);
            Toast.makeText(mContext, R.string.daily_notification_subscribed, Toast.LENGTH_LONG).show();

        } else {
            mDailyVideoCheckbox.setChecked(false);
            mIsSubscribedToDailyVideo = false;
            DailyVicePreferences.setDailyNotificationSubscription(mContext, false);
            PushSubscriptionManager.getInstance().unsubscribeTo(PushChannel.DAILY_NOTIFICATION);
            Toast.makeText(mContext, R.string.daily_notification_unsubscribed, Toast.LENGTH_LONG).show();
        }
    }
}
