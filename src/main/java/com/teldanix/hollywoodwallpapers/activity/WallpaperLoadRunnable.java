package com.teldanix.hollywoodwallpapers.activity;

import app.model.WallpaperItem;

/**
 * The wallpaper is read from the held reference when this runs, not when it is constructed, and
 * its image name is shown.
 */
final class WallpaperLoadRunnable implements Runnable {
    final FullActivity.FullActivityLoader FullActivityLoader;
    final d.c.b.f_2 wallpaperRef;

    WallpaperLoadRunnable(FullActivity.FullActivityLoader FullActivityLoader, d.c.b.f_2 objectRef) {
        this.FullActivityLoader = FullActivityLoader;
        this.wallpaperRef = objectRef;
    }

    @Override
    public final void run() {
        this.FullActivityLoader.fullActivity.showImage(((WallpaperItem) this.wallpaperRef.a).getImageName());
    }
}
