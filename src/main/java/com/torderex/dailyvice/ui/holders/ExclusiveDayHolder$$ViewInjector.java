/*
 * Binds the date text view and the image view of an ExclusiveDayHolder from its root view, and
 * clears both again on reset.
 */
package com.torderex.dailyvice.ui.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torderex.dailyvice.R;

public class ExclusiveDayHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.torderex.dailyvice.ui.holders.ExclusiveDayHolder target, Object source) {
        View view;
        // findRequiredView throws if the id is absent, putting the quoted field name in the
        // message; the cast throws if the view found is not a TextView.
        view = finder.findRequiredView(source, R.id.date, "field 'mDate'");
        target.mDate = (TextView) view;
        view = finder.findRequiredView(source, R.id.image, "field 'mImageView'");
        target.mImageView = (ImageView) view;
    }

    public static void reset(com.torderex.dailyvice.ui.holders.ExclusiveDayHolder target) {
        target.mDate = null;
        target.mImageView = null;
    }
}
