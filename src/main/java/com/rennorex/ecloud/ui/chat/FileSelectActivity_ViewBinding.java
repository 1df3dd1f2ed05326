/*
 * Binds FileSelectActivity's send button, size label, search field, progress bar and list from a
 * root view into its fields, and routes send-button clicks to onViewClick through a debounced
 * listener. unbind clears those fields and detaches the listener, and throws if it is called a
 * second time.
 */
package com.rennorex.ecloud.ui.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennorex.ecloud.R;

public class FileSelectActivity_ViewBinding implements Unbinder {
  private FileSelectActivity target;

  private View view2131296436;

  @UiThread
  public FileSelectActivity_ViewBinding(FileSelectActivity target) {
    // Binds against the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FileSelectActivity_ViewBinding(final FileSelectActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onViewClick'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
    // Kept only so that unbind can remove the listener.
    view2131296436 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // These four views have no click handler; each lookup throws if the id is missing or the view
    // has a different type.
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'editSearch'", EditText.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw at the null check.
    this.target = null;

    target.btnSend = null;
    target.tvSize = null;
    target.editSearch = null;
    target.progressBar = null;
    target.recyclerView = null;

    view2131296436.setOnClickListener(null);
    view2131296436 = null;
  }
}
