/*
 * Looks up the all-apps screen's views in a source view, stores them in the activity's fields and
 * routes two clicks to its onClick; unbind() undoes all of it, once.
 */
package com.rennorex.ecloud.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennorex.ecloud.R;
import com.rennorex.widget.FlowLayout;
import com.rennorex.widget.MultipleEditText;
import com.rennorex.widget.pulltorefresh.PullToRefreshLayout;

/**
 * Binds the all-apps screen: its lists, search box and history views, and the two views whose
 * clicks go to onClick (reload on the empty view, clear the search history).
 */
public class AllAppActivity_ViewBinding implements Unbinder {
  private AllAppActivity target;
  /**
   * The clickable views are kept here so that unbind() can remove their listeners.
   */
  private View emptyClick;
  private View deleteHistoryClick;

  @UiThread
  public AllAppActivity_ViewBinding(AllAppActivity target) {
    // When no source is given, views are looked up in the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllAppActivity_ViewBinding(AllAppActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and names
    // the field in its message.
    target.rvAllApp = Utils.findRequiredViewAsType(source, R.id.rv_all_app, "field 'rvAllApp'", RecyclerView.class);
    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
    target.medtSearch = Utils.findRequiredViewAsType(source, R.id.medt_search, "field 'medtSearch'", MultipleEditText.class);
    // The empty view is both stored in a field and wired to onClick, so one lookup serves both.
    View view = Utils.findRequiredView(source, R.id.ll_empty, "field 'emptyView' and method 'onClick'");
    target.emptyView = view;
    emptyClick = view;
    // DebouncingOnClickListener drops further clicks until the first has been handled, so a quick
    // double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvSearchApp = Utils.findRequiredViewAsType(source, R.id.rv_search_app, "field 'rvSearchApp'", RecyclerView.class);
    target.searchView = Utils.findRequiredView(source, R.id.ll_search_list_view, "field 'searchView'");
    target.flHistory = Utils.findRequiredViewAsType(source, R.id.fl_history, "field 'flHistory'", FlowLayout.class);
    target.historyView = Utils.findRequiredView(source, R.id.rl_history, "field 'historyView'");
    view = Utils.findRequiredView(source, R.id.iv_delete_history, "method 'onClick'");
    deleteHistoryClick = view;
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
    AllAppActivity target = this.target;
    // A second unbind() throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAllApp = null;
    target.pullToRefreshLayout = null;
    target.medtSearch = null;
    target.emptyView = null;
    target.rvSearchApp = null;
    target.searchView = null;
    target.flHistory = null;
    target.historyView = null;

    // Removing the listeners stops the views from keeping the activity reachable after unbinding.
    emptyClick.setOnClickListener(null);
    emptyClick = null;
    deleteHistoryClick.setOnClickListener(null);
    deleteHistoryClick = null;
  }
}
