package com.torderex.dailyvice.fragments.main;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.torderex.dailyvice.activities.main.MainActivity;
import com.torderex.dailyvice.components.analytics.AnalyticsManager;
import com.torderex.dailyvice.components.analytics.PageViewAnalyticsItem;
import com.torderex.dailyvice.components.analytics.VideoAnalyticsItem;
import com.torderex.dailyvice.net.kaltura.responses.content.KalturaMediaEntry;
import com.torderex.dailyvice.util.DateUtil;
import com.torderex.dailyvice.util.LocaleUtil;

/**
 * Represents a Fragment which is incorporated into {@link com.torderex.dailyvice.activities.main.MainActivity}.
 * This class provides access to the parent {@link com.torderex.dailyvice.activities.main.MainActivity}
 * and provides an easy way to incorporate analytics reporting in the Fragment.
 */
public abstract class MainActivityFragment extends Fragment {

    protected Activity mActivity;
    protected MainActivity mMainActivity;



    /**
     * Stores both a reference to the {@link android.app.Activity} the Fragment is attached to and
     * a reference to the MainActivity casted from the {@link android.app.Activity}
     *
     * @param activity The Activity the Fragment is attached to.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Any host other than MainActivity fails here at attach time, so the later casts and calls
        // on mMainActivity never see a different type.
        if (!(activity instanceof MainActivity)) {
            throw new IllegalStateException("Activity must implement MainActivity");
        }
        // Both fields point to the same object: mActivity for plain Activity calls, mMainActivity
        // for the action bar methods.
        mActivity = activity;
        mMainActivity = (MainActivity) activity;
    }

    /**
     * If the menu has already been prepared, inform the ActionBar it should
     * be updated.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Before the options menu is prepared, the action bar is left untouched here.
        if (mMainActivity.isOptionsMenuPrepared()) {
            prepareActionBar();
        }
    }

    /**
     * Calling this method will trigger a page view for the given
     * {@link com.torderex.dailyvice.net.kaltura.responses.content.KalturaMediaEntry}
     *
     * @param kalturaMediaEntry The KalturaMediaEntry which holds the information regarding
     *                          the video viewed
     */
    public void sendVideoViewAnalytics(KalturaMediaEntry kalturaMediaEntry) {
        // The title is chosen by the active supported locale, so the same entry can report
        // different names.
        String locale = LocaleUtil.getActiveSupportedLocale();
        String videoName = kalturaMediaEntry.getLocalizedTitle(locale);
        // Show metadata may be absent; the vertical is then sent as null, not skipped.
        String verticalName = kalturaMediaEntry.getShowMetadata() == null ? null : kalturaMediaEntry.getShowMetadata().getVertical();
        String date = DateUtil.getDateString(kalturaMediaEntry.startDate);

        VideoAnalyticsItem videoAnalyticsItem = new VideoAnalyticsItem(videoName, kalturaMediaEntry.rootEntryId, kalturaMediaEntry.categoriesIds, verticalName);
        // Always reported as page type "video", with the entry's start date as a string.
        PageViewAnalyticsItem pageView = new PageViewAnalyticsItem("video", date, videoAnalyticsItem, null);

        AnalyticsManager.getInstance(getActivity()).pageView(pageView);
    }

    /**
     * Updates the ActionBar title and buttons.
     * Calls both {@link #prepareActionBarTitle()} and {@link #prepareActionBarButtons()}.
     **/
    public void prepareActionBar() {
        // Title first, then buttons; subclasses implement both.
        prepareActionBarTitle();
        prepareActionBarButtons();
    }

    /**
     * A Fragment implementing the MainActivityFragment should prepare the appropriate
     * title here, e.g. via {@link android.app.Activity#setTitle(int)}.
     */
    protected abstract void prepareActionBarTitle();

    /**
     * A Fragment implementing MainActivityFragment should use this method to prepare the ActionBar
     * buttons. The use of {@link com.torderex.dailyvice.activities.main.MainActivity} allows to show/hide
     * the appropriate action buttons via the provided methods.
     */
    protected abstract void prepareActionBarButtons();
}
