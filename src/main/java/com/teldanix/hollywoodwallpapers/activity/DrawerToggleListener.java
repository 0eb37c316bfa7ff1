package com.teldanix.hollywoodwallpapers.activity;

import android.view.Gravity;
import android.view.View;

/**
 * Calls collapseSearchOf before it opens the drawer from the start edge.
 */
final class DrawerToggleListener implements View.OnClickListener {
    final MainActivity MainActivity;

    DrawerToggleListener(MainActivity MainActivity) {
        this.MainActivity = MainActivity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity.collapseSearchOf(this.MainActivity);
        this.MainActivity.getDrawerLayout().openDrawer(Gravity.START);
    }
}
