package com.torderex.dailyvice.activities.main;

/**
 * Called when the user clicks the share button in the ActionBar
 *
 */
public interface ShareClickListener {

    /**
     * Called when the user clicks the share button in the ActionBar.
     */
    public void onShareClick();
}
