package com.torderex.dailyvice.fragments;

import com.kaltura.playersdk.PlayerViewController;

/**
 * Interface that should be implemented by any video fragment that supports full screen mode.
 */
public interface VideoFragment {
    /**
     * In HomeBaseFragment, preparePlayer and prepareForOverlay use the player stored here, so this
     * must be called before either.
     */
    void registerPlayer(PlayerViewController player);
    void preparePlayer();
    void prepareForOverlay();
}
