/*
 * Row holder that contains a horizontal list of related apps. The constructor binds mRecyclerView
 * and captures the fragment's activity. prepareRecyclerView installs a horizontal
 * LinearLayoutManager, and setApps installs a new AppsAdapter over the given array. A RecyclerView
 * lays out no children without a layout manager, so prepareRecyclerView has to run before the
 * items can appear.
 */
package com.torderex.dailyvice.ui.holders.related_apps;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.torderex.dailyvice.R;
import com.torderex.dailyvice.net.s3.responses.AppsResponse;

public class RelatedAppsHolder extends RecyclerView.ViewHolder {

    @InjectView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private Context mContext;
    private Activity mActivity;

    public RelatedAppsHolder(View itemView, Fragment fragment) {
        super(itemView);
        ButterKnife.inject(this, itemView);

        // The fragment must be attached here; the activity is read twice, once for its application
        // context and once to keep.
        mContext = fragment.getActivity().getApplicationContext();
        mActivity = fragment.getActivity();
    }

    public void prepareRecyclerView() {
        // Built from the application context, while the adapter gets the activity for inflating
        // icon views.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setApps(AppsResponse.App[] apps) {
        AppsAdapter adapter = new AppsAdapter(apps, mActivity);
        // Each call replaces any previous adapter instead of updating it.
        mRecyclerView.setAdapter(adapter);
    }
}
