/*
 * Binds EligibilityActivity's views by id from the given source, casting each one to its field
 * type. It also wires the skip and submit buttons to debounced click listeners that call the
 * activity's skip and submit methods. findRequiredView fails with the description string when a
 * view is missing. reset nulls every bound field.
 */
package com.torderex.dailyvice.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torderex.dailyvice.R;

public class EligibilityActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final EligibilityActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phone_number_field, "field 'mPhoneNumberField'");
    target.mPhoneNumberField = (EditText) view;
    view = finder.findRequiredView(source, R.id.skip_button, "field 'mSkipMessage' and method 'skip'");
    target.mSkipMessage = (TextView) view;
    // ButterKnife's DebouncingOnClickListener drops a repeated click that arrives before the
    // previous one has been handled, so a quick double tap calls skip only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.skip();
        }
      });
    view = finder.findRequiredView(source, R.id.error, "field 'mError'");
    target.mError = (TextView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.submit_button, "field 'mSubmitButton' and method 'submit'");
    target.mSubmitButton = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.submit();
        }
      });
  }

  /**
   * Releases the view references taken by inject, for use after the views are gone.
   */
  public static void reset(EligibilityActivity target) {
    target.mPhoneNumberField = null;
    target.mSkipMessage = null;
    target.mError = null;
    target.mTitle = null;
    target.mSubmitButton = null;
  }
}
