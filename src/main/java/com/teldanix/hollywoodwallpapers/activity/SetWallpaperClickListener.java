/*
 * Dialog button handler that dismisses the dialog and then asks WallpaperRepository to delete the
 * image with this wallpaper's id, using the full-screen activity's context.
 */
package com.teldanix.hollywoodwallpapers.activity;

import android.content.DialogInterface;

import app.model.WallpaperItem;
import app.network.WallpaperRepository;

final class SetWallpaperClickListener implements DialogInterface.OnClickListener {
    final FullActivity FullActivity;
    final WallpaperItem wallpaper;

    SetWallpaperClickListener(FullActivity FullActivity, WallpaperItem wallpaperItem) {
        this.FullActivity = FullActivity;
        this.wallpaper = wallpaperItem;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        WallpaperRepository.companion.deleteImage(this.FullActivity.getContext(), this.wallpaper.getWId());
    }
}
