/*
 * Button whose font comes from the custom typeface attribute. init reads that attribute's integer
 * from the XML attributes and asks TypeFaceManager for the matching cached Typeface. Both shorter
 * constructors chain to the three-argument one, so init runs once on every construction path. In
 * the layout editor the typeface step is skipped and the default font stays.
 */
package com.torderex.dailyvice.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Button;

import com.torderex.dailyvice.R;
import com.torderex.dailyvice.ui.widget.helper.TypeFaceManager;

public class ViceButtonView extends Button {

    public ViceButtonView(Context context) {
        this(context, null);
    }

    public ViceButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViceButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {

        if (!isInEditMode()) {

            int typefaceValue = -1;

            if (attrs != null) {
                // defStyle is passed as the default style attribute and 0 as the default style
                // resource, so a theme or style can also supply the typeface value.
                TypedArray values = context.obtainStyledAttributes(attrs, R.styleable.ViceFontView, defStyle, 0);
                // An absent typeface defaults to 0, which TypeFaceManager maps to Open Sans bold.
                // The array is not read after recycle.
                typefaceValue = values.getInt(R.styleable.ViceFontView_typeface, 0);
                values.recycle();
            }

            // Views asking for the same value share one Typeface instance from the manager's
            // cache.
            setTypeface(TypeFaceManager.obtainTypeface(context, typefaceValue));
        }
    }
}
