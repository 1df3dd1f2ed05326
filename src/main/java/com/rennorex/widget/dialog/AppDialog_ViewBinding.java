/*
 * Connects an AppDialog to its inflated layout. The constructor looks up each bound view by id in
 * source, stores it in the dialog's fields, and gives the left, right and cancel views debounced
 * click listeners that forward to AppDialog.onClick. unbind reverses this by nulling the fields
 * and removing the three listeners; a second call throws IllegalStateException.
 */
package com.rennorex.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennorex.base.R;

public class AppDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a repeated unbind is detected.
   */
  private AppDialog target;

  /**
   * Kept only so that unbind can detach the click listeners set here.
   */
  private View leftButtonView;
  private View rightButtonView;
  private View bottomTvCancel;

  @UiThread
  public AppDialog_ViewBinding(final AppDialog target, View source) {
    this.target = target;

    // Each required lookup fails with the quoted field name if the id is missing or the view has
    // the wrong type.
    target.defaultView = Utils.findRequiredViewAsType(source, R.id.default_view, "field 'defaultView'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'onClick'");
    target.btnLeft = Utils.castView(view, R.id.btn_left, "field 'btnLeft'", Button.class);
    leftButtonView = view;
    // The debouncing listener ignores rapid repeat clicks before forwarding one to the dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onClick'");
    target.btnRight = Utils.castView(view, R.id.btn_right, "field 'btnRight'", Button.class);
    rightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.btnLine = Utils.findRequiredView(source, R.id.btn_line, "field 'btnLine'");
    target.centerItemView = Utils.findRequiredViewAsType(source, R.id.center_item_view, "field 'centerItemView'", LinearLayout.class);
    target.bottomItemView = Utils.findRequiredViewAsType(source, R.id.bottom_item_view, "field 'bottomItemView'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.sLayout_content, "field 'scrollView'", ScrollView.class);
    target.bottomViewParent = Utils.findRequiredViewAsType(source, R.id.ll_context, "field 'bottomViewParent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvBottomCancel' and method 'onClick'");
    target.tvBottomCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvBottomCancel'", TextView.class);
    bottomTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local so the field can be cleared first, marking the binding as released.
    AppDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.defaultView = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.btnLeft = null;
    target.btnRight = null;
    target.btnLine = null;
    target.centerItemView = null;
    target.bottomItemView = null;
    target.scrollView = null;
    target.bottomViewParent = null;
    target.tvBottomCancel = null;

    // Removing the listeners stops these views from keeping references back to the dialog.
    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;
    bottomTvCancel.setOnClickListener(null);
    bottomTvCancel = null;
  }
}
