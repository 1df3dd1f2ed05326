/*
 * Butter Knife binding for AboutActivity. The constructor finds each annotated view in the window
 * or a given root and stores it in the activity's field. It also gives the three click views
 * listeners that forward to onClick. unbind reverses this: it nulls the fields and detaches those
 * listeners.
 */
package com.rennorex.ecloud.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennorex.ecloud.R;
import com.rennorex.widget.MultipleItemView;

public class AboutActivity_ViewBinding implements Unbinder {
    private AboutActivity target;

    /**
     * These hold the three views that get click listeners, so unbind can detach them.
     */
    private View view2131296924;
    private View view2131297437;
    private View view2131298463;

    @UiThread
    public AboutActivity_ViewBinding(AboutActivity target) {
        // Binds against the activity's decor view, so every lookup searches the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws when the id is missing or the view has another type, naming the
        // field in the message.
        target.mivVersion = Utils.findRequiredViewAsType(source, R.id.miv_version, "field 'mivVersion'", MultipleItemView.class);
        target.mivDate = Utils.findRequiredViewAsType(source, R.id.miv_date, "field 'mivDate'", MultipleItemView.class);
        target.tvNewVersionIcon = Utils.findRequiredViewAsType(source, R.id.tvUpgraderIcon, "field 'tvNewVersionIcon'", TextView.class);
        target.tvUpgradeVersion = Utils.findRequiredViewAsType(source, R.id.tvUpgradeVersion, "field 'tvUpgradeVersion'", TextView.class);
        target.checkingBar = Utils.findRequiredViewAsType(source, R.id.checkingbar, "field 'checkingBar'", ProgressBar.class);
        target.tvUpdateName = Utils.findRequiredViewAsType(source, R.id.update_name, "field 'tvUpdateName'", TextView.class);
        target.scanIcon = Utils.findRequiredViewAsType(source, R.id.scan_icon, "field 'scanIcon'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.copyright_text2, "field 'copyrightText2' and method 'onClick'");
        target.copyrightText2 = Utils.castView(view, R.id.copyright_text2, "field 'copyrightText2'", TextView.class);
        view2131296924 = view;
        // Butter Knife's debouncing listener drops further clicks until the main thread runs the
        // re-enable it posts after a click, so a rapid double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.update_layout, "method 'onClick'");
        view2131298463 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_icon, "method 'onClick'");
        view2131297437 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutActivity target = this.target;
        // A second unbind throws; target is cleared first so that check holds afterwards.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mivVersion = null;
        target.mivDate = null;
        target.tvNewVersionIcon = null;
        target.tvUpgradeVersion = null;
        target.checkingBar = null;
        target.tvUpdateName = null;
        target.scanIcon = null;
        target.copyrightText2 = null;

        // Removing the listeners stops these views from referring back to the activity.
        view2131296924.setOnClickListener(null);
        view2131296924 = null;
        view2131298463.setOnClickListener(null);
        view2131298463 = null;
        view2131297437.setOnClickListener(null);
        view2131297437 = null;
    }
}
