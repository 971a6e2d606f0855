/*
 * Base for preference-style screens hosted in MainActivity, built on the support
 * PreferenceFragment. onAttach rejects any other host and keeps it as both Activity and
 * MainActivity. onResume then reapplies the subclass's title and action bar buttons through
 * prepareActionBar.
 */
package com.torderex.dailyvice.fragments.main;

import android.app.Activity;
import android.support.v4.preference.PreferenceFragment;

import com.torderex.dailyvice.activities.main.MainActivity;

public abstract class MainActivityPreferenceFragment extends PreferenceFragment {

    protected Activity mActivity;
    protected MainActivity mMainActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof MainActivity)) {
            throw new IllegalStateException("Activity must implement MainActivity");
        }
        mActivity = activity;
        mMainActivity = (MainActivity) activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped until the host reports its options menu is prepared, since the button setters
        // act on that menu.
        if (mMainActivity.isOptionsMenuPrepared()) {
            prepareActionBar();
        }
    }

    public void prepareActionBar() {
        prepareActionBarTitle();
        prepareActionBarButtons();
    }

    protected abstract void prepareActionBarTitle();

    protected abstract void prepareActionBarButtons();
}
