/*
 * When Firebase issues a new token, sends it with the device's ANDROID_ID through
 * WallpaperRepository, passing this service as the callback. The repository's answer arrives in
 * onTokenSent and is stored in the token_sent preference.
 */
package com.teldanix.hollywoodwallpapers.pushnotification;

import android.preference.PreferenceManager;
import android.provider.Settings;

import com.google.firebase.messaging.FirebaseMessagingService;

import app.network.WallpaperRepository;

/**
 * Sends each new push token to the wallpaper service and keeps whether that worked.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        WallpaperRepository.companion.sendDeviceToken(this, deviceId, token, this);
    }

    public void onTokenSent(Boolean sent) {
        // apply writes the preference in the background, so this returns without waiting for the
        // disk.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("token_sent", sent).apply();
    }
}
