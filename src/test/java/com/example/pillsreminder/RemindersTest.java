/*
 * Drives reminders end to end through the real screens. addReminder fills CreateAlarmActivity step
 * by step, and each early submit first triggers a validation message. openMain then follows the
 * form's restart of MyMainActivity onto the pills tab. Assertions read three sources: the
 * Medicine_Alarms rows read directly from mydb.db, the daily repeating alarms on Robolectric's
 * alarm manager, and the rows on the pills list. pickTime, select, confirm, addReminder and
 * alarmManager are also used by other test classes. Each step that opens a dialog, picker or
 * activity is followed by idling the main looper so its pending work runs.
 */
package com.example.pillsreminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.example.pillsreminder.activities.CreateAlarmActivity;
import com.example.pillsreminder.activities.MyMainActivity;
import com.example.pillsreminder.database.DbHelper;
import com.karumi.dexter.DexterActivity;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;

/** Jobs 4, 5, 6 and 10: add, edit and delete a reminder through the app's screens, behind the permission gate. */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

    /**
     * The two storage permissions behind the pills tab; openMain grants both so the main screen
     * opens that tab directly.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Test
    public void addTwiceADayReminderStoresSchedulesAndListsIt() {
        MyMainActivity main = addReminder(2027, 0, 30, 4);
        // The first time is stored as "8:15" and the second as "20:45:0". Both rows span
        // 30/01/2027 to 03/02/2027, because 30 January plus days 4 is 3 February.
        assertEquals(List.of("8:15|30/01/2027|03/02/2027", "20:45:0|30/01/2027|03/02/2027"), alarmRows());
        // Both alarms trigger on the start day at their times; month 0 is January in Calendar.
        assertEquals(List.of(at(2027, 0, 30, 8, 15), at(2027, 0, 30, 20, 45)), activeAlarmTimes());

        assertEquals("My Pills", ((TextView) main.findViewById(R.id.tv_fram_name)).getText().toString());
        View row = row(main, 0);
        assertEquals("Amoxicillin", text(row, R.id.tv_medicine_name));
        // getCreatedFromResId proves the icon was loaded from shap_pill, matching the pills type
        // chosen in the form.
        assertEquals(R.drawable.shap_pill, shadowOf(((ImageView) row.findViewById(R.id.iv_medicine_type)).getDrawable()).getCreatedFromResId());
        // Dose spinner position 1 is shown as "2"; the edit test's position 2 is shown as "3".
        assertEquals("2", text(row, R.id.tv_dooz));
        assertEquals("Twice a day", text(row, R.id.tv_frequency));
        assertEquals("30/01/2027", text(row, R.id.tv_starting_date));
        assertEquals("8:15 AM", text(row, R.id.tv_first_time));
        assertEquals("8:45 PM", text(row, R.id.tv_second_time));
        // With two times a day, the third time row is removed from the layout.
        assertEquals(View.GONE, row.findViewById(R.id.lay_third_time).getVisibility());
    }

    @Test
    public void editFillsTheFormAndReplacesRowsAndAlarms() {
        MyMainActivity main = addReminder(2027, 0, 30, 4);
        // Keeps the alarms scheduled before the edit, because each of them must be cancelled after
        // saving.
        List<ScheduledAlarm> oldAlarms = alarmManager().getScheduledAlarms();
        row(main, 0).findViewById(R.id.btn_edit).performClick();
        // Edit asks for confirmation first; after the positive button, the started intent opens
        // the form filled from the stored reminder.
        confirm("Are you sure you want to Edit this Record?");
        CreateAlarmActivity form = Robolectric.buildActivity(CreateAlarmActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        assertEquals("Amoxicillin", ((EditText) form.findViewById(R.id.et_medicine_name)).getText().toString());
        assertEquals("Pills", text(form, R.id.tv_medicine_type));
        assertEquals("30/01/2027", text(form, R.id.tv_starting_date));
        assertEquals("8:15 AM", text(form, R.id.tv_time_one));
        assertEquals("8:45 PM", text(form, R.id.tv_time_two));
        // Spinner positions are restored from the record: 1 for twice a day, 1 for dose 2, and 4
        // for the day count.
        assertEquals(1, ((Spinner) form.findViewById(R.id.spin_in_one_day)).getSelectedItemPosition());
        assertEquals(1, ((Spinner) form.findViewById(R.id.spin_num_of_medic)).getSelectedItemPosition());
        assertEquals(4, ((Spinner) form.findViewById(R.id.spin_num_of_day)).getSelectedItemPosition());
        // The form shows btnEdit when it is opened for editing, and the test saves through that
        // button.
        assertEquals(View.VISIBLE, form.findViewById(R.id.btnEdit).getVisibility());

        pickTime(form, R.id.tv_time_two, 21, 30);
        select(form, R.id.spin_num_of_medic, 2);
        form.findViewById(R.id.btnEdit).performClick();
        idle();

        // Two rows remain: the first time is unchanged at "8:15" and the second now reads
        // "21:30:0", with the same dates.
        assertEquals(List.of("8:15|30/01/2027|03/02/2027", "21:30:0|30/01/2027|03/02/2027"), alarmRows());
        for (ScheduledAlarm old : oldAlarms) {
            assertTrue(shadowOf(old.operation).isCanceled());
        }
        // Only the two new alarms count as active, because activeAlarmTimes leaves out the
        // cancelled old ones.
        assertEquals(List.of(at(2027, 0, 30, 8, 15), at(2027, 0, 30, 21, 30)), activeAlarmTimes());
        // After saving, the form restarts the main screen, and the list shows the new dose and
        // second time.
        MyMainActivity list = openMain(form);
        assertEquals("3", text(row(list, 0), R.id.tv_dooz));
        assertEquals("9:30 PM", text(row(list, 0), R.id.tv_second_time));
    }

    @Test
    public void deleteAfterConfirmationRemovesRowsAlarmsAndListItem() {
        MyMainActivity main = addReminder(2027, 0, 30, 4);
        // Delete also asks for confirmation; afterwards the list, the alarm rows and the active
        // alarms must all be empty.
        row(main, 0).findViewById(R.id.btn_del).performClick();
        confirm("Are you sure you want to Delete this Record?");
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.reminder_recycler)).getAdapter().getItemCount());
        assertEquals(List.of(), alarmRows());
        assertEquals(List.of(), activeAlarmTimes());
    }

    @Test
    public void reminderWithoutAlarmRowsIsListedAndDeleted() {
        // Inserts a reminder through DbHelper with an empty time array, so it has no
        // Medicine_Alarms rows; this first insert returns "1".
        assertEquals("1", new DbHelper(app()).addMedicineData("Zinc", "Pills", 1, 1, 3, new String[0], "01/03/2027", "03/03/2027"));
        MyMainActivity main = Robolectric.buildActivity(MyMainActivity.class).setup().get();
        main.findViewById(R.id.btnFagPills).performClick();
        idle();
        assertEquals("Zinc", text(row(main, 0), R.id.tv_medicine_name));
        row(main, 0).findViewById(R.id.btn_del).performClick();
        confirm("Are you sure you want to Delete this Record?");
        // The Medicines table ends empty, showing delete works when no alarm rows exist.
        assertEquals(0, DatabaseUtils.queryNumEntries(new DbHelper(app()).getReadableDatabase(), "Medicines"));
    }

    @Test
    public void permissionGateOpensMyPillsOnlyWhenBothAreGranted() {
        // edit = 1 asks the main screen for the pills tab, which first goes through the Dexter
        // permission activity.
        Intent intent = new Intent(app(), MyMainActivity.class).putExtra("edit", 1);
        MyMainActivity main = Robolectric.buildActivity(MyMainActivity.class, intent).setup().get();
        idle();
        // Dexter asks for permissions from its own activity; the intent it started is built into
        // that activity so its request can be answered.
        ActivityController<DexterActivity> controller = Robolectric.buildActivity(DexterActivity.class, shadowOf(app()).getNextStartedActivity()).setup();
        DexterActivity dexter = controller.get();
        idle();
        assertEquals(Set.of(STORAGE), Set.of(shadowOf(dexter).getLastRequestedPermission().requestedPermissions));
        // The read permission is reported as denied, so the gate must refuse even though write is
        // granted.
        shadowOf(app()).grantPermissions(STORAGE[0]);
        dexter.onRequestPermissionsResult(shadowOf(dexter).getLastRequestedPermission().requestCode, STORAGE,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        idle();
        assertTrue(dexter.isFinishing());
        controller.destroy();

        // With one denial the pills list never appears, and a "Need Permissions" dialog offers the
        // app's settings page.
        assertNull(main.findViewById(R.id.reminder_recycler));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Need Permissions", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.fromParts("package", app().getPackageName(), null), settings.getData());
    }

    /** Adds "Amoxicillin" (pills, 2 a day at 8:15 and 20:45, dose 2) from the given date for days + 1 days as a user would. */
    static MyMainActivity addReminder(int year, int month, int day, int days) {
        MyMainActivity start = Robolectric.buildActivity(MyMainActivity.class).setup().get();
        start.findViewById(R.id.btnAdd).performClick();
        CreateAlarmActivity form = Robolectric.buildActivity(CreateAlarmActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        idle();
        // Position 1 on spin_in_one_day is twice a day, which makes the second time slot visible.
        select(form, R.id.spin_in_one_day, 1);
        assertEquals(View.VISIBLE, form.findViewById(R.id.lay_time_two).getVisibility());
        // Each early submit checks one validation step, in order: name, then the two times, then
        // the start date.
        form.findViewById(R.id.btnSubmit).performClick();
        EditText name = form.findViewById(R.id.et_medicine_name);
        assertEquals("Please Enter Medicine Name!", name.getError().toString());

        name.setText("Amoxicillin");
        form.findViewById(R.id.iv_pills).performClick();
        form.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please set first & second time", ShadowToast.getTextOfLatestToast());
        pickTime(form, R.id.tv_time_one, 8, 15);
        pickTime(form, R.id.tv_time_two, 20, 45);
        form.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please set alarm starting date!", ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.lay_starting_date).performClick();
        idle();
        // The picker is found by the tag the form shows it under; onDayOfMonthSelected takes a
        // zero-based month.
        DatePickerDialog datePicker = (DatePickerDialog) form.getSupportFragmentManager().findFragmentByTag("Datepickerdialog");
        datePicker.onDayOfMonthSelected(year, month, day);
        datePicker.getView().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        idle();
        // The form shows the date unpadded with a one-based month: day 30, month 0, 2027 gives
        // "30/1/2027".
        assertEquals(day + "/" + (month + 1) + "/" + year, text(form, R.id.tv_starting_date));
        select(form, R.id.spin_num_of_medic, 1);
        // The day-count position is the number of days after the start, so 4 ends on 3 February.
        select(form, R.id.spin_num_of_day, days);
        form.findViewById(R.id.btnSubmit).performClick();
        idle();
        assertEquals("Data Submitted", ShadowToast.getTextOfLatestToast());
        // After "Data Submitted" the form finishes and starts the main screen, and openMain
        // follows that intent.
        assertTrue(form.isFinishing());
        return openMain(form);
    }

    private static MyMainActivity openMain(CreateAlarmActivity form) {
        Intent next = shadowOf(form).getNextStartedActivity();
        // The form asks the main screen for the pills tab by passing edit = 1.
        assertEquals(1, next.getIntExtra("edit", 0));
        // Grants both storage permissions first, so the permission gate lets the pills tab open.
        shadowOf(app()).grantPermissions(STORAGE);
        MyMainActivity main = Robolectric.buildActivity(MyMainActivity.class, next).setup().get();
        idle();
        return main;
    }

    static void pickTime(CreateAlarmActivity form, int slot, int hour, int minute) {
        form.findViewById(slot).performClick();
        idle();
        // Each slot click opens a TimePickerDialog fragment under this tag; setting the radial
        // layout and pressing OK delivers the time as a user would.
        TimePickerDialog picker = (TimePickerDialog) form.getSupportFragmentManager().findFragmentByTag("Timepickerdialog");
        ((RadialPickerLayout) picker.getView().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_time_picker))
                .setTime(new Timepoint(hour, minute));
        picker.getView().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        idle();
    }

    /**
     * Selects a spinner position and idles so the selection listener updates the form before the
     * caller goes on.
     */
    static void select(CreateAlarmActivity form, int spinner, int position) {
        ((Spinner) form.findViewById(spinner)).setSelection(position);
        idle();
    }

    static void confirm(String question) {
        // Reads the most recent dialog, so it must be called right after the click that shows it;
        // the message check guards against answering the wrong question.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(question, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static View row(MyMainActivity main, int position) {
        RecyclerView list = main.findViewById(R.id.reminder_recycler);
        // Returns only rows that have been laid out; callers read position 0, which is always on
        // screen.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Each stored alarm row as "A_Time|Cu_Date|Ex_Date", in row order. */
    private static List<String> alarmRows() {
        List<String> rows = new ArrayList<>();
        // Opens mydb.db read-only by its path, bypassing DbHelper, and try-with-resources closes
        // both the cursor and the database.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app().getDatabasePath("mydb.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("SELECT A_Time, Cu_Date, Ex_Date FROM Medicine_Alarms ORDER BY Id", null)) {
            while (c.moveToNext()) {
                rows.add(c.getString(0) + "|" + c.getString(1) + "|" + c.getString(2));
            }
        }
        return rows;
    }

    private static List<Long> activeAlarmTimes() {
        List<Long> times = new ArrayList<>();
        for (ScheduledAlarm alarm : alarmManager().getScheduledAlarms()) {
            // Every scheduled alarm must repeat daily, whether or not it is cancelled.
            assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
            // Only alarms whose PendingIntent is not cancelled count as active.
            if (!shadowOf(alarm.operation).isCanceled()) {
                times.add(alarm.triggerAtTime);
            }
        }
        // Sorted ascending, so the comparison does not depend on the order of scheduling.
        times.sort(null);
        return times;
    }

    static org.robolectric.shadows.ShadowAlarmManager alarmManager() {
        return shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static long at(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        // clear removes the current seconds and milliseconds, so the result matches alarms set to
        // the whole minute.
        calendar.clear();
        calendar.set(year, month, day, hour, minute);
        return calendar.getTimeInMillis();
    }

    private static String text(Object screen, int id) {
        // Accepts either a list row view or an activity as the place to look up the text view.
        View view = screen instanceof View ? ((View) screen).findViewById(id) : ((android.app.Activity) screen).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
