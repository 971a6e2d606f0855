/*
 * Binds ArchiveFragment's recycler view to the view with id archive_list, looked up through
 * findRequiredView with the field name as its description.
 */
package com.torderex.dailyvice.fragments.archive;

import android.view.View;

import butterknife.ButterKnife;

import com.torderex.dailyvice.R;
import com.torderex.dailyvice.ui.widget.ViceProgressRecyclerView;

public class ArchiveFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ArchiveFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.archive_list, "field 'mRecyclerView'");
    target.mRecyclerView = (ViceProgressRecyclerView) view;
  }

  /**
   * Clears the bound view reference.
   */
  public static void reset(ArchiveFragment target) {
    target.mRecyclerView = null;
  }
}
