/*
 * Wires FileHelperActivity's two menu rows to its onClick through debouncing listeners, and keeps
 * the row views so that unbind can detach them. No fields are set on the activity; unbind only
 * clears the listeners, and it throws if run a second time.
 */
package com.rennorex.ecloud.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennorex.ecloud.R;

public class FileHelperActivity_ViewBinding implements Unbinder {
  private FileHelperActivity target;

  private View view2131297727;

  private View view2131297747;

  @UiThread
  public FileHelperActivity_ViewBinding(FileHelperActivity target) {
    // Uses the decor view as the lookup root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FileHelperActivity_ViewBinding(final FileHelperActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.miv_local_files, "method 'onClick'");
    view2131297727 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.miv_upload_file, "method 'onClick'");
    view2131297747 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FileHelperActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131297727.setOnClickListener(null);
    view2131297727 = null;
    view2131297747.setOnClickListener(null);
    view2131297747 = null;
  }
}
