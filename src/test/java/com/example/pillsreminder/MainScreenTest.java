/*
 * Checks the main screen's two tabs: the dictionary tab, which shows the grid bgRecycler, and the
 * pills tab, which shows the list reminder_recycler. Each tab is marked by the title text and by
 * its label turning the accent colour. The first test switches tabs, presses Back to return to the
 * dictionary, then presses Back again to reach the exit dialog. The second test checks that the
 * pills list rereads the database when the add form returns, and that the chosen tab survives
 * recreation.
 */
package com.example.pillsreminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.example.pillsreminder.activities.MyMainActivity;
import com.example.pillsreminder.database.DbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Job 3: the two tabs switch title, list and colours; Back returns to the dictionary, then asks to exit. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void tabsSwitchAndBackReturnsToDictionaryThenAsksToExit() {
        MyMainActivity main = Robolectric.buildActivity(MyMainActivity.class).setup().get();
        // Idles the looper so the fragment and its views are attached before they are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = main.findViewById(R.id.tv_fram_name);
        TextView tvDic = main.findViewById(R.id.tv_dic);
        TextView tvPill = main.findViewById(R.id.tv_pill);
        int accent = ContextCompat.getColor(main, R.color.myColorAccent);
        assertEquals("Medical Dictionary", title.getText().toString());
        assertNotNull(main.findViewById(R.id.bgRecycler));
        assertEquals(accent, tvDic.getCurrentTextColor());

        main.findViewById(R.id.btnFagPills).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("My Pills", title.getText().toString());
        // A null lookup means the grid is no longer in the view hierarchy, so the tab switch
        // replaced it rather than hiding it.
        assertNull(main.findViewById(R.id.bgRecycler));
        assertNotNull(main.findViewById(R.id.reminder_recycler));
        assertEquals(accent, tvPill.getCurrentTextColor());
        assertEquals(ContextCompat.getColor(main, R.color.fragNormalBtn), tvDic.getCurrentTextColor());

        // From the pills tab, Back switches to the dictionary with no dialog; idling lets the
        // fragment swap finish before the checks.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Medical Dictionary", title.getText().toString());
        assertNotNull(main.findViewById(R.id.bgRecycler));
        assertNull(ShadowDialog.getLatestDialog());

        // On the dictionary tab, Back only shows the exit dialog, and the activity keeps running
        // until the positive button is pressed.
        main.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(main.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void pillsTabRereadsAfterASavedFormAndStaysOnRotation() {
        ActivityController<MyMainActivity> controller = Robolectric.buildActivity(MyMainActivity.class).setup();
        MyMainActivity main = controller.get();
        main.findViewById(R.id.btnFagPills).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.btnAdd).performClick();
        Intent form = shadowOf(main).getNextStartedActivity();
        // The row is written directly while the form is open, so the list can show it only by
        // rereading the database when the result arrives.
        ShowAlarmsTest.store(new DbHelper(main).getWritableDatabase(), "Ibuprofen", "9:0");
        // Delivers RESULT_OK for the captured form intent, as if the form had finished, which
        // should make the pills tab reload.
        shadowOf(main).receiveResult(form, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.reminder_recycler)).getAdapter().getItemCount());

        // recreate destroys and rebuilds the activity as a rotation would; the new instance must
        // come back on the pills tab with the same single row.
        main = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("My Pills", ((TextView) main.findViewById(R.id.tv_fram_name)).getText().toString());
        assertEquals(ContextCompat.getColor(main, R.color.myColorAccent), ((TextView) main.findViewById(R.id.tv_pill)).getCurrentTextColor());
        assertNull(main.findViewById(R.id.bgRecycler));
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.reminder_recycler)).getAdapter().getItemCount());
    }
}
