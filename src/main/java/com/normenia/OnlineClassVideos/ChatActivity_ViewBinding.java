/*
 * Connects ChatActivity to its layout. The constructor finds each required view by id, stores it
 * in the activity's fields, and gives six clickable views a debouncing listener that calls the
 * activity's onViewClicked with the tapped view. unbind clears the activity's fields, removes the
 * listeners and drops the kept view references. It may run only once; a second call throws.
 */
package com.normenia.OnlineClassVideos;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garladex.futuristicschools.R;

/**
 * Binds ChatActivity's @BindView fields to the views of its layout and routes the @OnClick ids to
 * onViewClicked; unbind clears both.
 */
public class ChatActivity_ViewBinding implements Unbinder {
  /**
   * target is null after unbind, which is how unbind detects a second call.
   */
  private ChatActivity target;

  /**
   * These references are kept only so that unbind can remove their click listeners.
   */
  private View viewBackIcon;
  private View viewIvClose;
  private View viewAttachment;
  private View viewDocumentView;
  private View viewGalleryView;
  private View viewSend;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    // All lookups start from the window's decor view, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recyChatMsgList = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyChatMsgList'", RecyclerView.class);
    target.msgTxt = Utils.findRequiredViewAsType(source, R.id.msg_txt, "field 'msgTxt'", EditText.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.attachmentView = Utils.findRequiredViewAsType(source, R.id.attachment_view, "field 'attachmentView'", LinearLayout.class);
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", LinearLayout.class);

    // The back icon gets a listener only; no field of the activity holds it.
    viewBackIcon = clickable(source, R.id.back_icon, "method 'onViewClicked'");
    viewIvClose = clickable(source, R.id.ivClose, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(viewIvClose, R.id.ivClose, "field 'ivClose'", ImageView.class);
    viewAttachment = clickable(source, R.id.attachment, "field 'attachment' and method 'onViewClicked'");
    target.attachment = Utils.castView(viewAttachment, R.id.attachment, "field 'attachment'", ImageView.class);
    viewDocumentView = clickable(source, R.id.document_view, "field 'documentView' and method 'onViewClicked'");
    target.documentView = Utils.castView(viewDocumentView, R.id.document_view, "field 'documentView'", LinearLayout.class);
    viewGalleryView = clickable(source, R.id.gallery_view, "field 'galleryView' and method 'onViewClicked'");
    target.galleryView = Utils.castView(viewGalleryView, R.id.gallery_view, "field 'galleryView'", LinearLayout.class);
    viewSend = clickable(source, R.id.send, "field 'send' and method 'onViewClicked'");
    target.send = Utils.castView(viewSend, R.id.send, "field 'send'", FloatingActionButton.class);
  }

  /**
   * Finds the required view by id and routes its taps to target.onViewClicked. The debouncing
   * listener lets one tap through at a time, so a quick double tap is handled once.
   */
  private View clickable(View source, int id, String who) {
    View view = Utils.findRequiredView(source, id, who);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return view;
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied to a local before the field is nulled, so the activity's views can still be
    // cleared below.
    ChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.recyChatMsgList = null;
    target.ivClose = null;
    target.msgTxt = null;
    target.send = null;
    target.img = null;
    target.attachmentView = null;
    target.bottomView = null;
    target.galleryView = null;
    target.documentView = null;
    target.attachment = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // unbound activity.
    for (View view : new View[]{viewBackIcon, viewIvClose, viewAttachment, viewDocumentView, viewGalleryView, viewSend}) {
      view.setOnClickListener(null);
    }
    viewBackIcon = null;
    viewIvClose = null;
    viewAttachment = null;
    viewDocumentView = null;
    viewGalleryView = null;
    viewSend = null;
  }
}
