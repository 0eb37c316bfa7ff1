/*
 * Dialog button handler that first dismisses the dialog and then finishes the drawer activity it
 * was built with, so both close on one press.
 */
package com.teldanix.hollywoodwallpapers.activity;

import android.content.DialogInterface;

final class FinishDialogListener implements DialogInterface.OnClickListener {
    final DrawerActivity DrawerActivity;

    FinishDialogListener(DrawerActivity DrawerActivity) {
        this.DrawerActivity = DrawerActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        this.DrawerActivity.finish();
    }
}
