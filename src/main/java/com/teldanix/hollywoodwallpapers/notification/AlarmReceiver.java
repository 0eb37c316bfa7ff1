/*
 * Builds and posts the same notification each time the broadcast arrives. From API 26 it first
 * makes sure the daily_wallpapers channel exists. Tapping the notification launches SplashActivity
 * through a PendingIntent, and the notification then dismisses itself.
 */
package com.teldanix.hollywoodwallpapers.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.teldanix.hollywoodwallpapers.R;
import com.teldanix.hollywoodwallpapers.activity.SplashActivity;

/**
 * Receives the daily 11:00 alarm that MainActivity schedules and posts a notification that opens
 * the app.
 */
public class AlarmReceiver extends BroadcastReceiver {
    public static final String CHANNEL_ID = "daily_wallpapers";
    public static final int NOTIFICATION_ID = 11;

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26, and a notification posted there needs its
        // channel; the channel is named after the app.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent open = new Intent(context, SplashActivity.class);
        // NEW_TASK is needed because the activity is started from a receiver's context rather than
        // from an activity. CLEAR_TOP brings a SplashActivity that is already running to the top.
        open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With request code 0 and UPDATE_CURRENT, every alarm reuses one PendingIntent. The
        // mutability flag is required on recent Android versions.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.round_favorite_white_24)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText("New wallpapers are waiting for you")
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        // Because the id is fixed at 11, a new alarm replaces an unread earlier notification
        // instead of adding a second one.
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
