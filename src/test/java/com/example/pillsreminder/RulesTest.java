/*
 * Checks the rules that reminders rest on: the form's validation order, MyMethods' time and date
 * conversions, Constants' alarm ids, and DbHelper's copying of the bundled database. The
 * validation test goes through a real CreateAlarmActivity and reads field errors and toasts. The
 * other tests call MyMethods, Constants and DbHelper directly.
 */
package com.example.pillsreminder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.DatabaseUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.example.pillsreminder.activities.CreateAlarmActivity;
import com.example.pillsreminder.constants.Constants;
import com.example.pillsreminder.database.DbHelper;
import com.example.pillsreminder.methodClass.MyMethods;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

/** The rules the reminder jobs rest on: form validation, time and date conversions, alarm ids, database recopy. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    private final MyMethods methods = new MyMethods(RuntimeEnvironment.getApplication());

    @Test
    public void validationNamesEachMissingPartInOrder() {
        CreateAlarmActivity form = Robolectric.buildActivity(CreateAlarmActivity.class).setup().get();
        form.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please Enter Medicine Name!", ((EditText) form.findViewById(R.id.et_medicine_name)).getError().toString());
        ((EditText) form.findViewById(R.id.et_medicine_name)).setText("Ibuprofen");
        // With the default of one time a day, only the first time is reported missing.
        assertToastAfterSubmit(form, "Please set first time");

        // Position 2 is three times a day, so the message names all three missing times.
        RemindersTest.select(form, R.id.spin_in_one_day, 2);
        assertToastAfterSubmit(form, "Please set first,second & third time");
        RemindersTest.pickTime(form, R.id.tv_time_two, 13, 0);
        // The message lists only the slots still missing: with the second set, the first and third
        // remain.
        assertToastAfterSubmit(form, "Please set first & third time");
        RemindersTest.pickTime(form, R.id.tv_time_one, 7, 0);
        assertToastAfterSubmit(form, "Please set third time");
        RemindersTest.pickTime(form, R.id.tv_time_three, 22, 0);
        assertToastAfterSubmit(form, "Please set alarm starting date!");

        // Lowering the count resets the hidden slot, so its old time no longer counts as set.
        RemindersTest.select(form, R.id.spin_in_one_day, 1);
        RemindersTest.select(form, R.id.spin_in_one_day, 2);
        // The reset slot shows "00.00" again and counts as unset.
        assertEquals("00.00", ((TextView) form.findViewById(R.id.tv_time_three)).getText().toString());
        assertToastAfterSubmit(form, "Please set third time");
    }

    private static void assertToastAfterSubmit(CreateAlarmActivity form, String message) {
        form.findViewById(R.id.btnSubmit).performClick();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void timesConvertBetweenTwelveAndTwentyFourHours() {
        // convert12 reads "hour:minute:second" and drops the seconds: 14 becomes 2 PM, 12 stays 12
        // PM, and minutes keep two digits.
        assertEquals("2:30 PM", methods.convert12("14:30:0"));
        assertEquals("12:05 PM", methods.convert12("12:05:0"));
        // convert24 drops leading zeros: 12:05 AM gives 0:5 and 8:0 AM stays 8:0. PM adds 12
        // except at 12, so 1:30 PM gives 13:30.
        assertEquals("0:5", methods.convert24("12:05 AM"));
        assertEquals("8:0", methods.convert24("8:0 AM"));
        assertEquals("13:30", methods.convert24("1:30 PM"));
        assertEquals("12:15", methods.convert24("12:15 PM"));
    }

    @Test
    public void datesRunOnAcrossMonthAndYearEnds() {
        // getDates takes year, zero-based month, day, hour, minute and a count, and returns that
        // many zero-padded dates that roll over month and year ends.
        assertArrayEquals(new String[] {"30/01/2027", "31/01/2027", "01/02/2027"}, methods.getDates(2027, 0, 30, 8, 0, 3));
        assertArrayEquals(new String[] {"31/12/2026", "01/01/2027"}, methods.getDates(2026, 11, 31, 23, 59, 2));
    }

    @Test
    public void compareDatesIsTrueForTodayOnly() {
        Calendar today = Calendar.getInstance();
        int day = today.get(Calendar.DAY_OF_MONTH), month = today.get(Calendar.MONTH) + 1, year = today.get(Calendar.YEAR);
        // compareDates takes an unpadded day/month/year string with a one-based month and is true
        // only for today.
        assertTrue(methods.compareDates(day + "/" + month + "/" + year));
        // month % 12 + 1 moves to the next month and wraps December to 1.
        assertFalse(methods.compareDates(day + "/" + (month % 12 + 1) + "/" + year));
        assertFalse(methods.compareDates(day + "/" + month + "/" + (year + 1)));
        today.add(Calendar.DATE, 1);
        // Tomorrow, formatted with zero padding by getDates, gives false as well.
        assertFalse(methods.compareDates(methods.getDates(today.get(Calendar.YEAR), today.get(Calendar.MONTH),
                today.get(Calendar.DAY_OF_MONTH), 0, 0, 1)[0]));
    }

    @Test
    public void alarmIdsJoinTheDigits() {
        assertEquals(305240724, Constants.getAlarmId(new String[] {"1/1/2023", "5/3/2024"}, 24, 7));
        assertEquals(1225241024, Constants.getAlarmId(new String[] {"25/12/2024"}, 24, 10));
        // An empty date array gives 0 here and an empty list from getAlarmIds.
        assertEquals(0, Constants.getAlarmId(new String[0], 24, 7));
        // Each id joins the day, the month padded to two digits, 24, and 7 padded to 07, so
        // 5/3/2024 gives 5032407. The year does not appear: 1/12/2025 still gives 1122407.
        assertEquals(List.of(5032407, 11022407, 1122407), Constants.getAlarmIds(new String[] {"5/3/2024", "11/2/2024", "1/12/2025"}, 24, 7));
        assertEquals(List.of(), Constants.getAlarmIds(new String[0], 24, 7));
    }

    @Test
    public void updateDataBaseRecopiesTheAssetOnlyAfterAVersionRaise() throws Exception {
        DbHelper helper = new DbHelper(RuntimeEnvironment.getApplication());
        ContentValues medicine = new ContentValues();
        medicine.put("M_Name", "Aspirin");
        helper.getWritableDatabase().insert("Medicines", null, medicine);
        helper.updateDataBase();
        // One row means updateDataBase left the database as it was while the version was not
        // raised.
        assertEquals(1, DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), "Medicines"));

        // After onUpgrade from 1 to 2 and close, updateDataBase recopies the bundled asset: no
        // Medicines rows remain and recipes holds the 121 dictionary entries.
        helper.onUpgrade(helper.getWritableDatabase(), 1, 2);
        helper.close();
        helper.updateDataBase();
        SQLiteDatabase db = helper.getReadableDatabase();
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "Medicines"));
        assertEquals(121, DatabaseUtils.queryNumEntries(db, "recipes"));
    }
}
