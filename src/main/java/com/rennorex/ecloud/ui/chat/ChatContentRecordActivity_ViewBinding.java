/*
 * Looks up the list view and the search box by id in a root view, assigns them to the activity's
 * fields, and clears them on unbind. The one-argument constructor uses the window's decor view as
 * the root. A missing view fails at bind time with the field name in the message, and calling
 * unbind twice throws.
 */
package com.rennorex.ecloud.ui.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.ecloud.R;
import com.rennorex.ecloud.widget.BottomRefreshListView;
import com.rennorex.widget.MultipleEditText;

public class ChatContentRecordActivity_ViewBinding implements Unbinder {
  private ChatContentRecordActivity target;

  @UiThread
  public ChatContentRecordActivity_ViewBinding(ChatContentRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatContentRecordActivity_ViewBinding(ChatContentRecordActivity target, View source) {
    this.target = target;

    target.mChatListView = Utils.findRequiredViewAsType(source, R.id.lvChatContent, "field 'mChatListView'", BottomRefreshListView.class);
    target.medtSerach = Utils.findRequiredViewAsType(source, R.id.medt_search, "field 'medtSerach'", MultipleEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatContentRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChatListView = null;
    target.medtSerach = null;
  }
}
