/*
 * Checks that a new push token is sent to the test service with the device's ANDROID_ID and that
 * the token_sent preference follows the outcome: true after a recorded call, false once the server
 * is shut down and another token arrives.
 */
package com.teldanix.hollywoodwallpapers.pushnotification;

import static app.network.TestService.waitFor;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;

import app.network.TestService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    @Test
    public void newTokenIsSentWithTheDeviceIdAndTheOutcomeIsKept() throws Exception {
        TestService service = new TestService();
        MyFirebaseMessagingService messaging = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // Set before onNewToken so that the Device_Id sent is the known value device-7.
        Settings.Secure.putString(messaging.getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(messaging);

        messaging.onNewToken("token-1");
        waitFor(() -> preferences.getBoolean("token_sent", false));
        assertTrue(service.calls.stream().anyMatch(call -> call.startsWith("setDeviceToken_HAS")
                && call.contains("Token_Id=token-1") && call.contains("Device_Id=device-7")));

        service.server.shutdown();
        messaging.onNewToken("token-2");
        // Each wait defaults to the opposite of the value it expects, so a missing key never
        // satisfies it.
        waitFor(() -> !preferences.getBoolean("token_sent", true));
    }
}
