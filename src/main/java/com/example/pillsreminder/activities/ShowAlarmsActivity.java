/*
 * Lists the pill reminders passed in the "pills" extra, in the reverse of their given order,
 * through PillsReminderAdapter. The adapter reports row actions through a static UpdateInterface
 * that this activity sets on create and on every resume. "del" deletes the row's record from
 * DbHelper and from the shown list, and "edit" opens CreateAlarmActivity with that pill. A banner
 * ad follows the activity's pause, resume and destroy.
 */
package com.example.pillsreminder.activities;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.pillsreminder.R;
import com.example.pillsreminder.adapter.PillsReminderAdapter;
import com.example.pillsreminder.analytics.AnalyticsClass;
import com.example.pillsreminder.database.DbHelper;
import com.example.pillsreminder.interfaces.UpdateInterface;
import com.example.pillsreminder.model.PillsModel;
import com.example.pillsreminder.receiver.BroadcastNotification;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShowAlarmsActivity extends AppCompatActivity  implements PillsReminderAdapter.ItemClickListener, UpdateInterface {

    private List<PillsModel> pillsList = new ArrayList<>();
    private  RecyclerView reminder_recycler;
    private  PillsReminderAdapter reminderAdapter;
    private DbHelper dbHelper;
    List<PillsModel> list ;
    private AdView adView;
    AdRequest adRequest;
    AnalyticsClass analyticsClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_alarms);
        reminder_recycler = findViewById(R.id.reminder_recycler);
        analyticsClass= new AnalyticsClass(this);
        PillsReminderAdapter.setMyInterFace(this);
        dbHelper = new DbHelper(this);
        // The extra must hold the serialized list. Because it is reversed in place, every adapter
        // position refers to the reversed order.
        list = (List<PillsModel>) getIntent().getExtras().getSerializable("pills");
        Collections.reverse(list);
        reminderAdapter = new PillsReminderAdapter(this, list);
        reminder_recycler.setAdapter(reminderAdapter);
        reminderAdapter.setClickListener(this);
        analyticsClass.sendScreenAnalytics(this, "activity_pills_list");
        setBanner();
    }

    /**
     * Cancels the pending broadcast for one alarm. The PendingIntent is looked up with the alarm
     * id as its request code and the same receiver intent, so it matches the one created with that
     * id.
     */
    private void removeNotification(Context context, int alarmid) {

        Intent notifyintent = new Intent(getApplicationContext(), BroadcastNotification.class);
        PendingIntent broadcast = PendingIntent.getBroadcast(getApplicationContext(), alarmid, notifyintent, PendingIntent.FLAG_UPDATE_CURRENT);
        broadcast.cancel();
    }

    @Override
    public void itemClickListener(View view, int position) {

    }

    @Override
    public void updateListener(String string, int position) {

        // "del" and "edit" are checked separately, so any other string does nothing.
        if (string.equals("del")) {
            // The database row is deleted by medicine id before the element leaves the list,
            // because the id is read from the list. The full refresh then shows later rows one
            // position earlier.
            dbHelper.deleteRecorc(list.get(position).getMedicineId());
            list.remove(list.get(position));
            reminderAdapter.notifyDataSetChanged();
            Toast.makeText(this, "Data Deleted", Toast.LENGTH_SHORT).show();
        }
        if (string.equals("edit")) {
           Intent intent = new Intent(ShowAlarmsActivity.this, CreateAlarmActivity.class);
           // The pill at that position is passed whole as the "edit" extra, and no result comes
           // back to this screen.
           intent.putExtra("edit",list.get(position));
           startActivity(intent);
           }

        }

    private void setBanner() {
        adView = findViewById(R.id.ad_view);
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
    @Override
    public void updateActivityonEdit(PillsModel model) {

    }

    @Override
    public void onPause() {
        if(adView!=null){adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter's listener is static, so this list takes it back whenever it shows again.
        PillsReminderAdapter.setMyInterFace(this);
        if(adView!=null){adView.resume();}

    }

    @Override
    public void onDestroy() {
        if(adView!=null){adView.destroy();}
        super.onDestroy();
    }
}
