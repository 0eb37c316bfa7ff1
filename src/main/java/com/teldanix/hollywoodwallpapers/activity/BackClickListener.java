/*
 * Closes the category wallpaper screen when its back control is clicked, by calling finish on the
 * activity passed to the constructor.
 */
package com.teldanix.hollywoodwallpapers.activity;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final WallpaperByCategoryActivity WallpaperByCategoryActivity;

    BackClickListener(WallpaperByCategoryActivity WallpaperByCategoryActivity) {
        this.WallpaperByCategoryActivity = WallpaperByCategoryActivity;
    }

    @Override
    public final void onClick(View view) {
        this.WallpaperByCategoryActivity.finish();
    }
}
