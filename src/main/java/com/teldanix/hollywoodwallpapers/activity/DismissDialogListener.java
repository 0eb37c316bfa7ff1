/*
 * Dismisses the dialog whose button was pressed and nothing more; being stateless, the single
 * shared instance can be reused across dialogs.
 */
package com.teldanix.hollywoodwallpapers.activity;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener instance = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
