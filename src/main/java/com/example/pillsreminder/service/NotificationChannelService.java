/*
 * Builds a high-priority notification from the "inputExtra" string, with a bundled sound and a tap
 * action that opens CreateAlarmActivity, and promotes the service to the foreground with it each
 * time a start command arrives.
 */
package com.example.pillsreminder.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.example.pillsreminder.R;
import com.example.pillsreminder.activities.CreateAlarmActivity;
import com.example.pillsreminder.app.App;

/**
 * Service for notification alert
 */

public class NotificationChannelService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String input = intent.getStringExtra("inputExtra");
        Uri soundUri = Uri.parse("android.resource://" + this.getPackageName() + "/raw/alarm_clock_bird");

        Intent nintent = new Intent(this, CreateAlarmActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                0, nintent, 0);

        Notification notification = new NotificationCompat.Builder(this, App.CHANNEL_ID)
                .setSmallIcon(R.drawable.pills_icon)
                .setContentTitle("Example Service")
                .setContentText(input)

                //تنظیم صدای اطلاع رسانی
                .setSound(soundUri)
                .setAutoCancel(true)

                //تنظیم اولویت اطلاع رسانی
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                .setContentIntent(pendingIntent)
                .build();

        // The fixed id 1 means a later start replaces the same foreground notification rather than
        // adding another.
        startForeground(1, notification);

        // If the process is killed, the system does not recreate this service until it is
        // explicitly started again.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service is used only through start
        // commands.
        return null;
    }
}
