/*
 * Looks up the holder's nested RecyclerView by id from the source view and assigns it to
 * mRecyclerView; reset clears that field again. The required lookup throws if the layout lacks
 * recycler_view, and the cast throws if that view is not a RecyclerView.
 */
package com.torderex.dailyvice.ui.holders.related_apps;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.torderex.dailyvice.R;

public class RelatedAppsHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.torderex.dailyvice.ui.holders.related_apps.RelatedAppsHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) view;

  }

  public static void reset(com.torderex.dailyvice.ui.holders.related_apps.RelatedAppsHolder target) {
    target.mRecyclerView = null;
  }
}
