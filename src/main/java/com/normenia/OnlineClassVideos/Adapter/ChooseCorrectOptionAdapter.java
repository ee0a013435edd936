/*
 * Shows a list of option labels as a pick list inside a dialog. Tapping a row copies its label
 * into correctOptionTv and dismisses the dialog. Row views are bound through ButterKnife
 * annotations on the ViewHolder.
 */
package com.normenia.OnlineClassVideos.Adapter;

import android.app.Dialog;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normenia.OnlineClassVideos.AddClassTaskActivity;
import com.garladex.futuristicschools.R;

import java.util.ArrayList;

public class ChooseCorrectOptionAdapter extends RecyclerView.Adapter<ChooseCorrectOptionAdapter.ViewHolder> {


    ArrayList<String> correctOPtionSpinnerData;
    AddClassTaskActivity addClassTaskActivity;
    Dialog dialog;
    TextView correctOptionTv;

    /**
     * The labels list is read at each bind and at each click, so its size sets the row count and
     * each index supplies that row's label.
     */
    public ChooseCorrectOptionAdapter(ArrayList<String> correctOPtionSpinnerData, Dialog dialog, AddClassTaskActivity addClassTaskActivity, TextView correctOptionTv) {
        this.correctOPtionSpinnerData = correctOPtionSpinnerData;
        this.addClassTaskActivity = addClassTaskActivity;
        this.dialog = dialog;
        this.correctOptionTv = correctOptionTv;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.management_class_progressreport_sections_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        holder.sectionTv.setText(correctOPtionSpinnerData.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is read again by the captured position at click time. For example,
                // tapping row 2 of ["A","B","C"] sets "C".
                correctOptionTv.setText(correctOPtionSpinnerData.get(position));
              dialog.dismiss();
            }
        });
    }

    @Override
    public int getItemCount() {
        return correctOPtionSpinnerData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.section_tv)
        TextView sectionTv;
        @BindView(R.id.card_LL)
        LinearLayout cardLL;


        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the matching ViewBinding class. This must run
            // before onBindViewHolder touches sectionTv.
            ButterKnife.bind(this, itemView);
        }
    }
}
