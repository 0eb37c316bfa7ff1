/*
 * Stand-in for Firebase's messaging service (a push service, not rebuilt here): a plain Service
 * whose onNewToken hook subclasses override.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    /**
     * Firebase calls this on refresh; this stub doesn't.
     */
    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
