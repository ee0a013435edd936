/*
 * Shows one row per student in a RecyclerView, with the first name and an icon for the attendance
 * state. Rows are inflated in onCreateViewHolder, and their views are filled through ButterKnife
 * bindings on the ViewHolder. onBindViewHolder reads the student at each position, so the row
 * count always follows the current size of the list.
 */
package com.normenia.staff;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normenia.api.response.StaffViewStudentAttendenceResponse;
import com.garladex.futuristicschools.R;

import java.util.ArrayList;
import java.util.List;

public class CollegeStudentAttendanceAdapterNew extends RecyclerView.Adapter<CollegeStudentAttendanceAdapterNew.ViewHolder> {

    FragmentActivity activity;
    /**
     * The empty list is replaced by the constructor argument. The adapter keeps that reference, so
     * later changes to the caller's list show up after a notify call.
     */
    List<StaffViewStudentAttendenceResponse.Parameter> collegeStudentAttendenceDetails = new ArrayList<>();

    public CollegeStudentAttendanceAdapterNew(FragmentActivity activity, List<StaffViewStudentAttendenceResponse.Parameter> collegeStudentAttendenceDetails) {
        this.activity = activity;
        this.collegeStudentAttendenceDetails = collegeStudentAttendenceDetails;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adap_college_student_attendence, parent, false));
    }

    @Override
    public void onBindViewHolder(CollegeStudentAttendanceAdapterNew.ViewHolder holder, int position) {

        StaffViewStudentAttendenceResponse.Parameter parameter = collegeStudentAttendenceDetails.get(position);

        holder.tvName.setText(parameter.getFirstName());
        // A value of 0 shows the error icon and 1 shows the ok icon. Any other value, such as 2,
        // falls through to the leave icon.
        if (parameter.getIsPresent() == 0) {
            holder.ivStatus.setImageResource(R.drawable.ic_error);
        } else if (parameter.getIsPresent() == 1) {
            holder.ivStatus.setImageResource(R.drawable.ic_ok);
        } else {
            holder.ivStatus.setImageResource(R.drawable.leave_icon);
        }

    }

    @Override
    public int getItemCount() {
        return collegeStudentAttendenceDetails.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.iv_status)
        ImageView ivStatus;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills tvName and ivStatus through the generated binding, so both are set before
            // onBindViewHolder uses them.
            ButterKnife.bind(this, itemView);

        }
    }
}
