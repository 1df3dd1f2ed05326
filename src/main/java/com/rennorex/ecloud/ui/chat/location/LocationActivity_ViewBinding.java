/*
 * Looks up the map, list and search views in a source view and writes them into the activity's
 * package-private fields. It also attaches a debouncing listener to the locate button. unbind
 * undoes all of this exactly once.
 */
package com.rennorex.ecloud.ui.chat.location;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.rennorex.ecloud.R;
import com.rennorex.widget.MultipleEditText;

/**
 * Binds LocationActivity's views and clicks; unbind releases them.
 */
public class LocationActivity_ViewBinding implements Unbinder {
  private LocationActivity target;

  /**
   * Kept only so unbind can detach the button's listener.
   */
  private View viewBtnLocate;

  @UiThread
  public LocationActivity_ViewBinding(LocationActivity target) {
    // Binds against the decor view, which contains the activity's whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationActivity_ViewBinding(final LocationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if a view with this id is missing.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    target.rvLocation = Utils.findRequiredViewAsType(source, R.id.rv_location, "field 'rvLocation'", RecyclerView.class);
    target.medtSearch = Utils.findRequiredViewAsType(source, R.id.medt_search, "field 'medtSearch'", MultipleEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_locate, "method 'onViewClicked'");
    viewBtnLocate = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself, so
    // a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.rvLocation = null;
    target.medtSearch = null;
    // Removing the listener stops the button from holding a reference back to the activity.
    viewBtnLocate.setOnClickListener(null);
    viewBtnLocate = null;
  }
}
