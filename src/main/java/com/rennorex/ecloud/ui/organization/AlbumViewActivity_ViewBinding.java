/*
 * Links AlbumViewActivity's progressBar and albumView fields to the views with those ids, and
 * clears them again on unbind. The one-argument constructor searches the window's decor view.
 * findRequiredViewAsType fails if a view is missing or has another type.
 */
package com.rennorex.ecloud.ui.organization;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.ecloud.R;
import com.rennorex.widget.SuperImageView;

public class AlbumViewActivity_ViewBinding implements Unbinder {
    private AlbumViewActivity target;

    @UiThread
    public AlbumViewActivity_ViewBinding(AlbumViewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AlbumViewActivity_ViewBinding(AlbumViewActivity target, View source) {
        this.target = target;

        target.progressBar = Utils.findRequiredViewAsType(source, R.id.album_loading_bar, "field 'progressBar'", ProgressBar.class);
        target.albumView = Utils.findRequiredViewAsType(source, R.id.albumView, "field 'albumView'", SuperImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AlbumViewActivity target = this.target;
        // target is cleared on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressBar = null;
        target.albumView = null;
    }
}
