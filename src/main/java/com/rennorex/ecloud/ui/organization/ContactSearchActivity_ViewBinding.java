/*
 * Connects ContactSearchActivity's annotated fields and its clear and cancel click handlers to
 * views found under a source view, and unbind undoes this. Every lookup is a required one, so
 * binding fails when any of the ids is missing from the source view.
 */
package com.rennorex.ecloud.ui.organization;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennorex.ecloud.R;

public class ContactSearchActivity_ViewBinding implements Unbinder {
  private ContactSearchActivity target;

  private View searchClearView;

  private View searchCancelView;

  @UiThread
  public ContactSearchActivity_ViewBinding(ContactSearchActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactSearchActivity_ViewBinding(final ContactSearchActivity target, View source) {
    this.target = target;

    View view;
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.contact_search_et, "field 'mSearchEt'", EditText.class);
    // The clear view is both a field and a click target, so its reference is kept here to detach
    // the listener in unbind.
    view = Utils.findRequiredView(source, R.id.search_edit_clear, "field 'mSearchClear' and method 'onViewClick'");
    target.mSearchClear = view;
    searchClearView = view;
    // DebouncingOnClickListener drops rapid repeat clicks. Both targets route to onViewClick,
    // which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mProgress = Utils.findRequiredView(source, R.id.search_progress, "field 'mProgress'");
    target.mHint = Utils.findRequiredView(source, R.id.search_hint, "field 'mHint'");
    target.mResultRv = Utils.findRequiredViewAsType(source, R.id.contact_search_rv, "field 'mResultRv'", RecyclerView.class);
    target.mNoResultTv = Utils.findRequiredViewAsType(source, R.id.no_result_hint, "field 'mNoResultTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.search_cancel, "method 'onViewClick'");
    searchCancelView = view;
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
    ContactSearchActivity target = this.target;
    // A second unbind fails at once, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchEt = null;
    target.mSearchClear = null;
    target.mProgress = null;
    target.mHint = null;
    target.mResultRv = null;
    target.mNoResultTv = null;

    // Listeners are detached so the views no longer reference the activity.
    searchClearView.setOnClickListener(null);
    searchClearView = null;
    searchCancelView.setOnClickListener(null);
    searchCancelView = null;
  }
}
