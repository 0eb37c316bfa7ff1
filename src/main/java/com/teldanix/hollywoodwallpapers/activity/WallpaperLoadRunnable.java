package com.teldanix.hollywoodwallpapers.activity;

import app.model.WallpaperItem;

/**
 * Runs on the UI thread once the image is fetched, and saves it under the wallpaper's image name.
 */
final class WallpaperLoadRunnable implements Runnable {
    final FullActivity.FullActivityLoader FullActivityLoader;
    final WallpaperItem wallpaper;

    WallpaperLoadRunnable(FullActivity.FullActivityLoader FullActivityLoader, WallpaperItem wallpaperItem) {
        this.FullActivityLoader = FullActivityLoader;
        this.wallpaper = wallpaperItem;
    }

    @Override
    public final void run() {
        this.FullActivityLoader.fullActivity.saveImage(this.wallpaper.getImageName());
    }
}
