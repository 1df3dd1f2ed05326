/*
 * Binds the pictureview SuperImageView into PictureActivity and sends taps on use_btn to its
 * confirm method. unbind nulls the field, removes the listener and throws if called twice. The
 * one-argument constructor searches the window's decor view.
 */
package com.rennorex.ecloud.ui.common.multimage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennorex.ecloud.R;
import com.rennorex.widget.SuperImageView;

public class PictureActivity_ViewBinding implements Unbinder {
    private PictureActivity target;
    private View useButtonView;

    @UiThread
    public PictureActivity_ViewBinding(PictureActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PictureActivity_ViewBinding(PictureActivity target, View source) {
        this.target = target;
        target.pictureview = Utils.findRequiredViewAsType(source, R.id.pictureview, "field 'pictureview'", SuperImageView.class);
        // use_btn is kept only as a View, since nothing in the activity needs its type, only the
        // click.
        View view = Utils.findRequiredView(source, R.id.use_btn, "method 'confirm'");
        useButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.confirm(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PictureActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pictureview = null;
        // Removing the listener drops the anonymous object that holds the activity.
        useButtonView.setOnClickListener(null);
        useButtonView = null;
    }
}
