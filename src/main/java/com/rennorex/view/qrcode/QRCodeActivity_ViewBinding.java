/*
 * Wires QRCodeActivity's annotated fields and back-button click to views found under a source
 * view, and undoes that in unbind. The one-argument constructor uses the window's decor view as
 * the source, so the layout must already be set. unbind nulls the target first, so a second call
 * throws IllegalStateException.
 */
package com.rennorex.view.qrcode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennorex.base.R;

import me.devilsen.czxing.view.ScanView;

public class QRCodeActivity_ViewBinding implements Unbinder {
  private QRCodeActivity target;

  private View view2131493818;

  @UiThread
  public QRCodeActivity_ViewBinding(QRCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QRCodeActivity_ViewBinding(final QRCodeActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw if an id is missing from the layout, so the layout and the
    // bound fields must stay in step.
    target.qrCodeView = Utils.findRequiredViewAsType(source, R.id.qr_code_view, "field 'qrCodeView'", ScanView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    view2131493818 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QRCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qrCodeView = null;
    target.tvTips = null;

    view2131493818.setOnClickListener(null);
    view2131493818 = null;
  }
}
