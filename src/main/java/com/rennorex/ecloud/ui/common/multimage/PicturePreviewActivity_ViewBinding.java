/*
 * Binds the activity's annotated view fields to views looked up by id under a root view, and
 * clears them again on unbind. The one-argument constructor uses the window's decor view as that
 * root. findRequiredViewAsType stops binding if a view is absent or has another type. unbind may
 * run only once, because a second call finds target null and throws.
 */
package com.rennorex.ecloud.ui.common.multimage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.ecloud.R;

public class PicturePreviewActivity_ViewBinding implements Unbinder {
  private PicturePreviewActivity target;

  @UiThread
  public PicturePreviewActivity_ViewBinding(PicturePreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PicturePreviewActivity_ViewBinding(PicturePreviewActivity target, View source) {
    this.target = target;

    target.pager = Utils.findRequiredViewAsType(source, R.id.pic_view_pager, "field 'pager'", ViewPager.class);
    target.originalCB = Utils.findRequiredViewAsType(source, R.id.preview_select_original, "field 'originalCB'", CheckBox.class);
    target.selectCB = Utils.findRequiredViewAsType(source, R.id.preview_select_check, "field 'selectCB'", CheckBox.class);
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.pre_bottom_view, "field 'bottomView'", RelativeLayout.class);
    target.sendButton = Utils.findRequiredViewAsType(source, R.id.pic_send, "field 'sendButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PicturePreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call throw.
    this.target = null;

    target.pager = null;
    target.originalCB = null;
    target.selectCB = null;
    target.bottomView = null;
    target.sendButton = null;
  }
}
