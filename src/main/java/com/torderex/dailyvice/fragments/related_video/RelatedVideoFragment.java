package com.torderex.dailyvice.fragments.related_video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.kaltura.playersdk.PlayerViewController;
import com.kaltura.playersdk.ProgressTracker;
import com.kaltura.playersdk.events.LayoutReadyListener;
import com.kaltura.playersdk.events.OnToggleFullScreenListener;
import com.torderex.dailyvice.R;
import com.torderex.dailyvice.activities.FullScreenVideoActivity;
import com.torderex.dailyvice.activities.main.ShareClickListener;
import com.torderex.dailyvice.components.analytics.AnalyticsManager;
import com.torderex.dailyvice.components.analytics.KalturaAnalytics;
import com.torderex.dailyvice.components.analytics.VideoAnalyticsItem;
import com.torderex.dailyvice.fragments.VideoFragment;
import com.torderex.dailyvice.fragments.main.MainActivityFragment;
import com.torderex.dailyvice.net.kaltura.responses.content.KalturaMediaEntry;
import com.torderex.dailyvice.ui.widget.ViceProgressRecyclerView;
import com.torderex.dailyvice.util.LocaleUtil;
import com.torderex.dailyvice.util.ShareSheetBuilder;
import com.torderex.dailyvice.util.VideoStateManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The Fragment which displays video content.
 */
public class RelatedVideoFragment extends MainActivityFragment implements ShareClickListener, VideoFragment, ProgressTracker {

	/**
	 * This field is filled by the view injector in onCreateView. It is null before that and after
	 * a reset.
	 */
	@InjectView(R.id.list)
	ViceProgressRecyclerView mRecyclerView;

	private KalturaMediaEntry mKalturaMediaEntry;
	private List<KalturaMediaEntry> mVideoGeneration;

	private RelatedVideoAdapter mAdapter;
	private LinearLayoutManager mLayoutManager;

	private boolean mIsAuthenticated;

	private double mStartSecond;

	private int mPausedPosition;
	private int mPausedOffset;

	private PlayerViewController mVideoPlayer;

	private boolean mResumableOverlay;


	/**
	 * Boolean indicating play event.  Used to determine playback location.
	 */
	boolean videoStart = false;


	/**
	 * Boolean Indicating 25% played event.  Used to determine playback location.
	 */
	boolean twentyFive_percent = false;


	/**
	 * Boolean Indicating 50% played event.  Used to determine playback location.
	 */
	boolean Fifty_percent = false;


	/**
	 * Boolean Indicating 75% played event.  Used to determine playback location.
	 */
	boolean SeventyFive_percent = false;


	/**
	 * Boolean Indicating Complete event.  Used to determine playback location.
	 */
	boolean videoComplete = false;


	/**
	 * Method is called when fragment is created, inflates layout resource file.  Also
	 * inits Butterknife view injects and resets the video state.
	 *
	 * @param inflater           inflates the view
	 * @param container          view group
	 * @param savedInstanceState contains saved state info
	 * @return view to display
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_video, container, false);
		ButterKnife.inject(this, rootView);

		resetVideoState();

		return rootView;
	}


	/**
	 * Sets up the list with a layout manager and an adapter.
	 */
	@Override
	public void onStart() {
		super.onStart();
		prepareRecyclerView();

		// The adapter is rebuilt on every onStart from the fields set in getInstance. The layout
		// manager must exist before the adapter is set.
		mAdapter = new RelatedVideoAdapter(mKalturaMediaEntry, mVideoGeneration, this, this, mMainActivity, mIsAuthenticated);
		mRecyclerView.setAdapter(mAdapter);
	}


	/**
	 * Stores state and pauses playback.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (mVideoPlayer != null) {
			// If no overlay has been prepared yet, this saves the current second and the playing
			// state. It also sets mResumableOverlay, so that onResume restarts from the saved
			// second instead of 0.
			if (!mResumableOverlay) {
				prepareForOverlay();
			}
			mVideoPlayer.pause();
		}

		// This relies on mLayoutManager, which is created in onStart.
		storePositionState();
	}


	/**
	 * Resumes playback.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (mVideoPlayer != null) {
			// The overlay flag is used only once. After it is cleared, later resumes start at
			// second 0 unless a new overlay is prepared. The data-set change rebinds the header
			// with the new start second.
			if (mResumableOverlay) {
				mStartSecond = VideoStateManager.getInstance().getCurrentSecond();
				mResumableOverlay = false;
			} else {
				mStartSecond = 0;
			}
			mAdapter.notifyDataSetChanged();
		}

		resumePositionState();
	}


	/**
	 * Hide the trailing action bar content
	 */
	@Override
	public void prepareActionBarTitle() {
		mActivity.setTitle("");
	}


	/**
	 * Hides Profile and archive button, and prepares the share button.
	 */
	@Override
	public void prepareActionBarButtons() {
		mMainActivity.setHasPreferencesButton(false);
		mMainActivity.setHasArchiveButton(false);

		if (mKalturaMediaEntry != null &&
				mKalturaMediaEntry.getShowMetadata() != null) {
			mMainActivity.setHasShareButton(true);
		}

		mMainActivity.setHasLoginButton(false);
	}


	/**
	 * Creates and assigns a vertical layout manager to the recycler view.
	 */
	private void prepareRecyclerView() {
		mLayoutManager = new LinearLayoutManager(mActivity.getApplicationContext());
		mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(mLayoutManager);
	}


	/**
	 * Resets the state of the video.
	 */
	private void resetVideoState() {
		VideoStateManager vsm = VideoStateManager.getInstance();
		vsm.setIsPlaying(false);
		vsm.resetCurrentSecond();
	}


	/**
	 * Stores the value for position in the layout
	 */
	private void storePositionState() {

		// The offset is the first child's top edge relative to the padding, in pixels. It is
		// negative when the row is partly scrolled off. For example, a top of 20 with padding of
		// 50 gives -30.
		mPausedPosition = mLayoutManager.findFirstVisibleItemPosition();
		mPausedOffset = 0;

		View firstView = mLayoutManager.getChildAt(0);
		if (firstView != null) {
			mPausedOffset = (firstView.getTop() - mLayoutManager.getPaddingTop());
		}
	}


	/**
	 * Restores the stored position in the layout.
	 */
	private void resumePositionState() {
		mLayoutManager.scrollToPositionWithOffset(mPausedPosition, mPausedOffset);
	}


	/**
	 * Creates a fragment with the information needed
	 * to display it.
	 *
	 * @param startItem       the {@link KalturaMediaEntry} to display first
	 * @param allVideo        the videos of the generation
	 * @param isAuthenticated the auth state
	 * @return a new {@link RelatedVideoFragment}
	 */
	public static RelatedVideoFragment getInstance(KalturaMediaEntry startItem, List<KalturaMediaEntry> allVideo,
	                                               boolean isAuthenticated) {

		RelatedVideoFragment relatedVideoFragment = new RelatedVideoFragment();
		// The order matters here. setPrimaryVideoModel sends view analytics at creation time,
		// before the fragment is attached.
		relatedVideoFragment.setAuthenticated(isAuthenticated);
		relatedVideoFragment.setPrimaryVideoModel(startItem);
		relatedVideoFragment.setGenerationVideoModels(allVideo);

		// Kept in the arguments too, for a fragment that the system re-creates.
		Bundle args = new Bundle();
		args.putSerializable("entry", startItem);
		args.putSerializable("generation", new ArrayList<>(allVideo));
		args.putBoolean("is-authenticated", isAuthenticated);
		relatedVideoFragment.setArguments(args);

		return relatedVideoFragment;
	}


	/**
	 * These are the things I need set before I can attach.
	 *
	 * @param activity the {@link Activity} to which the list belongs
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// One re-created by the system through the no-arg constructor takes the models from the
		// arguments getInstance set. A fragment that was not built through getInstance has
		// neither field set and throws here.
		if (mKalturaMediaEntry == null && getArguments() != null) {
			mKalturaMediaEntry = (KalturaMediaEntry) getArguments().getSerializable("entry");
			mVideoGeneration = (List<KalturaMediaEntry>) getArguments().getSerializable("generation");
			mIsAuthenticated = getArguments().getBoolean("is-authenticated");
		}
		if (mKalturaMediaEntry == null) {
			throw new IllegalStateException("Must set a model before attaching this fragment.");
		} else if (mVideoGeneration == null) {
			throw new IllegalStateException("Must set the siblings before attaching this fragment.");
		}
	}


	/**
	 * Assign the primary {@link KalturaMediaEntry} to show.
	 *
	 * @param kalturaMediaEntry the {@link KalturaMediaEntry} to set
	 */
	private void setPrimaryVideoModel(KalturaMediaEntry kalturaMediaEntry) {
		mKalturaMediaEntry = kalturaMediaEntry;

		// Send analytics
		sendVideoViewAnalytics(mKalturaMediaEntry);
	}


	/**
	 * Assign the list of {@link KalturaMediaEntry}s models to show.
	 * Includes all models from the generation.
	 *
	 * @param generationKalturaMediaEntries the {@link KalturaMediaEntry}s to set
	 */
	private void setGenerationVideoModels(List<KalturaMediaEntry> generationKalturaMediaEntries) {
		mVideoGeneration = generationKalturaMediaEntries;
	}


	/**
	 * Record the authentication state
	 *
	 * @param isAuthenticated the {@link Boolean} for auth state
	 */
	private void setAuthenticated(boolean isAuthenticated) {
		mIsAuthenticated = isAuthenticated;
	}


	/**
	 * Called to register the player in the fragment.
	 *
	 * @param videoPlayer the videoPlayer currently
	 */
	@Override
	public void registerPlayer(PlayerViewController videoPlayer) {
		mVideoPlayer = videoPlayer;
		mVideoPlayer.setProgressTracker(this);
	}


	/**
	 * Pauses the video currently playing before going to an overlay
	 * like the start details or a detail fragment.
	 */
	@Override
	public void prepareForOverlay() {
		if (mVideoPlayer != null) {

			mResumableOverlay = true;

			VideoStateManager vsm = VideoStateManager.getInstance();
			// The saved second and playing state are read back in onResume and in onLayoutReady.
			vsm.setCurrentSecond(mVideoPlayer.getCurrentSecond());
			vsm.setIsPlaying(mVideoPlayer.isPlaying());

			mVideoPlayer.pause();
		}
	}


	/**
	 * Called when Fullscreen activity completes, sets the local playback booleans
	 * depending on video playback position.  Used for Analytics.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		if (data != null) {

			// This scale is the reverse of the outgoing one. Here 0 marks every milestone,
			// including complete. Then 1 marks up to 75%, 2 up to 50%, 3 up to 25%, and 4 start
			// only. A missing extra (-1) or any other value changes nothing. Flags are only ever
			// set to true, never cleared.
			int playbackPos = data.getIntExtra("playback", -1);

			Log.d("ViceDailyAnalytics", "playback pos from fullscreen: " + playbackPos);

			switch (playbackPos) {

				case 0:
					videoStart = true;
					twentyFive_percent = true;
					Fifty_percent = true;
					SeventyFive_percent = true;
					videoComplete = true;

					break;

				case 1:
					videoStart = true;
					twentyFive_percent = true;
					Fifty_percent = true;
					SeventyFive_percent = true;
					break;

				case 2:
					videoStart = true;
					twentyFive_percent = true;
					Fifty_percent = true;
					break;

				case 3:
					videoStart = true;
					twentyFive_percent = true;
					break;

				case 4:
					videoStart = true;
					break;

			}
		}
	}

	/**
	 * Sets the {@link KalturaMediaEntry} on the {@link PlayerViewController}.
	 */
	@Override
	public void preparePlayer() {

		final String partnerID = String.valueOf(mKalturaMediaEntry.partnerId);
		final String entryID = mKalturaMediaEntry.id;


		/**
		 * Do not capture any analytics here.  This is done with the progress tracker.
		 */

		mVideoPlayer.setKeepScreenOn(true);
		// mStartSecond comes from onResume: either the saved second after an overlay, or 0.
		mVideoPlayer.setCurrentSecond(mStartSecond);

		final String locale = LocaleUtil.getActiveSupportedLocale();

		mVideoPlayer.addComponents(partnerID, entryID, mActivity, false, locale);

		/**
		 * Fullscreen Toggle Listener
		 * Toggle to Full Screen when playing video.
		 */
		mVideoPlayer.setOnFullScreenListener(new OnToggleFullScreenListener() {

			/**
			 * Passes the entry details and the reached playback milestone to the Full Screen activity.
			 */
			@Override
			public void onToggleFullScreen() {

				// Full Screen Activity
				Intent intent = new Intent(mActivity, FullScreenVideoActivity.class);

				intent.putExtra("entry-title", mKalturaMediaEntry.getLocalizedTitle(locale));
				intent.putExtra("entry-categoriesids", mKalturaMediaEntry.categoriesIds);
				intent.putExtra("entry-root-id", mKalturaMediaEntry.rootEntryId);
				intent.putExtra("entry-vertical",
						mKalturaMediaEntry.getShowMetadata() == null ?
								null : mKalturaMediaEntry.getShowMetadata().getVertical());
				intent.putExtra("partner-id", partnerID);
				intent.putExtra("entry-id", entryID);

				/**
				 * Video playback value is sent to support Analytics.
				 * Playback positions are tracked, so analytics are based off of playback position.
				 */
				if (videoComplete)
					intent.putExtra("playback", 5);
				else if (SeventyFive_percent)
					intent.putExtra("playback", 4);
				else if (Fifty_percent)
					intent.putExtra("playback", 3);
				else if (twentyFive_percent)
					intent.putExtra("playback", 2);
				else if (videoStart)
					intent.putExtra("playback", 1);

				// If no milestone has been reached, the playback extra is left out. Request code 0
				// returns through onActivityResult.
				startActivityForResult(intent, 0);

			}
		});


		// When the PlayerViewController is ready, update the current second
		mVideoPlayer.registerLayoutReadyListener(new LayoutReadyListener() {
			@Override
			public void onLayoutReady() {

				Context context = mActivity.getApplicationContext();
				KalturaAnalytics.prepareAnalytics(mVideoPlayer, context);

				// Continue playback where we were previously
				VideoStateManager vsm = VideoStateManager.getInstance();
				boolean wasPlaying = vsm.getIsPlaying();
				double startSeconds = vsm.getCurrentSecond();

				if (wasPlaying) {
					mVideoPlayer.play();
					// The player's second is converted to milliseconds for seek, so 12.5 s becomes
					// 12500. The stored position is restored only if the video was playing. A
					// paused state is not sought to.
					mVideoPlayer.seek((int) (startSeconds * 1000));
				}
			}
		});
	}


	/**
	 * Builds and displays a share sheet.
	 */
	@Override
	public void onShareClick() {
		ShareSheetBuilder.buildSheet(mKalturaMediaEntry, mActivity).show();
	}

	/**
	 * Analytics for video consumers.
	 *
	 * @param progress the playback progress in percent
	 */
	@Override
	public void receiveProgress(double progress) {

		String title;
		String showName;
		String topic;
		String id;

		// Progress is treated as a percentage from 0 to 100. Anything at 99 or above counts as
		// complete.
		KalturaMediaEntry kme = mKalturaMediaEntry;

		String locale = LocaleUtil.getActiveSupportedLocale();

		//get Title
		title = kme.getLocalizedTitle(locale);
		//get root entry id
		id = kme.rootEntryId;
		//get Show Name
		showName = kme.getShowMetadata() == null ? null : kme.getShowMetadata().getVertical();
		//get Video Topic
		topic = kme.categoriesIds;

		Log.d("DAILYVICETEST", "HomeBaseFragmentREceivedProgress: " + progress + "%");


		/**
		 * Check if progress is equal to or greater than 99%.
		 */
		if (!videoComplete && progress >= 99) {

			Log.d("DAILYVICETEST", "videoComplete");
			AnalyticsManager.getInstance(getActivity()).videoComplete(new VideoAnalyticsItem(title, id, topic, showName));


			videoStart = true;
			twentyFive_percent = true;
			Fifty_percent = true;
			SeventyFive_percent = true;
			videoComplete = true;
		}

		/**
		 * If progress is greater than 75% and seventyFive_percent boolean have not been set to true.
		 */
		else if (!SeventyFive_percent && progress >= 75) {

			Log.d("DAILYVICETEST", "SeventyFive_percent");
			AnalyticsManager.getInstance(getActivity()).video75Percent(new VideoAnalyticsItem(title, id, topic, showName));

			videoStart = true;
			twentyFive_percent = true;
			Fifty_percent = true;
			SeventyFive_percent = true;
		}

		/**
		 * If progress is greater than 50% and fifty_percent boolean have not been set to true.
		 */
		else if (!Fifty_percent && progress >= 50) {

			Log.d("DAILYVICETEST", "Fifty_percent");
			AnalyticsManager.getInstance(getActivity()).video50Percent(new VideoAnalyticsItem(title, id, topic, showName));

			videoStart = true;
			twentyFive_percent = true;
			Fifty_percent = true;
		}

		/**
		 * If progress is greater than 25% and twentyFive_percent boolean have not been set to true.
		 */
		else if (!twentyFive_percent && progress >= 25) {

			Log.d("DAILYVICETEST", "twentyFive_percent");
			AnalyticsManager.getInstance(getActivity()).video25Percent(new VideoAnalyticsItem(title, id, topic, showName));

			videoStart = true;
			twentyFive_percent = true;
		}

		/**
		 * does not check for value, but instead compares it to a bool.
		 * if already ran once, the boolean would be true, so we can skip.
		 */
		else if (!videoStart) {

			Log.d("DAILYVICETEST", "videoStart");
			AnalyticsManager.getInstance(getActivity()).videoStart(new VideoAnalyticsItem(title, id, topic, showName));

			videoStart = true;
		}
	}
}
