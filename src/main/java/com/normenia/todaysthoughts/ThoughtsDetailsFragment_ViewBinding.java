/*
 * Connects the fragment's @BindView fields to views in an inflated layout and later clears them.
 * The constructor looks up each id in the source view and assigns the typed result straight to the
 * fragment's fields, so those fields cannot be private. unbind nulls them together with the stored
 * target.
 */
package com.normenia.todaysthoughts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garladex.futuristicschools.R;

public class ThoughtsDetailsFragment_ViewBinding implements Unbinder {
  private ThoughtsDetailsFragment target;

  @UiThread
  public ThoughtsDetailsFragment_ViewBinding(ThoughtsDetailsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when the id is absent from the
    // layout or the view has a different type.
    target.tvHeadingDesc = Utils.findRequiredViewAsType(source, R.id.tvHeadingDesc, "field 'tvHeadingDesc'", TextView.class);
    target.tvDateDesc = Utils.findRequiredViewAsType(source, R.id.tvDateDesc, "field 'tvDateDesc'", TextView.class);
    target.tvDescriptionDesc = Utils.findRequiredViewAsType(source, R.id.tvDescriptionDesc, "field 'tvDescriptionDesc'", TextView.class);
    target.tvLinkDesc = Utils.findRequiredViewAsType(source, R.id.tvLinkDesc, "field 'tvLinkDesc'", TextView.class);
    target.tvLink = Utils.findRequiredViewAsType(source, R.id.tvLink, "field 'tvLink'", TextView.class);
    target.btStopSpeaking = Utils.findRequiredViewAsType(source, R.id.btStopSpeaking, "field 'btStopSpeaking'", ImageView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThoughtsDetailsFragment target = this.target;
    // target is cleared on the first call, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeadingDesc = null;
    target.tvDateDesc = null;
    target.tvDescriptionDesc = null;
    target.tvLinkDesc = null;
    target.tvLink = null;
    target.btStopSpeaking = null;
    target.loading = null;
  }
}
