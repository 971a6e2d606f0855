/*
 * Creates and shows the loading dialog in one call. The caller keeps the returned dialog and must
 * dismiss it, since back presses and outside taps cannot cancel it.
 */
package com.torderex.dailyvice.ui.widget;

import android.app.Activity;
import android.app.ProgressDialog;

import com.torderex.dailyvice.R;

/**
 * Non-cancelable loading dialog shown while a Daily API request is running.
 */
public class ViceProgressDialog extends ProgressDialog {

    public ViceProgressDialog(Activity activity) {
        super(activity);
    }

    public static ViceProgressDialog showLoading(Activity activity) {
        ViceProgressDialog dialog = new ViceProgressDialog(activity);
        dialog.setMessage(activity.getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
