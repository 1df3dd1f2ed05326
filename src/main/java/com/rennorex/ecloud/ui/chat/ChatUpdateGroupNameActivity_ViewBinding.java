/*
 * Binds the group-name text field to ChatUpdateGroupNameActivity's edtGroupName, and nulls that
 * field on unbind. It attaches no click handlers, so unbind only clears the field.
 */
package com.rennorex.ecloud.ui.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.ecloud.R;

public class ChatUpdateGroupNameActivity_ViewBinding implements Unbinder {
  private ChatUpdateGroupNameActivity target;

  @UiThread
  public ChatUpdateGroupNameActivity_ViewBinding(ChatUpdateGroupNameActivity target) {
    // The root is the window's decor view, which holds the activity's views only once its content
    // layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatUpdateGroupNameActivity_ViewBinding(ChatUpdateGroupNameActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException if the id is missing from source or the view is not an
    // EditText.
    target.edtGroupName = Utils.findRequiredViewAsType(source, R.id.edt_group_name, "field 'edtGroupName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatUpdateGroupNameActivity target = this.target;
    // Only the first unbind succeeds; later calls find target null and throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtGroupName = null;
  }
}
