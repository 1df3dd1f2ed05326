/*
 * Binds LocalFilesActivity's button bar, search field, progress bar and file list to its fields.
 * Taps on the download, forwarding and delete views go to its onClick. Each clickable view is kept
 * in a field so that unbind can remove its listener. unbind also sets the four activity fields to
 * null, so the activity must not use them afterwards, and a second unbind throws.
 */
package com.rennorex.ecloud.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennorex.ecloud.R;

public class LocalFilesActivity_ViewBinding implements Unbinder {
  private LocalFilesActivity target;

  private View view2131298327;

  private View view2131298338;

  private View view2131298319;

  @UiThread
  public LocalFilesActivity_ViewBinding(LocalFilesActivity target) {
    // Lookup starts from the decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalFilesActivity_ViewBinding(final LocalFilesActivity target, View source) {
    this.target = target;

    View view;
    // Each typed lookup throws an IllegalStateException naming the field if the id is missing or
    // the view has another type.
    target.layoutButton = Utils.findRequiredViewAsType(source, R.id.layout_button, "field 'layoutButton'", LinearLayout.class);
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'editSearch'", EditText.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.listFile = Utils.findRequiredViewAsType(source, R.id.list_file, "field 'listFile'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tv_download, "method 'onClick'");
    view2131298327 = view;
    // All three click views share target.onClick, and each passes the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forwarding, "method 'onClick'");
    view2131298338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onClick'");
    view2131298319 = view;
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
    LocalFilesActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutButton = null;
    target.editSearch = null;
    target.progressBar = null;
    target.listFile = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the released activity.
    view2131298327.setOnClickListener(null);
    view2131298327 = null;
    view2131298338.setOnClickListener(null);
    view2131298338 = null;
    view2131298319.setOnClickListener(null);
    view2131298319 = null;
  }
}
