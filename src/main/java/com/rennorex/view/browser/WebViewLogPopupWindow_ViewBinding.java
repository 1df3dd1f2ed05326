/*
 * Connects the popup's inflated layout to its fields and its click handler. The constructor, which
 * ButterKnife.bind reaches, looks up three text views and one button by id, stores the text views
 * on the popup, and sends clicks on the URL view, the console view and the debug button to
 * viewClick. unbind undoes this once, clearing the fields and detaching the listeners.
 */
package com.rennorex.view.browser;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennorex.base.R;

public class WebViewLogPopupWindow_ViewBinding implements Unbinder {
  private WebViewLogPopupWindow target;

  private View view2131494320;

  private View view2131494280;

  private View view2131493014;

  @UiThread
  public WebViewLogPopupWindow_ViewBinding(final WebViewLogPopupWindow target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at bind time if the id is absent from the layout, instead of
    // leaving a null field.
    target.tvX5Core = Utils.findRequiredViewAsType(source, R.id.tv_x5_core, "field 'tvX5Core'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_url, "field 'tvUrl' and method 'viewClick'");
    target.tvUrl = Utils.castView(view, R.id.tv_url, "field 'tvUrl'", TextView.class);
    view2131494320 = view;
    // A debouncing listener is used so that a burst of taps does not run viewClick repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_console, "field 'tvConsole' and method 'viewClick'");
    target.tvConsole = Utils.castView(view, R.id.tv_console, "field 'tvConsole'", TextView.class);
    view2131494280 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_to_x5_debug, "method 'viewClick'");
    view2131493014 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewLogPopupWindow target = this.target;
    // Clearing target first makes a second unbind throw instead of touching views that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvX5Core = null;
    target.tvUrl = null;
    target.tvConsole = null;

    view2131494320.setOnClickListener(null);
    view2131494320 = null;
    view2131494280.setOnClickListener(null);
    view2131494280 = null;
    view2131493014.setOnClickListener(null);
    view2131493014 = null;
  }
}
