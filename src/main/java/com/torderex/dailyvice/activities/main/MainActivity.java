package com.torderex.dailyvice.activities.main;

import android.support.v4.app.Fragment;

/**
 * The main activity for Daily Vice, as seen by its fragments. Lets them swap the container
 * fragment and control which ActionBar buttons are visible.
 */
public interface MainActivity {

    /**
     * This controls the visibility of the child fragments
     *
     * @param fragment - the fragment to switch in
     * @param addToBackStack - when true adds to fragment manager backstack
     */
    public void setContainerFragment(Fragment fragment, boolean addToBackStack);

    /**
     * Controls the visibility of the preferences menu icon
     */
    public void setHasPreferencesButton(boolean has);

    /**
     * Controls the visibility of the archive menu icon
     */
    public void setHasArchiveButton(boolean has);

    /**
     * Controls the visibility of the share button
     */
    public void setHasShareButton(boolean has);

    /**
     * Controls the visibility of the login button
     */
    public void setHasLoginButton(boolean has);

    /**
     * Whether or not the option menu has been prepared.
     */
    public boolean isOptionsMenuPrepared();

    /**
     * Gets the epoch that was used to start the fragment
     */
    public long getEpoch();
}
