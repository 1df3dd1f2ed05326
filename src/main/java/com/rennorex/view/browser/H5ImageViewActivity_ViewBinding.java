/*
 * Binds H5ImageViewActivity's pager and progress bar fields to their views, and clears them again
 * on unbind.
 */
package com.rennorex.view.browser;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.base.R;

public class H5ImageViewActivity_ViewBinding implements Unbinder {

    private H5ImageViewActivity target;

    @UiThread
    public H5ImageViewActivity_ViewBinding(H5ImageViewActivity target) {
        // Uses the window's decor view as the root, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public H5ImageViewActivity_ViewBinding(H5ImageViewActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType fails if the view is missing or has another type.
        target.progressBar = Utils.findRequiredViewAsType(source,R.id.progressBar_h5img,"field 'progressBar'", ProgressBar.class);
        target.mViewPager = Utils.findRequiredViewAsType(source,R.id.viewPager_h5,"field 'mViewPager'", ViewPager.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        H5ImageViewActivity t = this.target;
        // A second unbind throws instead of doing nothing.
        if (t == null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        t.progressBar = null;
        t.mViewPager = null;
    }
}
