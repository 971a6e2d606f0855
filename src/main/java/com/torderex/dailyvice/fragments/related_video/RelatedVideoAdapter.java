package com.torderex.dailyvice.fragments.related_video;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torderex.dailyvice.R;
import com.torderex.dailyvice.activities.main.MainActivity;
import com.torderex.dailyvice.fragments.VideoFragment;
import com.torderex.dailyvice.net.kaltura.responses.content.KalturaMediaEntry;
import com.torderex.dailyvice.ui.holders.RelatedVideoHeaderHolder;
import com.torderex.dailyvice.ui.holders.RelatedVideoHolder;
import com.torderex.dailyvice.util.LocaleUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter powering the list in {@link RelatedVideoFragment}.
 */
public class RelatedVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * The header is always at position 0, and rows 1 to n map to mSiblingVideos at index position
	 * - 1. The getItemViewType, getItemCount and getMediaEntry methods all rely on this layout.
	 */
	public static final int VIEW_TYPE_RELATED_VIDEO_HEADER = 1;
	public static final int VIEW_TYPE_RELATED_VIDEO = 2;

	private Context mContext;
	private Fragment mFragment;
	private Activity mActivity;
	private MainActivity mMainActivity;

	private KalturaMediaEntry mMediaEntry;

	private List<KalturaMediaEntry> mGenerationVideos;
	private List<KalturaMediaEntry> mSiblingVideos;

	private VideoFragment mVideoFragment;
	private boolean mIsAuthenticated;


	/**
	 * Constructor for {@link RelatedVideoAdapter}.
	 *
	 * @param videoModel        the {@link KalturaMediaEntry} to prepare
	 * @param parent            the {@link Fragment} on which it will be displayed
	 * @param mainActivity      the {@link MainActivity} to communicate with
	 */
	public RelatedVideoAdapter(
			KalturaMediaEntry videoModel,
			List<KalturaMediaEntry> generationModels,
			VideoFragment videoFragment,
			Fragment parent,
			MainActivity mainActivity,
			boolean isAuthenticated
	) {
		mMediaEntry = videoModel;
		mGenerationVideos = generationModels;
		// The siblings are the generation minus every entry whose id matches the primary's. For
		// example, a generation of 5 that includes the primary gives 4 siblings and 5 items. The
		// full list is still kept for click handling.
		mSiblingVideos = getSiblingsFromGeneration(generationModels, videoModel);

		mVideoFragment = videoFragment;
		mMainActivity = mainActivity;
		mFragment = parent;
		mActivity = parent.getActivity();
		// The parent must already be attached to an activity. Otherwise getActivity() is null and
		// this line throws.
		mContext = parent.getActivity().getApplicationContext();
		mIsAuthenticated = isAuthenticated;
	}


	/**
	 * @return the number of items in the list
	 */
	@Override
	public int getItemCount() {
		// 1 header + number of items in generation
		return 1 + mSiblingVideos.size();
	}


	/**
	 * @param position the position of which to return
	 * @return the view type for the item at a given position
	 */
	@Override
	public int getItemViewType(int position) {
		int viewType;
		switch (position) {
			case 0:
				viewType = VIEW_TYPE_RELATED_VIDEO_HEADER;
				break;
			default:
				viewType = VIEW_TYPE_RELATED_VIDEO;
		}

		return viewType;
	}


	/**
	 * @param position the requested position
	 * @return the mediaEntry for a requested position.
	 */
	public KalturaMediaEntry getMediaEntry(int position) {
		KalturaMediaEntry mediaEntry = null;
		switch (getItemViewType(position)) {
			case VIEW_TYPE_RELATED_VIDEO_HEADER:
				// It's the selected one
				mediaEntry = mMediaEntry;
				break;
			case VIEW_TYPE_RELATED_VIDEO:
				// It's the sibling at (the position - 1)
				mediaEntry = mSiblingVideos.get(position - 1);
				break;
		}
		return mediaEntry;
	}


	/**
	 * Inflates the correct row element.
	 *
	 * @param parent   the {@link ViewGroup} to hold the elements
	 * @param viewType the view type
	 * @return the {@link RecyclerView.ViewHolder} to use as a holder for the item
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder = null;
		switch (viewType) {
			case VIEW_TYPE_RELATED_VIDEO_HEADER:
				View headerView = LayoutInflater.from(mContext).inflate(R.layout.element_related_video_header, parent, false);
				holder = new RelatedVideoHeaderHolder(headerView, mVideoFragment, mMainActivity, mActivity);
				break;
			case VIEW_TYPE_RELATED_VIDEO:
				View itemView = LayoutInflater.from(mContext).inflate(R.layout.element_related_video, parent, false);
				holder = new RelatedVideoHolder(itemView, mFragment);
				break;
		}
		// Only the two view types above are handled. Any other view type returns a null holder.
		return holder;
	}


	/**
	 * A convenience method that does a switch on the viewType and binds to the correct
	 * holder.
	 *
	 * @param holder   the holder to bind
	 * @param position the current position
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		KalturaMediaEntry mediaEntry = getMediaEntry(position);

		switch (getItemViewType(position)) {
			case VIEW_TYPE_RELATED_VIDEO_HEADER:
				bindHeader((RelatedVideoHeaderHolder) holder, mediaEntry);
				break;
			case VIEW_TYPE_RELATED_VIDEO:
				bindRelatedVideo((RelatedVideoHolder) holder, mediaEntry, position);
				break;
		}
	}


	/**
	 * A convenience method that binds to a VIEW_TYPE_RELATED_VIDEO item.
	 *
	 * @param holder     the holder to bind
	 * @param mediaEntry the media entry to bind
	 * @param position   the position to bind
	 */
	private void bindRelatedVideo(RelatedVideoHolder holder, KalturaMediaEntry mediaEntry, int position) {
		String locale = LocaleUtil.getActiveSupportedLocale();

		String title = mediaEntry.getLocalizedTitle(locale);
		holder.setTitle(title);
		holder.setIsAuthenticated(mIsAuthenticated);
		holder.setImageURL(mediaEntry.getThumbnailUrl());
		// Only the first sibling row shows the related-videos heading, so the heading appears
		// once, above the list.
		holder.setMoreFromNetworkVisible((position == 1), R.string.related_videos);
		holder.setVideoDuration(mediaEntry.duration);
		// This passes the full generation, including the primary, rather than the sibling list.
		holder.prepareOnClick(mMainActivity, mediaEntry, mGenerationVideos);

		// Sharing is wired up only for entries that have web metadata.
		if (mediaEntry.getWebMetadata() != null) {
			holder.prepareShare(mediaEntry, mVideoFragment);
		} else {
			// Hides a share that a recycled row still shows.
			holder.prepareShare(null, mVideoFragment);
		}

		if (mediaEntry.getShowMetadata() != null) {
			holder.setViceNetwork(
					mediaEntry.getShowMetadata().getVertical()
			);
		}
	}


	/**
	 * Convenience method that binds to a {@link #VIEW_TYPE_RELATED_VIDEO_HEADER} object.
	 */
	private void bindHeader(RelatedVideoHeaderHolder holder, KalturaMediaEntry mediaEntry) {

		String locale = LocaleUtil.getActiveSupportedLocale();
		String title = mediaEntry.getLocalizedTitle(locale);
		holder.setTitle(title);

		Spanned description = mediaEntry.getLocalizedDescription(locale);
		holder.setDescription(description);

		// A startDate of 0 is treated as unset, so no date is applied.
		if (mediaEntry.startDate != 0) {
			holder.setDate(mediaEntry.startDate);
		}

		holder.prepareVideoPlayer();
		// The source line needs both metadata objects. If either is missing, it is not set.
		if (mediaEntry.getWebMetadata() != null && mediaEntry.getShowMetadata() != null) {
			holder.setSource(
					mediaEntry.getWebMetadata().getViceURL(),
					mediaEntry.getShowMetadata().getVertical()
			);
		}
	}


	/**
	 * Populates the sibling entries list from the generation list.
	 *
	 * @param generation   the generation {@link List<KalturaMediaEntry>}
	 * @param primaryVideo the {@link KalturaMediaEntry} to be used as the primary
	 * @return the {@link List<KalturaMediaEntry>} of siblings
	 */
	private static List<KalturaMediaEntry> getSiblingsFromGeneration(List<KalturaMediaEntry> generation, KalturaMediaEntry primaryVideo) {

		List<KalturaMediaEntry> siblingVideos = new ArrayList<>();

		for (KalturaMediaEntry entry : generation) {
			// The ids are compared with equals, so an entry with a null id throws. If the
			// primary's id is null, nothing is excluded. An empty generation leaves only the
			// header row.
			if (!entry.id.equals(primaryVideo.id)) {
				siblingVideos.add(entry);
			}
		}

		return siblingVideos;
	}
}
