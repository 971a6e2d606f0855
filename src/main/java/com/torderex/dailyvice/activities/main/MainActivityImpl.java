package com.torderex.dailyvice.activities.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;

import com.torderex.dailyvice.R;
import com.torderex.dailyvice.activities.base.BaseActionBarActivity;
import com.torderex.dailyvice.components.analytics.AnalyticsManager;
import com.torderex.dailyvice.components.analytics.PageViewAnalyticsItem;
import com.torderex.dailyvice.components.push.PushAction;
import com.torderex.dailyvice.components.push.ViceTodayPushBroadcastReceiver;
import com.torderex.dailyvice.fragments.archive.ArchiveFragment;
import com.torderex.dailyvice.fragments.home.promo.PromoFragment;
import com.torderex.dailyvice.fragments.home.today.TodayFragment;
import com.torderex.dailyvice.fragments.main.MainActivityFragment;
import com.torderex.dailyvice.fragments.main.MainActivityPreferenceFragment;
import com.torderex.dailyvice.fragments.preference.PreferenceFragment;

/**
 * This is the main activity for Daily Vice. May contain:
 * 
 * EXTRA_EPOCH_LESS_THAN_OR_EQUAL - Required unless started from push, used to determine which
 * epoch to use when fetching today fragments, articles, etc.
 * 
 * EXTRA_IS_VALIDATED - Required unless started from push, used to determine which initial
 * fragment to use when they first launch this activity. If true, TodayFragment is the initial
 * fragment, otherwise it is PromoFragment.
 * 
 * EXTRA_STARTED_FROM_PUSH - Optional; when true, TodayFragment is shown for the current time and
 * the push extras are handled.
 * 
 */
public class MainActivityImpl extends BaseActionBarActivity implements MainActivity,
    FragmentManager.OnBackStackChangedListener {

    // ////////////////////////////////////////////////////////
    // CONSTANTS
    // ////////////////////////////////////////////////////////

    // Starting arguments
    public static final String EXTRA_EPOCH_LESS_THAN_OR_EQUAL = "epoch-less-than-or-equal";
    public static final String EXTRA_IS_VALIDATED = "is-validated";

    public static final String EXTRA_STARTED_FROM_PUSH = "started-from-push";

    // ////////////////////////////////////////////////////////
    // MEMBER VARIABLES
    // ////////////////////////////////////////////////////////
    private MenuItem mPreferencesButton;
    private MenuItem mArchiveButton;
    private MenuItem mShareButton;
    private MenuItem mLoginButton;

    /**
     * Seconds, not milliseconds, on the push path (currentTimeMillis() / 1000), e.g. 1400000000123
     * ms becomes 1400000000. Otherwise it holds EXTRA_EPOCH_LESS_THAN_OR_EQUAL as passed in.
     */
    private long mMainActivityEpoch;
    /**
     * Never set on the push path, so it stays false there and the up indicator falls back to
     * daily_vice_icon.
     */
    private boolean mIsValidated;

    /**
     * Becomes true in onPrepareOptionsMenu. Until then the four MenuItem fields are null, so the
     * setHas*Button methods must not be called before this is true.
     */
    private boolean mOptionsMenuPrepared = false;

    // ////////////////////////////////////////////////////////
    // OVERRIDDEN LIFECYCLE METHODS
    // ////////////////////////////////////////////////////////
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Show the up indicator in the top left corner of the ActionBar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Remove any fragment and back stack entries left over from a previous state.
        cleanupContainer();

        // If an intent was provided, handle it.
        Intent intent = getIntent();
        // handleIntent may throw IllegalStateException for missing extras. It must run before
        // updateUpButtonDisplay below, because the chosen icon depends on mIsValidated, which it
        // sets.
        if (intent != null) {
            handleIntent(intent);
        }

        // Set a listener so we can determine when to show the up arrow
        getSupportFragmentManager().addOnBackStackChangedListener(this);

        // Get the initial state of the up button
        updateUpButtonDisplay();
    }

    /**
     * Both the remove and the pops are queued, not executed immediately. This runs before
     * handleIntent so the new initial fragment is the only one left in R.id.container.
     */
    private void cleanupContainer() {
        // Get rid of any fragment currently shown
        Fragment existingFragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (existingFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(existingFragment).commit();
        }

        // Cleanup back stack
        final int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
        // The count is read once, before the loop. Popping entry 0 inclusive already discards
        // every entry above it, so later iterations target entries that are already queued for
        // removal.
        for (int i = 0; i < backStackEntryCount; ++i) {
            final int backStackEntryId = getSupportFragmentManager().getBackStackEntryAt(i).getId();
            getSupportFragmentManager().popBackStack(backStackEntryId,
                FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Keep a reference to the preferences button so its visibility can be toggled
        mPreferencesButton = menu.findItem(R.id.action_preferences);

        // Keep a reference to the archive button so its visibility can be toggled
        mArchiveButton = menu.findItem(R.id.action_archive);

        // We want a reference to share button, so we can show/hide it based
        // on whether or not some fragments are visible.
        mShareButton = menu.findItem(R.id.action_share);

        // We also want a reference to the login button.
        mLoginButton = menu.findItem(R.id.action_login);

        // Set before the fragment's prepareActionBar runs, so a fragment that checks
        // isOptionsMenuPrepared sees the items as ready.
        mOptionsMenuPrepared = true;

        // Tell the currently-visible fragment to update the action bar,
        // after the fixins above have altered the action bar.
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.container);
        // The two checks are independent. A fragment implementing both interfaces gets
        // prepareActionBar called twice.
        if (currentFragment instanceof MainActivityFragment) {
            MainActivityFragment actionFragment = (MainActivityFragment) currentFragment;
            actionFragment.prepareActionBar();
        }

        // The preference fragment prepares its own ActionBar as well.
        if (currentFragment instanceof MainActivityPreferenceFragment) {
            MainActivityPreferenceFragment actionFragment = (MainActivityPreferenceFragment) currentFragment;
            actionFragment.prepareActionBar();
        }

        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Always consumes the event. With an empty back stack the pop does nothing.
        getSupportFragmentManager().popBackStack();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the four known items are treated as handled here. Anything else goes to the
        // superclass.
        boolean retVal = true;
        switch (item.getItemId()) {
        case R.id.action_archive:
            onArchiveClicked();
            break;
        case R.id.action_preferences:
            onPreferencesClicked();
            break;
        case R.id.action_share:
            onShareClicked();
            break;
        case R.id.action_login:
            onLoginClicked();
            break;
        default:
            retVal = super.onOptionsItemSelected(item);
        }
        return retVal;
    }

    // ////////////////////////////////////////////////////////
    // CUSTOM METHODS
    // ////////////////////////////////////////////////////////
    private void handleIntent(Intent intent) {
        // Everything must have an epoch
        mMainActivityEpoch = System.currentTimeMillis() / 1000;

        // The push path ignores both required extras and always shows today's content as of now.
        boolean startedFromPush = intent.getBooleanExtra(EXTRA_STARTED_FROM_PUSH, false);
        if (startedFromPush) {
            attachTodayFragment(mMainActivityEpoch);
            handlePushNotification(intent);
        } else {
            // 0 doubles as the "absent" value, so an explicit epoch of 0 is rejected too.
            long epoch = intent.getLongExtra(EXTRA_EPOCH_LESS_THAN_OR_EQUAL, 0);
            if (epoch == 0) {
                throw new IllegalStateException("Missing required extra: "
                    + EXTRA_EPOCH_LESS_THAN_OR_EQUAL);
            }
            mMainActivityEpoch = epoch;

            // getBooleanExtra cannot tell a missing extra from false, hence the separate hasExtra
            // check.
            if (!intent.hasExtra(EXTRA_IS_VALIDATED)) {
                throw new IllegalStateException("Missing required extra: " + EXTRA_IS_VALIDATED);
            }

            mIsValidated = intent.getBooleanExtra(EXTRA_IS_VALIDATED, false);
            if (mIsValidated) {
                attachTodayFragment(mMainActivityEpoch);
            } else {
                attachPromoFragment(mMainActivityEpoch);
            }
        }
    }


    // ////////////////////////////////////////////////////////
    // INIT FRAGMENT METHODS
    // ////////////////////////////////////////////////////////
    /**
     * @param epoch
     *            - the epoch that TodayFragment will fetch too, not the epoch it will display. It
     *            will request all articles <= to this epoch.
     */
    private void attachTodayFragment(long epoch) {
        TodayFragment todayFragment = TodayFragment.getInstance(epoch, true);
        // Not added to the back stack. The initial fragment is the root, so the back stack count
        // stays 0 and the app icon is shown.
        setContainerFragment(todayFragment, false);
    }

    /**
     * @param epoch
     *            - the epoch passed on to PromoFragment.
     */
    private void attachPromoFragment(long epoch) {
        PromoFragment promoFragment = PromoFragment.getInstance(epoch);
        setContainerFragment(promoFragment, false);
    }

    private void handlePushNotification(Intent intent) {
        String action = intent.getStringExtra(ViceTodayPushBroadcastReceiver.EXTRA_ACTION);

        if (action.equals(PushAction.VIEW_VICE_TODAY)) {
        }
    }

    // ////////////////////////////////////////////////////////
    // ACTION BAR CLICKS
    // ////////////////////////////////////////////////////////
    private void onPreferencesClicked() {
        PageViewAnalyticsItem pageView = new PageViewAnalyticsItem("settings", null, null, null);
        AnalyticsManager.getInstance(getApplicationContext()).pageView(pageView);
        PreferenceFragment preferenceFragment = new PreferenceFragment();
        setContainerFragment(preferenceFragment, true);
        // Hide the preference button because we're switching it for a back button now.
        setHasPreferencesButton(false);
        // Settings also hides the archive button, not just the preferences button.
        setHasArchiveButton(false);
    }

    private void onArchiveClicked() {
        PageViewAnalyticsItem pageView = new PageViewAnalyticsItem("calender", null, null, null);
        AnalyticsManager.getInstance(getApplicationContext()).pageView(pageView);
        ArchiveFragment archiveFragment = new ArchiveFragment();
        setContainerFragment(archiveFragment, true);
        // Hide the archive button because we're switching it for a back button now.
        setHasArchiveButton(false);
    }

    private void onShareClicked() {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.container);
        // The click is silently ignored when the visible fragment does not implement
        // ShareClickListener.
        if (currentFragment instanceof ShareClickListener) {
            ((ShareClickListener) currentFragment).onShareClick();
        }
    }

    private void onLoginClicked() {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (currentFragment instanceof LoginClickListener) {
            ((LoginClickListener) currentFragment).onLoginClick();
        }
    }

    // ////////////////////////////////////////////////////////
    // MainActivity DV METHODS
    // ////////////////////////////////////////////////////////
    // Shows a back arrow when there is something to go back to, otherwise the app icon.
    public void updateUpButtonDisplay() {
        // A non-empty back stack means up can pop something, so the back arrow is shown.
        boolean canUseHome = getSupportFragmentManager().getBackStackEntryCount() > 0;

        ActionBar actionBar = getSupportActionBar();
        if (canUseHome) {
            actionBar.setHomeAsUpIndicator(R.drawable.dv_icon_back);
        } else{
            // Without a back stack, the icon depends on the flow the activity was started in.
            if(mIsValidated){
                actionBar.setHomeAsUpIndicator(R.drawable.dv_icon);
            }else{
                actionBar.setHomeAsUpIndicator(R.drawable.daily_vice_icon);
            }

        }
    }

    @Override
    public void setContainerFragment(Fragment fragment, boolean addToBackstack) {
        // commit() is asynchronous. findFragmentById(R.id.container) still returns the old
        // fragment until the transaction executes.
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        trans.replace(R.id.container, fragment);
        if (addToBackstack) {
            // Unnamed entry. It is undone by popBackStack in onSupportNavigateUp or by the back
            // key.
            trans.addToBackStack(null);
        }
        trans.commit();
    }

    @Override
    public void setHasPreferencesButton(boolean hasPreferences) {
        // Throws NullPointerException if called before onPrepareOptionsMenu has stored the item.
        mPreferencesButton.setVisible(hasPreferences);
    }

    @Override
    public void setHasArchiveButton(boolean hasArchiveButton) {
        mArchiveButton.setVisible(hasArchiveButton);
    }

    @Override
    public void setHasShareButton(boolean hasShareButton) {
        mShareButton.setVisible(hasShareButton);
    }

    @Override
    public void setHasLoginButton(boolean hasLoginButton){
        mLoginButton.setVisible(hasLoginButton);
    }

    @Override
    public boolean isOptionsMenuPrepared() {
        return mOptionsMenuPrepared;
    }

    @Override
    public long getEpoch(){
        return mMainActivityEpoch;
    }

    // ////////////////////////////////////////////////
    // OnBackStackChangedListener
    // ///////////////////////////////////////////////
    @Override
    public void onBackStackChanged() {
        // Fires on both push and pop, keeping the up indicator in sync with the stack depth.
        updateUpButtonDisplay();
    }

}
