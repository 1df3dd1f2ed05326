/*
 * Butter Knife binding for ChatRecordListActivity: the constructor finds lv_chat_record in the
 * window or a given root and stores it in chatListView, failing if it is missing or not a
 * BottomRefreshListView.
 */
package com.rennorex.ecloud.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.ecloud.R;
import com.rennorex.ecloud.widget.BottomRefreshListView;

public class ChatRecordListActivity_ViewBinding implements Unbinder {
    private ChatRecordListActivity target;

    @UiThread
    public ChatRecordListActivity_ViewBinding(ChatRecordListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChatRecordListActivity_ViewBinding(ChatRecordListActivity target, View source) {
        this.target = target;

        target.chatListView = Utils.findRequiredViewAsType(source, R.id.lv_chat_record, "field 'chatListView'", BottomRefreshListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatRecordListActivity target = this.target;
        // Unbinding twice throws, because the first call sets target to null before clearing
        // chatListView.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.chatListView = null;
    }
}
