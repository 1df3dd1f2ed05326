/*
 * Binds the group-owner-move screen's search field, clear icon, search button and list to fields
 * of ChatGroupOwnerMoveActivity, and sends clicks on the icon and the button to its onViewClicked.
 * All lookups run once, in the constructor, against a root view, and unbind undoes them. The two
 * clickable views are also kept here, so unbind can detach their listeners, which capture the
 * activity.
 */
package com.rennorex.ecloud.ui.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennorex.ecloud.R;

public class ChatGroupOwnerMoveActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so null means the bindings are already released.
   */
  private ChatGroupOwnerMoveActivity target;

  /**
   * Clear-input view, kept only so that unbind can remove its click listener.
   */
  private View view7f090488;

  private View view7f0906f3;

  @UiThread
  public ChatGroupOwnerMoveActivity_ViewBinding(ChatGroupOwnerMoveActivity target) {
    // The root is the window's decor view, so the activity's content layout must already be set,
    // or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatGroupOwnerMoveActivity_ViewBinding(final ChatGroupOwnerMoveActivity target,
          View source) {
    this.target = target;

    View view;
    // Each findRequired call throws IllegalStateException, quoting the given field text, when the
    // id is missing from source or has the wrong type, so a layout change fails here at bind time.
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'edtSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_input, "field 'ivClearInput' and method 'onViewClicked'");
    target.ivClearInput = Utils.castView(view, R.id.iv_clear_input, "field 'ivClearInput'", ImageView.class);
    view7f090488 = view;
    // A debounced listener: both clickable views pass the clicked view to the same onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_button, "field 'searchButton' and method 'onViewClicked'");
    target.searchButton = Utils.castView(view, R.id.search_button, "field 'searchButton'", TextView.class);
    view7f0906f3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatGroupOwnerMoveActivity target = this.target;
    // A second unbind fails here before it touches the listener fields, which are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtSearch = null;
    target.ivClearInput = null;
    target.searchButton = null;
    target.recycleView = null;

    // Removing the listeners drops each view's reference to its anonymous listener, and so to the
    // activity that listener captures.
    view7f090488.setOnClickListener(null);
    view7f090488 = null;
    view7f0906f3.setOnClickListener(null);
    view7f0906f3 = null;
  }
}
