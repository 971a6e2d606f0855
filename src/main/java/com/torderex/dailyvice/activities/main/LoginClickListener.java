package com.torderex.dailyvice.activities.main;

/**
 * Called when the user clicks the login button in the ActionBar
 */
public interface LoginClickListener {

    /**
     * Called when the user clicks the login button in the ActionBar.
     */
    public void onLoginClick();

}
