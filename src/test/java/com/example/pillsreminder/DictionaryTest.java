/*
 * Drives the dictionary grid of MyMainActivity under Robolectric with native graphics, so real
 * bitmaps can be decoded and compared pixel by pixel. The test checks the grid's size and then
 * calls open on two cells. open taps a cell's picture, builds the detail page from the intent that
 * tap started, and returns the page. text reads the page's text views for the section checks.
 */
package com.example.pillsreminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.pillsreminder.activities.DeseaseDataActivity;
import com.example.pillsreminder.activities.MyMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Job 2: the dictionary grid shows 121 named pictures; a tap opens that entry's page, whose back arrow closes it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DictionaryTest {

    @Test
    public void tappedCellsOpenTheirOwnEntryAndBackArrowCloses() {
        MyMainActivity main = Robolectric.buildActivity(MyMainActivity.class).setup().get();
        // Runs the main looper's pending work, such as the first layout, before the grid is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = main.findViewById(R.id.bgRecycler);
        assertEquals(121, grid.getAdapter().getItemCount());

        // Position 2 is the third cell, so open expects the page to show drawable pic_3.
        DeseaseDataActivity asthma = open(main, grid, 2, "Asthma");
        assertTrue(text(asthma, R.id.tv_detail).startsWith("Asthma is a long-term condition"));
        assertTrue(text(asthma, R.id.tv_symptoms).startsWith("Wheezing"));
        assertTrue(text(asthma, R.id.tv_causes).startsWith("Inflamed, oversensitive airways"));
        assertTrue(text(asthma, R.id.tv_treatment).startsWith("Inhaled corticosteroids"));
        asthma.findViewById(R.id.iv_back).performClick();
        assertTrue(asthma.isFinishing());

        // Position 120 is the last of the 121 cells, so the grid's end is reached; its picture is
        // pic_121.
        DeseaseDataActivity last = open(main, grid, 120, "Cystic Fibrosis");
        assertTrue(text(last, R.id.tv_causes).contains("CFTR gene"));
    }

    private DeseaseDataActivity open(MyMainActivity main, RecyclerView grid, int position, String name) {
        // Only cells that have been laid out have view holders, so the grid is scrolled and the
        // looper idled before findViewHolderForAdapterPosition, which would otherwise return null
        // for far positions.
        grid.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder cell = grid.findViewHolderForAdapterPosition(position);
        assertEquals(name, ((TextView) cell.itemView.findViewById(R.id.desease_name)).getText().toString());
        cell.itemView.findViewById(R.id.iv_desease).performClick();

        // Under Robolectric the tap only records the intent; replaying it into a fresh
        // DeseaseDataActivity builds the page from exactly what the tap sent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        DeseaseDataActivity page = Robolectric.buildActivity(DeseaseDataActivity.class, intent).setup().get();
        assertEquals(name, text(page, R.id.tv_name));
        Bitmap shown = ((BitmapDrawable) ((ImageView) page.findViewById(R.id.iv_disease)).getDrawable()).getBitmap();
        // Pictures are named by 1-based position, so position 2 maps to pic_3; sameAs compares
        // size and pixels, which needs the native graphics mode.
        int picId = main.getResources().getIdentifier("pic_" + (position + 1), "drawable", main.getPackageName());
        Bitmap picture = BitmapFactory.decodeResource(main.getResources(), picId);
        assertTrue(shown.sameAs(picture));
        return page;
    }

    private static String text(DeseaseDataActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
