/*
 * Shows one day's exclusive and related videos by running four loads in a fixed chain: the
 * exclusive list for the epoch bound in the arguments, metadata for those entries, related videos
 * of the first exclusive entry, and metadata for the related list, after which the TodayAdapter is
 * built. Each step starts the next only from its success callback. A failure offers a retry dialog
 * that reruns only that step. The two lists stay in fields across stops, so onStart reuses them
 * instead of reloading when both are held and the exclusive list is non-empty.
 */
package com.torderex.dailyvice.fragments.home.today;

import android.content.DialogInterface;
import android.os.Bundle;

import com.carrotcreative.cream.loaders.single.SingleLoaderCallback;
import com.torderex.dailyvice.fragments.home.base.HomeBaseFragment;
import com.torderex.dailyvice.net.kaltura.loaders.KalturaLoaderManager;
import com.torderex.dailyvice.net.kaltura.responses.content.KalturaMediaEntry;
import com.torderex.dailyvice.util.AlertDialogUtil;
import com.torderex.dailyvice.util.LocaleUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class TodayFragment extends HomeBaseFragment {

	public static final String EXTRA_IS_BASE_TODAY_FRAGMENT = "is-base-today-fragment";

	private ArrayList<KalturaMediaEntry> mRelatedVideos;
	private ArrayList<KalturaMediaEntry> mExclusiveVideos;
	/**
	 * Read from the arguments in every onStart; it decides the archive button and whether an empty
	 * day pops this fragment.
	 */
	private boolean mIsBaseTodayFragment;
    /**
     * Stays empty until exclusive metadata arrives while shown, or held lists are shown again;
     * prepareActionBarTitle reapplies whatever is held.
     */
    private String mTitle = "";

	/**
	 * The arguments carry the upper epoch bound for the exclusive-video query and the base flag,
	 * and onStart reads both back.
	 */
	public static TodayFragment getInstance(long epochLessThanOrEqual,
			boolean isBaseTodayFragment) {
		Bundle args = new Bundle();
		args.putLong(EXTRA_EPOCH_LESS_THAN_OR_EQUAL,
				epochLessThanOrEqual);
		args.putBoolean(EXTRA_IS_BASE_TODAY_FRAGMENT, isBaseTodayFragment);

		TodayFragment todayFragment = new TodayFragment();
		todayFragment.setArguments(args);

		return todayFragment;
	}

	@Override
	public void onStart() {
		super.onStart();

		mIsBaseTodayFragment = getArguments().getBoolean(EXTRA_IS_BASE_TODAY_FRAGMENT);

		// Reloads from the first step when either list is missing or the exclusive list is empty.
		// Otherwise it reapplies title and adapter from the held lists, which also covers a
		// related-metadata success that skipped setAdapter while paused.
		if (mExclusiveVideos == null || mRelatedVideos == null || mExclusiveVideos.size() == 0) {
			loadExclusiveVideos(getArguments().getLong(EXTRA_EPOCH_LESS_THAN_OR_EQUAL));
		} else {
			updateActionBarTitle(mExclusiveVideos.get(0));
			setAdapter();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// A non-base instance whose day came back empty while paused leaves the back stack now.
		if (!mIsBaseTodayFragment && mExclusiveVideos != null && mExclusiveVideos.size() == 0) {
			getActivity().getSupportFragmentManager().popBackStack();
		}
	}

	private void setAdapter() {
		// Builds a new adapter on each call, passing this fragment as both the Fragment and the
		// VideoFragment argument.
		mAdapter = new TodayAdapter(mExclusiveVideos, mRelatedVideos, this, this, mMainActivity);
		mRecyclerView.setAdapter(mAdapter);
	}

    private void updateActionBarTitle(KalturaMediaEntry kalturaMediaEntry) {
        String locale = LocaleUtil.getActiveSupportedLocale();
        mTitle = kalturaMediaEntry.getLocalizedTitle(locale);
        mActivity.setTitle(mTitle);
    }

    @Override
    public void prepareActionBarTitle() {
        mActivity.setTitle(mTitle);
    }

    @Override
    public void prepareActionBarButtons() {
        // Only the archive button depends on the base flag; the preferences, share and login
        // buttons are always hidden here.
        mMainActivity.setHasPreferencesButton(false);
        mMainActivity.setHasShareButton(false);

        if (mIsBaseTodayFragment) {
           mMainActivity.setHasArchiveButton(true);
        } else {
            mMainActivity.setHasArchiveButton(false);
        }

        mMainActivity.setHasLoginButton(false);
    }

	@Override
	protected KalturaMediaEntry getVideoMediaEntry() {
		// Needs a loaded, non-empty exclusive list, since get(0) throws otherwise.
		return mExclusiveVideos.get(0);
	}

	@Override
	protected boolean isPrimaryVideoDisplay() {
		return true;
	}

	private void loadExclusiveVideos(final long epochLessThanOrEqual) {
		// Queries exclusive videos up to epochLessThanOrEqual and also passes MainActivity's
		// epoch; the retry listener calls this method again with the same captured bound.
		KalturaLoaderManager.loadTodayExclusiveVideosList(epochLessThanOrEqual,
				mMainActivity.getEpoch(),
				mActivity.getApplicationContext(),
				new SingleLoaderCallback() {
					@Override
					public void success(Serializable content, boolean isCached) {
						mExclusiveVideos = KalturaLoaderManager.getMediaEntryList(content);

						// For an empty day, a non-base instance removes itself from the back
						// stack, or in onResume when paused; the base instance stays with no
						// adapter.
						if (mExclusiveVideos.size() > 0) {
							loadExclusiveVideoMeta(mExclusiveVideos);
						} else if (!mIsBaseTodayFragment && !mPaused) {
							getActivity().getSupportFragmentManager().popBackStackImmediate();
						}
					}

					@Override
					public void failure(Exception error) {
						// A failure while paused shows no dialog; the lists are unchanged, so the
						// next onStart still meets its reload condition and starts again.
						if (!mPaused) {

							AlertDialogUtil.displayRetryNetworkDialog(mActivity,
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											loadExclusiveVideos(epochLessThanOrEqual);
										}
									}
							);
						}
					}

					@Override
					public void always() {
					}
				});
	}

	private void loadExclusiveVideoMeta(final ArrayList<KalturaMediaEntry> exclusiveVideos) {
		int exclusiveVideosCount = exclusiveVideos.size();

		// Only loadExclusiveVideos' success calls this, after checking that the list is non-empty;
		// the later steps read element 0.
		if (exclusiveVideosCount == 0) {
			throw new IllegalStateException(
					"There must be at least one exclusive video to call loadExclusiveVideoMeta");
		}

		KalturaLoaderManager.loadMetadataForMediaEntries(exclusiveVideos, mActivity.getApplicationContext(),
				new SingleLoaderCallback() {
					@Override
					public void success(Serializable content, boolean isCached) {
						// Analytics are sent for the first entry even while paused, and only the
						// title update is skipped then; the callback content is not read.
						sendVideoViewAnalytics(mExclusiveVideos.get(0));

                        if (!mPaused) {
                            updateActionBarTitle(mExclusiveVideos.get(0));
                        }

						// Related videos are looked up from the first exclusive entry, the one
						// shown as the header.
						loadRelatedVideos(exclusiveVideos.get(0));
					}

					@Override
					public void failure(Exception error) {
						if (!mPaused) {
							AlertDialogUtil.displayRetryNetworkDialog(mActivity,
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											loadExclusiveVideoMeta(exclusiveVideos);
										}
									}
							);
						}
					}

					@Override
					public void always() {
					}
				}
		);
	}

	private void loadRelatedVideos(final KalturaMediaEntry mediaEntry) {
		KalturaLoaderManager.loadRelatedVideos(mediaEntry, mActivity.getApplicationContext(),
				new SingleLoaderCallback() {
					@Override
					public void success(Serializable content, boolean isCached) {
						mRelatedVideos = KalturaLoaderManager.getMediaEntryList(content);

						// No pause check here, so the chain moves on to the related metadata even
						// while paused.
						loadRelatedVideosMeta(mRelatedVideos);
					}

					@Override
					public void failure(Exception error) {
						if (!mPaused) {

							AlertDialogUtil.displayRetryNetworkDialog(mActivity,
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											loadRelatedVideos(mediaEntry);
										}
									}
							);
						}
					}

					@Override
					public void always() {
					}
				});
	}

	private void loadRelatedVideosMeta(final ArrayList<KalturaMediaEntry> relatedVideos) {
		KalturaLoaderManager.loadMetadataForMediaEntries(relatedVideos,
				mActivity.getApplicationContext(), new SingleLoaderCallback() {
					@Override
					public void success(Serializable content, boolean isCached) {
						// While paused the adapter is not built; the next onStart builds it from
						// the held lists.
						if (!mPaused) {
							setAdapter();
						}
					}

					@Override
					public void failure(Exception error) {
						if (!mPaused) {
							AlertDialogUtil.displayRetryNetworkDialog(mActivity,
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											loadRelatedVideosMeta(relatedVideos);
										}
									}
							);
						}
					}

					@Override
					public void always() {
					}
				}
		);
	}
}
