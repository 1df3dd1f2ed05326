package com.rennorex.ecloud.ui.todo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennorex.ecloud.R;
import com.rennorex.widget.FreeView;

public class TodoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private TodoActivity target;

  /**
   * These five fields keep the clickable views only so unbind can remove their listeners.
   */
  private View view2131297545;

  private View view2131297589;

  private View view2131297404;

  private View view2131297542;

  private View view2131297553;

  @UiThread
  public TodoActivity_ViewBinding(TodoActivity target) {
    // With no explicit root, every view is looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TodoActivity_ViewBinding(final TodoActivity target, View source) {
    this.target = target;

    View view;
    // The "Required" lookups fail with the quoted field description when an id is absent or has
    // another type, instead of leaving a null field.
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
    // ll_empty_todo is both a field and a click target, so it is found once, cast for the field
    // and then given the listener.
    view = Utils.findRequiredView(source, R.id.ll_empty_todo, "field 'llEmptyTodo' and method 'onViewClicked'");
    target.llEmptyTodo = Utils.castView(view, R.id.ll_empty_todo, "field 'llEmptyTodo'", LinearLayout.class);
    view2131297545 = view;
    // The debouncing listener drops a click that follows another too quickly, so a double tap
    // calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_add_todo, "field 'addTodoView' and method 'onViewClicked'");
    target.addTodoView = Utils.castView(view, R.id.iv_add_todo, "field 'addTodoView'", FreeView.class);
    view2131297404 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTodoTitle = Utils.findRequiredViewAsType(source, R.id.tv_todo_title, "field 'tvTodoTitle'", TextView.class);
    target.ivTodoIcon = Utils.findRequiredViewAsType(source, R.id.iv_todo_icon, "field 'ivTodoIcon'", ImageView.class);
    target.rvTodoList = Utils.findRequiredViewAsType(source, R.id.rv_todo_list, "field 'rvTodoList'", RecyclerView.class);
    target.llTodo = Utils.findRequiredViewAsType(source, R.id.ll_todo, "field 'llTodo'", LinearLayout.class);
    target.tvDoneTitle = Utils.findRequiredViewAsType(source, R.id.tv_done_title, "field 'tvDoneTitle'", TextView.class);
    target.ivDoneIcon = Utils.findRequiredViewAsType(source, R.id.iv_done_icon, "field 'ivDoneIcon'", ImageView.class);
    target.rvDoneList = Utils.findRequiredViewAsType(source, R.id.rv_done_list, "field 'rvDoneList'", RecyclerView.class);
    target.llDone = Utils.findRequiredViewAsType(source, R.id.ll_done, "field 'llDone'", LinearLayout.class);
    target.ivIgnoreIcon = Utils.findRequiredViewAsType(source, R.id.iv_ignore_icon, "field 'ivIgnoreIcon'", ImageView.class);
    target.rvIgnoreList = Utils.findRequiredViewAsType(source, R.id.rv_ignore_list, "field 'rvIgnoreList'", RecyclerView.class);
    target.llIgnore = Utils.findRequiredViewAsType(source, R.id.ll_ignore, "field 'llIgnore'", LinearLayout.class);
    // The three header rows have only a click binding and no field.
    view = Utils.findRequiredView(source, R.id.ll_todo_title, "method 'onViewClicked'");
    view2131297589 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_done_title, "method 'onViewClicked'");
    view2131297542 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ignore_title, "method 'onViewClicked'");
    view2131297553 = view;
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
    TodoActivity target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the view fields stops the activity from holding these views after unbinding.
    target.nestedScrollView = null;
    target.llEmptyTodo = null;
    target.tvEmpty = null;
    target.addTodoView = null;
    target.tvTodoTitle = null;
    target.ivTodoIcon = null;
    target.rvTodoList = null;
    target.llTodo = null;
    target.tvDoneTitle = null;
    target.ivDoneIcon = null;
    target.rvDoneList = null;
    target.llDone = null;
    target.ivIgnoreIcon = null;
    target.rvIgnoreList = null;
    target.llIgnore = null;

    // The listeners capture target, so they are detached as well as dropping the view references.
    view2131297545.setOnClickListener(null);
    view2131297545 = null;
    view2131297404.setOnClickListener(null);
    view2131297404 = null;
    view2131297589.setOnClickListener(null);
    view2131297589 = null;
    view2131297542.setOnClickListener(null);
    view2131297542 = null;
    view2131297553.setOnClickListener(null);
    view2131297553 = null;
  }
}
