/*
 * Assigns the photo ImageView of a CirclePhotosAdapter.CirclePhotoHolder from its item view and
 * clears it on unbind. The holder's constructor starts this binding through ButterKnife.bind.
 */
package com.rennorex.ecloud.ui.workcircle.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.ecloud.R;

public class CirclePhotosAdapter$CirclePhotoHolder_ViewBinding implements Unbinder {
  private CirclePhotosAdapter.CirclePhotoHolder target;

  @UiThread
  public CirclePhotosAdapter$CirclePhotoHolder_ViewBinding(CirclePhotosAdapter.CirclePhotoHolder target,
      View source) {
    this.target = target;

    // Throws an exception naming ivPhoto if the item layout has no photo_iv view or that view is
    // not an ImageView.
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.photo_iv, "field 'ivPhoto'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CirclePhotosAdapter.CirclePhotoHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPhoto = null;
  }
}
