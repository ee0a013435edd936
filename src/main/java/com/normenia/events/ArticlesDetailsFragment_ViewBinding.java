/*
 * Connects the article fragment's annotated fields to the views of its inflated layout, and can
 * clear them again. The constructor looks up each view by id in the given root and stores it in
 * the matching field. unbind() drops every reference and can run only once.
 */
package com.normenia.events;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.volley.toolbox.NetworkImageView;
import com.garladex.futuristicschools.R;

public class ArticlesDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind(), which sets it to null to mark the bindings as cleared.
   */
  private ArticlesDetailsFragment target;

  @UiThread
  public ArticlesDetailsFragment_ViewBinding(ArticlesDetailsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field when the id is missing from
    // the layout or the view is of another type, so a layout change shows up at bind time.
    target.tvHeadingDesc = Utils.findRequiredViewAsType(source, R.id.tvHeadingDesc, "field 'tvHeadingDesc'", TextView.class);
    target.tvDateDesc = Utils.findRequiredViewAsType(source, R.id.tvDateDesc, "field 'tvDateDesc'", TextView.class);
    target.tvDescriptionDesc = Utils.findRequiredViewAsType(source, R.id.tvDescriptionDesc, "field 'tvDescriptionDesc'", TextView.class);
    target.tvLinkDesc = Utils.findRequiredViewAsType(source, R.id.tvLinkDesc, "field 'tvLinkDesc'", TextView.class);
    target.tvLink = Utils.findRequiredViewAsType(source, R.id.tvLink, "field 'tvLink'", TextView.class);
    target.btStopSpeaking = Utils.findRequiredViewAsType(source, R.id.btStopSpeaking, "field 'btStopSpeaking'", ImageView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", NetworkImageView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticlesDetailsFragment target = this.target;
    // A second call finds target already null and throws, so each binding can be cleared just
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the fragment's references to the view hierarchy.
    target.tvHeadingDesc = null;
    target.tvDateDesc = null;
    target.tvDescriptionDesc = null;
    target.tvLinkDesc = null;
    target.tvLink = null;
    target.btStopSpeaking = null;
    target.ivImage = null;
    target.loading = null;
  }
}
