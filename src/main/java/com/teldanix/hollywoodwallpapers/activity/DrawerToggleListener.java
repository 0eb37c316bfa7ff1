package com.teldanix.hollywoodwallpapers.activity;

import android.view.View;

/**
 * Calls collapseSearchOf before the drawer call. 8388611 equals Gravity.START.
 */
final class DrawerToggleListener implements View.OnClickListener {
    final MainActivity MainActivity;

    DrawerToggleListener(MainActivity MainActivity) {
        this.MainActivity = MainActivity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity.collapseSearchOf(this.MainActivity);
        this.MainActivity.getDrawerLayout().openDrawer(8388611);
    }
}
