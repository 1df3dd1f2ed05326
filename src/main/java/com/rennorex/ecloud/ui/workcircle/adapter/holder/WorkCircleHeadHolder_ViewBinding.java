/*
 * Sets the header holder's banner, name and avatar fields by finding each resource id in the row
 * view and casting it, and nulls them on unbind. As with the circle binding, target is cleared
 * first so unbind works once and a second call throws.
 */
package com.rennorex.ecloud.ui.workcircle.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.rennorex.ecloud.R;

public class WorkCircleHeadHolder_ViewBinding implements Unbinder {
    private WorkCircleHeadHolder target;

    @UiThread
    public WorkCircleHeadHolder_ViewBinding(WorkCircleHeadHolder target, View source) {
        this.target = target;

        // The lookup checks only the raw ConvenientBanner type, so the Banner type argument is not
        // verified at runtime.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ConvenientBanner.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.friend_avatar, "field 'ivAvatar'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WorkCircleHeadHolder target = this.target;
        // A repeated unbind fails here, since target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.banner = null;
        target.tvUserName = null;
        target.ivAvatar = null;
    }
}
