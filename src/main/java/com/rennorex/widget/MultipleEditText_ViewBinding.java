/*
 * Connects MultipleEditText's three bound fields to views found by id and routes right-icon clicks
 * to onIconClick through a debouncing click listener. It keeps the clicked view so that unbind can
 * detach the listener and clear every field.
 */
package com.rennorex.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennorex.base.R;

public class MultipleEditText_ViewBinding implements Unbinder {
  private MultipleEditText target;

  private View view7f0c038b;

  @UiThread
  public MultipleEditText_ViewBinding(MultipleEditText target) {
    // The target itself is the source view because the layout is inflated directly into it.
    this(target, target);
  }

  @UiThread
  public MultipleEditText_ViewBinding(final MultipleEditText target, View source) {
    this.target = target;

    View view;
    target.edtText = Utils.findRequiredViewAsType(source, R.id.edt_text, "field 'edtText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivIcon' and method 'onIconClick'");
    target.ivIcon = Utils.castView(view, R.id.iv_right, "field 'ivIcon'", ImageView.class);
    view7f0c038b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIconClick(p0);
      }
    });
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MultipleEditText target = this.target;
    // A second unbind throws because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtText = null;
    target.ivIcon = null;
    target.ivLeft = null;

    // Detaches the click listener so the view no longer calls back into the released target.
    view7f0c038b.setOnClickListener(null);
    view7f0c038b = null;
  }
}
