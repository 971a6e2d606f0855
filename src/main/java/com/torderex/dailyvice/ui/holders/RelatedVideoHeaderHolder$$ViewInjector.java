/*
 * Binds the header row's date, title, description, source and video player views from its root
 * view, and nulls all five on reset.
 */
package com.torderex.dailyvice.ui.holders;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kaltura.playersdk.PlayerViewController;
import com.torderex.dailyvice.R;

public class RelatedVideoHeaderHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.torderex.dailyvice.ui.holders.RelatedVideoHeaderHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.date, "field 'mDate'");
        target.mDate = (TextView) view;
        view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
        target.mTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.description, "field 'mDescription'");
        target.mDescription = (TextView) view;
        view = finder.findRequiredView(source, R.id.source, "field 'mSource'");
        target.mSource = (TextView) view;
        // The cast requires the view with the video_player id to be a PlayerViewController or a
        // subclass; a missing id throws through findRequiredView, naming the field in the message.
        view = finder.findRequiredView(source, R.id.video_player, "field 'mVideoPlayer'");
        target.mVideoPlayer = (PlayerViewController) view;
    }

    public static void reset(com.torderex.dailyvice.ui.holders.RelatedVideoHeaderHolder target) {
        target.mDate = null;
        target.mTitle = null;
        target.mDescription = null;
        target.mSource = null;
        target.mVideoPlayer = null;
    }
}
