/*
 * Stand-in for Google Mobile Ads' interstitial (an ad service, not rebuilt here): loading reports
 * onAdLoaded on the main thread, or onAdFailedToLoad with the network error code (2) while no
 * network is connected, and show() shows nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private final Context context;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Any connected network counts as a loaded ad here, and the ad unit id and the
                // request are ignored.
                if (adListener != null && isOnline()) {
                    adListener.onAdLoaded();
                } else if (adListener != null) {
                    adListener.onAdFailedToLoad(2);
                }
            }
        });
    }

    private boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo network : manager.getAllNetworkInfo()) {
            if (network.isConnected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Empty, where Mobile Ads shows the loaded ad full screen.
     */
    public void show() {
    }
}
