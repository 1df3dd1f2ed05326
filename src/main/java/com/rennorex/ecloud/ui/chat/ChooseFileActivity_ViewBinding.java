/*
 * Binds ChooseFileActivity's views from a root view into the activity's fields and routes their
 * clicks to its handlers. ll_back, tv_count_size, tv_send and tv_cancel go to onViewClicked, the
 * three type buttons to onTypeClick, and the four tab layouts to onTabClick. Every click-bound
 * view is also kept in a private field so that unbind can detach its listener. unbind then clears
 * the activity's fields and this binding's own references, and it may run only once.
 */
package com.rennorex.ecloud.ui.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennorex.ecloud.R;

public class ChooseFileActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private ChooseFileActivity target;

  /**
   * Held only so that unbind can remove this view's click listener; the other view fields below
   * serve the same purpose for their views.
   */
  private View view2131297526;

  private View view2131298354;

  private View view2131298294;

  private View view2131298404;

  private View view2131298310;

  private View view2131298408;

  private View view2131297994;

  private View view2131297976;

  private View view2131297972;

  private View view2131297983;

  private View view2131298292;

  @UiThread
  public ChooseFileActivity_ViewBinding(ChooseFileActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseFileActivity_ViewBinding(final ChooseFileActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source, and castView throws if the view is
    // not a LinearLayout; the description strings name the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    view2131297526 = view;
    // The debouncing listener drops a click that arrives before a previously accepted click has
    // been released, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onTypeClick'");
    target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
    view2131298354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTypeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_center, "field 'tvCenter' and method 'onTypeClick'");
    target.tvCenter = Utils.castView(view, R.id.tv_center, "field 'tvCenter'", TextView.class);
    view2131298294 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTypeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onTypeClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view2131298404 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTypeClick(p0);
      }
    });
    // Views without a click handler are looked up and cast in one step and get no retained field,
    // since unbind has no listener to remove from them.
    target.llTypeView = Utils.findRequiredViewAsType(source, R.id.ll_type_view, "field 'llTypeView'", LinearLayout.class);
    target.llTbas = Utils.findRequiredViewAsType(source, R.id.ll_tabs, "field 'llTbas'", LinearLayout.class);
    target.recycleViewFile = Utils.findRequiredViewAsType(source, R.id.recycle_view_file, "field 'recycleViewFile'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_count_size, "field 'tvCountSize' and method 'onViewClicked'");
    target.tvCountSize = Utils.castView(view, R.id.tv_count_size, "field 'tvCountSize'", TextView.class);
    view2131298310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    view2131298408 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    // The tab layouts and tv_cancel have no field in the activity; they are bound only for their
    // click handlers.
    view = Utils.findRequiredView(source, R.id.rl_video, "method 'onTabClick'");
    view2131297994 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_image, "method 'onTabClick'");
    view2131297976 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_document, "method 'onTabClick'");
    view2131297972 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_other, "method 'onTabClick'");
    view2131297983 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    view2131298292 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseFileActivity target = this.target;
    // A second call fails fast instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the bound views.
    target.llBack = null;
    target.tvLeft = null;
    target.tvCenter = null;
    target.tvRight = null;
    target.llTypeView = null;
    target.llTbas = null;
    target.recycleViewFile = null;
    target.tvCountSize = null;
    target.tvSend = null;
    target.tvNoData = null;

    // Each listener is detached before its reference is dropped, so these views can no longer call
    // back into the activity.
    view2131297526.setOnClickListener(null);
    view2131297526 = null;
    view2131298354.setOnClickListener(null);
    view2131298354 = null;
    view2131298294.setOnClickListener(null);
    view2131298294 = null;
    view2131298404.setOnClickListener(null);
    view2131298404 = null;
    view2131298310.setOnClickListener(null);
    view2131298310 = null;
    view2131298408.setOnClickListener(null);
    view2131298408 = null;
    view2131297994.setOnClickListener(null);
    view2131297994 = null;
    view2131297976.setOnClickListener(null);
    view2131297976 = null;
    view2131297972.setOnClickListener(null);
    view2131297972 = null;
    view2131297983.setOnClickListener(null);
    view2131297983 = null;
    view2131298292.setOnClickListener(null);
    view2131298292 = null;
  }
}
