/*
 * Connects the three switch fields of the message-notification screen to their views in the
 * inflated layout by id, and clears them again on unbind.
 */
package com.rennorex.ecloud.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.ecloud.R;
import com.rennorex.widget.MultipleItemView;

public class MsgThroughTrainActivity_ViewBinding implements Unbinder {
    private MsgThroughTrainActivity target;

    @UiThread
    public MsgThroughTrainActivity_ViewBinding(MsgThroughTrainActivity target) {
        // Uses the window's decor view as the root, so the search covers the whole activity
        // content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MsgThroughTrainActivity_ViewBinding(MsgThroughTrainActivity target, View source) {
        this.target = target;

        // A required lookup fails with an exception if the id is missing from the layout or its
        // view is not a MultipleItemView.
        target.mivAtMe = Utils.findRequiredViewAsType(source, R.id.miv_at_me, "field 'mivAtMe'", MultipleItemView.class);
        target.mivReceipt = Utils.findRequiredViewAsType(source, R.id.miv_receipt, "field 'mivReceipt'", MultipleItemView.class);
        target.mivSettingAll = Utils.findRequiredViewAsType(source, R.id.miv_setting_all, "field 'mivSettingAll'", MultipleItemView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MsgThroughTrainActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mivAtMe = null;
        target.mivReceipt = null;
        target.mivSettingAll = null;
    }
}
