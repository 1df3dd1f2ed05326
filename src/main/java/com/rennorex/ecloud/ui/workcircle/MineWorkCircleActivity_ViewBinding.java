/*
 * Wires the views of a MineWorkCircleActivity to its fields and sends clicks on the user-info row
 * to the activity's onClick. The constructor looks up each required view inside the source view.
 * unbind clears those fields and the click listener again, so it must run only once, after
 * binding, when the activity's views are no longer used.
 */
package com.rennorex.ecloud.ui.workcircle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennorex.ecloud.R;

public class MineWorkCircleActivity_ViewBinding implements Unbinder {
  private MineWorkCircleActivity target;

  private View llUserInfoView;

  @UiThread
  public MineWorkCircleActivity_ViewBinding(MineWorkCircleActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineWorkCircleActivity_ViewBinding(final MineWorkCircleActivity target, View source) {
    this.target = target;

    View view;
    target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'ivUserIcon'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'tvUserName'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.mine_recycler, "field 'recycler'", RecyclerView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_user_info, "method 'onClick'");
    // Kept so unbind can detach the listener that is set below.
    llUserInfoView = view;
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
    MineWorkCircleActivity target = this.target;
    // A second unbind fails here instead of silently nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserIcon = null;
    target.tvUserName = null;
    target.recycler = null;
    target.tvNoData = null;

    llUserInfoView.setOnClickListener(null);
    llUserInfoView = null;
  }
}
