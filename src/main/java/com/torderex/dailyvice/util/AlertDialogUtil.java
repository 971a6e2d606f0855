/*
 * Shows three alert dialogs whose text all comes from string resources. The network-retry and
 * server-error dialogs each have one positive button that runs the caller's listener. The notify
 * dialog only informs the user. Each call builds a new dialog and shows it at once.
 */
package com.torderex.dailyvice.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.torderex.dailyvice.R;

public class AlertDialogUtil {

    public static void displayRetryNetworkDialog(Context context,
                                                 DialogInterface.OnClickListener onClickListener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.retry_network_dialog_title);
        builder.setMessage(R.string.retry_network_dialog_message);

        // The caller's listener is the dialog's only action, so the caller decides what retrying
        // does.
        builder.setPositiveButton(R.string.retry_network_dialog_positive, onClickListener);

        builder.show();
    }

    public static void displayRetryServerDialog(Context context,
                                                DialogInterface.OnClickListener onClickListener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.server_error_dialog_title);
        builder.setMessage(R.string.server_error_dialog_message);

        builder.setPositiveButton(R.string.server_error_dialog_positive, onClickListener);

        builder.show();
    }

    public static void displayNotifyNetworkDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The title and message are the same as the network-retry dialog's, but no retry action is
        // offered.
        builder.setTitle(R.string.retry_network_dialog_title);
        builder.setMessage(R.string.retry_network_dialog_message);

        // With a null listener, tapping OK only dismisses the dialog.
        builder.setPositiveButton(android.R.string.ok, null);

        builder.show();

    }
}
