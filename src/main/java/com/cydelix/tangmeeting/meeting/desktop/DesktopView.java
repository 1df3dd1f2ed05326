/*
 * Manages the screen-share area inside a media container. It looks up the container, the share
 * image, the loading text and the loading animation by id, then resizes and repositions the
 * container through percent layout rules. showDesktopView records the requested display mode and
 * picks a portrait or side layout from the stored orientation. onOrientationChanged and
 * toggleFullScreen re-run the same layout code for the current mode. startViewDesktop hands the
 * image view to MainBusiness for rendering, showView swaps the loading text for the image, and
 * stopView reverses both and resets the mode to invisible.
 */
package com.cydelix.tangmeeting.meeting.desktop;

import android.content.Context;
import android.content.res.Configuration;
import android.support.percent.PercentRelativeLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydelix.client.tangsdkwapper.MainBusiness;
import com.cydelix.net.utils.LogUtil;
import org.greenrobot.eventbus.EventBus;
import com.cydelix.tangmeeting.R;
import com.cydelix.tangmeeting.components.GifView;
import com.cydelix.tangmeeting.components.TouchImageView;
import com.cydelix.tangmeeting.meeting.video.ViewManager;
import com.cydelix.tangmeeting.rxbus.event.VideoBtnCtrlEvent;
import com.cydelix.tangmeeting.util.CommonUtil;

/**
 * 屏幕共享View
 */
public class DesktopView extends RelativeLayout {
    private PercentRelativeLayout desktopContainer;
    private RelativeLayout mediaContainer;
    private TextView mLoadingText;
    private TouchImageView desktopView;
    private GifView loadingImg;

    //单位：像素
    private int maxBtnMargin;

    /**
     * Orientation value last passed to onOrientationChanged, starting as portrait; showDesktopView
     * chooses its layout method from it.
     */
    private int orientation = Configuration.ORIENTATION_PORTRAIT;

    /**
     * 共享屏幕View的显示状态
     */
    public final static int SHOWING_TYPE_INVISIBLE = 0;
    public final static int SHOWING_TYPE_MIN = 1;
    public final static int SHOWING_TYPE_NORMAL = 2;
    public final static int SHOWING_TYPE_MAX = 3;
    //全屏显示
    public final static int SHOWING_TYPE_FULLSCREEN = 4;
    //当前显示模式以及上一个显示模式
    private int showingType = SHOWING_TYPE_INVISIBLE;
    /**
     * Mode saved by toggleFullScreen on entering fullscreen and restored on leaving; if fullscreen
     * was set directly through showDesktopView this is still 0, so leaving restores
     * SHOWING_TYPE_INVISIBLE.
     */
    private int preShowingType;

    /**
     * Values accepted by updateLoadingImg to choose the loading animation.
     */
    public final static int LOADING_TYPE_PC = 1;
    public final static int LOADING_TYPE_PHONE = 2;

    private ViewManager viewManager;
    private long shareId;

    /**
     * Only the three-argument constructor looks up the child views and the ViewManager; with this
     * one and the next the fields stay null, so the other methods need the three-argument form.
     */
    public DesktopView(Context context) {
        super(context);
    }

    public DesktopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes every child view from mediaContainer instead of inflating its own, so the layout
     * passed in must contain desktop_view_container and its children; the share image starts
     * invisible until showView.
     */
    public DesktopView(final Context context, final ViewManager viewManager, RelativeLayout mediaContainer) {
        super(context);
        this.viewManager = viewManager;
        this.mediaContainer = mediaContainer;

        //初始化各个View
        desktopContainer = (PercentRelativeLayout) mediaContainer.findViewById(R.id.desktop_view_container);
        mLoadingText = (TextView) desktopContainer.findViewById(R.id.desktop_view_loading);
        desktopView = (TouchImageView) desktopContainer.findViewById(R.id.desktop_view);
        desktopView.setVisibility(INVISIBLE);


        maxBtnMargin = CommonUtil.getPixelFromDp(viewManager.getContext(), 12);

        //初始化GIF loading
        loadingImg = (GifView) desktopContainer.findViewById(R.id.desktop_loading_img);
        // The PC loading animation is the default until updateLoadingImg picks another.
        loadingImg.setMovieResource(R.raw.gnet_desktop_loading);


        // A double tap is forwarded to ViewManager and consumed; a confirmed single tap becomes
        // performClick so ordinary click listeners on the image still fire.
        desktopView.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            public boolean onDoubleTap(MotionEvent e) {
                viewManager.onDesktopViewDoubleClicked();
                return true;
            }

            public boolean onDoubleTapEvent(MotionEvent e) {
                return false;
            }

            public boolean onSingleTapConfirmed(MotionEvent e) {
                return desktopView.performClick();
            }
        });
    }

    public int getShowingType() {
        return showingType;
    }

    //出席端绑定屏幕共享
    public void startViewDesktop() {
        // Gives the image view to MainBusiness, which draws the shared screen into it; stopView
        // ends this through stopDesktopView.
        MainBusiness.getInstance().startDesktopView(desktopView);
    }

    /**
     * Called once frames are ready: swaps the loading text for the image, except in fullscreen,
     * where nothing changes. Container visibility is left to showDesktopView.
     */
    public void showView() {
        LogUtil.i("tangphone", "--> showingType=" + showingType);
        if (showingType != SHOWING_TYPE_FULLSCREEN) {
            desktopView.setVisibility(VISIBLE);
            mLoadingText.setVisibility(GONE);
        }
    }

    /**
     * Hides image and container and restores the loading text so the next share starts in the
     * loading state, then resets the mode to invisible before stopping rendering in MainBusiness.
     */
    public void stopView() {
        desktopView.setVisibility(GONE);
        desktopContainer.setVisibility(GONE);
        mLoadingText.setVisibility(VISIBLE);
        showingType = SHOWING_TYPE_INVISIBLE;
        MainBusiness.getInstance().stopDesktopView();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * showingType is stored before the layout runs, so isFullScreen and the isShowing queries
     * already reflect the new mode. Portrait uses updateLayoutTopUp and the values 3 and 4 use
     * updateLayoutRightUp; any other stored orientation changes only visibility and mode.
     */
    public void showDesktopView(int showType) {
        if (showType == SHOWING_TYPE_INVISIBLE) {
            desktopContainer.setVisibility(INVISIBLE);
        } else {
            desktopContainer.setVisibility(VISIBLE);
        }
        showingType = showType;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            updateLayoutTopUp(showType);
        } else if (orientation == 4) {
            updateLayoutRightUp(showType);
        } else if (orientation == 3) {
            updateLayoutRightUp(showType);
        }
    }

    /**
     * 视频显示在顶部
     *
     * @param showType 显示类型
     */
    private void updateLayoutTopUp(int showType) {
        // Edits the container's existing params in place and reapplies them at the end; rules from
        // earlier modes stay unless a branch clears them with addRule(rule, 0). There is no
        // fullscreen branch here, so fullscreen in portrait reapplies the params unchanged.
        PercentRelativeLayout.LayoutParams layoutParams = (PercentRelativeLayout.LayoutParams)
                desktopContainer.getLayoutParams();
        switch (showType) {
            case SHOWING_TYPE_MIN:
                //横竖屏横向宽度的0.5f
                layoutParams.getPercentLayoutInfo().widthPercent = 0.5f;
                // Height scales with the ViewManager ratio: a ratio of 0.75 gives 0.5 × 0.75 =
                // 0.375 of the parent's height at half its width, pinned to the bottom-right
                // corner.
                layoutParams.getPercentLayoutInfo().heightPercent = 0.5f * viewManager.getWhRatio();
                layoutParams.addRule(ALIGN_PARENT_TOP, 0);
                layoutParams.addRule(ALIGN_PARENT_LEFT, 0);
                layoutParams.addRule(ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(ALIGN_PARENT_RIGHT);

                desktopView.setDoubleTapEnabled(true);
                // Raises the container above the other children of mediaContainer so the small
                // window stays on top.
                bringToFront();
                break;
            case SHOWING_TYPE_NORMAL:
                layoutParams.getPercentLayoutInfo().widthPercent = 1f;
                // Full width, top half; left or right rules kept from a previous mode have no
                // visible effect at full width.
                layoutParams.getPercentLayoutInfo().heightPercent = 0.5f;
                layoutParams.addRule(ALIGN_PARENT_BOTTOM, 0);
                layoutParams.addRule(ALIGN_PARENT_TOP);

                desktopView.setDoubleTapEnabled(true);
                bringToFront();
                break;
            case SHOWING_TYPE_MAX:
                layoutParams.getPercentLayoutInfo().widthPercent = 1f;
                layoutParams.getPercentLayoutInfo().heightPercent = 1f;

                // Posts two VideoBtnCtrlEvent messages to the default EventBus that differ only in
                // the last argument; alignment rules stay as the previous mode left them, and the
                // container is not brought to front.
                EventBus.getDefault().post(new VideoBtnCtrlEvent(4, -1L, 1));
                EventBus.getDefault().post(new VideoBtnCtrlEvent(4, -1L, 2));
                desktopView.setDoubleTapEnabled(false);
                break;
            default:
                break;
        }
        mediaContainer.updateViewLayout(desktopContainer, layoutParams);
    }

    /**
     * 用于适配手机客户端和网页版的共享界面
     *
     * @param type loading动画类型
     */
    public void updateLoadingImg(int type) {
        // Any other value leaves the current animation in place.
        if (type == LOADING_TYPE_PHONE) {
            loadingImg.setMovieResource(R.raw.gnet_phone_desktop_loading);
        } else if (type == LOADING_TYPE_PC) {
            loadingImg.setMovieResource(R.raw.gnet_desktop_loading);
        }
    }

    //是否全屏显示
    public boolean isFullScreen() {
        return showingType == SHOWING_TYPE_FULLSCREEN;
    }

    /**
     * 视频显示在右侧
     *
     * @param showType 显示类型
     */
    private void updateLayoutRightUp(int showType) {
        // Top and bottom alignment are cleared first so every mode starts vertically unpinned;
        // only the minimum mode pins the container to the bottom again.
        PercentRelativeLayout.LayoutParams layoutParams = (PercentRelativeLayout.LayoutParams)
                desktopContainer.getLayoutParams();

        layoutParams.addRule(ALIGN_PARENT_TOP, 0);
        layoutParams.addRule(ALIGN_PARENT_BOTTOM, 0);

        switch (showType) {
            case SHOWING_TYPE_MIN:
                // Width scales with the ViewManager ratio: with 0.75 it is 0.5 × 0.75 = 0.375 of
                // the parent's width at half its height, in the bottom-right corner.
                layoutParams.getPercentLayoutInfo().widthPercent = 0.5f * viewManager.getWhRatio();
                layoutParams.getPercentLayoutInfo().heightPercent = 0.5f;
                layoutParams.addRule(ALIGN_PARENT_RIGHT);
                layoutParams.addRule(ALIGN_PARENT_LEFT, 0);
                layoutParams.addRule(ALIGN_PARENT_BOTTOM);

                desktopView.setDoubleTapEnabled(true);
                bringToFront();
                break;
            case SHOWING_TYPE_NORMAL:
                // Left half at full height; unlike the minimum mode, the container is not brought
                // to front.
                layoutParams.getPercentLayoutInfo().widthPercent = 0.5f;
                layoutParams.getPercentLayoutInfo().heightPercent = 1f;
                layoutParams.addRule(ALIGN_PARENT_LEFT);
                layoutParams.addRule(ALIGN_PARENT_RIGHT, 0);

                desktopView.setDoubleTapEnabled(true);
                break;
            case SHOWING_TYPE_MAX:
                layoutParams.getPercentLayoutInfo().widthPercent = 1f;
                layoutParams.getPercentLayoutInfo().heightPercent = 1f;
                layoutParams.addRule(ALIGN_PARENT_LEFT);
                layoutParams.addRule(ALIGN_PARENT_RIGHT, 0);
                desktopView.setDoubleTapEnabled(false);
                break;
            //全屏显示
            case SHOWING_TYPE_FULLSCREEN:
                // Only the size changes; alignment rules and the double-tap setting stay as the
                // previous mode left them.
                layoutParams.getPercentLayoutInfo().widthPercent = 1f;
                layoutParams.getPercentLayoutInfo().heightPercent = 1f;
                break;
            default:
                break;
        }

        mediaContainer.updateViewLayout(desktopContainer, layoutParams);
    }

    /**
     * Re-lays out the current mode for the new orientation before storing it, so later
     * showDesktopView calls use the new value. The logged size is the container's size before this
     * relayout.
     */
    public void onOrientationChanged(int orientation) {
        Log.d("tangphone", "---> width:" + desktopContainer.getWidth() + ", height:" + desktopContainer.getHeight());
        switch (orientation) {
            case 3:
            case 4:
                updateLayoutRightUp(showingType);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                updateLayoutTopUp(showingType);
                break;
            default:
                break;
        }
        updateMaxBtnLayout(orientation);
        this.orientation = orientation;
    }

    /**
     * 根据系统横竖屏切换和UI最大化按钮显示情况
     *
     * @param orientation 系统设备当前方向
     */
    public void updateMaxBtnLayout(int orientation) {
    }

    /**
     * 全屏或取消全屏
     */
    public void toggleFullScreen() {
        // Leaving fullscreen restores the saved mode, then runs onOrientationChanged with the
        // stored orientation to apply that mode's layout once more.
        if (isFullScreen()) {
            showDesktopView(preShowingType);
            onOrientationChanged(orientation);
        } else {
            // The current mode is saved before switching so that the next toggle can return to it.
            preShowingType = showingType;

            //全屏显示
            showDesktopView(SHOWING_TYPE_FULLSCREEN);
        }
    }

    /**
     * 当控制条显示/隐藏时被调用
     *
     * @param visible 控制条是否显示
     */
    public void onBarVisisbleChanged(boolean visible) {
    }

    @Override
    public void bringToFront() {
        // Brings the container, not this view, to the top of mediaContainer's children, so calls
        // from the layout methods raise the visible share area.
        mediaContainer.bringChildToFront(desktopContainer);
    }

    public boolean isShowingMin() {
        return showingType == SHOWING_TYPE_MIN;
    }

    public boolean isShowingNormal() {
        return showingType == SHOWING_TYPE_NORMAL;
    }

    public boolean isShowingMax() {
        return showingType == SHOWING_TYPE_MAX;
    }
}
