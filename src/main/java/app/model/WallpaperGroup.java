/*
 * Serializable bundle of three wallpaper entries: popular, recent and category. Each starts as an
 * empty WallpaperItem and each setter rejects null, so the getters never return null.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class WallpaperGroup implements Serializable {
    private WallpaperItem popular = new WallpaperItem();
    private WallpaperItem recent = new WallpaperItem();
    private WallpaperItem category = new WallpaperItem();

    public final WallpaperItem getPopular() {
        return this.popular;
    }

    /**
     * The Kotlin runtime check throws at once on null, naming the parameter <set-?>, before the
     * field is touched; the other two setters behave the same way.
     */
    public final void setPopular(WallpaperItem value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.popular = value;
    }

    public final WallpaperItem getCategory() {
        return this.category;
    }

    public final void setCategory(WallpaperItem value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.category = value;
    }

    public final WallpaperItem getRecent() {
        return this.recent;
    }

    public final void setRecent(WallpaperItem value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.recent = value;
    }
}
