/*
 * Binds the activity's recycle_view and tv_empty_tip views into its recyclerView and mTvEmptyTip
 * fields, and clears those fields on unbind.
 */
package com.rennorex.ecloud.ui.todo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.ecloud.R;

public class AtMeActivity_ViewBinding implements Unbinder {
  private AtMeActivity target;

  @UiThread
  public AtMeActivity_ViewBinding(AtMeActivity target) {
    // The window's decor view is used as the search root, so the views can be anywhere in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtMeActivity_ViewBinding(AtMeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view is not of the expected class.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recyclerView'", RecyclerView.class);
    target.mTvEmptyTip = Utils.findRequiredViewAsType(source, R.id.tv_empty_tip, "field 'mTvEmptyTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtMeActivity target = this.target;
    // The target is nulled first, so a second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mTvEmptyTip = null;
  }
}
