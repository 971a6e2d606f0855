/*
 * The header row of the related videos list, showing the date, title, description, a source link
 * and the video player. Links in the description and in the source go through
 * SourceMovementMethod, built from the two activities passed in. prepareVideoPlayer hands the
 * player view to the video fragment and then asks the fragment to prepare it.
 */
package com.torderex.dailyvice.ui.holders;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.kaltura.playersdk.PlayerViewController;
import com.torderex.dailyvice.R;
import com.torderex.dailyvice.activities.main.MainActivity;
import com.torderex.dailyvice.fragments.VideoFragment;
import com.torderex.dailyvice.fragments.source.SourceMovementMethod;
import com.torderex.dailyvice.util.LocaleUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RelatedVideoHeaderHolder extends RecyclerView.ViewHolder {

    @InjectView(R.id.date)
    TextView mDate;

    @InjectView(R.id.title)
    TextView mTitle;

    @InjectView(R.id.description)
    TextView mDescription;

    @InjectView(R.id.source)
    TextView mSource;

    @InjectView(R.id.video_player)
    PlayerViewController mVideoPlayer;

    private Activity mActivity;
    private MainActivity mMainActivity;
    private VideoFragment mVideoFragment;

    private static final String DATE_FORMAT = "MMMM d, yyyy";

    public RelatedVideoHeaderHolder(View itemView, VideoFragment fragment, MainActivity mainActivity, Activity activity) {
        super(itemView);
        mMainActivity = mainActivity;
        mVideoFragment = fragment;
        mActivity = activity;
        ButterKnife.inject(this, itemView);
    }

    public void setDate(long startDate) {
        // startDate is in seconds and is scaled to milliseconds for Date: 86400 becomes 86400000
        // ms, which is January 2, 1970 in UTC. The device's default time zone applies, so the day
        // shown can differ.
        long dateMillis = startDate * 1000;
        String date = new SimpleDateFormat(DATE_FORMAT, LocaleUtil.getJavaLocale()).format(new Date(dateMillis));
        mDate.setText(date);
        mDate.setVisibility(View.VISIBLE);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setDescription(Spanned description) {
        mDescription.setText(description);
        mDescription.setMovementMethod(new SourceMovementMethod(mMainActivity, mActivity));
    }

    public void setSource(String url, String viceNetwork) {
        // If either argument is null nothing changes, and the source view keeps whatever text and
        // visibility it had.
        if(url != null && viceNetwork != null) {
            String source = mActivity.getResources().getString(R.string.source);
            // The resolved label, two spaces, then an anchor whose text is the network name;
            // Html.fromHtml turns the anchor into a clickable span.
            String sourceString = source + ":  <a href='" + url + "'>" + viceNetwork + "</a>";
            mSource.setText(Html.fromHtml(sourceString));
            mSource.setMovementMethod(new SourceMovementMethod(mMainActivity, mActivity));
            mSource.setVisibility(View.VISIBLE);
        }
    }


    public void prepareVideoPlayer() {
        mVideoFragment.registerPlayer(mVideoPlayer);
        mVideoFragment.preparePlayer();
    }
}
