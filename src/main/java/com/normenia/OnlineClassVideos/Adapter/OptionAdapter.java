/*
 * Shows a multiple-choice question's options as single-choice rows numbered from 1. The selected
 * option gets a checkmark and black text, and the rest get grey text. The selection lives in the
 * options' selected flags. A tap clears every flag, sets the tapped one, reports its mcq and
 * assignment ids to ClassTasksFragment.getInstance().mcq_id, and rebinds all rows.
 */
package com.normenia.OnlineClassVideos.Adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.normenia.OnlineClassVideos.Fragment.ClassTasksFragment;
import com.normenia.api.response.GetClassTaskResponse;
import com.garladex.futuristicschools.R;

import java.util.ArrayList;
import java.util.List;

public class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.ViewHolder> {


    FragmentActivity activity;
    String type;
    List<GetClassTaskResponse.options_params> options;
    ArrayList<String> optionList = new ArrayList<>();

    ArrayList<String> ResultList = new ArrayList<>();


    /**
     * Keeps the given options list itself, and clicks change its selected flags in place, so the
     * caller's objects reflect the current choice.
     */
    public OptionAdapter(FragmentActivity activity, String type, List<GetClassTaskResponse.options_params> options) {
        this.activity = activity;
        this.type = type;
        this.options = options;
        optionList.add("Option 1");
        optionList.add("Option 2");
        optionList.add("Option 3");
        optionList.add("Option 4");

        ResultList.add("4 views");
        ResultList.add("3 views");
        ResultList.add("2 views");
        ResultList.add("1 views");

    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_option_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // Both branches set the checkmark's visibility and the text color, so a recycled row never
        // keeps the previous option's selection look.
        if (!options.get(position).isSelected()) {
            holder.SelectedOptionImg.setVisibility(View.GONE);
            holder.AnswerTv.setTextColor(activity.getResources().getColor(R.color.grey));
        } else {
            holder.SelectedOptionImg.setVisibility(View.VISIBLE);

            holder.AnswerTv.setTextColor(activity.getResources().getColor(com.payu.payuui.R.color.black));

        }


        // The submission result view is hidden on every row this adapter binds.
        holder.ViewSubmissionResultTv.setVisibility(View.GONE);

        holder.AnswerTv.setText(options.get(position).getOption());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // only one option can be selected at a time
                for (int i = 0; i < options.size(); i++) {
                    options.get(i).setSelected(false);
                }


                // The loop has just cleared every flag, so this negation sets the tapped option to
                // selected.
                options.get(position).setSelected(!options.get(position).isSelected());


                if (options.get(position).isSelected()) {
                    holder.SelectedOptionImg.setVisibility(View.VISIBLE);
                    holder.AnswerTv.setTextColor(activity.getResources().getColor(com.payu.payuui.R.color.black));
                    // Only the newly selected option is reported, with its own mcq and assignment
                    // ids.
                    ClassTasksFragment.getInstance().mcq_id(options.get(position).getMcq_id(), options.get(position).getAssignment_id());
                } else {
                    holder.SelectedOptionImg.setVisibility(View.GONE);
                    holder.AnswerTv.setTextColor(activity.getResources().getColor(R.color.grey));
                }
                // Rebinding all rows removes the checkmark and black text from the previously
                // selected option, which the direct holder updates above do not touch.
                notifyDataSetChanged();

            }
        });
        // Rows are numbered from one: position 0 shows "1".
        holder.PositionTv.setText(position + 1 + "");


    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        ImageView SelectedOptionImg;
        TextView AnswerTv, PositionTv, ViewSubmissionResultTv;


        public ViewHolder(View itemView) {
            super(itemView);

            SelectedOptionImg = itemView.findViewById(R.id.SelectedOptionImg);
            AnswerTv = itemView.findViewById(R.id.AnswerTv);

            PositionTv = itemView.findViewById(R.id.PositionTv);
            ViewSubmissionResultTv = itemView.findViewById(R.id.ViewSubmissionResultTv);
        }
    }
}
