/*
 * Binds the activity's four view fields to the views with matching ids under a root view through
 * ButterKnife's findRequiredViewAsType, and clears those fields again in unbind.
 */
package com.xc.platform.innerea.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xc.platform.innerea.R;
import com.xc.platform.innerea.widget.flexiblecalendar.FlexibleCalendarView;

public class CardRecordActivity_ViewBinding implements Unbinder {
  private CardRecordActivity target;

  @UiThread
  public CardRecordActivity_ViewBinding(CardRecordActivity target) {
    // The window's decor view is the search root, so the content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardRecordActivity_ViewBinding(CardRecordActivity target, View source) {
    this.target = target;

    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'calendarView'", FlexibleCalendarView.class);
    target.dataTextView = Utils.findRequiredViewAsType(source, R.id.current_data, "field 'dataTextView'", TextView.class);
    target.todayView = Utils.findRequiredViewAsType(source, R.id.gps_log_day, "field 'todayView'", TextView.class);
    target.logsLayout = Utils.findRequiredViewAsType(source, R.id.ll_logs, "field 'logsLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardRecordActivity target = this.target;
    // unbind works only once: target is nulled on the first call, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calendarView = null;
    target.dataTextView = null;
    target.todayView = null;
    target.logsLayout = null;
  }
}
