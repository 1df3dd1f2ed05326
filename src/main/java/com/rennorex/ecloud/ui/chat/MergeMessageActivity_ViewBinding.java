/*
 * Binds MergeMessageActivity's recyclerView field to the recycle_view id in its layout, and clears
 * it again on unbind. The one-argument constructor searches from the activity window's decor view.
 */
package com.rennorex.ecloud.ui.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.ecloud.R;

public class MergeMessageActivity_ViewBinding implements Unbinder {
  private MergeMessageActivity target;

  @UiThread
  public MergeMessageActivity_ViewBinding(MergeMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MergeMessageActivity_ViewBinding(MergeMessageActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MergeMessageActivity target = this.target;
    // A second unbind throws IllegalStateException because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
