/*
 * Attaches click listeners to the edit, move and dissolution views, and each listener forwards the
 * clicked view to target.onViewClicked, which tells them apart by id. The views are kept in fields
 * only so unbind can detach the listeners and drop the references. Unbinding twice throws.
 */
package com.rennorex.ecloud.ui.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennorex.ecloud.R;

public class ChatGroupManageActivity_ViewBinding implements Unbinder {
  private ChatGroupManageActivity target;

  private View view2131296867;

  private View view2131297076;

  private View view2131296848;

  @UiThread
  public ChatGroupManageActivity_ViewBinding(ChatGroupManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatGroupManageActivity_ViewBinding(final ChatGroupManageActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.miv_edit, "method 'onViewClicked'");
    view2131296867 = view;
    // The debouncing listener ignores further clicks until the main thread has run its re-enable
    // step, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.miv_move, "method 'onViewClicked'");
    view2131297076 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dissolution, "method 'onViewClicked'");
    view2131296848 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind throws before it touches the already nulled
    // view fields.
    target = null;

    view2131296867.setOnClickListener(null);
    view2131296867 = null;
    view2131297076.setOnClickListener(null);
    view2131297076 = null;
    view2131296848.setOnClickListener(null);
    view2131296848 = null;
  }
}
