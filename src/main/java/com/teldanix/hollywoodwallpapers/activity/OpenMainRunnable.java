/*
 * Ends the splash screen and starts MainActivity, reaching the splash activity through the delay
 * runnable that created it; SplashDelayRunnable posts it to the UI thread after its two-second
 * wait.
 */
package com.teldanix.hollywoodwallpapers.activity;

import android.app.Activity;
import android.content.Intent;

final class OpenMainRunnable implements Runnable {
    final SplashDelayRunnable SplashDelayRunnable;

    OpenMainRunnable(SplashDelayRunnable SplashDelayRunnable) {
        this.SplashDelayRunnable = SplashDelayRunnable;
    }

    @Override
    public final void run() {
        this.SplashDelayRunnable.SplashActivity.finish();
        Activity activity = this.SplashDelayRunnable.SplashActivity;
        activity.startActivity(new Intent(activity, MainActivity.class));
    }
}
