package com.torderex.dailyvice.fragments.archive;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.carrotcreative.cream.loaders.single.SingleLoaderCallback;
import com.torderex.dailyvice.R;
import com.torderex.dailyvice.fragments.main.MainActivityFragment;
import com.torderex.dailyvice.net.kaltura.loaders.KalturaLoaderManager;
import com.torderex.dailyvice.net.kaltura.responses.content.KalturaMediaEntry;
import com.torderex.dailyvice.ui.widget.ViceProgressRecyclerView;
import com.torderex.dailyvice.util.AlertDialogUtil;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Archive fragment which displays UI according to the exclusive videos data container.
 */
public class ArchiveFragment extends MainActivityFragment implements OnViewBindListener {

    private Context mContext;

    /**
     * This is the number of items from the end of the list at which a further load counts as due.
     * For example, with 14 items, binding position 11 gives 14 - 11 = 3, which is within range.
     */
    private static final int PAGE_LOAD_PADDING = 3;

    /**
     * Page of data the fragment is at so the next page may be properly loaded.
     */
    private int mCurrentPage = 1;

    /**
     * Recycler view that holds the archive items.
     */
    @InjectView(R.id.archive_list)
    ViceProgressRecyclerView mRecyclerView;

    private ArchiveAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;

    private ArrayList<KalturaMediaEntry> mEntries;

    /**
     * These are captured in onPause and applied in onResume. Both start at 0, so the first resume
     * scrolls to the top.
     */
    int mPausedPosition, mPausedOffset;

    /**
     * Lock on loading attempts.
     */
    private boolean mLoadLock = false;

    /**
     * Indicates if all the archive content has been fetched.
     */
    private boolean mFetchedAllArchives =  false;

    /**
     * Indicates if the fragment has been paused.
     */
    private boolean mPaused = false;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_archive, container, false);
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override public void onStart() {
        super.onStart();

        // Store the context
        mContext = mActivity.getApplicationContext();

        // Prepare the recycler view.
        prepareRecyclerView();

        // Set the entries if any
        if (mEntries != null && mEntries.size() != 0) {
            // Entries kept from an earlier view are reused, so a recreated view does not reload
            // them. An empty list triggers a fresh load.
            setInitialEntries(mEntries);
        } else {

            // Load the next pages
            loadNextArchives();
        }
    }

    @Override public void onPause() {
        super.onPause();

        mPaused = true;

        // Store the position from the layout manager.
        storePositionState();
    }

    @Override public void onResume() {
        super.onResume();

        mPaused = false;

        // Resume the positional state
        resumePositionState();
    }

    private void prepareRecyclerView() {

        // Prepare the layout manager
        mLayoutManager = new LinearLayoutManager(mActivity.getApplicationContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // Associate the layout manager
        mRecyclerView.setLayoutManager(mLayoutManager);
    }

    private void storePositionState() {
        // The offset is the first child's top minus the padding. For example, a top of -30 with
        // padding 16 stores -46, which restores a partly scrolled row.
        mPausedPosition = mLayoutManager.findFirstVisibleItemPosition();

        mPausedOffset = 0;
        View topView = mLayoutManager.getChildAt(0);
        if (topView != null) {
            mPausedOffset = topView.getTop() - mLayoutManager.getPaddingTop();
        }
    }

    private void resumePositionState() {
        mLayoutManager.scrollToPositionWithOffset(mPausedPosition, mPausedOffset);
    }

    @Override public void prepareActionBarTitle() {
        mActivity.setTitle(R.string.archive_fragment_title);
    }

    @Override public void prepareActionBarButtons() {
        mMainActivity.setHasPreferencesButton(true);
        mMainActivity.setHasArchiveButton(false);
        mMainActivity.setHasShareButton(false);
        mMainActivity.setHasLoginButton(false);
    }

    /**
     * Loads the next page of results and either creates the adapter with them or adds them to the
     * existing entries.
     */
    private void loadNextArchives() {
        // Only onViewBound reads this lock. always() clears it after either success or failure.
        this.mLoadLock = true;

        // Load the exclusive videos data by using the Single loader callback.
        KalturaLoaderManager.loadArchiveExclusiveVideosList(mCurrentPage,
                mMainActivity.getEpoch(), mMainActivity.getEpoch(), mContext,
                new SingleLoaderCallback() {

                    /**
                     * {@inheritDoc}
                     *
                     * Adds the results to the currently fetched data; while the fragment is paused
                     * they are only held.
                     */
                    @Override public void success(Serializable serializable, boolean fromCache) {

                        final ArrayList<KalturaMediaEntry> entryArrayList =
                                KalturaLoaderManager.getMediaEntryList(serializable);

                        // Check if all archives have been fetched.
                        if (entryArrayList.size() < KalturaLoaderManager.ARCHIVE_PAGE_SIZE) {
                            mFetchedAllArchives = true;
                        }

                        // Set the entries if the fragment is not paused.
                        if (!mPaused) {

                            // If no entries are present just add the initial
                            if (mEntries == null) {
                                setInitialEntries(entryArrayList);

                            } else {

                                // Set the new entries to the array and notify the adapter of a data
                                // set change
                                setAdditionalEntries(entryArrayList);
                            }
                        } else if (mEntries == null) {
                            // A first page that comes while paused is held; onStart shows it.
                            mEntries = entryArrayList;
                        } else {
                            // A later one is added to the held entries, which onStart shows.
                            mEntries.addAll(entryArrayList);
                        }
                        // The page advances on every success, since its results are kept. A
                        // failure leaves the page unchanged, so a retry requests the same page.
                        mCurrentPage++;
                    }

                    @Override public void failure(Exception e) {

                        // Display a dialog that gives the user the option to retry
                        if (!mPaused) {
                            // No retry dialog appears while the fragment is paused, so nothing
                            // retries that load later.
                            AlertDialogUtil.displayRetryNetworkDialog(mActivity, new DialogInterface.OnClickListener() {
                                @Override public void onClick(DialogInterface dialogInterface, int i) {
                                    loadNextArchives();
                                }
                            });
                        }
                    }

                    @Override public void always() {
                        mLoadLock = false;
                    }
                });
    }

    /**
     * This replaces the adapter, which resets the list's data and scroll.
     */
    private void setInitialEntries(ArrayList<KalturaMediaEntry> entries) {

        // Store the entries
        this.mEntries = entries;

        // Setup the adapter and set it to the recycler view
        mAdapter = new ArchiveAdapter(mEntries, this,
                mMainActivity, this);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void setAdditionalEntries(ArrayList<KalturaMediaEntry> entries) {
        // The adapter shares mEntries, so notifying it is enough to show the appended items.
        mEntries.addAll(entries);
        mAdapter.notifyDataSetChanged();
    }

    @Override public void onViewBound(int position, int dataSize) {

        if (dataSize - position <= PAGE_LOAD_PADDING
                && !mLoadLock && !mFetchedAllArchives) {
            // Posted, since a page answered from the cache would otherwise change the list while
            // it is being bound; the lock keeps the other near-end binds from loading it again.
            mLoadLock = true;
            mRecyclerView.post(new Runnable() {
                @Override public void run() {
                    loadNextArchives();
                }
            });
        }
    }
}
