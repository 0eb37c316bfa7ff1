/*
 * Sets the main activity's exit-pressed flag back to false each time it runs.
 */
package com.teldanix.hollywoodwallpapers.activity;

final class MainRefreshRunnable implements Runnable {
    final MainActivity MainActivity;

    MainRefreshRunnable(MainActivity MainActivity) {
        this.MainActivity = MainActivity;
    }

    @Override
    public final void run() {
        this.MainActivity.setExitPressed(false);
    }
}
