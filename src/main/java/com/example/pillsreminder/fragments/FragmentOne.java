/*
 * Shows the disease entries from the database as a two-column grid, each paired with a drawable
 * named "pic_1" to "pic_121". onCreateView loads the list and fills imageIdArr before it builds
 * the adapter, so both are ready before any tap. A tap calls readDBData to fill the shared dModel
 * field, turns the matching drawable into PNG bytes, and starts DeseaseDataActivity with the
 * model, the bytes and the checkAd flag.
 */
package com.example.pillsreminder.fragments;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.pillsreminder.R;
import com.example.pillsreminder.activities.DeseaseDataActivity;
import com.example.pillsreminder.adapter.DeseasesAdapter;
import com.example.pillsreminder.database.DbHelper;
import com.example.pillsreminder.model.DeseasesModel;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class FragmentOne extends Fragment implements DeseasesAdapter.ItemClickListner {



    private RecyclerView recyclerView;
    private DbHelper dbHelper;
    private List<DeseasesModel> dModelList;
    private DeseasesModel dModel;
    private DeseasesAdapter adapter;
    private Cursor cursor;
    /**
     * Slot i-1 holds the drawable id found for the name "pic_i", so slot 0 is "pic_1" and slot 120
     * is "pic_121". The adapter and the click handler both index it by grid position.
     */
    private int[] imageIdArr = new int[121];
    /**
     * Flips between 0 and 1 on each tap. The intent carries the value from before the flip, so the
     * first tap sends 0 and the second sends 1.
     */
    private int checkAd = 0;


    public FragmentOne() {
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
        View view = inflater.inflate(R.layout.fragment_fragment_one, container, false);

        recyclerView = view.findViewById(R.id.bgRecycler);
        dbHelper = new DbHelper(getActivity());
        dModelList = dbHelper.getDeseaseData();

        // The loop runs from 1 to 121, so i-1 covers every index of the 121-slot array.
        // getIdentifier returns 0 for a name that has no drawable.
        for (int i = 1; i <= 121; i++) {
            String imgName = "pic_" + i;
            int imgId = getDrawableId(getActivity(), imgName);
            imageIdArr[i - 1] = imgId;
        }


        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // The adapter gets the same array and list objects that this fragment holds.
        adapter = new DeseasesAdapter(getActivity(), imageIdArr, dModelList);
        adapter.setClickListner(this);
        recyclerView.setAdapter(adapter);


        return view;
    }

    @Override
    public void itemClickListner(View view, int position) {


        try {

            // The row id is the grid position plus one, so position 0 reads row 1. This call has
            // to come first, because the intent below sends dModel in whatever state readDBData
            // leaves it.
            readDBData(position + 1);
            Bitmap imageBit = BitmapFactory.decodeResource(getResources(), imageIdArr[position]);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value of 100 has no effect here.
            imageBit.compress(Bitmap.CompressFormat.PNG, 100, stream);
            byte[] image;


            try {
                image = stream.toByteArray();
                Intent intent = new Intent(getActivity(), DeseaseDataActivity.class);
                intent.putExtra("dModel", dModel);
                intent.putExtra("picture", image);
                intent.putExtra("checkAd", checkAd);
                if (checkAd == 0) {
                    checkAd = 1;
                } else {
                    checkAd = 0;
                }

                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Builds dModel from cursor columns 0, 2, 3, 4, 7 and 8. Each row replaces the model from the
     * row before, so dModel ends as the last row read. A null cursor only shows a toast and leaves
     * dModel unchanged. The cursor is closed only on the non-null path.
     */
    public void readDBData(int id) {
        cursor = dbHelper.getSpecificData(id);
        if (cursor != null) {
            do {
                dModel = new DeseasesModel();
                dModel.setId(cursor.getInt(0));
                dModel.setName(cursor.getString(2));
                dModel.setIntro(cursor.getString(3));
                dModel.setCauses(cursor.getString(4));
                dModel.setSymptoms(cursor.getString(7));
                dModel.setTreatment(cursor.getString(8));
                Log.i("***", "onCreate: ->" + dModel.toString());

            } while (cursor.moveToNext());
            cursor.close();
        } else {
            Toast.makeText(getActivity(), "no data", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Looks the name up among this app package's drawables and returns 0 when there is no match.
     */
    public int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

}
