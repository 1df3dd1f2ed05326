/*
 * Binds OaBrowserFragment's views from a root view and routes clicks on six of them to the
 * fragment's onClick. Each clickable view is also kept in a field here, including three that the
 * fragment has no field for, so unbind can remove the listeners later. unbind must run exactly
 * once after binding: it clears the fragment's fields, detaches every listener and drops the
 * stored views.
 */
package com.rennorex.view.browser;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennorex.base.R;
import com.rennorex.view.browser.bridge.JsBridgeWebView;

public class OaBrowserFragment_ViewBinding implements Unbinder {
  private OaBrowserFragment target;

  /**
   * Held only to detach the click listeners in unbind.
   */
  private View resetInfoView;
  private View singleTitleView;
  private View imgBackView;
  private View tvBackView;
  private View tvCloseRightView;
  private View ivCloseRightView;

  @UiThread
  public OaBrowserFragment_ViewBinding(final OaBrowserFragment target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.browser, "field 'webView'", JsBridgeWebView.class);
    // The resetView field and its click listener share this one view.
    view = Utils.findRequiredView(source, R.id.reset_info, "field 'resetView' and method 'onClick'");
    target.resetView = view;
    resetInfoView = view;
    // A debouncing listener drops a click that follows another too closely, so a double tap calls
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.browserHeader = Utils.findRequiredViewAsType(source, R.id.rl_browser_header, "field 'browserHeader'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.browser_single_title, "field 'singleTitle' and method 'onClick'");
    // Looked up as a plain View and then cast, so the same view serves as both the typed field and
    // the click target.
    target.singleTitle = Utils.castView(view, R.id.browser_single_title, "field 'singleTitle'", TextView.class);
    singleTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.dueTitleMain = Utils.findRequiredViewAsType(source, R.id.browser_due_title_main, "field 'dueTitleMain'", TextView.class);
    target.soundingVoiceNotice = Utils.findRequiredViewAsType(source, R.id.soundingvoice_notic, "field 'soundingVoiceNotice'", TextView.class);
    // The fragment has no field for this view, so it lives only in imgBackView. The same holds for
    // tv_back and both close buttons.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close_right, "method 'onClick'");
    tvCloseRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_right, "method 'onClick'");
    ivCloseRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OaBrowserFragment target = this.target;
    // Throws on a second call, since the target has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.resetView = null;
    target.mProgressBar = null;
    target.browserHeader = null;
    target.singleTitle = null;
    target.dueTitleMain = null;
    target.soundingVoiceNotice = null;

    // Listeners are detached so the views no longer hold the fragment after it is unbound.
    resetInfoView.setOnClickListener(null);
    resetInfoView = null;
    singleTitleView.setOnClickListener(null);
    singleTitleView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    tvCloseRightView.setOnClickListener(null);
    tvCloseRightView = null;
    ivCloseRightView.setOnClickListener(null);
    ivCloseRightView = null;
  }
}
