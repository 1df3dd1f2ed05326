/*
 * Binds the two views ImageViewActivity uses. The constructors look up zoomview and progress_view
 * in the given view, or by default in the window's decor view, and fail if either is missing or of
 * the wrong type. unbind clears both fields.
 */
package com.rennorex.ecloud.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.ecloud.R;

public class ImageViewActivity_ViewBinding implements Unbinder {
  private ImageViewActivity target;

  @UiThread
  public ImageViewActivity_ViewBinding(ImageViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageViewActivity_ViewBinding(ImageViewActivity target, View source) {
    this.target = target;

    target.mZoomView = Utils.findRequiredViewAsType(source, R.id.zoomview, "field 'mZoomView'", ImageSwitcher.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageViewActivity target = this.target;
    // A second unbind call throws because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mZoomView = null;
    target.progressBar = null;
  }
}
