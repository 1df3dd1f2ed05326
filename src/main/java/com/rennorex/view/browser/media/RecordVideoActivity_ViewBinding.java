/*
 * Binds RecordVideoActivity's views and routes clicks on the work and switch buttons to its
 * onClick. The work button, video view, chronometer and surplus text are stored in the activity's
 * fields. The switch button gets only a listener, with no field. Both clickable views are kept
 * here so unbind can remove their listeners after clearing the fields. A second unbind throws,
 * because the target is nulled first.
 */
package com.rennorex.view.browser.media;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennorex.base.R;

public class RecordVideoActivity_ViewBinding implements Unbinder {
  private RecordVideoActivity target;

  private View btnWorkView;

  private View switchBtnView;

  @UiThread
  public RecordVideoActivity_ViewBinding(RecordVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordVideoActivity_ViewBinding(final RecordVideoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_work, "field 'btnWork' and method 'onClick'");
    target.btnWork = Utils.castView(view, R.id.btn_work, "field 'btnWork'", Button.class);
    btnWorkView = view;
    // A debouncing listener ignores a further click delivered before the first has finished
    // dispatching, so one tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", VideoView.class);
    target.chronometer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'chronometer'", Chronometer.class);
    target.tvSurplus = Utils.findRequiredViewAsType(source, R.id.tv_surplus, "field 'tvSurplus'", TextView.class);
    // switch_btn has no field in the activity; it is kept only here so its listener can be
    // cleared.
    view = Utils.findRequiredView(source, R.id.switch_btn, "method 'onClick'");
    switchBtnView = view;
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
    RecordVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnWork = null;
    target.mVideoView = null;
    target.chronometer = null;
    target.tvSurplus = null;

    // Removing the listeners stops the views from calling an activity whose fields are already
    // null.
    btnWorkView.setOnClickListener(null);
    btnWorkView = null;
    switchBtnView.setOnClickListener(null);
    switchBtnView = null;
  }
}
