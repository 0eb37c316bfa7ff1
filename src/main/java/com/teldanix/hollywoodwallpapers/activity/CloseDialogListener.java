/*
 * Dismisses the dialog whose button was pressed and does nothing else; it holds no state, so one
 * shared instance can serve any number of dialogs.
 */
package com.teldanix.hollywoodwallpapers.activity;

import android.content.DialogInterface;

final class CloseDialogListener implements DialogInterface.OnClickListener {
    public static final CloseDialogListener instance = new CloseDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
