/*
 * Binds the five view fields of TodayHeaderHolder from a source view. inject looks up each child
 * by resource id through the ButterKnife finder and casts it to the field's type. reset nulls the
 * same fields so the holder stops referencing those views. Every lookup goes through
 * findRequiredView, which throws when the layout lacks one of these ids rather than leaving a
 * field null.
 */
package com.torderex.dailyvice.ui.holders;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kaltura.playersdk.PlayerViewController;
import com.torderex.dailyvice.R;

public class TodayHeaderHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.torderex.dailyvice.ui.holders.TodayHeaderHolder target, Object source) {
    View view;
    // The third argument only names the field for the error raised when the id is not found.
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.source, "field 'mSource'");
    target.mSource = (TextView) view;
    view = finder.findRequiredView(source, R.id.description, "field 'mDescription'");
    target.mDescription = (TextView) view;
    view = finder.findRequiredView(source, R.id.share_button, "field 'mShareButton'");
    target.mShareButton = (Button) view;
    view = finder.findRequiredView(source, R.id.video_player, "field 'mVideoPlayer'");
    // The cast assumes the view with id video_player is a PlayerViewController; any other view
    // type there throws ClassCastException.
    target.mVideoPlayer = (PlayerViewController) view;
  }

  public static void reset(com.torderex.dailyvice.ui.holders.TodayHeaderHolder target) {
    target.mTitle = null;
    target.mSource = null;
    target.mDescription = null;
    target.mShareButton = null;
    target.mVideoPlayer = null;
  }
}
