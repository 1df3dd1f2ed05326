/*
 * Fills the five text and image fields of a MineWorkCircleAdapter.MineCircleItemHolder from its
 * row view and clears them on unbind. A repeated unbind call throws once the fields are already
 * cleared. The holder's constructor starts this binding through ButterKnife.bind.
 */
package com.rennorex.ecloud.ui.workcircle.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.ecloud.R;

public class MineWorkCircleAdapter$MineCircleItemHolder_ViewBinding implements Unbinder {
  private MineWorkCircleAdapter.MineCircleItemHolder target;

  @UiThread
  public MineWorkCircleAdapter$MineCircleItemHolder_ViewBinding(
      MineWorkCircleAdapter.MineCircleItemHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the row layout lacks that id or holds a view of
    // another type, so a layout change shows up when the holder is created rather than when a row
    // is bound.
    target.tvTitleTime = Utils.findRequiredViewAsType(source, R.id.title_time_tv, "field 'tvTitleTime'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'tvTime'", TextView.class);
    target.ivImageItem = Utils.findRequiredViewAsType(source, R.id.image_item_iv, "field 'ivImageItem'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.item_content_tv, "field 'tvContent'", TextView.class);
    target.tvImageCounts = Utils.findRequiredViewAsType(source, R.id.image_counts_tv, "field 'tvImageCounts'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineWorkCircleAdapter.MineCircleItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleTime = null;
    target.tvTime = null;
    target.ivImageItem = null;
    target.tvContent = null;
    target.tvImageCounts = null;
  }
}
