/*
 * Header row for a RecyclerView that shows a media entry's localized title and description, hosts
 * the video player and offers a share button. The constructor captures the fragment's activity and
 * binds the annotated fields through ButterKnife. bindWithMediaEntry then fills the text and hands
 * the player view to the shared VideoFragment. prepareShare only wires the button; its click reads
 * the entry stored by the latest bind, so a bind must come before the click for the sheet to have
 * an entry.
 */
package com.torderex.dailyvice.ui.holders;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.kaltura.playersdk.PlayerViewController;
import com.torderex.dailyvice.R;
import com.torderex.dailyvice.activities.main.MainActivity;
import com.torderex.dailyvice.fragments.VideoFragment;
import com.torderex.dailyvice.fragments.source.SourceMovementMethod;
import com.torderex.dailyvice.net.kaltura.responses.content.KalturaMediaEntry;
import com.torderex.dailyvice.util.ShareSheetBuilder;

public class TodayHeaderHolder extends RecyclerView.ViewHolder {

    private Context mContext;

    @InjectView(R.id.title)
    TextView mTitle;

    @InjectView(R.id.source)
    TextView mSource;

    @InjectView(R.id.description)
    TextView mDescription;

    @InjectView(R.id.share_button)
    Button mShareButton;

    @InjectView(R.id.video_player)
    PlayerViewController mVideoPlayer;

    private KalturaMediaEntry mKalturaMediaEntry;

    private Activity mActivity;

    private VideoFragment mVideoFragment;

    private MainActivity mMainActivity;

    /**
     * The fragment must already be attached, since its activity is dereferenced at once to get the
     * application context.
     */
    public TodayHeaderHolder(View itemView, Fragment fragment, MainActivity mainActivity, VideoFragment videoFragment) {
        super(itemView);
        mActivity = fragment.getActivity();
        mMainActivity = mainActivity;
        mContext = mActivity.getApplicationContext();
        mVideoFragment = videoFragment;

        // Fields marked @InjectView stay null until this call, so no setter works before the
        // constructor reaches this line.
        ButterKnife.inject(this, itemView);
    }

    /**
     * Stores the entry first so later share clicks use it; every bind also registers and prepares
     * the player again with the VideoFragment.
     */
    public void bindWithMediaEntry(KalturaMediaEntry entry, String locale) {
        mKalturaMediaEntry = entry;
        String title = entry.getLocalizedTitle(locale);
        setTitle(title);
        Spanned description = entry.getLocalizedDescription(locale);
        setDescription(description);
        prepareVideoPlayer();
    }

    /**
     * The source line becomes visible once a caller sets it, and nothing in this holder hides it
     * again.
     */
    public void setSourceText(int resID) {
        mSource.setVisibility(View.VISIBLE);
        mSource.setText(resID);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setDescription(Spanned description) {
        mDescription.setText(description);
        // Set after the text, with a new SourceMovementMethod built from the main activity and the
        // host activity on each call.
        mDescription.setMovementMethod(new SourceMovementMethod(mMainActivity, mActivity));
    }

    public void prepareShare(String shareText, String shareSubject, String shareHint, String date, String id) {
        mShareButton.setVisibility(View.VISIBLE);
        // The click builds the share sheet from the entry kept by bindWithMediaEntry and the host
        // activity.
        mShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lets the video fragment get ready for an overlay before the sheet is shown over
                // it.
                mVideoFragment.prepareForOverlay();
                ShareSheetBuilder.buildSheet(mKalturaMediaEntry, mActivity).show();
            }
        });
    }

    public void prepareVideoPlayer() {
        // Registration comes first, so that preparePlayer is called once this holder's player view
        // is registered.
        mVideoFragment.registerPlayer(mVideoPlayer);
        mVideoFragment.preparePlayer();
    }
}
