package com.teldanix.hollywoodwallpapers.activity;

/**
 * Must run off the UI thread: it sleeps two seconds while holding the activity's monitor, then
 * hands the screen change to the UI thread.
 */
final class SplashDelayRunnable implements Runnable {
    final SplashActivity SplashActivity;

    SplashDelayRunnable(SplashActivity SplashActivity) {
        this.SplashActivity = SplashActivity;
    }

    @Override
    public final void run() {
        try {
            synchronized (this.SplashActivity) {
                // keep the splash screen for two seconds, then open the main screen
                Thread.sleep(2000L);
                this.SplashActivity.runOnUiThread(new OpenMainRunnable(this));
            }
        } catch (InterruptedException e) {
            // An interrupt during the sleep is rethrown unchecked, so the main screen is never
            // opened.
            throw rethrow(e);
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
