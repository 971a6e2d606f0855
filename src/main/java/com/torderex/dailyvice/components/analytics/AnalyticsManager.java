/*
 * Builds property maps for app analytics events and sends them through the Adobe Mobile SDK,
 * echoing each one to the debug log. Callers get the one shared instance and call trackActivity
 * and pauseTrackingActivity around an Activity's lifecycle. They then report page views, shares,
 * phone-number submissions and video progress milestones. Each event method fills a fresh HashMap:
 * videoProperties adds a video's name, ID, type and language, and globalProperties adds app
 * language, app name, user ID and the stored hashed number. The user values are read from
 * preferences on every event, so they follow whatever was last saved.
 */
package com.torderex.dailyvice.components.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.adobe.mobile.Analytics;
import com.adobe.mobile.Config;
import com.torderex.dailyvice.components.preferences.DailyVicePreferences;
import com.torderex.dailyvice.util.LocaleUtil;

import java.util.HashMap;

/*
Analytics go through Adobe services.
Here we capture global analytics events. Lifecycle data collection is tied to the Activity lifecycle.
 */
public class AnalyticsManager {

    /**
     * Null until the first getInstance call builds it.
     */
    private static AnalyticsManager sInstance = null;
    /**
     * Context handed to the constructor, used on every event to read the user ID and hashed number
     * from preferences.
     */
    private Context mContext;

    /**
     * Category IDs matched as substrings of a video's categoriesIds string; a match on either of
     * these two marks a daily-update video, which decides both the exclusive type and the video
     * language.
     */
    private final static String VICE_TODAY_ENGLISH_CATEGORY_ID = "26698401";
    private final static String VICE_TODAY_FRENCH_CATEGORY_ID = "26701961";
    /**
     * A match on either promo ID makes the video type promo, which takes priority over every other
     * type.
     */
    private final static String VICE_TODAY_PROMO_ENGLISH_CATEGORY_ID = "27082371";
    private final static String VICE_TODAY_PROMO_FRENCH_CATEGORY_ID = "27082381";

    private final static String VICE_OMNITURE_VALUE_VIDEO_TYPE_EXCLUSIVE = "exclusive";
    private final static String VICE_OMNITURE_VALUE_VIDEO_TYPE_NONEXCLUSIVE = "nonexclusive";
    private final static String VICE_OMNITURE_VALUE_VIDEO_TYPE_PROMO = "promo";
    private final static String VICE_OMNITURE_VALUE_LANGUAGE_ENGLISH = "english";
    private final static String VICE_OMNITURE_VALUE_LANGUAGE_FRENCH = "french";


    /**
     * Later calls return the first instance and ignore their context argument.
     */
    public static AnalyticsManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AnalyticsManager(context);
        }
        return sInstance;
    }

    private AnalyticsManager(Context context) {
        mContext = context;
        // The SDK receives the application context, which outlives any single Activity passed in.
        Config.setContext(mContext.getApplicationContext());
    }

    /**
     * Starts lifecycle data collection for the given Activity; pauseTrackingActivity stops it
     * again.
     */
    public void trackActivity(Activity activity) {
        Config.collectLifecycleData(activity);
    }

    public void pauseTrackingActivity() {
        Config.pauseCollectingLifecycleData();
    }

    /**
     * Sends a share action only when shareVia is non-empty. The item's videoAnalyticsItem must
     * then be non-null, because videoProperties reads its fields. The channel is lowercased, so
     * "Email" is reported as "email".
     */
    public void trackShareVia(PageViewAnalyticsItem pageViewAnalyticsItem) {
        if (!pageViewAnalyticsItem.shareVia.isEmpty()) {
            HashMap<String, Object> shareViaAnalytics = new HashMap<>();
            shareViaAnalytics = videoProperties(pageViewAnalyticsItem.videoAnalyticsItem, shareViaAnalytics);
            shareViaAnalytics.put("share_via", pageViewAnalyticsItem.shareVia.toLowerCase());
            shareViaAnalytics = globalProperties(shareViaAnalytics);
            Analytics.trackAction("share", shareViaAnalytics);
            printProperties("share", shareViaAnalytics);
        }
    }

    /**
     * Reports a phone-number submission as a click tap action whose status is "submit success" for
     * true and "submit failure" for false.
     */
    public void trackPhoneNumberSubmittedWithSuccess(boolean success) {
        HashMap<String, Object> submitAnalytics = new HashMap<>();
        submitAnalytics.put("fidono.submitstatus", success ? "submit success" : "submit failure");
        submitAnalytics = globalProperties(submitAnalytics);
        Analytics.trackAction("click tap", submitAnalytics);
        printProperties("click tap", submitAnalytics);
    }

    /**
     * Does nothing when app_section is empty. Otherwise it records the section as a state, sends
     * the same data as a click tap action, and restarts the timed page view so its duration runs
     * until the next page view.
     */
    public void pageView(PageViewAnalyticsItem pageViewAnalyticsItem) {

        HashMap<String, Object> data = new HashMap<>();
        // Global properties go in first, and the section, subsection and video keys are added to
        // the same map afterwards.
        data = globalProperties(data);

        if (!pageViewAnalyticsItem.app_section.isEmpty()) {
            data.put("app_section", pageViewAnalyticsItem.app_section);

            // app_subsection is only reported together with a video; without a video item it is
            // dropped even if set.
            if (pageViewAnalyticsItem.videoAnalyticsItem != null) {
                if (pageViewAnalyticsItem.app_subsection != null) {
                    data.put("app_subsection", pageViewAnalyticsItem.app_subsection);
                }
                data = videoProperties(pageViewAnalyticsItem.videoAnalyticsItem, data);
            }

            // Closes the timer started by the previous page view before a new one begins, so each
            // timed page view spans one page.
            if (Analytics.trackingTimedActionExists("timed page view")) {
                Analytics.trackTimedActionEnd("timed page view", null);
            }

            Analytics.trackState(pageViewAnalyticsItem.app_section, data);

            Analytics.trackAction("click tap", data);
            Analytics.trackTimedActionStart("timed page view", data);
            printProperties("click tap", data);

        }
    }

    /**
     * The five video methods differ only in the event name passed to adobeTrack: start, 25%, 50%,
     * 75% viewed and complete.
     */
    public void videoStart(VideoAnalyticsItem videoAnalyticsItem) {
        HashMap<String, Object> data = new HashMap<>();
        data = videoProperties(videoAnalyticsItem, data);
        adobeTrack("video start", data);
    }

    public void video25Percent(VideoAnalyticsItem videoAnalyticsItem) {
        HashMap<String, Object> data = new HashMap<>();
        data = videoProperties(videoAnalyticsItem, data);
        adobeTrack("25% viewed", data);
    }

    public void video50Percent(VideoAnalyticsItem videoAnalyticsItem) {
        HashMap<String, Object> data = new HashMap<>();
        data = videoProperties(videoAnalyticsItem, data);
        adobeTrack("50% viewed", data);
    }

    public void video75Percent(VideoAnalyticsItem videoAnalyticsItem) {
        HashMap<String, Object> data = new HashMap<>();
        data = videoProperties(videoAnalyticsItem, data);
        adobeTrack("75% viewed", data);
    }

    public void videoComplete(VideoAnalyticsItem videoAnalyticsItem) {
        HashMap<String, Object> data = new HashMap<>();
        data = videoProperties(videoAnalyticsItem, data);
        adobeTrack("video complete", data);
    }

    /**
     * Shared tail of the video events: adds the global properties to the given map in place, sends
     * it as an action named by the event, then logs it.
     */
    public void adobeTrack(String videoAnalyticsEvent, HashMap<String, Object> data) {
        data = globalProperties(data);
        Analytics.trackAction(videoAnalyticsEvent, data);
        printProperties(videoAnalyticsEvent, data);
    }


    /**
     * Adds app_language, app_name, user_id and, when present, the hashed number to the given map
     * and returns that same map; user_id is put even when no ID is stored, with a null value.
     */
    public HashMap<String, Object> globalProperties(HashMap<String, Object> data) {

        String locale = LocaleUtil.getActiveSupportedLocale();
        String appName = "daily vice android";
        String hashedCTN = DailyVicePreferences.getHashedCtn(mContext);
        String user_id = DailyVicePreferences.getUserID(mContext);

        // Any locale other than "fr" is reported as English
        String language = locale.equals(LocaleUtil.FRENCH) ? VICE_OMNITURE_VALUE_LANGUAGE_FRENCH : VICE_OMNITURE_VALUE_LANGUAGE_ENGLISH;
        data.put("app_language", language);
        data.put("app_name", appName);

        // getHashedCtn returns an empty string when no number was saved, so the key is left out
        // rather than sent blank.
        if (!hashedCTN.isEmpty()) {
            data.put("hashed number", hashedCTN);
        }

        data.put("user_id", user_id);

        return data;

    }

    /**
     * Promo IDs are checked first, then the daily-update IDs, then the vertical name; with no
     * match the type stays nonexclusive.
     */
    public HashMap<String, Object> videoProperties(VideoAnalyticsItem videoAnalyticsItem, HashMap<String, Object> data) {

        String videoName = videoAnalyticsItem.name;
        String videoID = videoAnalyticsItem.id;
        boolean isPromo = isPromo(videoAnalyticsItem.categoriesIds);
        boolean isExclusive = isDailyUpdate(videoAnalyticsItem.categoriesIds);

        String verticleName = null;
        if (videoAnalyticsItem.verticleName != null) {
            // Lowercasing lets "Exclusive" or "EXCLUSIF" match the checks below.
            verticleName = videoAnalyticsItem.verticleName.toLowerCase();
        }


        String videoType = VICE_OMNITURE_VALUE_VIDEO_TYPE_NONEXCLUSIVE;

        if (isPromo) {
            videoType = VICE_OMNITURE_VALUE_VIDEO_TYPE_PROMO;
        } else if (isExclusive) {
            videoType = VICE_OMNITURE_VALUE_VIDEO_TYPE_EXCLUSIVE;
        } else if (verticleName != null && (verticleName.equals("exclusive") || verticleName.equals("exclusif"))) {
            videoType = VICE_OMNITURE_VALUE_VIDEO_TYPE_EXCLUSIVE;
        }

        String videoLanguage = calculateLanguage(isExclusive);

        data.put("videoname", videoName);
        data.put("video_id", videoID);
        data.put("videotype", videoType);
        data.put("video_language", videoLanguage);
        // A promo video that also carries a daily-update ID is typed promo and reports "no" here.
        data.put("exclusive", videoType.equals(VICE_OMNITURE_VALUE_VIDEO_TYPE_EXCLUSIVE) ? "yes" : "no");
        return data;
    }


    /**
     * Substring test on the raw category string; categoryIds must be non-null.
     */
    public Boolean isPromo(String categoryIds) {
        return categoryIds.contains(VICE_TODAY_PROMO_ENGLISH_CATEGORY_ID) || categoryIds.contains(VICE_TODAY_PROMO_FRENCH_CATEGORY_ID);
    }

    public Boolean isDailyUpdate(String categoryIds) {
        return categoryIds.contains(VICE_TODAY_ENGLISH_CATEGORY_ID) || categoryIds.contains(VICE_TODAY_FRENCH_CATEGORY_ID);
    }

    /**
     * Reports french only for a daily-update video while the active locale is French; any other
     * combination reports english.
     */
    public String calculateLanguage(boolean dailyUpdate) {
        String locale = LocaleUtil.getActiveSupportedLocale();
        return (dailyUpdate && locale.equals(LocaleUtil.FRENCH)) ? VICE_OMNITURE_VALUE_LANGUAGE_FRENCH : VICE_OMNITURE_VALUE_LANGUAGE_ENGLISH;
    }

    /**
     * Logs a separator line, the event name and each key-value pair under the ViceDailyAnalytics
     * tag.
     */
    public void printProperties(String event, HashMap<String, Object> data) {
        Log.d("ViceDailyAnalytics", "//////////////////");
        Log.d("ViceDailyAnalytics", "event: " + event);
        for (int i = 0; i < data.size(); i++) {
            Log.d("ViceDailyAnalytics", data.keySet().toArray()[i] + ":  " + data.get(data.keySet().toArray()[i]));
        }
    }
}
