/*
 * Handles taps on links in text views: it finds the URL span under the touch and starts a view
 * intent for it from the activity given at construction. All other touches are left to the default
 * link handling.
 */
package com.torderex.dailyvice.fragments.source;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.torderex.dailyvice.activities.main.MainActivity;

/**
 * Opens a tapped link from the activity, since the text views are inflated with the application
 * context, which cannot start an activity on its own.
 */
public class SourceMovementMethod extends LinkMovementMethod {

    private Activity mActivity;

    public SourceMovementMethod(MainActivity mainActivity, Activity activity) {
        mActivity = activity;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Converts the touch to text coordinates by removing padding and adding scroll. For
            // example, a tap at y 50 with 10 padding and 20 scrolled maps to y 60 in the layout.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
            URLSpan[] links = buffer.getSpans(offset, offset, URLSpan.class);
            // Only a release over a link is consumed. When several spans cover the offset, the
            // first one is opened; other events fall through to the default handling.
            if (links.length != 0) {
                mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(links[0].getURL())));
                return true;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
