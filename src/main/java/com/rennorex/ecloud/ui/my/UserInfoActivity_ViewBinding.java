/*
 * Binds UserInfoActivity's item container, avatar ImageView and two name TextViews by id, and
 * sends debounced taps on the avatar to onViewClick. The avatar is both a field and a click
 * target, so it is fetched once and kept in viewIvUserHead for unbind. unbind clears all four
 * activity fields, detaches the avatar listener and throws if called a second time.
 */
package com.rennorex.ecloud.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennorex.ecloud.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
    private UserInfoActivity target;

    private View viewIvUserHead;

    @UiThread
    public UserInfoActivity_ViewBinding(UserInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
        this.target = target;

        View view;
        target.itemView = Utils.findRequiredViewAsType(source, R.id.ll_item_view, "field 'itemView'", LinearLayout.class);
        // Fetched untyped first because the same view also gets the listener; castView then checks
        // that it is an ImageView.
        view = Utils.findRequiredView(source, R.id.iv_user_head, "field 'ivUserAlbum' and method 'onViewClick'");
        target.ivUserAlbum = Utils.castView(view, R.id.iv_user_head, "field 'ivUserAlbum'", ImageView.class);
        viewIvUserHead = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvUserNameEn = Utils.findRequiredViewAsType(source, R.id.tv_user_name_en, "field 'tvUserNameEn'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserInfoActivity target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        target.itemView = null;
        target.ivUserAlbum = null;
        target.tvUserName = null;
        target.tvUserNameEn = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        viewIvUserHead.setOnClickListener(null);
        viewIvUserHead = null;
    }
}
