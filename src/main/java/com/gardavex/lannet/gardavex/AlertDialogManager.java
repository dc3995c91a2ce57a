/*
 * Builds and shows a dialog with one OK button that only dismisses it, using the given context,
 * title and message, with the status flag deciding the icon.
 */
package com.gardavex.lannet.gardavex;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class AlertDialogManager {
    /**
     * Shows a dialog with an OK button. status true shows the info icon, false the alert icon and
     * null none.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // The icon is set only for a non-null status, so passing null leaves setIcon uncalled.
        if (status != null) {
            builder.setIcon(status ? android.R.drawable.ic_dialog_info : android.R.drawable.ic_dialog_alert);
        }
        // show() creates and displays a new dialog on every call; the builder is not kept, so two
        // calls stack two dialogs.
        builder.show();
    }
}
