/*
 * A RecyclerView row for one related video: thumbnail, duration, network label, title, an optional
 * section header and a share button. Callers fill it through the setters and wire its clicks with
 * prepareShare and prepareOnClick. The authentication flag is stored so it can be passed on when
 * the row opens the next fragment.
 */
package com.torderex.dailyvice.ui.holders;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.Picasso;
import com.torderex.dailyvice.R;
import com.torderex.dailyvice.activities.main.MainActivity;
import com.torderex.dailyvice.fragments.VideoFragment;
import com.torderex.dailyvice.fragments.related_video.RelatedVideoFragment;
import com.torderex.dailyvice.net.kaltura.responses.content.KalturaMediaEntry;
import com.torderex.dailyvice.util.ShareSheetBuilder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class RelatedVideoHolder extends RecyclerView.ViewHolder {

    private Activity mActivity;
    private Context mContext;
    private boolean mIsAuthenticated;

    @InjectView(R.id.header)
    TextView mHeader;

    @InjectView(R.id.image_thumbnail)
    ImageView mImageThumbnail;

    @InjectView(R.id.video_duration)
    TextView mVideoDuration;

    @InjectView(R.id.vice_network)
    TextView mViceNetwork;

    @InjectView(R.id.title)
    TextView mTitle;

    @InjectView(R.id.share_button)
    Button mShareButton;

    @InjectView(R.id.video_image_holder)
    View mVideoImageHolder;

    public RelatedVideoHolder(View itemView, Fragment fragment) {
        super(itemView);
        mActivity = fragment.getActivity();
        // The activity is kept for building the share sheet, while Picasso gets the application
        // context. The fragment must be attached, or getActivity returns null and this line
        // throws.
        mContext = mActivity.getApplicationContext();
        ButterKnife.inject(this, itemView);
    }

    public void setIsAuthenticated(boolean isAuthenticated) {
        mIsAuthenticated = isAuthenticated;
    }

    /**
     * titleResId is read only when visible is true; hiding uses GONE so the header takes up no
     * space in the row.
     */
    public void setMoreFromNetworkVisible(boolean visible, int titleResId) {
        if(visible) {
            mHeader.setText(titleResId);
            mHeader.setVisibility(View.VISIBLE);
        } else {
            mHeader.setVisibility(View.GONE);
        }
    }

    public void setImageURL(String imageURL) {
        Picasso.with(mContext)
                .load(imageURL)
                .fit()
                .centerCrop()
                .into(mImageThumbnail);
    }

    /**
     * Seconds become milliseconds since the epoch, formatted as minutes and seconds: 125 gives
     * "02:05"; an hour or more also shows the hours: 3725 gives "1:02:05".
     */
    public void setVideoDuration(int seconds) {
        Date date = new Date(seconds * 1000);
        // The pattern depends on the raw seconds: 3599 still uses mm:ss and shows 59:59, while
        // 3600 switches to H:mm:ss and shows 1:00:00.
        SimpleDateFormat format = new SimpleDateFormat(seconds >= 3600 ? "H:mm:ss" : "mm:ss");
        // A duration, not a point in time: format without the local offset
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String formattedDate = format.format(date);
        mVideoDuration.setText(formattedDate);
    }

    public void setViceNetwork(String viceNetwork) {
        // A null network changes nothing, leaving the label's earlier text and visibility as they
        // were.
        if(viceNetwork != null) {
            mViceNetwork.setVisibility(View.VISIBLE);
            mViceNetwork.setText(viceNetwork);
        }
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void prepareShare(final KalturaMediaEntry kalturaMediaEntry, final VideoFragment videoFragment) {
        // The share button is shown only when the entry has show metadata. Otherwise it is
        // hidden, so a recycled row does not keep an earlier entry's share.
        if(kalturaMediaEntry != null && kalturaMediaEntry.getShowMetadata() != null) {
            // Set the share overlay
            mShareButton.setVisibility(View.VISIBLE);
            mShareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The video fragment is readied for an overlay before the share sheet is built
                    // and shown over it.
                    videoFragment.prepareForOverlay();
                    ShareSheetBuilder.buildSheet(kalturaMediaEntry, mActivity).show();
                }
            });
        } else {
            mShareButton.setVisibility(View.GONE);
        }
    }

    /**
     * One listener serves both the image holder and the title. It opens a RelatedVideoFragment for
     * this entry together with the surrounding list, and passes it to setContainerFragment with
     * true.
     */
    public void prepareOnClick(final MainActivity mainActivity, final KalturaMediaEntry entry, final List<KalturaMediaEntry> generation) {
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mIsAuthenticated is read at click time, so the value from the latest
                // setIsAuthenticated call is the one used.
                RelatedVideoFragment fragment = RelatedVideoFragment.getInstance(entry, generation, mIsAuthenticated);
                mainActivity.setContainerFragment(fragment, true);
            }
        };

        mVideoImageHolder.setOnClickListener(onClick);
        mTitle.setOnClickListener(onClick);
    }
}
