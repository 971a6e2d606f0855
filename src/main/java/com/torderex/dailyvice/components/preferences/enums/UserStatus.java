/*
 * Integer codes for a user's status as saved through DailyVicePreferences.
 */
package com.torderex.dailyvice.components.preferences.enums;

public class UserStatus {
    public static final int NEW_USER = 1;
    public static final int VERIFIED_USER = 2;
    public static final int OPT_OUT_USER = 3;
}
