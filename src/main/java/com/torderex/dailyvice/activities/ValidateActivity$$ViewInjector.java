/*
 * Looks up ValidateActivity's views by resource id, stores them in its package-visible fields, and
 * wires the submit and resend buttons to the activity's submit and resend methods; reset clears
 * those fields again.
 */
package com.torderex.dailyvice.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torderex.dailyvice.R;

public class ValidateActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ValidateActivity target, Object source) {
    View view;
    // The quoted text names the field or method that needs this view, so a view missing from
    // source is reported with that name.
    view = finder.findRequiredView(source, R.id.code_field, "field 'mCodeField'");
    target.mCodeField = (EditText) view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.error, "field 'mError'");
    target.mError = (TextView) view;
    view = finder.findRequiredView(source, R.id.submit_button, "field 'mSubmitButton' and method 'submit'");
    target.mSubmitButton = (Button) view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, so a quick
    // double tap does not call submit twice in a row.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.submit();
        }
      });
    // The resend button only gets a listener and is kept in no field, so reset has nothing of it
    // to clear.
    view = finder.findRequiredView(source, R.id.resend_button, "method 'resend'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.resend();
        }
      });
  }

  public static void reset(ValidateActivity target) {
    target.mCodeField = null;
    target.mTitle = null;
    target.mError = null;
    target.mSubmitButton = null;
  }
}
