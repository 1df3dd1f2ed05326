/*
 * Connects MyFragment's annotated fields and its click handler to the views under a given root.
 * The constructor looks up each view by id, writes five of them into the fragment and routes
 * clicks on eight views to onViewClick. unbind reverses this. It keeps its own references to the
 * clickable views so that unbind can detach their listeners after the fragment's fields are
 * cleared.
 */
package com.rennorex.ecloud.ui.my.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennorex.ecloud.R;
import com.rennorex.widget.MultipleItemView;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a second unbind sees null and throws.
   */
  private MyFragment target;

  private View viewRealAuth;

  private View viewUserView;

  private View viewFileHelper;

  private View viewHelper;

  private View viewCollection;

  private View viewSetting;

  private View viewFeedBack;

  private View viewVersion;

  /**
   * Each required lookup throws when the id is absent from source, naming the field or method in
   * its message. A layout missing one of these ids therefore fails here, not on first use.
   */
  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserDept = Utils.findRequiredViewAsType(source, R.id.tv_user_dept, "field 'tvUserDept'", TextView.class);
    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivUserHead'", ImageView.class);
    target.tvNewVersion = Utils.findRequiredViewAsType(source, R.id.tv_new_version, "field 'tvNewVersion'", TextView.class);
    // miv_real_auth is both a bound field and a click target, so it is looked up once and then
    // cast to MultipleItemView.
    view = Utils.findRequiredView(source, R.id.miv_real_auth, "field 'mivRealAuth' and method 'onViewClick'");
    target.mivRealAuth = Utils.castView(view, R.id.miv_real_auth, "field 'mivRealAuth'", MultipleItemView.class);
    viewRealAuth = view;
    // DebouncingOnClickListener filters out rapid repeat clicks, so a quick double tap calls
    // onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The remaining seven views are only click targets, so they are kept here but not written into
    // the fragment.
    view = Utils.findRequiredView(source, R.id.rl_user_view, "method 'onViewClick'");
    viewUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.miv_file_helper, "method 'onViewClick'");
    viewFileHelper = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.miv_helper, "method 'onViewClick'");
    viewHelper = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.miv_collection, "method 'onViewClick'");
    viewCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.miv_setting, "method 'onViewClick'");
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.miv_feed_back, "method 'onViewClick'");
    viewFeedBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.miv_version, "method 'onViewClick'");
    viewVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a repeated unbind fail with IllegalStateException instead of
    // clearing twice.
    MyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserName = null;
    target.tvUserDept = null;
    target.ivUserHead = null;
    target.tvNewVersion = null;
    target.mivRealAuth = null;

    // Detaching each listener drops its reference to the fragment, and nulling the field releases
    // the view.
    viewRealAuth.setOnClickListener(null);
    viewRealAuth = null;
    viewUserView.setOnClickListener(null);
    viewUserView = null;
    viewFileHelper.setOnClickListener(null);
    viewFileHelper = null;
    viewHelper.setOnClickListener(null);
    viewHelper = null;
    viewCollection.setOnClickListener(null);
    viewCollection = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewFeedBack.setOnClickListener(null);
    viewFeedBack = null;
    viewVersion.setOnClickListener(null);
    viewVersion = null;
  }
}
