/*
 * Connects JsbChooseFileActivity to its layout. The constructor looks up six views in the given
 * root and stores them in the activity's fields. It also attaches click listeners that forward the
 * send button to onViewClicked and the four tab views to onTabClick. The single-argument
 * constructor uses the window's decor view as the root, so the activity's content must already be
 * set. unbind clears the fields and listeners and may run only once.
 */
package com.rennorex.view.browser.choose;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennorex.base.R;

public class JsbChooseFileActivity_ViewBinding implements Unbinder {
  private JsbChooseFileActivity target;

  /**
   * Clicked views are kept so that unbind can detach their listeners.
   */
  private View view2131494312;

  private View view2131494048;

  private View view2131494062;

  private View view2131494053;

  private View view2131494057;

  @UiThread
  public JsbChooseFileActivity_ViewBinding(JsbChooseFileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JsbChooseFileActivity_ViewBinding(final JsbChooseFileActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at once if the id is missing or has the wrong type, naming the
    // field in its message.
    target.llTabs = Utils.findRequiredViewAsType(source, R.id.ll_tabs, "field 'llTabs'", LinearLayout.class);
    target.recycleViewFile = Utils.findRequiredViewAsType(source, R.id.recycle_view_file, "field 'recycleViewFile'", RecyclerView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.tvCountSize = Utils.findRequiredViewAsType(source, R.id.tv_count_size, "field 'tvCountSize'", TextView.class);
    // The send button is both a field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    view2131494312 = view;
    // A debouncing listener ignores rapid repeat clicks, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_audio, "method 'onTabClick'");
    view2131494048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_video, "method 'onTabClick'");
    view2131494062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_image, "method 'onTabClick'");
    view2131494053 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_office, "method 'onTabClick'");
    view2131494057 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JsbChooseFileActivity target = this.target;
    // A second call throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTabs = null;
    target.recycleViewFile = null;
    target.tvNoData = null;
    target.tvCountSize = null;
    target.tvSend = null;
    target.rlBottom = null;

    // Listeners are removed so the views no longer refer to the activity.
    view2131494312.setOnClickListener(null);
    view2131494312 = null;
    view2131494048.setOnClickListener(null);
    view2131494048 = null;
    view2131494062.setOnClickListener(null);
    view2131494062 = null;
    view2131494053.setOnClickListener(null);
    view2131494053 = null;
    view2131494057.setOnClickListener(null);
    view2131494057 = null;
  }
}
