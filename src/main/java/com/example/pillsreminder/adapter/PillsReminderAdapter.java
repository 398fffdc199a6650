/*
 * Shows each PillsModel as a reminder card: medicine name, a type icon, the dose number, a
 * daily-frequency label, the start date and up to three reminder times. Delete and edit taps go
 * through the static UpdateInterface set by setMyInterFace, so it must be set before any card's
 * buttons are used. Edit also hands the tapped model over. updateData swaps the backing list and
 * redraws every row. Clicks on the other views in a card go to the optional ItemClickListener.
 */
package com.example.pillsreminder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.pillsreminder.R;
import com.example.pillsreminder.interfaces.UpdateInterface;
import com.example.pillsreminder.model.PillsModel;

import java.util.List;

public class PillsReminderAdapter extends RecyclerView.Adapter<PillsReminderAdapter.MyViewHolder>{

    private Context mContext;
    private List<PillsModel> pillsList;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    /**
     * Static, so every adapter instance shares this callback and the last setMyInterFace call
     * wins.
     */
    public static UpdateInterface adapterInterface;


    public PillsReminderAdapter(Context mContext, List<PillsModel> pillsList) {
        this.mInflater=LayoutInflater.from(mContext);
        this.pillsList=pillsList;
        this.mContext=mContext;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view=mInflater.inflate(R.layout.alarm_reminder_item,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        holder.tvMedicineName.setText(pillsList.get(position).medicineName);
        String medicineType = pillsList.get(position).medicineType;
        // Any type string other than these five leaves the icon unchanged, which on a recycled
        // holder is the previous item's icon.
        switch (medicineType) {
            case "Capsule":
                holder.ivMedicineType.setImageResource(R.drawable.shap_capsulee);
                break;
            case "Drops":
                holder.ivMedicineType.setImageResource(R.drawable.shap_drops);
                break;
            case "Pills":
                holder.ivMedicineType.setImageResource(R.drawable.shap_pill);
                break;
            case "Liquid":
                holder.ivMedicineType.setImageResource(R.drawable.shap_liquid);
                break;
            case "Injection":
                holder.ivMedicineType.setImageResource(R.drawable.shap_injection);
                break;
        }
        String s = pillsList.get(position).medicineFrequency;
        // The stored frequency string must hold an integer, or this throws NumberFormatException;
        // parsing drops leading zeros, so "03" shows as "3".
        int i = Integer.valueOf(s);
        holder.tvDooz.setText(""+i);

        // Values other than 1, 2 or 3 leave the label text as it was.
        switch (pillsList.get(position).medicineTimeInDay){
            case 1:
                holder.tvFrequency.setText("Once a day");
                break;
            case 2:
                holder.tvFrequency.setText("Twice a day");
                break;
            case 3:
                holder.tvFrequency.setText("Thrice a day");
                break;
        }
        holder.tvStartingDate.setText(pillsList.get(position).medicineStartDate);

        List<String> timeOfDays = pillsList.get(position).getTimeOfDays();
        // Reset rows a recycled holder may still show from a previous item
        holder.layFirstTime.setVisibility(View.GONE);
        holder.laySecondTime.setVisibility(View.GONE);
        holder.layThirdTime.setVisibility(View.GONE);
        // A list of zero or more than three times matches no case, so all three rows stay hidden
        // after the reset above; for example, four times show no rows.
        switch (timeOfDays.size()){
            case 1:
                holder.tvFirstTime.setText(timeOfDays.get(0));
                holder.layFirstTime.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.tvFirstTime.setText(timeOfDays.get(0));
                holder.tvSecondTime.setText(timeOfDays.get(1));
                holder.layFirstTime.setVisibility(View.VISIBLE);
                holder.laySecondTime.setVisibility(View.VISIBLE);
                break;
            case 3:
                holder.tvFirstTime.setText(timeOfDays.get(0));
                holder.tvSecondTime.setText(timeOfDays.get(1));
                holder.tvThirdTime.setText(timeOfDays.get(2));
                holder.layFirstTime.setVisibility(View.VISIBLE);
                holder.laySecondTime.setVisibility(View.VISIBLE);
                holder.layThirdTime.setVisibility(View.VISIBLE);
                break;
        }
        // This replaces the holder listener set in findViews, so delete and edit taps reach
        // adapterInterface and never ItemClickListener; the lambda keeps the position from bind
        // time.
        holder.btn_del.setOnClickListener((view) -> {
            adapterInterface.updateListener("del",position);
        });

        holder.btn_edit.setOnClickListener((view) -> {
            // Edit makes two calls in order: first the "edit" update with the position, then the
            // model itself so the caller can fill its form.
            adapterInterface.updateListener("edit",position);
            adapterInterface.updateActivityonEdit(pillsList.get(position));
        });
    }


    /**
     * Takes the list reference as it is, without a copy, and notifyDataSetChanged rebinds every
     * visible row.
     */
    public void updateData(List pillsList) {
        this.pillsList=pillsList;
        notifyDataSetChanged();
    }



    @Override
    public int getItemCount() {
        return pillsList.size();
    }

    public static void setMyInterFace(UpdateInterface updateInterface){
        adapterInterface=updateInterface;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private ImageView ivMedicineType;
        private TextView tvMedicineName;
        private TextView tvFrequency;
        private TextView tvTimeHeading;
        private TextView tvFirstTime;
        private TextView tvSecondTime;
        private TextView tvThirdTime;
        private TextView tvDooz;
        private TextView tvStartingDate;
        private LinearLayout layFirstTime;
        private LinearLayout laySecondTime;
        private LinearLayout layThirdTime;
        private ImageButton btn_del,btn_edit;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            findViews(itemView);

        }

        @Override
        public void onClick(View v) {
            // Receives clicks from every view registered in findViews except the two buttons,
            // whose listeners onBindViewHolder replaces.
            if (mClickListener != null) mClickListener.itemClickListener(v, getAdapterPosition());
        }
        /**
         * Looks up each view once per holder, makes the holder the click target for all of them,
         * and starts with the three time rows hidden until a bind shows some.
         */
        private void findViews(View itemView) {
            ivMedicineType = itemView.findViewById(R.id.iv_medicine_type);
            tvMedicineName = itemView.findViewById(R.id.tv_medicine_name);
            tvFrequency = itemView.findViewById(R.id.tv_frequency);
            tvTimeHeading = itemView.findViewById(R.id.tv_time_heading);
            tvFirstTime = itemView.findViewById(R.id.tv_first_time);
            tvSecondTime = itemView.findViewById(R.id.tv_second_time);
            tvThirdTime = itemView.findViewById(R.id.tv_third_time);
            tvDooz = itemView.findViewById(R.id.tv_dooz);
            layFirstTime = itemView.findViewById(R.id.lay_first_time);
            laySecondTime = itemView.findViewById(R.id.lay_second_time);
            layThirdTime = itemView.findViewById(R.id.lay_third_time);
            tvStartingDate = itemView.findViewById(R.id.tv_starting_date);
            btn_del = itemView.findViewById(R.id.btn_del);
            btn_edit = itemView.findViewById(R.id.btn_edit);
            ivMedicineType.setOnClickListener(this);
            tvMedicineName.setOnClickListener(this);
            tvFrequency.setOnClickListener(this);
            tvTimeHeading.setOnClickListener(this);
            tvFirstTime.setOnClickListener(this);
            tvSecondTime.setOnClickListener(this);
            tvThirdTime.setOnClickListener(this);
            layFirstTime.setOnClickListener(this);
            laySecondTime.setOnClickListener(this);
            layThirdTime.setOnClickListener(this);
            tvStartingDate.setOnClickListener(this);
            btn_del.setOnClickListener(this);
            btn_edit.setOnClickListener(this);
            layFirstTime.setVisibility(View.GONE);
            laySecondTime.setVisibility(View.GONE);
            layThirdTime.setVisibility(View.GONE);
        }

    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void itemClickListener(View V,int position);
    }

}
