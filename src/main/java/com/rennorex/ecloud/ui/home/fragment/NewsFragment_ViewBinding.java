/*
 * Looks up a NewsFragment's list and pull-to-refresh views by id when bound, and sets them back to
 * null in `unbind`. A missing id fails during construction, and a second `unbind` throws.
 */
package com.rennorex.ecloud.ui.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.ecloud.R;
import com.rennorex.widget.pulltorefresh.PullToRefreshLayout;

public class NewsFragment_ViewBinding implements Unbinder {
  private NewsFragment target;

  @UiThread
  public NewsFragment_ViewBinding(NewsFragment target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_sticky_nav_layout_inner_scrollview, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later `unbind` call fail at the check above.
    this.target = null;

    target.recycleView = null;
    target.pullToRefreshLayout = null;
  }
}
