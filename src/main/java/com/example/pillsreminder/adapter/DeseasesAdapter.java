/*
 * Shows disease entries in a RecyclerView, each row pairing a drawable id from imageIdArr with the
 * name at the same index of dModelList. The row count comes from the image array, not the list.
 * Taps on a row's image go to the ItemClickListner given to setClickListner, together with the
 * row's adapter position.
 */
package com.example.pillsreminder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.pillsreminder.R;
import com.example.pillsreminder.model.DeseasesModel;

import java.util.List;

public class DeseasesAdapter extends RecyclerView.Adapter<DeseasesAdapter.MyViewHolder> {

    private LayoutInflater mInflater;
    private DeseasesModel mDModel = new DeseasesModel();
    private List<DeseasesModel> dModelList;
    private ItemClickListner mClickListner;
    private String[] bgList;
    private int[] imageIdArr;

    /**
     * Both arrays are indexed by the same row position, so a non-empty dModelList needs at least
     * imageIdArr.length entries.
     */
    public DeseasesAdapter(Context mContext, int[] imageIdArr, List<DeseasesModel> dModelList) {
        mInflater = LayoutInflater.from(mContext);
        this.imageIdArr = imageIdArr;
        this.dModelList = dModelList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.desease_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.imageView.setImageResource(imageIdArr[position]);

        // With an empty model list only the image is set, so a recycled holder keeps whatever name
        // text it last showed.
        if(dModelList.size()>0){
            holder.desease_name.setText(dModelList.get(position).getName());
        }
    }


    @Override
    public int getItemCount() {
        // The row count follows the image array even when dModelList holds more or fewer entries.
        return imageIdArr.length;
    }



    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageView;
        TextView desease_name;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_desease);
            desease_name = itemView.findViewById(R.id.desease_name);
            imageView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Taps before any listener is set are dropped; getAdapterPosition gives the row's
            // current position rather than the one it was bound with.
            if (mClickListner != null) mClickListner.itemClickListner(view, getAdapterPosition());
        }
    }

    public void setClickListner(ItemClickListner mClickListner) {
        this.mClickListner = mClickListner;
    }

    public interface ItemClickListner {
        void itemClickListner(View v, int position);
    }

}
