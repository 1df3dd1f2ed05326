/*
 * Attaches a HomeFragment's view fields and click handlers to an inflated layout and later
 * detaches them. The constructor looks up each required view by resource id under `source`, casts
 * it to the field's type and stores it on the target. Eight views also get a debouncing click
 * listener, and every one of them forwards to the same `target.onViewClicked`, so that method has
 * to tell the views apart by the View it receives. Views that carry a listener are also kept in
 * this object's own fields so `unbind` can detach them. `unbind` may run once, after the
 * constructor, and clears both sets of references.
 */
package com.rennorex.ecloud.ui.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.home.widget.StickyNavLayout;
import com.rennorex.widget.PagerSlidingTabStrip;
import com.rennorex.widget.pulltorefresh.PullToRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by `unbind`; a null value marks the bindings as cleared,
   * which is how a second `unbind` is detected.
   */
  private HomeFragment target;

  /**
   * This field and the other private View fields hold only views that were given a click listener,
   * so `unbind` can reach them again; views bound without a listener are not kept here.
   */
  private View avatarView;

  private View emptyView;

  private View mascotIconView;

  private View scanClickView;

  private View topMenuView;

  private View moreTabView;

  private View goTopView;

  private View closeMascotView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // `findRequiredView` throws when `source` has no view with this id, so a layout missing any of
    // these ids fails at bind time; the description text names the field and method in that error
    // message.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
    // The single lookup above serves both the typed field and the listener, so the view is
    // searched for only once.
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    avatarView = view;
    // `DebouncingOnClickListener` ignores a second tap that arrives before the current click has
    // been handled, so a quick double tap does not call `onViewClicked` twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.rvTopApp = Utils.findRequiredViewAsType(source, R.id.rv_top_app, "field 'rvTopApp'", RecyclerView.class);
    target.rvTopAppClose = Utils.findRequiredViewAsType(source, R.id.rv_top_app_close, "field 'rvTopAppClose'", RecyclerView.class);
    target.rvCommon = Utils.findRequiredViewAsType(source, R.id.rv_common, "field 'rvCommon'", RecyclerView.class);
    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner, "field 'bannerView'", ConvenientBanner.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.id_sticky_nav_layout_viewpager, "field 'mViewPager'", ViewPager.class);
    target.pstView = Utils.findRequiredViewAsType(source, R.id.id_sticky_nav_layout_indicator, "field 'pstView'", PagerSlidingTabStrip.class);
    target.snlView = Utils.findRequiredViewAsType(source, R.id.snl_scrollView, "field 'snlView'", StickyNavLayout.class);
    // Bound as a plain View, so only its presence is checked, not its type.
    target.moreAndToTop = Utils.findRequiredView(source, R.id.more_and_top, "field 'moreAndToTop'");
    view = Utils.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty' and method 'onViewClicked'");
    target.tvEmpty = Utils.castView(view, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    emptyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.infoView = Utils.findRequiredView(source, R.id.user_info_view, "field 'infoView'");
    target.scanView = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'scanView'", ImageView.class);
    target.rightIcon = Utils.findRequiredViewAsType(source, R.id.iv_right_icon, "field 'rightIcon'", ImageView.class);
    target.bannerSeat = Utils.findRequiredView(source, R.id.iv_banner_seat, "field 'bannerSeat'");
    view = Utils.findRequiredView(source, R.id.iv_mascot, "field 'ivMascot' and method 'onViewClicked'");
    target.ivMascot = Utils.castView(view, R.id.iv_mascot, "field 'ivMascot'", ImageView.class);
    mascotIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mascotView = Utils.findRequiredView(source, R.id.rl_mascot_view, "field 'mascotView'");
    // This view and the next three, plus `iv_close_mascot`, have a listener but no field on the
    // fragment; this binding holds their only reference.
    view = Utils.findRequiredView(source, R.id.rl_scan, "method 'onViewClicked'");
    scanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_top_menu, "method 'onViewClicked'");
    topMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_more, "method 'onViewClicked'");
    moreTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_top, "method 'onViewClicked'");
    goTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_mascot, "method 'onViewClicked'");
    closeMascotView = view;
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
    HomeFragment target = this.target;
    // Calling `unbind` twice fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so even if a later step throws, the bindings already count as
    // released.
    this.target = null;

    target.ivAvatar = null;
    target.tvUserName = null;
    target.rvTopApp = null;
    target.rvTopAppClose = null;
    target.rvCommon = null;
    target.pullToRefreshLayout = null;
    target.bannerView = null;
    target.mViewPager = null;
    target.pstView = null;
    target.snlView = null;
    target.moreAndToTop = null;
    target.tvEmpty = null;
    target.infoView = null;
    target.scanView = null;
    target.rightIcon = null;
    target.bannerSeat = null;
    target.ivMascot = null;
    target.mascotView = null;

    // The anonymous listeners captured `target`, so removing them releases the fragment from views
    // that may still be referenced elsewhere.
    avatarView.setOnClickListener(null);
    avatarView = null;
    emptyView.setOnClickListener(null);
    emptyView = null;
    mascotIconView.setOnClickListener(null);
    mascotIconView = null;
    scanClickView.setOnClickListener(null);
    scanClickView = null;
    topMenuView.setOnClickListener(null);
    topMenuView = null;
    moreTabView.setOnClickListener(null);
    moreTabView = null;
    goTopView.setOnClickListener(null);
    goTopView = null;
    closeMascotView.setOnClickListener(null);
    closeMascotView = null;
  }
}
