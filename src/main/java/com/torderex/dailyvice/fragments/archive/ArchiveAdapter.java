/*
 * Turns a list of media entries into archive rows: each bind shows an entry's start date and
 * thumbnail and sets a click action, then reports the bound position and list size to a listener.
 * The list is read by reference, so the owning fragment can append to it and call
 * notifyDataSetChanged for more rows to appear. Row clicks change fragments through the stored
 * activities.
 */
package com.torderex.dailyvice.fragments.archive;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torderex.dailyvice.R;
import com.torderex.dailyvice.activities.main.MainActivity;
import com.torderex.dailyvice.fragments.home.today.TodayFragment;
import com.torderex.dailyvice.net.kaltura.responses.content.KalturaMediaEntry;
import com.torderex.dailyvice.ui.holders.ExclusiveDayHolder;

import java.util.List;

/**
 * Adapter that handles the load of the exclusive week day ui items from the exclusive videos data
 * container.
 */
public class ArchiveAdapter extends RecyclerView.Adapter<ExclusiveDayHolder> {

    /**
     * Held by reference, not copied; its size is the item count.
     */
    private List<KalturaMediaEntry> mData;
    private Fragment mFragment;
    private FragmentActivity mActivity;
    private Context mContext;
    private MainActivity mMainActivity;
    private OnViewBindListener mViewBindListener;

    public ArchiveAdapter(List<KalturaMediaEntry> data, Fragment fragment, MainActivity mainActivity, OnViewBindListener l) {
        mData = data;
        mFragment = fragment;
        // The fragment must already have an activity here, since the next line reads the
        // application context from it.
        mActivity = mFragment.getActivity();
        mContext = mActivity.getApplicationContext();
        mMainActivity = mainActivity;
        mViewBindListener = l;
    }

    public int getItemCount() {
        return mData.size();
    }

    @Override
    public ExclusiveDayHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Inflate the archive element view.
        View archiveElement = LayoutInflater.from(mContext)
                .inflate(R.layout.element_exclusive_day, parent, false);
        return new ExclusiveDayHolder(archiveElement, mFragment);
    }

    @Override
    public void onBindViewHolder(ExclusiveDayHolder vh, final int i) {
        final KalturaMediaEntry entry = mData.get(i);
        vh.setDate(entry.startDate);
        vh.setImageURL(entry.getThumbnailUrl());
        vh.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Uses the position captured when the listener was set: row 0 pops the back stack
                // at once, and any other row opens a TodayFragment for the entry's start date
                // through MainActivity.
                if (i == 0) {
                    mActivity.getSupportFragmentManager().popBackStackImmediate();
                } else {
                    TodayFragment fragment = TodayFragment.getInstance(entry.startDate, false);
                    mMainActivity.setContainerFragment(fragment, true);
                }
            }
        });

        // Notify the listener that the view has been bound.
        mViewBindListener.onViewBound(i, mData.size());
    }
}
