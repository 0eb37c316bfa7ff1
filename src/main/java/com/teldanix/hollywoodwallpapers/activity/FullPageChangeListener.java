/*
 * Keeps the full-screen wallpaper pager's caption and details in step with the page on screen, and
 * asks for more wallpapers near the end of the list. Scroll and select callbacks both clear the
 * stored image URI, call updateInfo and show the category name of the wallpaper at the given
 * position. Only onPageSelected also records the current item in AppState and may call loadMore.
 */
package com.teldanix.hollywoodwallpapers.activity;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.teldanix.hollywoodwallpapers.R;
import app.model.WallpaperItem;
import app.state.AppState;
import kotlin.jvm.internal.Intrinsics;

public final class FullPageChangeListener implements ViewPager.OnPageChangeListener {
    final FullActivity FullActivity;

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    FullPageChangeListener(FullActivity FullActivity) {
        this.FullActivity = FullActivity;
    }

    /**
     * Runs repeatedly while a swipe is under way; position i is the page whose left edge is
     * showing, so the caption follows that page until the swipe settles.
     */
    @Override
    public void onPageScrolled(int i, float f, int i2) {
        this.FullActivity.setImageUri(null);
        FullActivity.updateInfo(this.FullActivity);
        Object obj = this.FullActivity.getWallpapers().get(i);
        Intrinsics.checkExpressionValueIsNotNull(obj, "arrOfModelWallpaper[position]");
        WallpaperItem wallpaperItem = (WallpaperItem) obj;
        TextView textView = (TextView) this.FullActivity._$_findCachedViewById(R.id.tvBottomCateName);
        Intrinsics.checkExpressionValueIsNotNull(textView, "tvBottomCateName");
        textView.setText(wallpaperItem.getCateName());
    }

    @Override
    public void onPageSelected(int i) {
        this.FullActivity.setImageUri(null);

        AppState companion = AppState.INSTANCE;
        ViewPager viewPager = (ViewPager) this.FullActivity._$_findCachedViewById(R.id.viewPager);
        Intrinsics.checkExpressionValueIsNotNull(viewPager, "viewPager");
        // The shared column count is reused to hold the current page index, which the end-of-list
        // check below reads back.
        companion.setColumnCount(viewPager.getCurrentItem());
        FullActivity.updateInfo(this.FullActivity);
        Object obj2 = this.FullActivity.getWallpapers().get(i);
        Intrinsics.checkExpressionValueIsNotNull(obj2, "arrOfModelWallpaper[position]");
        WallpaperItem wallpaperItem = (WallpaperItem) obj2;
        TextView textView = (TextView) this.FullActivity._$_findCachedViewById(R.id.tvBottomCateName);
        Intrinsics.checkExpressionValueIsNotNull(textView, "tvBottomCateName");
        textView.setText(wallpaperItem.getCateName());
        // load the next page when the user gets close to the end
        if (AppState.INSTANCE.getColumnCount() > this.FullActivity.getWallpapers().size() - 5) {
            // Example: with 20 wallpapers loaded, selecting index 16 (16 > 15) triggers loadMore,
            // while index 15 does not.
            FullActivity.loadMore(this.FullActivity);
        }
    }
}
