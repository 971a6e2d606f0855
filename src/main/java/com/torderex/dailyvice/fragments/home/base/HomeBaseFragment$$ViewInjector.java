/*
 * Binds HomeBaseFragment's recycler view to the view with id list and its base layout to
 * base_view. Both are looked up through findRequiredView with their field names as descriptions.
 */
package com.torderex.dailyvice.fragments.home.base;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.torderex.dailyvice.R;
import com.torderex.dailyvice.ui.widget.ViceProgressRecyclerView;

public class HomeBaseFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HomeBaseFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mRecyclerView'");
    target.mRecyclerView = (ViceProgressRecyclerView) view;
    view = finder.findRequiredView(source, R.id.base_view, "field 'mBaseView'");
    target.mBaseView = (RelativeLayout) view;
  }

  /**
   * Clears both bound view references.
   */
  public static void reset(HomeBaseFragment target) {
    target.mRecyclerView = null;
    target.mBaseView = null;
  }
}
