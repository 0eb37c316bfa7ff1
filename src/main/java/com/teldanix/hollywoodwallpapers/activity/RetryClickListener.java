/*
 * Retries loading the category's wallpapers when the retry text is tapped. With a network
 * connection it asks WallpaperRepository for the current category and page, with the activity as
 * listener and the final flag true. Without one it shows the no-internet layout, hides the list
 * and shows the no-internet toast.
 */
package com.teldanix.hollywoodwallpapers.activity;

import android.view.View;
import android.widget.Toast;

import com.teldanix.hollywoodwallpapers.R;

import app.ads.AdsManager;
import app.network.WallpaperRepository;

final class RetryClickListener implements View.OnClickListener {
    final WallpaperByCategoryActivity WallpaperByCategoryActivity;

    RetryClickListener(WallpaperByCategoryActivity WallpaperByCategoryActivity) {
        this.WallpaperByCategoryActivity = WallpaperByCategoryActivity;
    }

    @Override
    public final void onClick(View view) {
        if (AdsManager.Companion.isNetworkConnected(WallpaperByCategoryActivity.getContext(this.WallpaperByCategoryActivity))) {
            WallpaperRepository.companion.loadWallpapersByCategory(WallpaperByCategoryActivity.getContext(this.WallpaperByCategoryActivity), WallpaperByCategoryActivity.getCategoryId(this.WallpaperByCategoryActivity), WallpaperByCategoryActivity.getCategoryName(this.WallpaperByCategoryActivity), WallpaperByCategoryActivity.getPageNo(this.WallpaperByCategoryActivity), this.WallpaperByCategoryActivity, true);
            // The views are left as they are here; the activity's listener callbacks update them
            // when the load ends.
            return;
        }
        // Visibility 0 is View.VISIBLE and 8 is View.GONE, so the message takes the space the list
        // gave up.
        WallpaperByCategoryActivity.getNoInternetLayout(this.WallpaperByCategoryActivity).setVisibility(0);
        WallpaperByCategoryActivity.getCategoryListView(this.WallpaperByCategoryActivity).setVisibility(8);
        Toast.makeText(WallpaperByCategoryActivity.getContext(this.WallpaperByCategoryActivity), WallpaperByCategoryActivity.getContext(this.WallpaperByCategoryActivity).getResources().getString(R.string.str_no_internet), 0).show();
    }
}
