package com.example.pillsreminder.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.example.pillsreminder.R;
import com.example.pillsreminder.activities.MyMainActivity;
import com.example.pillsreminder.app.App;
import com.example.pillsreminder.database.DbHelper;

/**
 * Posts the medicine reminder when an alarm broadcast arrives. The fields hold per-broadcast state
 * and are read by setNotification.
 */
public class BroadcastNotification extends BroadcastReceiver {

    String extraMessage;
    int alarmId;
    private DbHelper dbHelper;

    @Override
    public void onReceive(Context context, Intent intent) {

        // Created on every broadcast, since the receiver instance may be new each time.
        dbHelper = new DbHelper(context);
        // when the alarm broadcast is received, read its extras and show the reminder notification
        Log.d("brReceiver","OnReceive");
        extraMessage = intent.getStringExtra("inputMsg");
        // Defaults to 0 when the extra is missing, and that value still reaches checkAlarmExpiry.
        alarmId = intent.getIntExtra("alarmRowId", 0);
        setNotification(context);
    }

    private void setNotification(Context context) {

        Uri soundUri = Uri.parse("android.resource://" + context.getPackageName() + "/raw/alarm_clock");
        // The channel id must match a channel already registered. On Android 8 and later the
        // channel's sound and importance apply instead of the builder's.
        final NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(context, App.CHANNEL_ID)

                        //notification icon
                        .setSmallIcon(R.drawable.pills_icon)

                        //جزئیات :
                        .setContentTitle("Your Medicine Reminder!")
                        .setContentText(extraMessage)

                        //صدای اطلاع رسانی
                        .setSound(soundUri)

                        //keep the notification after it is tapped
                        .setAutoCancel(false)
                        //importance high for heads-up notification
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setCategory(NotificationCompat.CATEGORY_EVENT);

        //open the main activity when the notification is tapped
        Intent mainIntent = new Intent(context, MyMainActivity.class);
        // Request code 0 means every reminder shares one PendingIntent to the main activity.
        PendingIntent onClickPendingIntent = PendingIntent.getActivity(context, 0, mainIntent, 0);
        notificationBuilder.setContentIntent(onClickPendingIntent);

        //نمایش نوتیفکیشن
        // Posted under the alarm row id, so each medicine's reminder stays until dismissed.
        ((NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE))
                .notify(alarmId, notificationBuilder.build());

        //check the status of medication
        dbHelper.checkAlarmExpiry(alarmId);
    }
}
