/*
 * Lays out a day's list from two lists of media entries: row 0 is the header, the next rows are
 * the related videos, and the remaining rows are the other exclusive entries. getItemViewType maps
 * a position to one of three row kinds. getMediaEntry, onCreateViewHolder and onBindViewHolder all
 * branch on that same mapping, so the holder built for a position matches the cast used when
 * binding it. The bind methods fill each holder from its entry using the active supported locale,
 * and wire clicks and shares back to the fragment and MainActivity passed in.
 */
package com.torderex.dailyvice.fragments.home.today;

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
import com.torderex.dailyvice.ui.holders.ExclusiveDayHolder;
import com.torderex.dailyvice.ui.holders.RelatedVideoHolder;
import com.torderex.dailyvice.ui.holders.TodayHeaderHolder;
import com.torderex.dailyvice.util.DateUtil;
import com.torderex.dailyvice.util.LocaleUtil;

import java.util.List;

public class TodayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private List<KalturaMediaEntry> mExclusiveVideos;
	private List<KalturaMediaEntry> mRelatedVideos;
	private MainActivity mMainActivity;
	private Fragment mFragment;
	private VideoFragment mVideoFragment;
	/**
	 * Application context taken from the fragment's activity in the constructor and used to
	 * inflate rows and read strings, so the fragment must be attached when the adapter is built.
	 */
	private Context mContext;
	public static final int VIEW_TYPE_TODAY_HEADER = 1;
	public static final int VIEW_TYPE_RELATED_VIDEO = 2;
	public static final int VIEW_TYPE_EXCLUSIVE_DAY = 3;

	public TodayAdapter(List<KalturaMediaEntry> exclusiveVideos,
			List<KalturaMediaEntry> relatedVideos, Fragment fragment,
			VideoFragment videoFragment, MainActivity mainActivity) {
		mExclusiveVideos = exclusiveVideos;
		mRelatedVideos = relatedVideos;
		mFragment = fragment;
		mVideoFragment = videoFragment;
		mContext = mFragment.getActivity().getApplicationContext();
		mMainActivity = mainActivity;
	}

	// The first exclusive video is shown as the header, the rest as exclusive days.
	@Override
	public int getItemCount() {
		// Header plus related rows plus the remaining exclusive rows gives 1 + R + (E - 1) = E +
		// R; for example, E=4 and R=3 give 7 rows.
		return mExclusiveVideos.size() + mRelatedVideos.size();
	}

	/**
	 * Turns a position back into a list index by subtracting the rows before its section. Related
	 * rows start at 1, so position p maps to related index p-1. Exclusive-day rows start at R+1,
	 * but exclusive index 0 is the header, so p maps to p-R; with R=3, position 4 gives exclusive
	 * index 1. Position 0 needs a non-empty exclusive list.
	 */
	public KalturaMediaEntry getMediaEntry(int position) {
		KalturaMediaEntry mediaEntry;

		switch (this.getItemViewType(position)) {
		case VIEW_TYPE_TODAY_HEADER:
			mediaEntry = mExclusiveVideos.get(0);
			break;
		case VIEW_TYPE_RELATED_VIDEO:
			mediaEntry = mRelatedVideos.get(position - 1);
			break;
		case VIEW_TYPE_EXCLUSIVE_DAY:
			mediaEntry = mExclusiveVideos.get(position - mRelatedVideos.size());
			break;
		default:
			mediaEntry = null;
		}

		return mediaEntry;
	}

	@Override
	public int getItemViewType(int position) {
		// Position 0 is the header, positions 1 through R (the related size) inclusive are related
		// rows, and anything beyond is an exclusive day; with R=3 this gives 0 header, 1-3
		// related, and 4 onward exclusive days.
		return position == 0 ? VIEW_TYPE_TODAY_HEADER
				: position <= mRelatedVideos.size() ? VIEW_TYPE_RELATED_VIDEO
						: VIEW_TYPE_EXCLUSIVE_DAY;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		RecyclerView.ViewHolder holder;
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View itemView;

		// Rows are inflated with attachToRoot false because RecyclerView attaches the returned
		// view itself; an unknown view type yields a null holder.
		switch (viewType) {
		case VIEW_TYPE_TODAY_HEADER:
			itemView = inflater.inflate(R.layout.element_today_header, parent,
					false);
			holder = new TodayHeaderHolder(itemView, mFragment, mMainActivity,
					mVideoFragment);
			break;
		case VIEW_TYPE_RELATED_VIDEO:
			itemView = inflater.inflate(R.layout.element_related_video, parent,
					false);
			holder = new RelatedVideoHolder(itemView, mFragment);
			break;
		case VIEW_TYPE_EXCLUSIVE_DAY:
			itemView = inflater.inflate(R.layout.element_exclusive_day, parent,
					false);
			holder = new ExclusiveDayHolder(itemView, mFragment);
			break;
		default:
			holder = null;
		}

		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The entry lookup and the holder cast below both call getItemViewType for this position,
		// which keeps each cast in line with the holder created for that type.
		KalturaMediaEntry mediaEntry = getMediaEntry(position);

		switch (this.getItemViewType(position)) {
		case VIEW_TYPE_TODAY_HEADER:
			bindTodayHeader((TodayHeaderHolder) holder, mediaEntry);
			break;
		case VIEW_TYPE_RELATED_VIDEO:
			bindRelatedVideo((RelatedVideoHolder) holder, mediaEntry, position);
			break;
		case VIEW_TYPE_EXCLUSIVE_DAY:
			bindExclusiveDay((ExclusiveDayHolder) holder, mediaEntry);
			break;
		}

	}

	private void bindTodayHeader(TodayHeaderHolder holder, KalturaMediaEntry mediaEntry) {
		String locale = LocaleUtil.getActiveSupportedLocale();

		// Sharing is prepared only when the entry has web metadata; the source label and the entry
		// binding happen either way.
		if (mediaEntry.getWebMetadata() != null) {
			String shareTextOverlay = mediaEntry.getShareText();
			String subject = mediaEntry.getShareSubject(locale, mContext);
			String feature = mContext.getResources().getString(R.string.daily_vice_show);
			// The share message is the localized hint, then " | ", then the show's name string.
			String message = mediaEntry.getShareHint(locale) + " | " + feature;
			String date = DateUtil.getDateString(mediaEntry.startDate);

			holder.prepareShare(shareTextOverlay, subject, message, date,
					mediaEntry.id);
		}
		
		holder.setSourceText(R.string.daily_vice_show);
		holder.bindWithMediaEntry(mediaEntry, locale);
	}

	private void bindRelatedVideo(RelatedVideoHolder holder,
			KalturaMediaEntry mediaEntry, int position) {
		
		String locale = LocaleUtil.getActiveSupportedLocale();
		String title = mediaEntry.getLocalizedTitle(locale);
		holder.setTitle(title);

		holder.setIsAuthenticated(true);

		holder.setImageURL(mediaEntry.getThumbnailUrl());
		// The more-from-network label shows only on the first related row, position 1.
		holder.setMoreFromNetworkVisible(position == 1,
				R.string.related_videos);
		holder.setVideoDuration(mediaEntry.duration);
		holder.prepareOnClick(mMainActivity, mediaEntry, mRelatedVideos);

		if (mediaEntry.getWebMetadata() != null) {
			holder.prepareShare(mediaEntry, mVideoFragment);
		} else {
			// Hides a share that a recycled row still shows.
			holder.prepareShare(null, mVideoFragment);
		}
		
		// The network label comes from the show metadata's vertical and is set only when that
		// metadata exists.
		if (mediaEntry.getShowMetadata() != null) {
			holder.setViceNetwork(mediaEntry.getShowMetadata().getVertical());
		}
	}

	private void bindExclusiveDay(ExclusiveDayHolder holder, final KalturaMediaEntry mediaEntry) {
		holder.setDate(mediaEntry.startDate);
		holder.setImageURL(mediaEntry.getThumbnailUrl());
		holder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicking opens a non-base TodayFragment for this entry's start date through
				// MainActivity.
				TodayFragment todayFragment = TodayFragment.getInstance(mediaEntry.startDate, false);
				mMainActivity.setContainerFragment(todayFragment, true);
			}
		});
	}

}
