/*
 * Binds the activity's views and its search click, and clears them again on unbind. The
 * constructor looks up the hint view and both lists by id and wires the search view to onViewClick
 * through a debouncing listener. unbind nulls those fields and detaches the listener.
 */
package com.rennorex.ecloud.ui.organization;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennorex.ecloud.R;

public class ContactListActivity_ViewBinding implements Unbinder {
  private ContactListActivity target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View view7f090267;

  @UiThread
  public ContactListActivity_ViewBinding(ContactListActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactListActivity_ViewBinding(final ContactListActivity target, View source) {
    this.target = target;

    View view;
    target.mDeptHint = Utils.findRequiredView(source, R.id.dept_hint_none, "field 'mDeptHint'");
    target.mDeptRv = Utils.findRequiredViewAsType(source, R.id.contact_dept_rv, "field 'mDeptRv'", RecyclerView.class);
    target.mUserRv = Utils.findRequiredViewAsType(source, R.id.contact_user_rv, "field 'mUserRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.contact_search, "method 'onViewClick'");
    view7f090267 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactListActivity target = this.target;
    // A second unbind throws, because the first one has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDeptHint = null;
    target.mDeptRv = null;
    target.mUserRv = null;

    view7f090267.setOnClickListener(null);
    view7f090267 = null;
  }
}
