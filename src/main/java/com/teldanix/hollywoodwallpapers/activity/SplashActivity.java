/*
 * Splash screen: onCreate sets the splash layout, hides the action bar (throwing if the theme has
 * none), then starts a new thread running SplashDelayRunnable with this activity.
 */
package com.teldanix.hollywoodwallpapers.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import com.teldanix.hollywoodwallpapers.R;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class SplashActivity extends AppCompatActivity {

    private ArrayList<String> strings = new ArrayList<>();

    /**
     * Any exception from creating or starting the thread is printed and then swallowed, so
     * onCreate still returns normally.
     */
    private void startBackgroundTask() {
        try {
            (new Thread(new SplashDelayRunnable(this))).start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar;
        this.setContentView(R.layout.activity_splash);
        actionBar = this.getSupportActionBar();
        if (actionBar == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        actionBar.hide();
        this.startBackgroundTask();

    }
}
