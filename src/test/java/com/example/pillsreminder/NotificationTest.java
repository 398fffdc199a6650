/*
 * Checks what happens when a scheduled reminder alarm fires, and what the foreground service
 * posts. Reminders are added through RemindersTest.addReminder, which schedules them on
 * Robolectric's alarm manager. fireFirstAlarm then fires one of those alarms and drains the main
 * looper so the resulting notification is posted before the checks. The last test starts
 * NotificationChannelService directly and reads its foreground notification.
 */
package com.example.pillsreminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.example.pillsreminder.activities.CreateAlarmActivity;
import com.example.pillsreminder.activities.MyMainActivity;
import com.example.pillsreminder.app.App;
import com.example.pillsreminder.service.NotificationChannelService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowService;

import java.util.Calendar;
import java.util.List;

/** Jobs 8 and 9: a fired reminder alarm posts its notification and expires on its end date; the foreground service. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void firedAlarmPostsReminderAndStaysBeforeTheEndDate() {
        // The end date in 2027 lies ahead, so the reminder must stay active after firing; days 4
        // runs from 30 January to 3 February.
        RemindersTest.addReminder(2027, 0, 30, 4);
        ScheduledAlarm alarm = fireFirstAlarm();
        // Index 0 is the reminder's other daily alarm, because fireFirstAlarm took the last one,
        // so two alarms fire and two notifications are expected.
        RemindersTest.alarmManager().fireAlarm(RemindersTest.alarmManager().getScheduledAlarms().get(0));
        shadowOf(Looper.getMainLooper()).idle();

        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(2, posted.size());
        Notification notification = posted.get(0);
        assertEquals(App.CHANNEL_ID, notification.getChannelId());
        assertEquals("Your Medicine Reminder!", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Amoxicillin", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The content intent must open MyMainActivity when the notification is tapped.
        assertEquals(MyMainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // Before the end date the fired repeating alarm is kept and its operation stays active.
        assertFalse(shadowOf(alarm.operation).isCanceled());
    }

    @Test
    public void firedAlarmOnItsEndDateCancelsIt() {
        Calendar today = Calendar.getInstance();
        // A reminder starting today with 0 extra days has today as its last day, so firing its
        // alarm must cancel it.
        RemindersTest.addReminder(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH), 0);
        ScheduledAlarm alarm = fireFirstAlarm();
        // Only one alarm fires here, so exactly one notification is posted even on the last day.
        assertEquals(1, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
        assertTrue(shadowOf(alarm.operation).isCanceled());
    }

    private static ScheduledAlarm fireFirstAlarm() {
        ShadowAlarmManager alarms = RemindersTest.alarmManager();
        List<ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        // Takes the last entry of the scheduled list; with two daily alarms, the other one sits at
        // index 0.
        ScheduledAlarm first = scheduled.get(scheduled.size() - 1);
        alarms.fireAlarm(first);
        shadowOf(Looper.getMainLooper()).idle();
        return first;
    }

    @Test
    public void serviceRunsInTheForegroundWithItsText() {
        // startService under Robolectric only records the intent; the service is then built from
        // that intent and its onStartCommand run with start id 1.
        app.startService(new Intent(app, NotificationChannelService.class).putExtra("inputExtra", "Time for your medicine"));
        Intent started = shadowOf(app).getNextStartedService();
        NotificationChannelService service = Robolectric.buildService(NotificationChannelService.class, started).create().startCommand(0, 1).get();

        ShadowService shadow = shadowOf(service);
        // The service posts its foreground notification under id 1 and carries the inputExtra
        // text. Its content intent opens CreateAlarmActivity.
        assertEquals(1, shadow.getLastForegroundNotificationId());
        Notification notification = shadow.getLastForegroundNotification();
        assertEquals("Time for your medicine", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(CreateAlarmActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
