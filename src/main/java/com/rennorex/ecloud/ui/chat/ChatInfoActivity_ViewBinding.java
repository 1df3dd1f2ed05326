/*
 * Binds the chat-info screen's list, switches, labels, leader row and six clickable rows to fields
 * of ChatInfoActivity. Clicks on all six go to its onViewClicked, with the clicked view as the
 * argument. The constructor does every lookup once, against a root view, and unbind clears the
 * fields and then the listeners. Each clickable view is kept in its own field here, including two
 * that have no activity field, so that unbind can detach every listener.
 */
package com.rennorex.ecloud.ui.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennorex.ecloud.R;
import com.rennorex.widget.MultipleItemView;
import com.rennorex.widget.SwitchButton;

public class ChatInfoActivity_ViewBinding implements Unbinder {
  private ChatInfoActivity target;

  /**
   * Group-name row, kept so that unbind can remove its listener.
   */
  private View view7f0905bc;

  private View view7f0905c1;

  private View view7f0905c8;

  private View view7f09085a;

  /**
   * Bound only for its click. Unlike the first four clickable views, it has no activity field, and
   * this reference is the only one unbind can use.
   */
  private View view7f0905c9;

  private View view7f0906ab;

  @UiThread
  public ChatInfoActivity_ViewBinding(ChatInfoActivity target) {
    // The decor view is the root, so setContentView must have run before this constructor, or the
    // first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatInfoActivity_ViewBinding(final ChatInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException with the quoted text if
    // R.id.recycler_view is absent or is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The lookup and the cast are split, so the same view can be stored as a field, kept for
    // unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.miv_group_name, "field 'mivGroupName' and method 'onViewClicked'");
    target.mivGroupName = Utils.castView(view, R.id.miv_group_name, "field 'mivGroupName'", MultipleItemView.class);
    view7f0905bc = view;
    // All six listeners are debounced and call the same onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.sbOptionsTop = Utils.findRequiredViewAsType(source, R.id.sb_options_top, "field 'sbOptionsTop'", SwitchButton.class);
    target.sbOptionsDisturb = Utils.findRequiredViewAsType(source, R.id.sb_options_disturb, "field 'sbOptionsDisturb'", SwitchButton.class);
    // Bound as a plain View, with no type check and no click handler.
    target.addCommonly = Utils.findRequiredView(source, R.id.rl_add_commonly, "field 'addCommonly'");
    target.sbAddContactGroup = Utils.findRequiredViewAsType(source, R.id.sb_add_contact_group, "field 'sbAddContactGroup'", SwitchButton.class);
    target.tvAddContactGroup = Utils.findRequiredViewAsType(source, R.id.tv_add_contact_group, "field 'tvAddContactGroup'", TextView.class);
    view = Utils.findRequiredView(source, R.id.miv_manage, "field 'mivManage' and method 'onViewClicked'");
    target.mivManage = Utils.castView(view, R.id.miv_manage, "field 'mivManage'", MultipleItemView.class);
    view7f0905c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.miv_recode, "field 'mivRecode' and method 'onViewClicked'");
    target.mivRecode = Utils.castView(view, R.id.miv_recode, "field 'mivRecode'", MultipleItemView.class);
    view7f0905c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_quit, "field 'tvQuit' and method 'onViewClicked'");
    target.tvQuit = Utils.castView(view, R.id.tv_quit, "field 'tvQuit'", TextView.class);
    view7f09085a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These four leader lookups have no listeners, so unbind only clears their fields.
    target.llGroupLeader = Utils.findRequiredView(source, R.id.ll_group_leader, "field 'llGroupLeader'");
    target.leaderHeader = Utils.findRequiredViewAsType(source, R.id.iv_album_icon, "field 'leaderHeader'", ImageView.class);
    target.leaderLeave = Utils.findRequiredViewAsType(source, R.id.iv_leave_ico, "field 'leaderLeave'", ImageView.class);
    target.leaderName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'leaderName'", TextView.class);
    // The text names only a method, because this view gets a click handler and no activity field.
    view = Utils.findRequiredView(source, R.id.miv_recode_cloud, "method 'onViewClicked'");
    view7f0905c9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clean_record, "method 'onViewClicked'");
    view7f0906ab = view;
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
    ChatInfoActivity target = this.target;
    // A repeated unbind stops here instead of calling setOnClickListener on the nulled view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all fourteen activity fields, so the activity no longer holds views from the layout.
    target.recyclerView = null;
    target.mivGroupName = null;
    target.sbOptionsTop = null;
    target.sbOptionsDisturb = null;
    target.addCommonly = null;
    target.sbAddContactGroup = null;
    target.tvAddContactGroup = null;
    target.mivManage = null;
    target.mivRecode = null;
    target.tvQuit = null;
    target.llGroupLeader = null;
    target.leaderHeader = null;
    target.leaderLeave = null;
    target.leaderName = null;

    // Detaching the six listeners removes the views' references to listeners that capture the
    // activity.
    view7f0905bc.setOnClickListener(null);
    view7f0905bc = null;
    view7f0905c1.setOnClickListener(null);
    view7f0905c1 = null;
    view7f0905c8.setOnClickListener(null);
    view7f0905c8 = null;
    view7f09085a.setOnClickListener(null);
    view7f09085a = null;
    view7f0905c9.setOnClickListener(null);
    view7f0905c9 = null;
    view7f0906ab.setOnClickListener(null);
    view7f0906ab = null;
  }
}
