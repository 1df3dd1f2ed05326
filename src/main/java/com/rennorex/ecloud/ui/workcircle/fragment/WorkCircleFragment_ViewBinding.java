/*
 * Binds WorkCircleFragment's annotated fields to views in the layout. Taps on the text field, the
 * send button and the emoji button are routed to onViewClick through ButterKnife's debouncing
 * listener. unbind clears the fields and listeners; calling it a second time throws.
 */
package com.rennorex.ecloud.ui.workcircle.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennorex.ecloud.R;
import com.rennorex.widget.pulltorefresh.PullToRefreshLayout;

public class WorkCircleFragment_ViewBinding implements Unbinder {
  private WorkCircleFragment target;

  /**
   * Kept so unbind can detach the listeners from the same views.
   */
  private View editTextView;
  private View sendIvView;
  private View faceIvView;

  @UiThread
  public WorkCircleFragment_ViewBinding(final WorkCircleFragment target, View source) {
    this.target = target;

    View view;
    target.contentParent = Utils.findRequiredView(source, R.id.rl_content_parent, "field 'contentParent'");
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.editTextBody = Utils.findRequiredViewAsType(source, R.id.editTextBodyLl, "field 'editTextBody'", LinearLayout.class);
    // circleEt is both a bound field and a click source, so the single lookup is cast to EditText
    // and also kept for unbinding.
    view = Utils.findRequiredView(source, R.id.circleEt, "field 'editText' and method 'onViewClick'");
    target.editText = Utils.castView(view, R.id.circleEt, "field 'editText'", EditText.class);
    editTextView = view;
    // ButterKnife's debouncing listener drops further clicks until the current click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
    target.mFaceView = Utils.findRequiredViewAsType(source, R.id.face_view, "field 'mFaceView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.sendIv, "method 'onViewClick'");
    sendIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_circle_face, "method 'onViewClick'");
    faceIvView = view;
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
    WorkCircleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind hits the guard above.
    this.target = null;

    target.contentParent = null;
    target.recycler = null;
    target.editTextBody = null;
    target.editText = null;
    target.pullToRefreshLayout = null;
    target.mFaceView = null;

    editTextView.setOnClickListener(null);
    editTextView = null;
    sendIvView.setOnClickListener(null);
    sendIvView = null;
    faceIvView.setOnClickListener(null);
    faceIvView = null;
  }
}
