/*
 * Robolectric tests that start the app at the validated splash screen, reach today's list and then
 * drive the settings rows, the share sheet and an opened push notification. Each test checks its
 * result through the application's preferences, the latest toast, the intents recorded as started
 * on the application's shadow, and the entries logged under the analytics tag. openSettings builds
 * on openToday, so a settings test first loads today's list, then opens the archive, and only then
 * the preferences. The share test registers its fake text apps before openToday, so they are
 * already installed when the sheet is built.
 */
package com.torderex.dailyvice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.text.SpannedString;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;

import com.torderex.dailyvice.activities.EligibilityActivity;
import com.torderex.dailyvice.activities.loader_splash.ValidatedLoaderSplashActivity;
import com.torderex.dailyvice.activities.main.MainActivityImpl;
import com.torderex.dailyvice.components.preferences.DailyVicePreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

public class SettingsSharePushTest extends AppTest {

    /**
     * The application that every preference read or write uses, and whose shadow records the
     * activities that were started.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();

    /**
     * Builds the splash activity and lets it run for 1.5 s, then takes the MainActivityImpl it
     * started. It returns only once the list has an adapter and a holder for position 0, so a
     * caller can reach into the first item at once.
     */
    private MainActivityImpl openToday() throws Exception {
        Robolectric.buildActivity(ValidatedLoaderSplashActivity.class).setup();
        idleFor(1500);
        final MainActivityImpl main = next(MainActivityImpl.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView list = (RecyclerView) main.findViewById(R.id.list);
                // Both checks are needed, because a holder for position 0 only exists after the
                // adapter is set and the list has been laid out.
                return list.getAdapter() != null && list.findViewHolderForAdapterPosition(0) != null;
            }
        });
        return main;
    }

    /**
     * Today, then the archive, whose action bar has the settings button.
     */
    private MainActivityImpl openSettings() throws Exception {
        final MainActivityImpl main = openToday();
        // The settings button is only in the archive's action bar, so the archive list must be on
        // screen before the preferences item is clicked.
        shadowOf(main).clickMenuItem(R.id.action_archive);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.findViewById(R.id.archive_list) != null;
            }
        });
        // clickMenuItem returns false when the activity does not handle the item, so the test
        // fails here if the archive's menu is not showing.
        assertTrue(shadowOf(main).clickMenuItem(R.id.action_preferences));
        idleFor(0);
        return main;
    }

    @Test
    public void dailyVideoToggleStoresPreferenceAndTells() throws Exception {
        MainActivityImpl main = openSettings();
        // Clicking the whole row subscribes, and clicking the checkbox itself unsubscribes, so
        // both views toggle the same stored subscription; the toast is checked after each click.
        click(main, R.id.daily_video_holder);
        assertTrue(DailyVicePreferences.getDailyNotificationSubscription(mApp));
        assertEquals(mApp.getString(R.string.daily_notification_subscribed), ShadowToast.getTextOfLatestToast());

        click(main, R.id.daily_video_checkbox);
        assertFalse(DailyVicePreferences.getDailyNotificationSubscription(mApp));
        assertEquals(mApp.getString(R.string.daily_notification_unsubscribed), ShadowToast.getTextOfLatestToast());
        // The checkbox must end unchecked, matching the stored value.
        assertFalse(((android.widget.CheckBox) main.findViewById(R.id.daily_video_checkbox)).isChecked());
    }

    @Test
    public void settingsRowsOpenLocaleSettingsMailAndAbout() throws Exception {
        MainActivityImpl main = openSettings();
        // Opening settings must have logged a page view; |= keeps the flag true once any entry
        // matches, and the message has two spaces after the colon.
        boolean settingsPageView = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ViceDailyAnalytics")) {
            settingsPageView |= item.msg.equals("app_section:  settings");
        }
        assertTrue(settingsPageView);

        click(main, R.id.language_holder);
        // Confirming the language dialog must start the system locale settings.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleFor(0);
        assertEquals(Settings.ACTION_LOCALE_SETTINGS, shadowOf(mApp).getNextStartedActivity().getAction());

        click(main, R.id.email_holder);
        // getNextStartedActivity removes the intent it returns, so the next click on the email row
        // starts from an empty queue.
        Intent mail = shadowOf(mApp).getNextStartedActivity();
        assertEquals("mailto:" + mApp.getString(R.string.contact_email), mail.getDataString());

        // With no mail app to take it, the address is shown instead.
        shadowOf(mApp).checkActivities(true);
        click(main, R.id.email_holder);
        assertTrue(ShadowToast.getTextOfLatestToast().contains(mApp.getString(R.string.contact_email)));
        // Resolution checks are turned off again so that the about row's start is recorded the
        // usual way.
        shadowOf(mApp).checkActivities(false);

        click(main, R.id.about_and_legal_holder);
        idleFor(0);
        // The about text is rendered from markup, so the prose must be present and no paragraph
        // tag may show.
        String body = ((TextView) main.findViewById(R.id.body)).getText().toString();
        assertTrue(body.contains("One exclusive video a day."));
        assertFalse(body.contains("<p>"));
    }

    @Test
    public void signOutClearsCredentialsAndOpensPhoneNumberScreen() throws Exception {
        // A signed-in state (status 2, an id and a token) is stored first, so the test can show
        // that sign-out resets the status to 1 and clears both values.
        DailyVicePreferences.setUserStatus(mApp, 2);
        DailyVicePreferences.setUserID(mApp, "100000");
        DailyVicePreferences.setAuthorization(mApp, "token");
        MainActivityImpl main = openSettings();
        click(main, R.id.sign_out_holder);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleFor(0);

        assertEquals(1, DailyVicePreferences.getUserStatus(mApp));
        assertNull(DailyVicePreferences.getUserID(mApp));
        assertNull(DailyVicePreferences.getAuthorization(mApp));
        // peekNextStartedActivity leaves the intent in the queue, so
        // next(EligibilityActivity.class) below can still take it.
        Intent started = shadowOf(mApp).peekNextStartedActivity();
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        next(EligibilityActivity.class);
    }

    /**
     * Registers one fake activity that answers ACTION_SEND with text/plain. Its nonLocalizedLabel
     * is the name the share sheet shows, and the share_via log entry is derived from it.
     */
    private void addTextApp(String packageName, CharSequence label) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Share";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        info.nonLocalizedLabel = label;
        shadowOf(mApp.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), info);
    }

    @Test
    public void shareSheetListsTextAppsByNameAndSendsToTheChosenOne() throws Exception {
        addTextApp("com.example.mail", "Mail");
        // A label may be styled text.
        addTextApp("com.example.chat", new SpannedString("Chat"));
        MainActivityImpl main = openToday();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.list);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.share_button).performClick();
        idleFor(0);

        Dialog sheet = ShadowDialog.getLatestDialog();
        GridView grid = (GridView) sheet.findViewById(com.cocosw.bottomsheet.R.id.bottom_sheet_gridview);
        // The sheet lists exactly the two registered apps, with no other targets.
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);

        Intent chooser = shadowOf(mApp).getNextStartedActivity();
        // The started intent is a chooser, and the send intent it wraps carries the chosen
        // package, the subject and the text.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.example.chat", send.getPackage());
        assertEquals("Rooftop Farms of Montreal | Exclusive", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Watch Rooftop Farms of Montreal on Daily Vice\n\nhttps://www.example.com/en/video/0",
            send.getStringExtra(Intent.EXTRA_TEXT));
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ViceDailyAnalytics")) {
            // The chosen app is logged by its label in lower case, again with two spaces after the
            // colon.
            logged |= item.msg.equals("share_via:  chat");
        }
        assertTrue(logged);
    }

    /**
     * Broadcasts the Parse push-open action with the JSON payload under com.parse.Data. The
     * package is set so that only this app's receivers get it.
     */
    private void sendPushOpen(String json) {
        Intent push = new Intent("com.parse.push.intent.OPEN").setPackage(mApp.getPackageName());
        push.putExtra("com.parse.Data", json);
        mApp.sendBroadcast(push);
        idleFor(0);
    }

    @Test
    public void openedPushShowsTodayAndAnIncompleteOneDoesNothing() throws Exception {
        // A payload with an action but no data field must start nothing.
        sendPushOpen("{\"alert\":\"Today's video\",\"action\":\"vice-today-exclusive\"}");
        assertNull(shadowOf(mApp).getNextStartedActivity());

        sendPushOpen("{\"alert\":\"Today's video\",\"action\":\"vice-today-exclusive\",\"data\":\"0_en00\"}");
        final MainActivityImpl main = next(MainActivityImpl.class);
        // The main screen must know that a push started it.
        assertTrue(main.getIntent().getBooleanExtra(MainActivityImpl.EXTRA_STARTED_FROM_PUSH, false));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The title switches to today's video once its content has loaded, so the test
                // waits for that title.
                return "Rooftop Farms of Montreal".equals(main.getTitle().toString());
            }
        });
        assertNotNull(main.findViewById(R.id.list));
    }
}
