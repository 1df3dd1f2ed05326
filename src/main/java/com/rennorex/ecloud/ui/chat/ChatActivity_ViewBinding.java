/*
 * Looks up ChatActivity's required views by id, casts them to their field types and stores them on
 * the activity. It then attaches debounced click listeners to send, function and voice, and all
 * three call onViewClicked. The three clickable views are also kept here, so unbind can clear
 * every field on the activity and detach those listeners. A binding can be unbound only once.
 */
package com.rennorex.ecloud.ui.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennorex.ecloud.R;
import com.rennorex.ecloud.widget.ChatInputEditText;
import com.rennorex.ecloud.widget.ChatRelativeLayout;

/**
 * Binds ChatActivity's views and clicks; unbind releases them.
 */
public class ChatActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a second call.
   */
  private ChatActivity target;

  /**
   * Kept so unbind can remove the listener even after the activity's own field is cleared.
   */
  private View viewBtnSend;

  private View viewIbFunction;

  private View viewIbVoice;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    // Searches from the window's decor view, so the activity's content view must be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view is not of the given type; the quoted text names the
    // field in that error.
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_chat, "field 'listView'", ListView.class);
    target.chatInputLayout = Utils.findRequiredViewAsType(source, R.id.rl_chat_input, "field 'chatInputLayout'", ChatRelativeLayout.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_chat_input, "field 'etInput'", ChatInputEditText.class);
    target.btnVoiceRecord = Utils.findRequiredViewAsType(source, R.id.btn_voice_record, "field 'btnVoiceRecord'", Button.class);
    target.cbReceipt = Utils.findRequiredViewAsType(source, R.id.cb_receipt, "field 'cbReceipt'", CheckBox.class);
    target.cbYhby = Utils.findRequiredViewAsType(source, R.id.cb_yhby, "field 'cbYhby'", CheckBox.class);
    target.rvMenu = Utils.findRequiredViewAsType(source, R.id.rv_chat_menu, "field 'rvMenu'", RecyclerView.class);
    target.rvQuickReply = Utils.findRequiredViewAsType(source, R.id.rv_quick_reply, "field 'rvQuickReply'", RecyclerView.class);
    // Found as a plain View first, so the same reference can both be cast into the field and
    // receive the listener.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onViewClicked'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
    viewBtnSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_function, "field 'ibFunction' and method 'onViewClicked'");
    target.ibFunction = Utils.castView(view, R.id.ib_function, "field 'ibFunction'", ImageButton.class);
    viewIbFunction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_voice, "field 'ibVoice' and method 'onViewClicked'");
    // castView checks ib_voice against Button, so the layout must provide a Button or a subclass
    // there.
    target.ibVoice = Utils.castView(view, R.id.ib_voice, "field 'ibVoice'", Button.class);
    viewIbVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind throws above.
    this.target = null;

    target.listView = null;
    target.chatInputLayout = null;
    target.etInput = null;
    target.btnSend = null;
    target.ibFunction = null;
    target.ibVoice = null;
    target.btnVoiceRecord = null;
    target.cbReceipt = null;
    target.cbYhby = null;
    target.rvMenu = null;
    target.rvQuickReply = null;
    // Removing the listeners also drops the anonymous classes' hold on target, which they capture
    // from the constructor.
    viewBtnSend.setOnClickListener(null);
    viewBtnSend = null;
    viewIbFunction.setOnClickListener(null);
    viewIbFunction = null;
    viewIbVoice.setOnClickListener(null);
    viewIbVoice = null;
  }
}
