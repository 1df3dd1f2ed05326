/*
 * Connects CircleEditActivity to its layout. It looks up the content field, photo grid and emoji
 * panel by id and stores them in the activity's fields. Clicks on the content field, image button
 * and face button go to onViewClick through debouncing listeners. unbind reverses this by nulling
 * those fields and detaching the listeners.
 */
package com.rennorex.ecloud.ui.workcircle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennorex.ecloud.R;

public class CircleEditActivity_ViewBinding implements Unbinder {
  private CircleEditActivity target;

  /**
   * Kept only so unbind can remove their click listeners.
   */
  private View contentEtView;
  private View sendImageIvView;
  private View sendFaceIvView;

  @UiThread
  public CircleEditActivity_ViewBinding(CircleEditActivity target) {
    // Uses the window's decor view as the root searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CircleEditActivity_ViewBinding(final CircleEditActivity target, View source) {
    this.target = target;

    View view;
    // The content field is both a bound field and a click source, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.content_et, "field 'edtContent' and method 'onViewClick'");
    target.edtContent = Utils.castView(view, R.id.content_et, "field 'edtContent'", EditText.class);
    contentEtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.rvPhotosPreview = Utils.findRequiredViewAsType(source, R.id.photos_preview_gv, "field 'rvPhotosPreview'", RecyclerView.class);
    target.mFaceView = Utils.findRequiredViewAsType(source, R.id.face_view, "field 'mFaceView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.send_image_iv, "method 'onViewClick'");
    sendImageIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_face_iv, "method 'onViewClick'");
    sendFaceIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleEditActivity target = this.target;
    // A second call throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtContent = null;
    target.rvPhotosPreview = null;
    target.mFaceView = null;

    contentEtView.setOnClickListener(null);
    contentEtView = null;
    sendImageIvView.setOnClickListener(null);
    sendImageIvView = null;
    sendFaceIvView.setOnClickListener(null);
    sendFaceIvView = null;
  }
}
