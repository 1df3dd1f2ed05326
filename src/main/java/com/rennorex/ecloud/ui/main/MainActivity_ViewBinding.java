/*
 * Binds MainActivity's views and tab click handlers to a view hierarchy, and releases them again
 * on unbind. The constructor looks up three views by id and assigns them into fields of the
 * target. It then finds five tab containers and keeps each one in a field. Each tab's clicks go
 * through a debouncing listener to target.onTabClick, which receives the clicked view so it can
 * tell the tabs apart. unbind clears the activity fields and detaches every listener, and a second
 * call throws.
 */
package com.rennorex.ecloud.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennorex.ecloud.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null and uses null to detect a repeated call.
   */
  private MainActivity target;

  /**
   * The tab views are kept only so unbind can remove their click listeners later.
   */
  private View viewTabHome;

  private View viewTabChat;

  private View viewTabOrg;

  private View viewTabCircle;

  private View viewTabMy;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The window's decor view is the search root, so every bound id must already be somewhere in
    // the activity's window, meaning after its content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing, and the typed calls also throw if the view has
    // another class; the quoted string names the field or method in that error.
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
    target.tvUnReadNum = Utils.findRequiredViewAsType(source, R.id.tvUnReadNum, "field 'tvUnReadNum'", TextView.class);
    target.mainTabLayout = Utils.findRequiredViewAsType(source, R.id.ll_main_tab, "field 'mainTabLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_tab_home, "method 'onTabClick'");
    viewTabHome = view;
    // All five tabs share onTabClick; the debouncing listener ignores a repeat click that arrives
    // before the reset posted by the previous click has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTabClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_tab_chat, "method 'onTabClick'");
    viewTabChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTabClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tab_org, "method 'onTabClick'");
    viewTabOrg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTabClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tab_circle, "method 'onTabClick'");
    viewTabCircle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTabClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tab_my, "method 'onTabClick'");
    viewTabMy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTabClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // The first unbind nulled target, so reaching here with null means unbind was called twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentContainer = null;
    target.tvUnReadNum = null;
    target.mainTabLayout = null;

    // Clearing the listeners drops the anonymous classes that capture target, so the views no
    // longer keep the activity reachable.
    viewTabHome.setOnClickListener(null);
    viewTabHome = null;
    viewTabChat.setOnClickListener(null);
    viewTabChat = null;
    viewTabOrg.setOnClickListener(null);
    viewTabOrg = null;
    viewTabCircle.setOnClickListener(null);
    viewTabCircle = null;
    viewTabMy.setOnClickListener(null);
    viewTabMy = null;
  }
}
