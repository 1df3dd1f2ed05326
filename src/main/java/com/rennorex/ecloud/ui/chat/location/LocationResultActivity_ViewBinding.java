/*
 * Wires LocationResultActivity's map view, address text and two buttons from a view tree, and
 * undoes that on unbind. The constructor fills the activity's fields and hands both button clicks
 * to the activity's single onViewClicked, passing the tapped view. unbind may run only once; after
 * it the activity's fields are null.
 */
package com.rennorex.ecloud.ui.chat.location;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.rennorex.ecloud.R;

/**
 * Binds LocationResultActivity's views and clicks; unbind releases them.
 */
public class LocationResultActivity_ViewBinding implements Unbinder {
  private LocationResultActivity target;

  private View viewBtnLocate;

  private View viewBtnGuide;

  @UiThread
  public LocationResultActivity_ViewBinding(LocationResultActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationResultActivity_ViewBinding(final LocationResultActivity target, View source) {
    this.target = target;

    View view;
    // A required view: Butter Knife throws if the id is missing or has another type, and names the
    // field in the message.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_locate, "method 'onViewClicked'");
    viewBtnLocate = view;
    // Debounced, so a quick second tap is dropped instead of being delivered twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_guide, "method 'onViewClicked'");
    viewBtnGuide = view;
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
    LocationResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.tvAddress = null;
    viewBtnLocate.setOnClickListener(null);
    viewBtnLocate = null;
    viewBtnGuide.setOnClickListener(null);
    viewBtnGuide = null;
  }
}
