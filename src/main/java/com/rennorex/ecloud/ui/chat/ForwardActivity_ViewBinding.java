/*
 * Connects ForwardActivity's annotated fields and click handler to views in its layout. The
 * constructor looks up each required view by id and casts it to the field's type. The clear
 * button, search button and new-chat view each get a debouncing listener that calls onViewClick.
 * Those clickable views are also kept in fields here, so unbind can detach their listeners. This
 * includes new_chat_view, which has no field on the activity.
 */
package com.rennorex.ecloud.ui.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennorex.ecloud.R;
import com.rennorex.ecloud.widget.ChatListView;

public class ForwardActivity_ViewBinding implements Unbinder {
  private ForwardActivity target;

  private View view2131297416;

  private View view2131298035;

  private View view2131297788;

  @UiThread
  public ForwardActivity_ViewBinding(ForwardActivity target) {
    // The one-argument form searches from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForwardActivity_ViewBinding(final ForwardActivity target, View source) {
    this.target = target;

    View view;
    target.forwardView = Utils.findRequiredViewAsType(source, R.id.forward_list_view, "field 'forwardView'", ChatListView.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'edtSearch'", EditText.class);
    // A view that is both a field and a click target is looked up once, then cast for the field
    // and reused for the listener.
    view = Utils.findRequiredView(source, R.id.iv_clear_input, "field 'clearButton' and method 'onViewClick'");
    target.clearButton = Utils.castView(view, R.id.iv_clear_input, "field 'clearButton'", ImageView.class);
    view2131297416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'loadingProgress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.search_button, "field 'searchBtn' and method 'onViewClick'");
    target.searchBtn = Utils.castView(view, R.id.search_button, "field 'searchBtn'", TextView.class);
    view2131298035 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_chat_view, "method 'onViewClick'");
    view2131297788 = view;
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
    ForwardActivity target = this.target;
    // target is nulled at the start, so a second unbind throws instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.forwardView = null;
    target.edtSearch = null;
    target.clearButton = null;
    target.loadingProgress = null;
    target.searchBtn = null;

    // Removing the listeners stops these views from keeping a reference to the activity.
    view2131297416.setOnClickListener(null);
    view2131297416 = null;
    view2131298035.setOnClickListener(null);
    view2131298035 = null;
    view2131297788.setOnClickListener(null);
    view2131297788 = null;
  }
}
