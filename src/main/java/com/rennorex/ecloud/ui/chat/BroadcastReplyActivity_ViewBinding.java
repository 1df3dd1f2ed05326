/*
 * Finds BroadcastReplyActivity's list view in a view tree and assigns it to the activity's field,
 * and unbind clears that field again. The one-argument constructor uses the activity's decor view
 * as that tree.
 */
package com.rennorex.ecloud.ui.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.ecloud.R;

/**
 * Binds BroadcastReplyActivity's views; unbind releases them.
 */
public class BroadcastReplyActivity_ViewBinding implements Unbinder {
  private BroadcastReplyActivity target;

  @UiThread
  public BroadcastReplyActivity_ViewBinding(BroadcastReplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BroadcastReplyActivity_ViewBinding(final BroadcastReplyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if R.id.lv_broadcast_reply is absent or is not a ListView.
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_broadcast_reply, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BroadcastReplyActivity target = this.target;
    // A second unbind fails loudly instead of silently clearing a field that another binding may
    // own.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
