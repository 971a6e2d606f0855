/*
 * Stand-in for the Kaltura player SDK (a player device that cannot be had here).
 */
package com.kaltura.playersdk.events;

public interface OnToggleFullScreenListener {
    void onToggleFullScreen();
}
