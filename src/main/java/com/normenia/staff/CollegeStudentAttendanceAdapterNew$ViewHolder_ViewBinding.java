/*
 * Binds the row views of CollegeStudentAttendanceAdapterNew's ViewHolder to its fields and clears
 * them again in unbind.
 */
package com.normenia.staff;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garladex.futuristicschools.R;

public class CollegeStudentAttendanceAdapterNew$ViewHolder_ViewBinding implements Unbinder {
  private CollegeStudentAttendanceAdapterNew.ViewHolder target;

  @UiThread
  public CollegeStudentAttendanceAdapterNew$ViewHolder_ViewBinding(
      CollegeStudentAttendanceAdapterNew.ViewHolder target, View source) {
    this.target = target;

    // Throws if the layout lacks the id or the view has another type. The message names the field.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollegeStudentAttendanceAdapterNew.ViewHolder target = this.target;
    // A second unbind call fails here, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.ivStatus = null;
  }
}
