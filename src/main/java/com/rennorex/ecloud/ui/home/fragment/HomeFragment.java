/*
 * Drives the home screen: a header with user name, avatar and scan button that fades as the page
 * scrolls, two views of one top-app list, a common-app grid, a banner carousel, tabbed news pages
 * and a floating mascot ad. The presenter fetches data and calls back through the refresh methods.
 * refreshAppList and refreshNews copy results into the fragment's lists and then let checkPageData
 * swap between content and an empty message. StickyNavLayout scroll callbacks set isScrolled and
 * isScrolledTop, which the mascot's slide and zoom animations read to keep pulsing at the top or
 * slide away. EventBus actions trigger re-requests or icon redraws.
 */
package com.rennorex.ecloud.ui.home.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.AnimRes;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.rennorex.base.SupperBaseFragment;
import com.rennorex.base.adapter.FragmentPagerAdapter;
import com.rennorex.bean.Banner;
import com.rennorex.bean.HorizontalTabTitle;
import com.rennorex.common.EventData;
import com.rennorex.db.TBNewsMorePath;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.base.BaseAppFragment;
import com.rennorex.ecloud.ui.home.AllAppActivity;
import com.rennorex.ecloud.ui.home.adapter.AppListAdapter;
import com.rennorex.ecloud.ui.home.adapter.BannerImgAdapter;
import com.rennorex.ecloud.ui.home.bean.HomeAd;
import com.rennorex.ecloud.ui.home.bean.LightApp;
import com.rennorex.ecloud.ui.home.bean.NewsTab;
import com.rennorex.ecloud.ui.home.helper.LightAppHelper;
import com.rennorex.ecloud.ui.home.mvp.HomePresenter;
import com.rennorex.ecloud.ui.home.mvp.contract.HomeContract;
import com.rennorex.ecloud.ui.home.widget.StickyNavLayout;
import com.rennorex.ecloud.ui.main.MainActivity;
import com.rennorex.utils.ActivityToActivity;
import com.rennorex.utils.EventBusUtils;
import com.rennorex.utils.ImageUtils;
import com.rennorex.utils.LogU;
import com.rennorex.utils.PxUtils;
import com.rennorex.utils.ToastUtils;
import com.rennorex.utils.Utils;
import com.rennorex.utils.ValidUtils;
import com.rennorex.widget.PagerSlidingTabStrip;
import com.rennorex.widget.pulltorefresh.OnPullRefreshListener;
import com.rennorex.widget.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc Home fragment
 */
@SuppressLint("ClickableViewAccessibility,HandlerLeak")
public class HomeFragment extends BaseAppFragment<HomePresenter> implements HomeContract.View {

    public static final String TAG = "HomeFragment";

    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.iv_scan)
    ImageView scanView;
    @BindView(R.id.rv_top_app)
    RecyclerView rvTopApp;
    @BindView(R.id.rv_top_app_close)
    RecyclerView rvTopAppClose;
    @BindView(R.id.rv_common)
    RecyclerView rvCommon;
    @BindView(R.id.id_sticky_nav_layout_viewpager)
    ViewPager mViewPager;
    @BindView(R.id.id_sticky_nav_layout_indicator)
    PagerSlidingTabStrip pstView;

    @BindView(R.id.snl_scrollView)
    StickyNavLayout snlView;
    @BindView(R.id.pull_to_refresh)
    PullToRefreshLayout pullToRefreshLayout;
    @BindView(R.id.user_info_view)
    View infoView;
    @BindView(R.id.more_and_top)
    View moreAndToTop;

    @BindView(R.id.iv_right_icon)
    ImageView rightIcon;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    @BindView(R.id.banner)
    ConvenientBanner<Banner> bannerView;
    //默认背景图
    @BindView(R.id.iv_banner_seat)
    View bannerSeat;

    @BindView(R.id.iv_mascot)
    ImageView ivMascot;
    @BindView(R.id.rl_mascot_view)
    View mascotView;

    /**
     * topAdapter and topCloseAdapter are built on the same topList, so any change to it must
     * notify both.
     */
    private AppListAdapter topAdapter;
    private AppListAdapter topCloseAdapter;
    private AppListAdapter commonAdapter;
    /**
     * The lists are handed to the adapters once and are cleared and refilled in place, so each
     * adapter keeps reading the same instance.
     */
    private List<LightApp> topList = new ArrayList<>();
    private List<LightApp> commonList = new ArrayList<>();
    private List<NewsTab> newsTabList = new ArrayList<>();
    /**
     * Kept in step by the ViewPager listener, reapplied when tabs reload, and used to pick the tab
     * for the more link.
     */
    private int newsTabPosition = 0;

    private boolean isScrolled; //页面已滚动
    private boolean isScrolledTop;  //滚动条在顶部
    /**
     * True when the last zoom grew toward 1.2; startTranslate reads it so the pulse resumes from
     * the current size rather than jumping.
     */
    private boolean isBigger; //吉祥物是否变大了

    /**
     * Stays 0 until refreshAppList sets it. With 0, any positive scroll fails the scrollY <=
     * maxOffset test and falls to the fully transparent branch, so no division by zero occurs.
     */
    private int maxOffset;  //背景变透明最大滚动距离

    private Activity activity;
    private String mascotJumpUrl; //吉祥物跳转链接
    /**
     * The most recently started zoom set; refreshFloatAd checks it so a repeated ad reply does not
     * start a second loop.
     */
    private AnimatorSet zoomAnimatorSet; //当前的吉祥物缩放动画

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter();
    }

    @Override
    public void onEventBus(EventData data) {
        super.onEventBus(data);
        // Actions are matched by exact string; any other action gets only the superclass handling.
        if (TextUtils.equals(data.getAction(), "refresh_home_page_app")) {
            //刷新app列表事件
            presenter.requestApp();
        } else if (TextUtils.equals(data.getAction(), "refresh_home_news")) {
            //刷新动态tabCode
            presenter.requestNewsTab();
        } else if (TextUtils.equals(data.getAction(), "refresh_app_icon")) {
            //字体包下载完成，刷新图标
            LogU.e("字体包更新成功 刷新app icon");
            // The presenter call comes first so the three adapters rebind after it has run.
            presenter.initIconFontCode();
            topAdapter.notifyDataSetChanged();
            topCloseAdapter.notifyDataSetChanged();
            commonAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        // Cached for the click lambdas, which pass it to LightAppHelper.
        activity = getActivity();
        tvUserName.setText(app.getLoginInfo().getUsername());
        setAlbum(ivAvatar);
        initViewAttribute();
        // Runs after initViewAttribute because the presenter's callbacks notify adapters that
        // method creates.
        presenter.start();
        ivMascot.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            int centerX = ivMascot.getWidth() / 2;
            int centerfY = ivMascot.getHeight() / 2;
            // Scaling in loopZoomImageView happens around this pivot, which is set to half the view's
            // width and height each time the view is laid out (it is GONE until an ad shows).
            ivMascot.setPivotX(centerX);
            ivMascot.setPivotY(centerfY);
        });
    }

    /**
     * Plays a slide animation on the mascot container. When a slide ends while the page sits at
     * the top, the zoom pulse restarts, so setTopAlpha's slide-in at scroll 0 also resumes the
     * pulse. Does nothing while the container is missing or GONE.
     */
    private void startTranslate(@AnimRes int anim) {
        if (mascotView == null || mascotView.getVisibility() == View.GONE) return;

        Animation animation = AnimationUtils.loadAnimation(getContext(), anim);
        DecelerateInterpolator interpolator = new DecelerateInterpolator();
        // Fill-after keeps the view drawn at the animation's end transform instead of snapping
        // back, so a slide-out stays out.
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        animation.setInterpolator(interpolator);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isScrolledTop) {
                    // Example: if the last zoom grew (isBigger true), the loop restarts from 1.2
                    // down to 1; otherwise it goes from 1 up to 1.2.
                    float startScaleLoop = isBigger ? 1.2f : 1f;
                    float endScaleLoop = !isBigger ? 1.2f : 1f;
                    loopZoomImageView(startScaleLoop, endScaleLoop);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mascotView.startAnimation(animation);
    }

    /**
     * Scales the mascot image from startScale to endScale over 1000 ms. When a run ends, it slides
     * the mascot out if the page has scrolled, or calls itself with the bounds swapped, giving the
     * pulse 1 to 1.2 to 1 and so on. The loop stops when the view is GONE, because the next call
     * then returns at the guard.
     */
    private void loopZoomImageView(float startScale, float endScale) {
        if (mascotView == null || mascotView.getVisibility() == View.GONE) return;

        // Recorded before the run starts so a slide ending mid-pulse can choose the matching
        // direction.
        isBigger = endScale > startScale;
        AnimatorSet animatorSet = new AnimatorSet();
        zoomAnimatorSet = animatorSet;
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(ivMascot, "scaleX", startScale, endScale);
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(ivMascot, "scaleY", startScale, endScale);
        animatorSet.setDuration(1000);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(objectAnimatorX).with(objectAnimatorY);
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // A scroll during a run does not cancel it; the check happens only when the
                // current run ends.
                if (isScrolled) {
                    startTranslate(R.anim.translat_anim_out);
                }else{
                    loopZoomImageView(endScale, startScale);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    private void initViewAttribute() {
        // The compact grid shows the same topList as rvTopApp with another item layout; both top
        // grids open detail with the extra true flag.
        topCloseAdapter = new AppListAdapter(context, topList, R.layout.item_of_home_top_app_close, (data, position) -> {
            if (checkClick()) //防止重复点击
                LightAppHelper.toAppDetail(activity, data, true);
        });
        topCloseAdapter.setType(AppListAdapter.Type.HOME_TOP_CLOSE);
        // Each grid uses four columns.
        rvTopAppClose.setLayoutManager(new GridLayoutManager(activity, 4));
        // Each grid is kept out of nested scrolling so that scrolling is left to the enclosing
        // StickyNavLayout.
        rvTopAppClose.setNestedScrollingEnabled(false);
        rvTopAppClose.setAdapter(topCloseAdapter);

        topAdapter = new AppListAdapter(context, topList, R.layout.item_of_app_list, (data, position) -> {
            if (checkClick()) //防止重复点击
                LightAppHelper.toAppDetail(activity, data, true);
        });
        topAdapter.setType(AppListAdapter.Type.HOME_TOP_NORMAL);
        topAdapter.setIfTvSize(32);
        rvTopApp.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rvTopApp.setNestedScrollingEnabled(false);
        rvTopApp.setAdapter(topAdapter);

        commonAdapter = new AppListAdapter(context, commonList, R.layout.item_of_app_list, (data, position) -> {
            //appId为负时跳转全部应用界面
            if (data.getAppId() >= 0) {
                // Unlike the top grids, this call to toAppDetail omits the true flag, and only
                // this branch has the repeat-click guard.
                if (checkClick()) //防止重复点击
                    LightAppHelper.toAppDetail(activity, data);
            } else {
                ActivityToActivity.toActivity(getActivity(), AllAppActivity.class);
            }
        });
        rvCommon.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rvCommon.setNestedScrollingEnabled(false);
        rvCommon.setAdapter(commonAdapter);

        snlView.setOnScrollChangedListener(new StickyNavLayout.OnScrollChanged() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {
                // Any scroll event first clears the at-top state; setTopAlpha runs last and sets
                // it back when t is 0, so the reset wins.
                isScrolled = true;
                isScrolledTop = false;
                // The threshold is one fifth of the screen height; on a 1920 px screen the
                // go-top/more bar shows from t = 384.
                if (t >= PxUtils.getScreenHeight(context) / 5) {
                    moreAndToTop.setVisibility(View.VISIBLE);
                } else if (t < PxUtils.getScreenHeight(context) / 5) {
                    moreAndToTop.setVisibility(View.INVISIBLE);
                }
                // Scrolling upward broadcasts return_to_top to other subscribers.
                if (t < oldt) {
                    EventBusUtils.sendEvent(new EventData("return_to_top"));
                }
                setTopAlpha(t);
            }

            @Override
            public void onFinish() {

            }
        });

        // The layout is used only for pull-down refresh.
        pullToRefreshLayout.setCanLoadMore(false);
        pullToRefreshLayout.setOnPullRefreshListener(new OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
                EventBusUtils.sendEvent(new EventData("refresh_home_page "));
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    /**
     * Maps scroll distance to header opacity. Example with maxOffset 350: scrollY 175 gives 255 -
     * (int)(0.5 * 255) = 128, so avatar and scan stay clickable; scrollY 176 gives 255 - 128 =
     * 127, which is not above 127, so they stop taking clicks. Past maxOffset everything is
     * transparent and unclickable.
     */
    private void setTopAlpha(int scrollY) {
        if (scrollY == 0) {
            isScrolledTop = true;
            isScrolled = false;
            infoView.setBackgroundColor(Color.argb(255, 27, 172, 255));
            tvUserName.setTextColor(Color.argb(255, 255, 255, 255));
            ivAvatar.setImageAlpha(255);
            ivAvatar.setClickable(true);
            scanView.setImageAlpha(255);
            scanView.setClickable(true);
            // Reaching the top slides the mascot back in, and the end of that slide restarts the
            // pulse.
            startTranslate(R.anim.translat_anim_in);
        } else if (scrollY > 0 && scrollY <= maxOffset) {
            int alpha = 255 - (int) ((double) scrollY / maxOffset * 255);
            infoView.setBackgroundColor(Color.argb(alpha, 27, 172, 255));
            tvUserName.setTextColor(Color.argb(alpha, 255, 255, 255));
            ivAvatar.setImageAlpha(alpha);
            ivAvatar.setClickable(alpha > 127);
            scanView.setImageAlpha(alpha);
            scanView.setClickable(alpha > 127);
        } else {
            infoView.setBackgroundColor(Color.argb(0, 27, 172, 255));
            tvUserName.setTextColor(Color.argb(0, 255, 255, 255));
            ivAvatar.setImageAlpha(0);
            ivAvatar.setClickable(false);
            scanView.setImageAlpha(0);
            scanView.setClickable(false);
        }
    }


    public void refresh() {
        if (presenter != null) {
            presenter.refreshPage();
        }
        // Subscribing with no consumer only triggers the cookie request; its result is not used
        // here.
        requestCookie().subscribe();
    }

    @Override
    public void refreshTopAppUnReadCount(int position, int count) {
        // position indexes topList, shared by both top grids, so both get notified; it must lie
        // within the list or get throws.
        topList.get(position).setUnread(count);
        topAdapter.notifyItemChanged(position);
        topCloseAdapter.notifyItemChanged(position);
    }

    @Override
    public void refreshCommonAppUnReadCount(int position, int count) {
        commonList.get(position).setUnread(count);
        commonAdapter.notifyItemChanged(position);
    }

    @Override
    public void refreshAppList(List<LightApp> top, List<LightApp> common) {
        // Stops the refresh indicator whatever the data holds.
        pullToRefreshLayout.doComplete();
        // When a list fails the check, the previously shown apps stay in place.
        if (ValidUtils.isValid(top)) {
            topList.clear();
            topList.addAll(top);
            topAdapter.notifyDataSetChanged();
            topCloseAdapter.notifyDataSetChanged();
            // Reads the height from the last measure pass, since notifyDataSetChanged only
            // schedules a new layout. Example: a 300 px grid gives 350.
            maxOffset = rvTopApp.getMeasuredHeight() + 50;
        }

        if (ValidUtils.isValid(common)) {
            commonList.clear();
            commonList.addAll(common);
            commonAdapter.notifyDataSetChanged();
        }

        checkPageData();
    }

    @Override
    public void refreshNews(List<NewsTab> tabs) {
        if (ValidUtils.isValid(tabs)) {
            newsTabList.clear();
            newsTabList.addAll(tabs);

            // Titles carry their NewsTab so the pager adapter can pair each page with its tab.
            List titleList = new ArrayList<>();
            for (NewsTab tab : tabs) {
                titleList.add(new HorizontalTabTitle(tab.getTabName(), tab));
            }

            // A new adapter is set on each call, and it creates a fresh NewsFragment per tab.
            mViewPager.setAdapter(new FragmentPagerAdapter<NewsTab>(getFragmentManager(), titleList) {
                @Override
                public SupperBaseFragment getTabFragment() {
                    return new NewsFragment();
                }
            });

            // A limit equal to the tab count keeps every tab's fragment alive while the user
            // switches tabs.
            mViewPager.setOffscreenPageLimit(tabs.size());
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    newsTabPosition = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Reselects the previous tab; ViewPager clamps the index if the new list is shorter.
            mViewPager.setCurrentItem(newsTabPosition);

            // The strip is bound after the adapter is set so it reads the new titles.
            pstView.setViewPager(mViewPager);
            pstView.notifyDataSetChanged();
        }
        // Runs even when tabs fail the check, so a failed news reply can still show the empty
        // message.
        checkPageData();
    }

    @Override
    public void refreshBanner(List<Banner> banners) {
        if (ValidUtils.isValid(banners)) {
            // Looping is enabled only for more than one page, and pages auto-advance every 3000
            // ms.
            bannerView.setPages(new BannerImgAdapter(true), banners)
                    .setCanLoop(banners.size() > 1)
                    .setPageIndicator(new int[]{R.drawable.shape_guide_bg_defaut_10, R.drawable.shape_guide_bg_focus_10})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                    .setOnItemClickListener(position -> {
                        String url = banners.get(position).getAdPath();
                        // URLs that pass the check open with the cached cookie if it is valid;
                        // otherwise a new cookie is fetched and the browser opens once it arrives.
                        if (Utils.checkUrl(url)) {
                            if (validCookie()) //判断cookie是否有效
                                ActivityToActivity.toBrowser(getActivity(), url, getCookie()); //跳转

                            else requestCookie().subscribe(s -> ActivityToActivity.toBrowser(getActivity(), url, s));
                        }
                    })
                    .startTurning(3000);
            // The placeholder is hidden only here; the else branch leaves it as it is.
            bannerView.setVisibility(View.VISIBLE);
            bannerSeat.setVisibility(View.GONE);
        } else {
            bannerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshFloatAd(HomeAd ad) {
        // The mascot shows only when an ad with an icon URL arrives.
        if (ad != null && ValidUtils.isValid(ad.getIconUrl())) {
            mascotView.setVisibility(View.VISIBLE);
            mascotJumpUrl = ad.getJumpUrl();
            ImageUtils.loadImg(context, ad.getIconUrl(), ivMascot);
            // Starts the pulse only if no zoom is running, so repeated ad replies do not stack
            // loops.
            if (zoomAnimatorSet == null || !zoomAnimatorSet.isStarted())
                loopZoomImageView(1f, 1.2f);
        } else {
            // Clearing the link makes a later tap on the mascot do nothing.
            mascotJumpUrl = "";
            mascotView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getCurUserId() {
        return userid;
    }

    @Override
    public String getUserCode() {
        return usercode;
    }

    @OnClick({R.id.ll_top_menu, R.id.rl_scan, R.id.go_top, R.id.iv_avatar,
            R.id.tab_more, R.id.tv_empty, R.id.iv_mascot,R.id.iv_close_mascot})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_top_menu:
                //右边加号
                rotateAnimation(rightIcon, 0f, rotateAngle);
                showRightPopupWindow(rightIcon);
                break;
            case R.id.rl_scan:
                //扫码
                if (checkClick()) //防止重复点击
                    EventBusUtils.sendEvent("qr_code_home_page");
                break;
            case R.id.go_top:
                //返回顶部
                snlView.fling(0);
                snlView.smoothScrollTo(0, 0);
                EventBusUtils.sendEvent(new EventData("return_to_top"));
                break;
            case R.id.iv_avatar:
                //跳转我的页面
                ((MainActivity) context).toMyFragment();
                break;
            case R.id.tab_more:
                // The two-argument check guards newsTabPosition against the list, so an empty or
                // shrunk tab list opens nothing.
                if (ValidUtils.isValid(newsTabList, newsTabPosition)) {
                    //打开tab 对应 更多url
                    String moreUrl = TBNewsMorePath.queryMorePath(newsTabList.get(newsTabPosition).getTabId())
                            + "?userId=" + usercode;
                    if (validCookie())
                        ActivityToActivity.toBrowser(getActivity(), moreUrl, getCookie());
                    else
                        requestCookie().subscribe(s -> ActivityToActivity.toBrowser(getActivity(), moreUrl, s));
                }
                break;
            case R.id.tv_empty:
                //网络出错,重新请求
                presenter.start();
                break;
            case R.id.iv_mascot:
                //吉祥物点击事件
                if(ValidUtils.isValid(mascotJumpUrl))
                    ActivityToActivity.toBrowser(context, mascotJumpUrl);
                break;
            case R.id.iv_close_mascot:
                //点击关闭吉祥物按钮事件
                ivMascot.clearAnimation();
                mascotView.clearAnimation();
                mascotView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onError(Object id, String msg) {
        super.onError(id, msg);
        // Falls back to the generic network message when msg fails the check, then stops the
        // refresh indicator and re-evaluates the empty state.
        ToastUtils.show(context, !ValidUtils.isValid(msg) ? getString(R.string.net_work_error_try_later) : msg);
        pullToRefreshLayout.doComplete();
        checkPageData();
    }

    @Override
    protected boolean registerEvent() {
        return true;
    }

    @Override
    protected boolean registerAlbumChange() {
        return true;
    }

    @Override
    protected void onAlbumChanged() {
        super.onAlbumChanged();
        setAlbum(ivAvatar);
    }

    /**
     * The empty message replaces the page only when all three lists are empty; banners and the ad
     * do not count.
     */
    private void checkPageData() {
        if (!ValidUtils.isValid(topList) &&
                !ValidUtils.isValid(commonList) &&
                !ValidUtils.isValid(newsTabList)) {
            pullToRefreshLayout.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
            tvEmpty.setText(R.string.net_work_error_try_later);
        } else {
            pullToRefreshLayout.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);
        }
    }
}
