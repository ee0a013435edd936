/*
 * Connects a ChooseCorrectOptionAdapter.ViewHolder to its row views. The constructor looks up
 * section_tv and card_LL in source and stores them in the holder's fields, failing at once if
 * either view is missing or of the wrong type. unbind clears those fields again.
 */
package com.normenia.OnlineClassVideos.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garladex.futuristicschools.R;

public class ChooseCorrectOptionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChooseCorrectOptionAdapter.ViewHolder target;

  @UiThread
  public ChooseCorrectOptionAdapter$ViewHolder_ViewBinding(ChooseCorrectOptionAdapter.ViewHolder target, View source) {
    this.target = target;

    target.sectionTv = Utils.findRequiredViewAsType(source, R.id.section_tv, "field 'sectionTv'", TextView.class);
    target.cardLL = Utils.findRequiredViewAsType(source, R.id.card_LL, "field 'cardLL'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseCorrectOptionAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sectionTv = null;
    target.cardLL = null;
  }
}
