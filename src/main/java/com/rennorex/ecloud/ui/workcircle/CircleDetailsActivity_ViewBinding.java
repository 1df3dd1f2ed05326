/*
 * Binds CircleDetailsActivity's views and clicks: the constructor finds each required view under a
 * root view, casts it into the activity's fields, and sends clicks on the edit text, face icon and
 * send button to onViewClick through debouncing listeners. unbind reverses all of it once,
 * clearing the fields and detaching the listeners.
 */
package com.rennorex.ecloud.ui.workcircle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennorex.ecloud.R;

public class CircleDetailsActivity_ViewBinding implements Unbinder {
  private CircleDetailsActivity target;

  private View circleEtView;
  private View faceIconView;
  private View sendView;

  @UiThread
  public CircleDetailsActivity_ViewBinding(CircleDetailsActivity target) {
    // The window's decor view is the search root, so the layout must already be set or the
    // required-view lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CircleDetailsActivity_ViewBinding(final CircleDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mFaceView = Utils.findRequiredViewAsType(source, R.id.face_view, "field 'mFaceView'", LinearLayout.class);
    // The edit text is both a bound field and a click target, so one lookup serves the cast and
    // the listener.
    view = Utils.findRequiredView(source, R.id.circleEt, "field 'editText' and method 'onViewClick'");
    target.editText = Utils.castView(view, R.id.circleEt, "field 'editText'", EditText.class);
    // Click views are kept so unbind can detach their listeners.
    circleEtView = view;
    // The debouncing listener ignores rapid repeated clicks before passing the click to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.edittextbody = Utils.findRequiredViewAsType(source, R.id.editTextBodyLl, "field 'edittextbody'", LinearLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rl_root_view, "field 'rootView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_circle_face, "method 'onViewClick'");
    faceIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sendIv, "method 'onViewClick'");
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleDetailsActivity target = this.target;
    // A second unbind throws; target is nulled first so that check catches it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mFaceView = null;
    target.editText = null;
    target.edittextbody = null;
    target.rootView = null;

    // Clearing the listeners drops their references to the activity.
    circleEtView.setOnClickListener(null);
    circleEtView = null;
    faceIconView.setOnClickListener(null);
    faceIconView = null;
    sendView.setOnClickListener(null);
    sendView = null;
  }
}
