/*
 * Binds the upgrade screen's views onto an UpgradeActivity and sends taps on the tips view to its
 * onViewClick, then undoes both in unbind. The one-argument constructor searches the window's
 * decor view, and the two-argument one takes any root that holds the ids. Each lookup throws if
 * its id is missing or the view has the wrong type, so the layout must contain all five views.
 */
package com.rennorex.ecloud.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennorex.ecloud.R;
import com.rennorex.ecloud.widget.DownLoadButton;

public class UpgradeActivity_ViewBinding implements Unbinder {

    private UpgradeActivity target;
    private View tipsView;

    @UiThread
    public UpgradeActivity_ViewBinding(UpgradeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpgradeActivity_ViewBinding(UpgradeActivity target, View source) {
        this.target = target;
        target.versionText = Utils.findRequiredViewAsType(source, R.id.version_text, "field 'versionText'", TextView.class);
        target.upgradeMsgText = Utils.findRequiredViewAsType(source, R.id.upgrade_msg_text, "field 'upgradeMsgText'", TextView.class);
        target.downLoadButton = Utils.findRequiredViewAsType(source, R.id.upgrade_btn, "field 'downLoadButton'", DownLoadButton.class);
        target.loadingBar = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'loadingBar'", ProgressBar.class);
        View view = Utils.findRequiredView(source, R.id.tv_tips, "method 'onViewClick'");
        tipsView = view;
        // The anonymous listener holds the activity through target, so the tips view keeps the
        // activity reachable until unbind clears it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UpgradeActivity target = this.target;
        // unbind works once; a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.versionText = null;
        target.upgradeMsgText = null;
        target.downLoadButton = null;
        target.loadingBar = null;

        tipsView.setOnClickListener(null);
        tipsView = null;
    }
}
