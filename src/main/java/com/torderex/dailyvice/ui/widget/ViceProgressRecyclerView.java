/*
 * A RecyclerView subclass that adds only the three standard constructors, so it can be created in
 * code or inflated from layouts with or without a default style.
 */
package com.torderex.dailyvice.ui.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The RecyclerView the list layouts use.
 */
public class ViceProgressRecyclerView extends RecyclerView {

    public ViceProgressRecyclerView(Context context) {
        super(context);
    }

    public ViceProgressRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViceProgressRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
