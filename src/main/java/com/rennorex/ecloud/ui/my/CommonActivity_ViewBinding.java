/*
 * Binds CommonActivity's row views and sends clicks on six rows to its onViewClick. The
 * constructor looks up each view by id and stores it in the activity's field. It also keeps a
 * reference to every clickable view, so unbind can later remove the listeners. unbind clears both
 * the activity's fields and those references, and it may run only once.
 */
package com.rennorex.ecloud.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennorex.ecloud.R;
import com.rennorex.widget.MultipleItemView;

public class CommonActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is how a second unbind is detected.
   */
  private CommonActivity target;

  /**
   * Held only so that unbind can detach the click listener from this view.
   */
  private View view2131297744;

  private View view2131297745;

  private View view2131297742;

  private View view2131297715;

  private View view2131297738;

  private View view2131297716;

  @UiThread
  public CommonActivity_ViewBinding(CommonActivity target) {
    // With no explicit root, views are looked up in the activity's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonActivity_ViewBinding(final CommonActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is missing from the layout, and the message names the
    // field. mivIncall and mivSyncMsg get no click listener here; their switches are wired in
    // initView.
    target.mivIncall = Utils.findRequiredViewAsType(source, R.id.miv_incall, "field 'mivIncall'", MultipleItemView.class);
    view = Utils.findRequiredView(source, R.id.miv_text_size, "field 'mivTextSize' and method 'onViewClick'");
    target.mivTextSize = Utils.castView(view, R.id.miv_text_size, "field 'mivTextSize'", MultipleItemView.class);
    view2131297744 = view;
    // The debouncing listener ignores a click that follows another one too quickly, so a double
    // tap opens only one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.miv_text_style, "field 'mivTextStyle' and method 'onViewClick'");
    target.mivTextStyle = Utils.castView(view, R.id.miv_text_style, "field 'mivTextStyle'", MultipleItemView.class);
    view2131297745 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.miv_setting_language, "field 'mivSettingLanguage' and method 'onViewClick'");
    target.mivSettingLanguage = Utils.castView(view, R.id.miv_setting_language, "field 'mivSettingLanguage'", MultipleItemView.class);
    view2131297742 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mivSyncMsg = Utils.findRequiredViewAsType(source, R.id.miv_sync_msg, "field 'mivSyncMsg'", MultipleItemView.class);
    // The chat-record, refresh and clean-cache rows are bound only for clicks and are not stored
    // in activity fields.
    view = Utils.findRequiredView(source, R.id.miv_chat_record, "method 'onViewClick'");
    view2131297715 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.miv_refresh_contact, "method 'onViewClick'");
    view2131297738 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.miv_clean_cache, "method 'onViewClick'");
    view2131297716 = view;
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
    CommonActivity target = this.target;
    // A second unbind fails at once instead of working with references that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mivIncall = null;
    target.mivTextSize = null;
    target.mivTextStyle = null;
    target.mivSettingLanguage = null;
    target.mivSyncMsg = null;

    // Removing the listeners drops the anonymous classes, which hold a reference to target.
    view2131297744.setOnClickListener(null);
    view2131297744 = null;
    view2131297745.setOnClickListener(null);
    view2131297745 = null;
    view2131297742.setOnClickListener(null);
    view2131297742 = null;
    view2131297715.setOnClickListener(null);
    view2131297715 = null;
    view2131297738.setOnClickListener(null);
    view2131297738 = null;
    view2131297716.setOnClickListener(null);
    view2131297716 = null;
  }
}
