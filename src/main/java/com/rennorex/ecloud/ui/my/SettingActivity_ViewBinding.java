/*
 * Wires SettingActivity's views to its fields and click handler. The constructor looks up six
 * MultipleItemView rows by id and stores them on the activity, then attaches debounced click
 * listeners to three other rows that all forward to the activity's onViewClick. unbind undoes both
 * steps. It may run only once, because a second call finds target null and throws.
 */
package com.rennorex.ecloud.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennorex.ecloud.R;
import com.rennorex.widget.MultipleItemView;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null value marks the binding as already
     * released.
     */
    private SettingActivity target;

    /**
     * Kept only so unbind can remove the click listener, since the activity has no fields for
     * these three rows.
     */
    private View viewMivComment;
    private View viewMivLoginOut;
    private View viewMivMsgThroughTrain;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        // Uses the window's decor view as the root, so every id below must exist somewhere in the
        // activity's inflated layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws with the quoted field name if the id is missing or the
        // view is not a MultipleItemView, so a layout mismatch fails at bind time rather than as a
        // later null.
        target.mivBoot = Utils.findRequiredViewAsType(source, R.id.miv_boot, "field 'mivBoot'", MultipleItemView.class);
        target.mivPhoneShake = Utils.findRequiredViewAsType(source, R.id.miv_phone_shake, "field 'mivPhoneShake'", MultipleItemView.class);
        target.mivPhoneMusic = Utils.findRequiredViewAsType(source, R.id.miv_phone_music, "field 'mivPhoneMusic'", MultipleItemView.class);
        target.mivApprovalNotice = Utils.findRequiredViewAsType(source, R.id.miv_approval_notice, "field 'mivApprovalNotice'", MultipleItemView.class);
        target.mivTodoNotice = Utils.findRequiredViewAsType(source, R.id.miv_todo_notice, "field 'mivTodoNotice'", MultipleItemView.class);
        target.mivEncrypt = Utils.findRequiredViewAsType(source, R.id.miv_encrypt, "field 'mivEncrypt'", MultipleItemView.class);
        view = Utils.findRequiredView(source, R.id.miv_comment, "method 'onViewClick'");
        viewMivComment = view;
        // The debouncing listener drops rapid repeat taps, and the activity tells the three rows
        // apart by the clicked view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.miv_login_out, "method 'onViewClick'");
        viewMivLoginOut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.miv_msg_through_train, "method 'onViewClick'");
        viewMivMsgThroughTrain = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mivBoot = null;
        target.mivPhoneShake = null;
        target.mivPhoneMusic = null;
        target.mivApprovalNotice = null;
        target.mivTodoNotice = null;
        target.mivEncrypt = null;

        // Removing the listeners drops the anonymous classes' references to the activity.
        viewMivComment.setOnClickListener(null);
        viewMivComment = null;
        viewMivLoginOut.setOnClickListener(null);
        viewMivLoginOut = null;
        viewMivMsgThroughTrain.setOnClickListener(null);
        viewMivMsgThroughTrain = null;
    }
}
