/*
 * Binds the gallery_gridview GridView into GalleryActivity.gridView and sets it back to null on
 * unbind. The one-argument constructor searches the window's decor view. findRequiredViewAsType
 * throws if the view is absent or is not a GridView. A second unbind throws because target is
 * already null.
 */
package com.rennorex.ecloud.ui.common.multimage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.ecloud.R;

public class GalleryActivity_ViewBinding implements Unbinder {
    private GalleryActivity target;

    @UiThread
    public GalleryActivity_ViewBinding(GalleryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GalleryActivity_ViewBinding(GalleryActivity target, View source) {
        this.target = target;
        target.gridView = Utils.findRequiredViewAsType(source, R.id.gallery_gridview, "field 'gridView'", GridView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        GalleryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gridView = null;
    }
}
