/*
 * Connects AttendanceActivity to its layout. It assigns five view fields and wires clicks on six
 * views to onAttendance or onMenuClick through debouncing listeners. unbind reverses this by
 * nulling the fields and removing the listeners, and it may run only once per binding.
 */
package com.xc.platform.innerea.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.xc.platform.innerea.R;

public class AttendanceActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a second unbind is detected.
   */
  private AttendanceActivity target;

  /**
   * Clicked views are kept so unbind can remove their listeners, even for views that have no
   * activity field.
   */
  private View viewAttendanceCard;
  private View viewTvPublic;
  private View viewBtnHome;
  private View viewBtnGpsCalender;
  private View viewBtnGpsSetting;
  private View viewBtnLocation;

  @UiThread
  public AttendanceActivity_ViewBinding(AttendanceActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttendanceActivity_ViewBinding(final AttendanceActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or has the wrong type; the description string names the field in
    // that error.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
    target.tvCurrentLogs = Utils.findRequiredViewAsType(source, R.id.gps_waring, "field 'tvCurrentLogs'", TextView.class);
    View view;
    // One view serves as both the btnAttendanceCard field and an onAttendance click source.
    view = Utils.findRequiredView(source, R.id.tv_attendance_card, "field 'btnAttendanceCard' and method 'onAttendance'");
    target.btnAttendanceCard = Utils.castView(view, R.id.tv_attendance_card, "field 'btnAttendanceCard'", TextView.class);
    viewAttendanceCard = view;
    // The debouncing listener ignores further clicks until the current one has been handled on the
    // main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAttendance(p0);
      }
    });
    target.tvNotInScope = Utils.findRequiredViewAsType(source, R.id.tv_not_in_scope, "field 'tvNotInScope'", TextView.class);
    target.currentLogsView = Utils.findRequiredView(source, R.id.current_logs, "field 'currentLogsView'");
    // tv_public has only a handler. It shares onAttendance with the card button, and onAttendance
    // tells the two apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_public, "method 'onAttendance'");
    viewTvPublic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAttendance(p0);
      }
    });
    // All four menu buttons call onMenuClick, which branches on the view id.
    view = Utils.findRequiredView(source, R.id.btn_home, "method 'onMenuClick'");
    viewBtnHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_gps_calender, "method 'onMenuClick'");
    viewBtnGpsCalender = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_gps_setting, "method 'onMenuClick'");
    viewBtnGpsSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_location, "method 'onMenuClick'");
    viewBtnLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendanceActivity target = this.target;
    // A second unbind fails here instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.tvCurrentLogs = null;
    target.btnAttendanceCard = null;
    target.tvNotInScope = null;
    target.currentLogsView = null;

    // Removing the listeners stops these views from holding a reference to the activity through
    // the handlers.
    viewAttendanceCard.setOnClickListener(null);
    viewAttendanceCard = null;
    viewTvPublic.setOnClickListener(null);
    viewTvPublic = null;
    viewBtnHome.setOnClickListener(null);
    viewBtnHome = null;
    viewBtnGpsCalender.setOnClickListener(null);
    viewBtnGpsCalender = null;
    viewBtnGpsSetting.setOnClickListener(null);
    viewBtnGpsSetting = null;
    viewBtnLocation.setOnClickListener(null);
    viewBtnLocation = null;
  }
}
