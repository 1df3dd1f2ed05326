/*
 * Binds a conversation fragment's views to its fields and routes clicks on four of them to its
 * onViewClick handler, then undoes both in unbind. The constructor finds each view by resource id
 * in the given root, casts it where a specific type is needed and stores it on the fragment. It
 * keeps its own references to the four clickable views so unbind can detach their listeners.
 * unbind may run only once; a second call throws.
 */
package com.rennorex.ecloud.ui.chat.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennorex.ecloud.R;
import com.rennorex.ecloud.widget.TouchListView;
import com.rennorex.widget.MultipleEditText;

public class ConversationFragment_ViewBinding implements Unbinder {
  private ConversationFragment target;

  private View loginButtonView;
  private View layoutAtMeView;
  private View layoutReceiptView;
  private View todoView;

  @UiThread
  public ConversationFragment_ViewBinding(final ConversationFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws, naming the quoted field, if the id is missing or the view has
    // the wrong type, so a layout that drops or retypes one of these views fails here at bind
    // time.
    target.netwarnlayout = Utils.findRequiredViewAsType(source, R.id.net_warn_layout, "field 'netwarnlayout'", RelativeLayout.class);
    target.notifytitle = Utils.findRequiredViewAsType(source, R.id.notify_title, "field 'notifytitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_login, "field 'loginButton' and method 'onViewClick'");
    target.loginButton = Utils.castView(view, R.id.button_login, "field 'loginButton'", Button.class);
    loginButtonView = view;
    // DebouncingOnClickListener ignores further clicks until its posted re-enable runs, so a fast
    // double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.lvConversation = Utils.findRequiredViewAsType(source, R.id.lv_conversation, "field 'lvConversation'", TouchListView.class);
    target.medtSearch = Utils.findRequiredViewAsType(source, R.id.medt_search, "field 'medtSearch'", MultipleEditText.class);
    target.ivSearchMask = Utils.findRequiredViewAsType(source, R.id.ivSearchMask, "field 'ivSearchMask'", ImageView.class);
    target.contentParent = Utils.findRequiredView(source, R.id.rl_content_parent, "field 'contentParent'");
    target.tvTodoCount = Utils.findRequiredViewAsType(source, R.id.tv_todo_count, "field 'tvTodoCount'", TextView.class);
    target.tvAtMeCount = Utils.findRequiredViewAsType(source, R.id.at_me_count, "field 'tvAtMeCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_aite_me, "field 'layoutAtMe' and method 'onViewClick'");
    target.layoutAtMe = view;
    layoutAtMeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.layoutAtMeLine = Utils.findRequiredView(source, R.id.ll_aite_me_line, "field 'layoutAtMeLine'");
    view = Utils.findRequiredView(source, R.id.ll_receipt, "field 'layoutReceipt' and method 'onViewClick'");
    target.layoutReceipt = view;
    layoutReceiptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.layoutReceiptLine = Utils.findRequiredView(source, R.id.ll_receipt_line, "field 'layoutReceiptLine'");
    target.tvReceiptCount = Utils.findRequiredViewAsType(source, R.id.tv_receipt_count, "field 'tvReceiptCount'", TextView.class);
    target.llMore = Utils.findRequiredView(source, R.id.ll_more, "field 'llMore'");
    view = Utils.findRequiredView(source, R.id.ll_todo, "method 'onViewClick'");
    todoView = view;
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
    ConversationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest of the work makes a repeated unbind fail the check above and
    // throw.
    this.target = null;

    // Nulling these fields stops the fragment from holding on to views once they are unbound.
    target.netwarnlayout = null;
    target.notifytitle = null;
    target.loginButton = null;
    target.lvConversation = null;
    target.medtSearch = null;
    target.ivSearchMask = null;
    target.contentParent = null;
    target.tvTodoCount = null;
    target.tvAtMeCount = null;
    target.layoutAtMe = null;
    target.layoutAtMeLine = null;
    target.layoutReceipt = null;
    target.layoutReceiptLine = null;
    target.tvReceiptCount = null;
    target.llMore = null;

    // The anonymous listeners capture the fragment, so removing them stops the views from keeping
    // it reachable.
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    layoutAtMeView.setOnClickListener(null);
    layoutAtMeView = null;
    layoutReceiptView.setOnClickListener(null);
    layoutReceiptView = null;
    todoView.setOnClickListener(null);
    todoView = null;
  }
}
