/*
 * Adapter that shows one app icon per element of an array of app records. Each holder is inflated
 * from element_app_icon, and on bind receives the record's icon URL and package name. The array is
 * kept by reference, and its length at call time is the item count.
 */
package com.torderex.dailyvice.ui.holders.related_apps;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torderex.dailyvice.R;
import com.torderex.dailyvice.net.s3.responses.AppsResponse;

public class AppsAdapter extends RecyclerView.Adapter<AppIconHolder> {
    private AppsResponse.App[] mApps;
    private Activity mActivity;

    public AppsAdapter(AppsResponse.App[] apps, Activity activity) {
        mApps = apps;
        mActivity = activity;
    }

    @Override
    public int getItemCount() {
        // An empty array gives zero rows.
        return mApps.length;
    }

    @Override
    public AppIconHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because the RecyclerView adds the holder's view itself.
        View appIconView = LayoutInflater.from(mActivity).inflate(R.layout.element_app_icon, viewGroup, false);
        return new AppIconHolder(appIconView, mActivity);
    }

    @Override
    public void onBindViewHolder(AppIconHolder viewHolder, int position) {
        // position indexes straight into the array, so it must be below the length reported by
        // getItemCount.
        AppsResponse.App application = mApps[position];
        viewHolder.setImageURL(application.icon_url);
        viewHolder.setApplicationPackage(application.package_name);
    }
}
