/*
 * Binds the seven views of a related video row (header, thumbnail, duration, network label, title,
 * share button and image holder) and clears each one on reset.
 */
package com.torderex.dailyvice.ui.holders;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torderex.dailyvice.R;

public class RelatedVideoHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.torderex.dailyvice.ui.holders.RelatedVideoHolder target, Object source) {
        View view;
        // Each lookup throws if its id is missing from the row, naming the field in the error.
        view = finder.findRequiredView(source, R.id.header, "field 'mHeader'");
        target.mHeader = (TextView) view;
        view = finder.findRequiredView(source, R.id.image_thumbnail, "field 'mImageThumbnail'");
        target.mImageThumbnail = (ImageView) view;
        view = finder.findRequiredView(source, R.id.video_duration, "field 'mVideoDuration'");
        target.mVideoDuration = (TextView) view;
        view = finder.findRequiredView(source, R.id.vice_network, "field 'mViceNetwork'");
        target.mViceNetwork = (TextView) view;
        view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
        target.mTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.share_button, "field 'mShareButton'");
        target.mShareButton = (Button) view;
        // The image holder is kept as a plain View with no cast, so a view of any type can carry
        // this id; the other six throw ClassCastException if the layout's view has another type.
        view = finder.findRequiredView(source, R.id.video_image_holder, "field 'mVideoImageHolder'");
        target.mVideoImageHolder = view;
    }

    public static void reset(com.torderex.dailyvice.ui.holders.RelatedVideoHolder target) {
        target.mHeader = null;
        target.mImageThumbnail = null;
        target.mVideoDuration = null;
        target.mViceNetwork = null;
        target.mTitle = null;
        target.mShareButton = null;
        target.mVideoImageHolder = null;
    }
}
