/*
 * Two Robolectric tests seed the database through store and then drive the activities by clicking
 * views. The activities never start each other here: each click only records an intent, and the
 * test builds the next activity from that intent itself. The first test checks that the list
 * opened from the form shows the newest reminder first, that a row's delete button removes it with
 * a toast, and that a row's edit button fills the form. The second test opens the list from the
 * main screen's flow, closes it, and checks that the main screen then waits for a confirmation
 * before it deletes.
 */
package com.example.pillsreminder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.pillsreminder.activities.CreateAlarmActivity;
import com.example.pillsreminder.activities.MyMainActivity;
import com.example.pillsreminder.activities.ShowAlarmsActivity;
import com.example.pillsreminder.database.DbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Job 7: the form's button opens the list of all reminders, newest first, whose rows delete and edit. */
@RunWith(RobolectricTestRunner.class)
public class ShowAlarmsTest {

    @Test
    public void showRemindersListsNewestFirstAndDeletesAndEdits() {
        DbHelper helper = new DbHelper(RuntimeEnvironment.getApplication());
        store(helper.getWritableDatabase(), "Paracetamol", "9:0");
        // This reminder is stored second, so it is the newer one and must head the list.
        store(helper.getWritableDatabase(), "Vitamin D", "14:0:0");

        CreateAlarmActivity form = Robolectric.buildActivity(CreateAlarmActivity.class).setup().get();
        form.findViewById(R.id.btnShowData).performClick();
        // The click only records the intent, so the list screen is built here from that recorded
        // intent.
        ShowAlarmsActivity screen = Robolectric.buildActivity(ShowAlarmsActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
        // Runs the work queued on the main looper during setup, so the rows have view holders
        // before name reads them.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(R.id.reminder_recycler);
        assertEquals("Vitamin D", name(list, 0));
        assertEquals("Paracetamol", name(list, 1));

        // On this screen the delete needs no confirmation step: one idle is enough for the toast
        // and the shorter list.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_del).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Data Deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Paracetamol", name(list, 0));
        // Checks that the delete reached the Medicines table as well as the adapter, leaving one
        // of the two rows.
        assertEquals(1, DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), "Medicines"));

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_edit).performClick();
        Intent edit = shadowOf(screen).getNextStartedActivity();
        CreateAlarmActivity editForm = Robolectric.buildActivity(CreateAlarmActivity.class, edit).setup().get();
        assertEquals("Paracetamol", ((EditText) editForm.findViewById(R.id.et_medicine_name)).getText().toString());
        // The stored time "9:0" shows as "9:0 AM", so the edit form adds the period and keeps the
        // minutes unpadded.
        assertEquals("9:0 AM", ((TextView) editForm.findViewById(R.id.tv_time_one)).getText().toString());
    }

    @Test
    public void afterTheListClosesThePillsTabAsksBeforeItDeletes() {
        DbHelper helper = new DbHelper(RuntimeEnvironment.getApplication());
        store(helper.getWritableDatabase(), "Paracetamol", "9:0");
        // The controller is kept so that the main screen's lifecycle can be stepped again after
        // the form and the list close.
        ActivityController<MyMainActivity> mainScreen = Robolectric.buildActivity(MyMainActivity.class).setup();
        MyMainActivity main = mainScreen.get();
        main.findViewById(R.id.btnFagPills).performClick();
        main.findViewById(R.id.btnAdd).performClick();
        // The main screen is paused and stopped, as it would be when the form covers it.
        mainScreen.pause().stop();
        ActivityController<CreateAlarmActivity> form = Robolectric.buildActivity(CreateAlarmActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        form.get().findViewById(R.id.btnShowData).performClick();
        form.pause().stop();
        // The list screen is created, shown and destroyed at once, as if the user left it straight
        // away.
        Robolectric.buildActivity(ShowAlarmsActivity.class, shadowOf(form.get()).getNextStartedActivity()).setup().pause().stop().destroy();
        form.restart().resume().pause().stop().destroy();
        // The main screen comes back to the front, and the idle below lets it show its reminders
        // again.
        mainScreen.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = main.findViewById(R.id.reminder_recycler);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_del).performClick();
        // The count is still 1 after the click, so this delete waits for an answer before it
        // touches the table.
        assertEquals(1, DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), "Medicines"));
        // The prompt text given here is the one the main screen's delete dialog is expected to
        // show.
        RemindersTest.confirm("Are you sure you want to Delete this Record?");
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), "Medicines"));
    }

    /**
     * Stores one medicine and one alarm linked to it, with fixed type, frequency, days and dates,
     * so only the name and the time vary.
     */
    static void store(SQLiteDatabase db, String name, String time) {
        ContentValues medicine = new ContentValues();
        medicine.put("M_Name", name);
        medicine.put("M_Type", "Capsule");
        medicine.put("M_Frequency", 1);
        medicine.put("M_Days", 3);
        medicine.put("M_Time_In_Day", 1);
        ContentValues alarm = new ContentValues();
        // The new medicine row's id from insert becomes the alarm's M_Id, which links the alarm to
        // the medicine just stored.
        alarm.put("M_Id", db.insert("Medicines", null, medicine));
        alarm.put("Cu_Date", "01/03/2027");
        alarm.put("A_Time", time);
        alarm.put("Ex_Date", "03/03/2027");
        db.insert("Medicine_Alarms", null, alarm);
    }

    /**
     * This throws a NullPointerException when the position has no bound view holder, so the list
     * must be laid out first.
     */
    private static String name(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_medicine_name)).getText().toString();
    }
}
