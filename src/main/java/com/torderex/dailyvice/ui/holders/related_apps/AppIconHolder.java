/*
 * Holds one related-app icon. setImageURL loads the icon through Picasso, and
 * setApplicationPackage makes a tap open the app's store listing, both through the activity given
 * at construction.
 */
package com.torderex.dailyvice.ui.holders.related_apps;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.torderex.dailyvice.R;

/**
 * One app icon of the related apps row; a tap opens that app's store page.
 */
public class AppIconHolder extends RecyclerView.ViewHolder {

    private ImageView mImageView;
    private Activity mActivity;

    public AppIconHolder(View itemView, Activity activity) {
        super(itemView);
        mImageView = (ImageView) itemView.findViewById(R.id.image);
        mActivity = activity;
    }

    public void setImageURL(String imageURL) {
        // Picasso loads asynchronously; a new load into the same view, as when the holder is
        // recycled, replaces the earlier request.
        Picasso.with(mActivity).load(imageURL).into(mImageView);
    }

    public void setApplicationPackage(final String packageName) {
        // The listener is set on each bind, so a recycled holder's tap opens the newly bound
        // package.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The market scheme needs an installed store app to handle it; without one,
                // startActivity throws ActivityNotFoundException.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                mActivity.startActivity(intent);
            }
        });
    }
}
