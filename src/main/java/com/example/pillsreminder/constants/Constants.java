package com.example.pillsreminder.constants;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Constants {

    public static final int ADD_RECORD = 1;
    public static final int ADD_RECORD_CODE = 101;

    public static final String BTN_ADD_PILLS = "btn_add_pills";
    public static final String CLICKED = "Clicked";
    public static final String ACTIVITY_ADD_PILLS = "activity_add_pills";
    public static final String ACTIVITY_PILLS_LIST = "activity_pills_list";
    public static final String ACTIVITY_PILLS = "activity_pills";
    public static final String BTN_SUBMIT = "btn_submit";
    public static final String BTN_MY_PILLS = "btn_my_pills";
    public static final String BTN_DICTIONARY = "btn_dictionary";
    public static final String ACTIVITY_DICTIONARY = "activity_dictionary";

    /**
     * This has the same value, 101, as ADD_RECORD_CODE.
     */
    public static final int EDIT_RECORD_CODE = 101;
    public static final int UPDATE_RECORD = 2;

    /**
     * Each entry is "day/month/year". Only the id of the last entry is returned, and an empty
     * array gives 0.
     */
    public static int getAlarmId(String[] timesForPills, int yearLastTwoDigits, int month){


        ArrayList<String> arrayList = new ArrayList<>();

        int alarmId = 0;

        for (int i = 0; i < timesForPills.length; i++) {
            String[] calendarDay = timesForPills[i].split("/");
            int dayOfMonth = Integer.parseInt(calendarDay[0]);

            int monthOfDate = Integer.parseInt(calendarDay[1]);

            int yearOfDate = Integer.parseInt(calendarDay[2]);
            // Each part takes two digits, the month first, so ids stay distinct and within int
            // range. For example, day 5, month 3, yearLastTwoDigits 24, month 7 and a year ending in
            // 24 give 0305240724, that is 305240724.
            alarmId = Integer.valueOf(String.format(Locale.ENGLISH, "%02d%02d%02d%02d%02d", monthOfDate, dayOfMonth, yearLastTwoDigits, month, yearOfDate % 100));
            Log.d("arrayIds: "+i, "id :"+arrayList);
        }
        return alarmId;


    }

    /**
     * Returns one id per entry, in order; an empty array gives an empty list. Entries with the
     * same day and month give the same id.
     */
    public static List<Integer> getAlarmIds(String[] timesForPills, int yearLastTwoDigits, int month){


        ArrayList<Integer> arrayList = new ArrayList<Integer>();

        for (int i = 0; i < timesForPills.length; i++) {
            String[] calendarDay = timesForPills[i].split("/");
            int dayOfMonth = Integer.parseInt(calendarDay[0]);

            int monthOfDate = Integer.parseInt(calendarDay[1]);

            // Year part is only validated here, not used in the id
            Integer.parseInt(calendarDay[2]);
            // Each part takes two digits, so day 5, month 3, 24 and 7 give 05032407, that is
            // 5032407, and day 1 of month 12 differs from day 11 of month 2.
            arrayList.add(Integer.valueOf(String.format(Locale.ENGLISH, "%02d%02d%02d%02d", dayOfMonth, monthOfDate, yearLastTwoDigits, month)));
            Log.d("arrayIds: "+i, "id :"+arrayList);
        }
        return arrayList;


    }
}
