/*
 * Lists the pill reminders passed in through the fragment arguments, newest first, and handles the
 * delete and edit requests the adapter sends through its static UpdateInterface hook. Delete asks
 * for confirmation, then removes the database record by medicine id, drops the entry from mList
 * and redraws the list. Edit asks for confirmation, then opens CreateAlarmActivity with the chosen
 * PillsModel as an extra. mList, the adapter and the argument bundle all share one list object, so
 * a change made here shows up in each of them.
 */
package com.example.pillsreminder.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.pillsreminder.R;
import com.example.pillsreminder.activities.CreateAlarmActivity;
import com.example.pillsreminder.adapter.PillsReminderAdapter;
import com.example.pillsreminder.database.DbHelper;
import com.example.pillsreminder.interfaces.UpdateInterface;
import com.example.pillsreminder.model.PillsModel;

import java.util.Collections;
import java.util.List;

public class FragmentTwo extends Fragment implements PillsReminderAdapter.ItemClickListener, UpdateInterface {

    private PillsReminderAdapter reminderAdapter;
    private DbHelper dbHelper;
    private RecyclerView reminder_recycler;
    /**
     * This is the list object taken from the arguments, not a copy, so removing an entry here also
     * shortens the argument's list.
     */
    List<PillsModel> mList;


    public FragmentTwo() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_fragment_two, container, false);

        reminder_recycler=view.findViewById(R.id.reminder_recycler);

        // The hook is static, so whichever object set it last receives the row actions. Setting it
        // here lets the adapter reach this fragment from the moment the view exists.
        PillsReminderAdapter.setMyInterFace(this);

        dbHelper=new DbHelper(getActivity());
         // Requires a "model" argument holding a serializable List<PillsModel>. The list is
         // reversed in place, so the argument's own list changes order too; "reversed" marks that,
         // so a recreated view keeps the newest first.
         mList = (List<PillsModel>) getArguments().getSerializable("model");
        if (!getArguments().getBoolean("reversed")) {
            Collections.reverse(mList);
            getArguments().putBoolean("reversed", true);
        }
       // The adapter holds mList itself, so the removals in updateListener appear once
       // notifyDataSetChanged is called.
       reminderAdapter = new PillsReminderAdapter(getActivity(),mList);

        reminder_recycler.setAdapter(reminderAdapter);
        reminderAdapter.setClickListener(this);


        return view;
    }

    /**
     * The adapter's listener is static, so this tab takes it back whenever it shows again.
     */
    @Override
    public void onResume() {
        super.onResume();
        PillsReminderAdapter.setMyInterFace(this);
    }

    /**
     * Row taps do nothing here. Row actions arrive through updateListener instead.
     */
    @Override
    public void itemClickListener(View view, int position) {

    }

    @Override
    public void updateListener(String str, int position) {

        // Only "del" and "edit" lead to a dialog, and any other string does nothing. Both checks
        // run, but a given string can match at most one of them.
        if (str.equals("del"))
        {
            new AlertDialog.Builder(getActivity())
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle("Alert!")
                    .setMessage("Are you sure you want to Delete this Record?")
                    .setPositiveButton("Yes", (dialogInterface, i) -> {
                        // The record is deleted by its medicineId before the list entry is
                        // removed, while position still points at that entry.
                        dbHelper.deleteRecorc(mList.get(position).getMedicineId());
                        // remove(Object) removes the first element equal to the argument.
                        // PillsModel does not override equals, so this matches the same instance
                        // that get(position) returned.
                        mList.remove(mList.get(position));
                        reminderAdapter.notifyDataSetChanged();
                    })
                    .setNegativeButton("No", null)
                    .show();
        }
        if (str.equals("edit"))
        {
            new AlertDialog.Builder(getActivity())
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle("Alert!")
                    .setMessage("Are you sure you want to Edit this Record?")
                    .setPositiveButton("Yes", (dialogInterface, i) -> {
                        Intent intent = new Intent(getActivity(), CreateAlarmActivity.class);
                        // The model can travel as an extra because PillsModel implements
                        // Serializable.
                        intent.putExtra("edit",mList.get(position));
                        startActivity(intent);
                    })
                    .setNegativeButton("No", null)
                    .show();
        }
    }

    /**
     * Edits start CreateAlarmActivity directly, so this callback has no work to do here.
     */
    @Override
    public void updateActivityonEdit(PillsModel pillsModel) {

    }
}
