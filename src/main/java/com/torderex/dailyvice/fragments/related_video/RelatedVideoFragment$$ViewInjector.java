/*
 * Binds the related-video fragment's list view: inject finds the view with id list in the source
 * and stores it, cast to the progress recycler type, in the fragment's field, and reset sets that
 * field back to null.
 */
package com.torderex.dailyvice.fragments.related_video;

import android.view.View;

import butterknife.ButterKnife;

import com.torderex.dailyvice.R;
import com.torderex.dailyvice.ui.widget.ViceProgressRecyclerView;

// Generated code from Butter Knife. Do not modify!
public class RelatedVideoFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.torderex.dailyvice.fragments.related_video.RelatedVideoFragment target, Object source) {
    View view;
    // A layout without this id fails here, with the quoted field name in the error.
    view = finder.findRequiredView(source, R.id.list, "field 'mRecyclerView'");
    target.mRecyclerView = (ViceProgressRecyclerView) view;
  }

  public static void reset(com.torderex.dailyvice.fragments.related_video.RelatedVideoFragment target) {
    target.mRecyclerView = null;
  }
}
