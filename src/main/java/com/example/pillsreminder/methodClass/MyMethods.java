/*
 * Helpers for medicine alarms and their times. setAlarm schedules a daily repeating broadcast to
 * BroadcastNotification, with the row id as the PendingIntent request code. removeAlarm and
 * removeAllAlarms rebuild an intent for the same class with that same code and cancel it, so
 * cancelling only matches when callers pass the id that was used when the alarm was set. The other
 * methods convert time strings between 24-hour and 12-hour forms, build a run of dd/MM/yyyy dates
 * and test a date against today.
 */
package com.example.pillsreminder.methodClass;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.example.pillsreminder.receiver.BroadcastNotification;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class MyMethods {

    public AlarmManager alarmManager;

    public Context mContext;

    /**
     * This list is replaced by whatever list removeAllAlarms is given. It is not added to.
     */
    List<Integer> listIds = new ArrayList<>();

    public MyMethods(Context context) {
        this.mContext = context;
    }

    public void removeAllAlarms(List<Integer> alarmIdsArray) {
        listIds = alarmIdsArray;
        int ids;
        for (int i = 0; i < listIds.size(); i++) {
            ids = listIds.get(i);
            Intent alarmIntent = new Intent(mContext, BroadcastNotification.class);
            // Each id is used as the request code, matching the one setAlarm used for that row.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, ids, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            pendingIntent.cancel();
        }
    }

    public void removeAlarm(int id) {
        Intent alarmIntent = new Intent(mContext, BroadcastNotification.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, id, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        pendingIntent.cancel();
    }

    public void setAlarm(int year, int month, int day, int hour, int minute, int rowId, String msg) {
        alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // clear() sets the seconds and milliseconds to zero, so the alarm starts exactly on the
        // minute. month is zero-based, as in Calendar, so 0 means January.
        calendar.clear();
        calendar.set(year, month, day, hour, minute);

        Intent intent = new Intent(mContext, BroadcastNotification.class);
        intent.putExtra("inputMsg", msg);
        intent.putExtra("alarmRowId", rowId);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, rowId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Cancelling first drops any alarm already set with the same row id before the new one is
        // scheduled.
        alarmManager.cancel(pendingIntent);
        // After the first trigger the alarm repeats every INTERVAL_DAY.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    /**
     * The first two characters are read as the hour digits. The output keeps the characters from
     * index 2 up to, but not including, the last two. For "00:45" followed by two more characters,
     * hour 0 becomes "12", then ":45" is added, then " AM", giving "12:45 AM".
     */
    public String convert12(String str) {
        String time = "";

        String ampm = "AM";
        int i = (str.charAt(0) - '0') * 10 + (str.charAt(1) - '0');
        if (i < 12) {
            ampm = "AM";
        } else {
            ampm = "PM";
        }
        // Both 0 and 12 give 0 here, so midnight and noon both show as 12. AM or PM was already
        // chosen from the raw hour.
        int hour = i % 12;
        if (hour == 0) {
            System.out.print("12");
            time += "12";
            for (i = 2; i < str.length() - 2; i++) {
                time += str.charAt(i);
            }
        } else {
            System.out.print(hour);
            time += hour;
            for (i = 2; i < str.length() - 2; i++) {
                time += str.charAt(i);
            }
        }

        time = time + " " + ampm;
        return time;

    }

    /**
     * Strips AM or PM and splits on ":". Any string that does not end in "AM" is treated as PM.
     * "12:30 AM" gives "0:30", "1:15 PM" gives "13:15" and "12:10 PM" gives "12:10". Minutes are
     * printed as plain ints, so "9:05 AM" gives "9:5". A part that is not a number throws
     * NumberFormatException.
     */
    public String convert24(String str) {
        String timeInString = str;
        if (timeInString.endsWith("AM")) {
            String timeSplit[] = timeInString.replace("AM", "").split(":");

            int hour = Integer.parseInt(timeSplit[0]);
            int mints = Integer.parseInt(timeSplit[1].trim());

            try {
                if (hour == 12) {
                    timeInString = "0" + ":" + mints;
                } else {
                    timeInString = hour + ":" + mints;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            String timeSplit[] = timeInString.replace("PM", "").split(":");

            int hour = Integer.parseInt(timeSplit[0]);
            int mints = Integer.parseInt(timeSplit[1].trim());

            if (hour == 12) {
                timeInString = hour + ":" + mints;
            } else {
                timeInString = hour + 12 + ":" + mints;
            }
        }

        return timeInString;
    }


    /**
     * This static array is replaced on every call to getDates and is returned to the caller as is.
     */
    private static String arrayDates[];

    /**
     * Returns numberOfDays dates, one per day, starting at the given date. Calendar.add rolls over
     * month and year ends, so 3 days starting on the 30th of a 30-day month give the 30th, then
     * the 1st and 2nd of the next month. A count of 0 gives an empty array, and a negative count
     * throws.
     */
    public String[] getDates(int year, int month, int day, int hour, int min, int numberOfDays) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        arrayDates = new String[numberOfDays];
        Calendar cal = Calendar.getInstance();
        cal.set(year, month, day, hour, min);


        for (int i = 0; i < numberOfDays; i++) {
            arrayDates[i] = dateFormat.format(cal.getTime());
            cal.add(Calendar.DATE, 1); // number of days to add
            Log.d("Days" + i, "date :" + arrayDates[i]);
        }


        return arrayDates;
    }


    /**
     * Expects "dd/MM/yyyy" text. The month has 1 subtracted because Calendar months are
     * zero-based, so "03" is compared with Calendar month 2. Returns true only when the day, month
     * and year all match today in the default time zone.
     */
    public boolean compareDates(String cDate) {
        Calendar cal = Calendar.getInstance(TimeZone.getDefault());
        int date = cal.get(Calendar.DAY_OF_MONTH);
        int month = cal.get(Calendar.MONTH);
        int year = cal.get(Calendar.YEAR);
        String dateParts[] = cDate.split("/");
        int day1 = Integer.parseInt(dateParts[0]);
        int month1 = Integer.parseInt(dateParts[1]);
        int year1 = Integer.parseInt(dateParts[2]);


        if (date == day1 && month == month1 - 1 && year == year1)
            return true;
        else {
            return false;
        }


    }

}
