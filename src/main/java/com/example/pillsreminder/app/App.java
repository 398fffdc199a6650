/*
 * Starts the app by initializing Mobile Ads with the app id from resources, then the interstitial
 * ad singleton, then the notification channel exposed as CHANNEL_ID. attachBaseContext installs
 * MultiDex before onCreate runs, so classes in secondary dex files can load during startup.
 */
package com.example.pillsreminder.app;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.example.pillsreminder.R;
import com.example.pillsreminder.ads.InterstitialAdsSingleton;
import com.google.android.gms.ads.MobileAds;

public class App extends MultiDexApplication {

    public static final String CHANNEL_ID = "serviceChannelIdk";
    @Override
    public void onCreate() {
        super.onCreate();
        MobileAds.initialize(this,
                getString(R.string.admob_app_id));
        InterstitialAdsSingleton.init(App.this);
        notificationChannel();
        }

    public void notificationChannel() {
        // Notification channels exist only from Android 8.0 (API 26), so older versions skip this
        // step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID,
                    "App Channel",
                    NotificationManager.IMPORTANCE_DEFAULT);

            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(notificationChannel);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs right after the base context is attached, so it comes before onCreate and any class
        // that may live in a secondary dex file.
        MultiDex.install(this);
    }
}
