/*
 * Binding for ChatInfoViewHolder. The constructor fills each of the nine holder fields with a
 * required lookup in the source view, and unbind clears them again. The target is held only
 * between those two calls, so unbind succeeds once per binding.
 */
package com.rennorex.ecloud.ui.chat.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.ecloud.R;

public class ChatInfoViewHolder_ViewBinding implements Unbinder {
    private ChatInfoViewHolder target;

    @UiThread
    public ChatInfoViewHolder_ViewBinding(ChatInfoViewHolder target, View source) {
        this.target = target;

        // findRequiredView throws when the id is absent, and the quoted field name goes into that
        // error message to show which field failed.
        target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
        target.memberView = Utils.findRequiredView(source, R.id.member_view, "field 'memberView'");
        // The AsType form also checks the found view's class and reports the field name if it is
        // not the expected type.
        target.ivAlbumIcon = Utils.findRequiredViewAsType(source, R.id.iv_album_icon, "field 'ivAlbumIcon'", ImageView.class);
        target.ivLeaveIcon = Utils.findRequiredViewAsType(source, R.id.iv_leave_ico, "field 'ivLeaveIcon'", ImageView.class);
        target.ivDeleteIco = Utils.findRequiredViewAsType(source, R.id.iv_delete_ico, "field 'ivDeleteIco'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.openView = Utils.findRequiredView(source, R.id.open_view, "field 'openView'");
        target.tvOpenTitle = Utils.findRequiredViewAsType(source, R.id.tv_open_title, "field 'tvOpenTitle'", TextView.class);
        target.ivOpenIcon = Utils.findRequiredViewAsType(source, R.id.iv_open_icon, "field 'ivOpenIcon'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatInfoViewHolder target = this.target;
        // Calling unbind a second time throws here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the target here is what makes the next unbind call reach the exception above.
        this.target = null;

        // Nulling the fields releases the holder's references to the views.
        target.rootView = null;
        target.memberView = null;
        target.ivAlbumIcon = null;
        target.ivLeaveIcon = null;
        target.ivDeleteIco = null;
        target.tvName = null;
        target.openView = null;
        target.tvOpenTitle = null;
        target.ivOpenIcon = null;
    }
}
