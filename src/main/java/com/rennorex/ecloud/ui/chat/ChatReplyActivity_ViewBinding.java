/*
 * Binds one list view to ChatReplyActivity's replyView field, and clears that field on unbind.
 * There are no click bindings, so unbind has no listeners to detach.
 */
package com.rennorex.ecloud.ui.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.ecloud.R;

public class ChatReplyActivity_ViewBinding implements Unbinder {
  private ChatReplyActivity target;

  @UiThread
  public ChatReplyActivity_ViewBinding(ChatReplyActivity target) {
    // Uses the decor view as the root, so the activity's layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatReplyActivity_ViewBinding(ChatReplyActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException if the id is missing from source or the view is not a ListView.
    target.replyView = Utils.findRequiredViewAsType(source, R.id.im_chat_reply_list_lv, "field 'replyView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatReplyActivity target = this.target;
    // Calling unbind twice throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.replyView = null;
  }
}
