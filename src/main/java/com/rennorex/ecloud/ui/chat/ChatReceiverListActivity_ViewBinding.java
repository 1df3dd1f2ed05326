/*
 * Fills ChatReceiverListActivity's five view fields from a root view and fails if any view is
 * missing or has the wrong type. unbind sets the fields back to null so the activity no longer
 * holds the views.
 */
package com.rennorex.ecloud.ui.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.ecloud.R;
import com.rennorex.ecloud.widget.MemberGridView;

/**
 * Binds ChatReceiverListActivity's views; unbind releases them.
 */
public class ChatReceiverListActivity_ViewBinding implements Unbinder {
  private ChatReceiverListActivity target;

  @UiThread
  public ChatReceiverListActivity_ViewBinding(ChatReceiverListActivity target) {
    // When no root is given, the window's decor view is searched, so the activity's layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatReceiverListActivity_ViewBinding(final ChatReceiverListActivity target, View source) {
    this.target = target;

    target.tvChatTime = Utils.findRequiredViewAsType(source, R.id.tv_chat_time, "field 'tvChatTime'", TextView.class);
    target.tvReadCount = Utils.findRequiredViewAsType(source, R.id.tv_read_count, "field 'tvReadCount'", TextView.class);
    target.tvUnreadCount = Utils.findRequiredViewAsType(source, R.id.tv_unread_count, "field 'tvUnreadCount'", TextView.class);
    target.gvRead = Utils.findRequiredViewAsType(source, R.id.gv_read, "field 'gvRead'", MemberGridView.class);
    target.gvUnread = Utils.findRequiredViewAsType(source, R.id.gv_unread, "field 'gvUnread'", MemberGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatReceiverListActivity target = this.target;
    // target is cleared before the fields, so a second unbind fails here instead of clearing the
    // fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChatTime = null;
    target.tvReadCount = null;
    target.tvUnreadCount = null;
    target.gvRead = null;
    target.gvUnread = null;
  }
}
