/*
 * Binds the start button, list and audio layout of RecordMediaActivity into its fields and clears
 * them on unbind. The one-argument constructor uses the window's decor view as the search root.
 * findRequiredViewAsType throws when an id is missing or has another type. unbind nulls the stored
 * target first, so a second call throws.
 */
package com.rennorex.view.browser.media;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.base.R;

public class RecordMediaActivity_ViewBinding implements Unbinder {
  private RecordMediaActivity target;

  @UiThread
  public RecordMediaActivity_ViewBinding(RecordMediaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordMediaActivity_ViewBinding(RecordMediaActivity target, View source) {
    this.target = target;

    target.btnStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'btnStart'", TextView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    target.recordAudio = Utils.findRequiredViewAsType(source, R.id.ll_record_audio, "field 'recordAudio'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordMediaActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnStart = null;
    target.recycleView = null;
    target.recordAudio = null;
  }
}
