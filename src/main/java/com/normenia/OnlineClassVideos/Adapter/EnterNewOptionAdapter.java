/*
 * Lists the answer options being entered for a task, one row per NewOptionDATA, each with a remove
 * icon. Removing a row deletes the same index from both optionData and correctOPtionSpinnerData,
 * which keeps the two lists parallel. The adapter then notifies the RecyclerView so the remaining
 * rows rebind.
 */
package com.normenia.OnlineClassVideos.Adapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.normenia.OnlineClassVideos.AddClassTaskActivity;
import com.normenia.OnlineClassVideos.ModalData.NewOptionDATA;
import com.garladex.futuristicschools.R;

import java.util.ArrayList;

public class EnterNewOptionAdapter extends RecyclerView.Adapter<EnterNewOptionAdapter.ViewHolder> {

    private static RadioButton lastChecked = null;
    private static int lastCheckedPos = 0;

    ArrayList<NewOptionDATA> optionData;
    ArrayList<String> correctOPtionSpinnerData;

    AddClassTaskActivity addClassTaskActivity;



    public EnterNewOptionAdapter(ArrayList<NewOptionDATA> optionDATA, AddClassTaskActivity addClassTaskActivity, ArrayList<String> correctOPtionSpinnerData) {
        this.optionData = optionDATA;
        this.addClassTaskActivity = addClassTaskActivity;
        this.correctOPtionSpinnerData = correctOPtionSpinnerData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_enter_option_adapter, parent, false);

        return new ViewHolder(view);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.name_txt.setText(optionData.get(position).getOption());


        holder.RemoveImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both lists are indexed by the same position, so correctOPtionSpinnerData must
                // hold an entry for each option in the same order. If it is shorter, remove throws
                // IndexOutOfBoundsException.
                correctOPtionSpinnerData.remove(position);
                optionData.remove(position);
                // notifyItemRemoved animates the row out. The range change rebinds the rows from
                // position onward so their click listeners capture their new positions. For
                // example, removing index 0 of three options rebinds the two remaining rows at
                // indices 0 and 1.
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, optionData.size());
                notifyItemRangeChanged(position, correctOPtionSpinnerData.size());


            }
        });


    }


    @Override
    public int getItemCount() {
        return optionData.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView name_txt;
        ImageView RemoveImg;


        public ViewHolder(View itemView) {
            super(itemView);
            name_txt = itemView.findViewById(R.id.name_txt);
            RemoveImg = itemView.findViewById(R.id.RemoveImg);

        }
    }
}
