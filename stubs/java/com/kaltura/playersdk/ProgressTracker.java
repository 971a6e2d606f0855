/*
 * Stand-in for the Kaltura player SDK (a player device that cannot be had here): receives the
 * playback progress in percent.
 */
package com.kaltura.playersdk;

public interface ProgressTracker {
    void receiveProgress(double progress);
}
