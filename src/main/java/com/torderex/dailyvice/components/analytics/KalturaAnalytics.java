/*
 * Passes the stored hashed phone number to a Kaltura player as the "sha256 fido number" attribute
 * of its userTracker.
 */
package com.torderex.dailyvice.components.analytics;

import android.content.Context;

import com.kaltura.playersdk.PlayerViewController;
import com.torderex.dailyvice.components.preferences.DailyVicePreferences;

public class KalturaAnalytics {

    /**
     * Reads the hash at call time, so a number saved later is only picked up by a later call.
     */
    public static void prepareAnalytics(PlayerViewController kalturaPlayer, Context context) {

        //fetch the hashed CTN from DailyVicePreferences shared preferences
        String hashedCTN = DailyVicePreferences.getHashedCtn(context);
        kalturaPlayer.setKDPAttribute("userTracker", "sha256 fido number", hashedCTN);
    }
}
