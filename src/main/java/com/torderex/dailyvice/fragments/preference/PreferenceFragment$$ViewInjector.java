/*
 * Wires PreferenceFragment to its inflated layout. inject looks up each row by id, stores only the
 * daily-video checkbox in the fragment field, and gives every looked-up row a click listener that
 * calls the matching handler method on the fragment. Lookups run in a fixed sequence, and any
 * missing id stops injection at that point.
 */
package com.torderex.dailyvice.fragments.preference;

import android.view.View;

import butterknife.ButterKnife;

import com.torderex.dailyvice.R;

public class PreferenceFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.torderex.dailyvice.fragments.preference.PreferenceFragment target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, and this text names the field and method in
    // that error.
    view = finder.findRequiredView(source, R.id.daily_video_checkbox, "field 'mDailyVideoCheckbox' and method 'onDailyVideoCheckboxClick'");
    target.mDailyVideoCheckbox = (android.widget.CheckBox) view;
    // ButterKnife's debouncing listener drops clicks that follow each other too quickly, so a
    // double tap does not run the toggle twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onDailyVideoCheckboxClick();
        }
      });
    // The holder row and the checkbox both reach the same toggle in the fragment, so a tap
    // anywhere on the row flips the subscription.
    view = finder.findRequiredView(source, R.id.daily_video_holder, "method 'onDailyVideoHolderClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onDailyVideoHolderClick();
        }
      });
    // The remaining rows only get click handlers; no field keeps a reference to them.
    view = finder.findRequiredView(source, R.id.language_holder, "method 'onLanguageHolderClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onLanguageHolderClick();
        }
      });
    view = finder.findRequiredView(source, R.id.email_holder, "method 'onEmailClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onEmailClick();
        }
      });
    view = finder.findRequiredView(source, R.id.about_and_legal_holder, "method 'onAboutAndLegalClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onAboutAndLegalClick();
        }
      });
    view = finder.findRequiredView(source, R.id.sign_out_holder, "method 'onSignOutClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onSignOutClick();
        }
      });
  }

  /**
   * Only the checkbox was stored by inject, so it is the only field to clear.
   */
  public static void reset(com.torderex.dailyvice.fragments.preference.PreferenceFragment target) {
    target.mDailyVideoCheckbox = null;
  }
}
