/*
 * Reads and writes each user setting as one key in a single private SharedPreferences file: user
 * status, authorization value, user ID, onboarding and daily-notification flags, and a hashed
 * phone number. Each getter supplies a default when its key is absent. Each setter writes with
 * commit, which returns only after the write completes. setCTN stores only the SHA-256 hex digest
 * of the number it is given, and getHashedCtn returns that digest for analytics and the video
 * player.
 */
package com.torderex.dailyvice.components.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.parse.codec.digest.DigestUtils;
import com.torderex.dailyvice.components.preferences.enums.UserStatus;

/**
 * All user preferences should pass through this class. We are storing information such as
 * whether the user is subscribed for push notifications, or whether they've gone through onboarding.
 */
public class DailyVicePreferences {

    public static final String PREFERENCES_FOLDER = "daily_vice";
    public final static String USER_STATUS = "user_status";
    public final static String AUTHORIZATION = "authorization";
    public final static String USER_ID = "user_id";
    public final static String GONE_THROUGH_ONBOARDING = "gone-through-onboarding";
    public final static String DAILY_NOTIFICATION_SUBSCRIPTION = "daily-video-notification";
    public final static String HASHED_CTN = "hashed_ctn";


    /**
     * Every value lives in one preferences file, "daily_vice".
     */
    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(PREFERENCES_FOLDER, Context.MODE_PRIVATE);
    }

    /**
     * Defaults to UserStatus.NEW_USER when no status was saved.
     */
    public static int getUserStatus(Context context) {
        return get(context).getInt(USER_STATUS, UserStatus.NEW_USER);
    }

    /**
     * commit writes synchronously, so the caller waits for the write to finish.
     */
    public static void setUserStatus(Context context, int userStatus) {
        get(context).edit().putInt(USER_STATUS, userStatus).commit();
    }

    /**
     * Returns null when nothing was stored.
     */
    public static String getAuthorization(Context context) {
        return get(context).getString(AUTHORIZATION, null);
    }

    public static void setAuthorization(Context context, String val) {
        get(context).edit().putString(AUTHORIZATION, val).commit();
    }

    /**
     * Returns null when no ID was stored; AnalyticsManager sends that null as user_id.
     */
    public static String getUserID(Context context) {
        return get(context).getString(USER_ID, null);
    }

    public static void setUserID(Context context, String val) {
        get(context).edit().putString(USER_ID, val).commit();
    }

    /**
     * false until a subscription is saved.
     */
    public static boolean getDailyNotificationSubscription(Context context) {
        return get(context).getBoolean(DAILY_NOTIFICATION_SUBSCRIPTION, false);
    }

    public static void setDailyNotificationSubscription(Context context, boolean val) {
        get(context).edit().putBoolean(DAILY_NOTIFICATION_SUBSCRIPTION, val).commit();
    }

    public static boolean userHasGoneThroughOnboarding(Context context) {
        return get(context).getBoolean(GONE_THROUGH_ONBOARDING, false);
    }

    public static void setUserHasGoneThroughOnboarding(Context context, boolean val) {
        get(context).edit().putBoolean(GONE_THROUGH_ONBOARDING, val).commit();
    }

    /**
     * Returns an empty string, not null, when no number was saved; callers test isEmpty to detect
     * that.
     */
    public static String getHashedCtn(Context context) {
        return get(context).getString(HASHED_CTN, "");
    }

    /**
     * Takes the raw number and stores only its hash under HASHED_CTN.
     */
    public static void setCTN(Context context, String CTN) {
        String hashed_CTN = hashCTN(CTN);
        get(context).edit().putString(HASHED_CTN, hashed_CTN).commit();
    }

    private static String hashCTN(String CTN) {
        // SHA-256 hex digest of the CTN
        String hashedCTN = DigestUtils.sha256Hex(CTN);
        return hashedCTN;
    }

}
