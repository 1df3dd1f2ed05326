/*
 * Connects LoginActivity's fields and click handling to views found by id under the given root,
 * which defaults to the window's decor view. Five views are assigned to fields, and the login
 * button and statement text get listeners that forward to the same onClick, which receives the
 * clicked view. The two clickable views are kept in fields so unbind can detach their listeners;
 * after unbind the binder cannot be used again.
 */
package com.rennorex.ecloud.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennorex.ecloud.R;
import com.rennorex.widget.MultipleEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view7f090561;

  private View view7f090871;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.scrollToView = Utils.findRequiredView(source, R.id.login, "field 'scrollToView'");
    target.edtUserName = Utils.findRequiredViewAsType(source, R.id.login_username_edit, "field 'edtUserName'", MultipleEditText.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.login_password_edit, "field 'edtPassword'", MultipleEditText.class);
    target.cbSavePassword = Utils.findRequiredViewAsType(source, R.id.savepwd, "field 'cbSavePassword'", CheckBox.class);
    // findRequiredView throws when the id is absent, so the layout must contain both clickable
    // views; DebouncingOnClickListener filters rapid repeat clicks before doClick runs.
    view = Utils.findRequiredView(source, R.id.login_button, "method 'onClick'");
    view7f090561 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_statement, "method 'onClick'");
    view7f090871 = view;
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
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.scrollToView = null;
    target.edtUserName = null;
    target.edtPassword = null;
    target.cbSavePassword = null;

    // Removing the listeners stops these views from keeping the activity reachable through the
    // anonymous classes.
    view7f090561.setOnClickListener(null);
    view7f090561 = null;
    view7f090871.setOnClickListener(null);
    view7f090871 = null;
  }
}
