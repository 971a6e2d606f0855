/*
 * Binds AboutLegalFragment's body TextView: inject looks up R.id.body in the inflated view and
 * fails if the layout lacks it, and reset clears the field so the fragment no longer holds the
 * view.
 */
package com.torderex.dailyvice.fragments.preference;

import android.view.View;

import butterknife.ButterKnife;

import com.torderex.dailyvice.R;

public class AboutLegalFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.torderex.dailyvice.fragments.preference.AboutLegalFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.body, "field 'mBodyText'");
    target.mBodyText = (android.widget.TextView) view;
  }

  public static void reset(com.torderex.dailyvice.fragments.preference.AboutLegalFragment target) {
    target.mBodyText = null;
  }
}
