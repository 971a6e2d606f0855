/*
 * Presents the promo screen as one RecyclerView list. Row 0 is a header for the promo video, rows
 * 1 to n are the related videos in list order, and the last row holds the app list.
 * getItemViewType maps a position to one of the three view types. onCreateViewHolder inflates the
 * matching layout and holder, and onBindViewHolder fetches the row's entry through getMediaEntry
 * and fills the holder. The video list and apps array are kept as passed.
 */
package com.torderex.dailyvice.fragments.home.promo;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torderex.dailyvice.R;
import com.torderex.dailyvice.activities.main.MainActivity;
import com.torderex.dailyvice.fragments.VideoFragment;
import com.torderex.dailyvice.net.kaltura.responses.content.KalturaMediaEntry;
import com.torderex.dailyvice.net.s3.responses.AppsResponse;
import com.torderex.dailyvice.ui.holders.RelatedVideoHolder;
import com.torderex.dailyvice.ui.holders.TodayHeaderHolder;
import com.torderex.dailyvice.ui.holders.related_apps.RelatedAppsHolder;
import com.torderex.dailyvice.util.LocaleUtil;

import java.util.List;

public class PromoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids returned by getItemViewType and switched on in both onCreateViewHolder and
     * onBindViewHolder; they only need to differ from one another.
     */
    public static final int VIEW_TYPE_PROMO_HEADER = 1;
    public static final int VIEW_TYPE_RELATED_VIDEO = 2;
    public static final int VIEW_TYPE_RELATED_APPS = 3;

    private KalturaMediaEntry mPromoVideo;
    private List<KalturaMediaEntry> mRelatedVideos;
    private AppsResponse.App[] mApps;
    private Fragment mFragment;
    private VideoFragment mVideoFragment;
    private MainActivity mMainActivity;
    private Context mContext;

    public PromoAdapter(KalturaMediaEntry promoVideo,
                        List<KalturaMediaEntry> relatedVideos,
                        AppsResponse.App[] apps,
                        Fragment fragment,
                        VideoFragment videoFragment,
                        MainActivity mainActivity) {
        mPromoVideo = promoVideo;
        mRelatedVideos = relatedVideos;
        mApps = apps;
        mFragment = fragment;
        mVideoFragment = videoFragment;
        // Inflation uses the application context of the fragment's activity, so the fragment must
        // already be attached to an activity when the adapter is built.
        mContext = mFragment.getActivity().getApplicationContext();
        mMainActivity = mainActivity;
    }

    @Override
    public int getItemCount() {
        // Example: three related videos give 1 + 3 + 1 = 5 rows, with 0 the header, 1 to 3 the
        // videos and 4 the apps. An empty related list still gives 2 rows, header and apps.
        return 1/* header */ + mRelatedVideos.size() + 1 /* for apps */;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is tested first, so it is always the header; with an empty related list,
        // position 1 is the last row and becomes the apps row.
        if (position == 0) {
            return VIEW_TYPE_PROMO_HEADER;
        } else if (position == getItemCount() - 1) {
            return VIEW_TYPE_RELATED_APPS;
        } else {
            return VIEW_TYPE_RELATED_VIDEO;
        }
    }

    /**
     * Row 0 yields the promo video, and a video row yields related entry position - 1 (row 3 gives
     * list index 2). The apps row matches neither case and yields null.
     */
    public KalturaMediaEntry getMediaEntry(int position) {
        KalturaMediaEntry selectedMediaEntry = null;
        switch (getItemViewType(position)) {
            case VIEW_TYPE_PROMO_HEADER:
                selectedMediaEntry = mPromoVideo;
                break;
            case VIEW_TYPE_RELATED_VIDEO:
                selectedMediaEntry = mRelatedVideos.get(position - 1);
                break;
            default:
                break;
        }
        return selectedMediaEntry;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case VIEW_TYPE_PROMO_HEADER:
                View todayHeaderView = LayoutInflater.from(mContext)
                        .inflate(R.layout.element_today_header, parent, false);

                // The header holder alone also receives the main activity and the video fragment.
                holder = new TodayHeaderHolder(todayHeaderView, mFragment, mMainActivity, mVideoFragment);
                break;

            case VIEW_TYPE_RELATED_VIDEO:
                View relatedVideoView = LayoutInflater.from(mContext)
                        .inflate(R.layout.element_related_video, parent, false);

                holder = new RelatedVideoHolder(relatedVideoView, mFragment);
                break;

            case VIEW_TYPE_RELATED_APPS:
                View relatedAppsView = LayoutInflater.from(mContext)
                        .inflate(R.layout.element_related_apps, parent, false);

                holder = new RelatedAppsHolder(relatedAppsView, mFragment);
                break;
            default:
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each branch casts the holder to the class that onCreateViewHolder builds for the same
        // view type, so both switches must stay in step.
        switch (getItemViewType(position)) {
            case VIEW_TYPE_PROMO_HEADER:
                KalturaMediaEntry promoVideoHeader = getMediaEntry(position);
                bindTodayHeader((TodayHeaderHolder) holder, promoVideoHeader);
                break;
            case VIEW_TYPE_RELATED_VIDEO:
                KalturaMediaEntry promoRelatedVideo = getMediaEntry(position);
                bindRelatedVideo((RelatedVideoHolder) holder, promoRelatedVideo, position);
                break;
            case VIEW_TYPE_RELATED_APPS:
                bindRelatedApps((RelatedAppsHolder) holder);
                break;
            default:
                break;
        }
    }

    private void bindTodayHeader(TodayHeaderHolder holder,
                                 KalturaMediaEntry mediaEntry) {

        // The active supported locale is read on every bind, so a locale change shows up as rows
        // are rebound.
        String locale = LocaleUtil.getActiveSupportedLocale();

        holder.bindWithMediaEntry(mediaEntry, locale);
    }

    private void bindRelatedVideo(RelatedVideoHolder holder,
                                  KalturaMediaEntry mediaEntry, int position) {
        String locale = LocaleUtil.getActiveSupportedLocale();

        holder.setTitle(mediaEntry.getLocalizedTitle(locale));

        // Related rows are always bound as not authenticated.
        holder.setIsAuthenticated(false);

        holder.setImageURL(mediaEntry.getThumbnailUrl());

        // the "related videos" label is shown only above the first related item
        holder.setMoreFromNetworkVisible(position == 1, R.string.related_videos);
        holder.setVideoDuration(mediaEntry.duration);
        // The click handler receives the tapped entry together with the whole related list.
        holder.prepareOnClick(mMainActivity, mediaEntry, mRelatedVideos);

        if (mediaEntry.getWebMetadata() != null) {
            holder.prepareShare(mediaEntry, mVideoFragment);
        } else {
            // Hides a share that a recycled row still shows.
            holder.prepareShare(null, mVideoFragment);
        }

        // Without show metadata, no network value is set on the holder.
        if (mediaEntry.getShowMetadata() != null) {
            String vertical = mediaEntry.getShowMetadata().getVertical();
            holder.setViceNetwork(vertical);
        }
    }

    private void bindRelatedApps(RelatedAppsHolder holder) {
        // The nested list is prepared before the apps array is handed to it.
        holder.prepareRecyclerView();
        holder.setApps(mApps);
    }
}
