/*
 * Fills every bound field of a CircleViewHolder by looking up its resource id inside the row view
 * and casting it to the field's type, and nulls those fields again on unbind. ButterKnife.bind in
 * the holder's constructor builds this object, so all fields, including viewStub, are set before
 * the constructor calls initSubView. The target reference makes unbind usable once: a second call
 * throws instead of clearing fields twice.
 */
package com.rennorex.ecloud.ui.workcircle.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.workcircle.widget.CommentListView;
import com.rennorex.ecloud.ui.workcircle.widget.ExpandTextView;
import com.rennorex.ecloud.ui.workcircle.widget.PraiseListView;

public class CircleViewHolder_ViewBinding implements Unbinder {
    private CircleViewHolder target;

    @UiThread
    public CircleViewHolder_ViewBinding(CircleViewHolder target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent from the layout or the view has another
        // type; the quoted field name is used in that error message.
        target.iv_praise = Utils.findRequiredViewAsType(source, R.id.praise_iv, "field 'iv_praise'", ImageView.class);
        target.tv_praise = Utils.findRequiredViewAsType(source, R.id.praise_tv, "field 'tv_praise'", TextView.class);
        target.iv_comment = Utils.findRequiredViewAsType(source, R.id.comment_iv, "field 'iv_comment'", ImageView.class);
        target.tv_comment = Utils.findRequiredViewAsType(source, R.id.comment_tv, "field 'tv_comment'", TextView.class);
        target.headIv = Utils.findRequiredViewAsType(source, R.id.headIv, "field 'headIv'", ImageView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
        target.tvDept = Utils.findRequiredViewAsType(source, R.id.dept_tv, "field 'tvDept'", TextView.class);
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", ExpandTextView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
        target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.deleteBtn, "field 'deleteBtn'", TextView.class);
        target.digCommentBody = Utils.findRequiredViewAsType(source, R.id.digCommentBody, "field 'digCommentBody'", LinearLayout.class);
        target.praiseListView = Utils.findRequiredViewAsType(source, R.id.praiseListView, "field 'praiseListView'", PraiseListView.class);
        // No cast is needed here because digLine is declared as a plain View.
        target.digLine = Utils.findRequiredView(source, R.id.lin_dig, "field 'digLine'");
        target.commentList = Utils.findRequiredViewAsType(source, R.id.commentList, "field 'commentList'", CommentListView.class);
        // Looked up last, yet still set before control returns to the holder's constructor and its
        // initSubView call.
        target.viewStub = Utils.findRequiredViewAsType(source, R.id.viewStub, "field 'viewStub'", ViewStub.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CircleViewHolder target = this.target;
        // Calling unbind a second time ends here with an exception, because the first call already
        // set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the binding is spent even if a later assignment fails.
        this.target = null;

        target.iv_praise = null;
        target.tv_praise = null;
        target.iv_comment = null;
        target.tv_comment = null;
        target.headIv = null;
        target.nameTv = null;
        target.tvDept = null;
        target.contentTv = null;
        target.timeTv = null;
        target.deleteBtn = null;
        target.digCommentBody = null;
        target.praiseListView = null;
        target.digLine = null;
        target.commentList = null;
        target.viewStub = null;
    }
}
