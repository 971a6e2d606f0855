/*
 * Connects the privacy policy screen's disagree and agree buttons to the target activity's
 * onDisagree and onAgree methods. Each click listener is a DebouncingOnClickListener. reset has
 * nothing to undo because no fields are bound.
 */
package com.torderex.dailyvice.activities.privacy_policy;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torderex.dailyvice.R;

public class PrivacyPolicyActivity$$ViewInjector {
    @SuppressWarnings("unused")
    public static void inject(final ButterKnife.Finder finder, final PrivacyPolicyActivity target, Object source) {
        View view;
        // findRequiredView fails if the layout has no view with this id, and the string describes
        // the binding in that error.
        view = finder.findRequiredView(source, R.id.disagree_button, "method 'onDisagree'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onDisagree();
            }
        });
        view = finder.findRequiredView(source, R.id.agree_button, "method 'onAgree'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onAgree();
            }
        });
    }

    public static void reset(PrivacyPolicyActivity target) {
    }
}
