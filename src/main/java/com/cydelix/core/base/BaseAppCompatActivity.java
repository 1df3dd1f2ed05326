/*
 * Template base activity whose onCreate runs a fixed sequence. It applies the chosen transition,
 * calls the parent onCreate and sets the subclass layout. It then optionally builds a
 * VaryViewHelperController and registers with EventBus, and finally hands over to
 * initViewsAndEvents. Subclasses steer it by overriding hooks that default to off:
 * getTransitionAnimMode, getLoadingTargetView, isBindEventBusHere and needState. finish applies
 * the same transition again.
 */
package com.cydelix.core.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.cydelix.core.viewhelp.VaryViewHelperController;
import org.greenrobot.eventbus.EventBus;
import com.cydelix.tangmeeting.R;
import com.cydelix.tangmeeting.util.StatUtil;

public abstract class BaseAppCompatActivity extends BaseActivity {

    //页面切换动画模式
    public enum TransitionAnimMode {
        NONE,
        LEFT,
        RIGHT,
        TOP,
        BOTTOM,
        SCALE,
        FADE
    }


    //加载辅助者
    protected VaryViewHelperController viewHelperController;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        //设置自定义的页面切换动画
        _overridePendingTransition();

        //调用父类方法
        super.onCreate(savedInstanceState);

        //不可缺少布局文件
        if (getContentLayoutID() == 0) {
            // getContentLayoutID is called twice, once here and once for setContentView, so it
            // must return the same non-zero ID each time; zero stops creation with
            // IllegalArgumentException.
            throw new IllegalArgumentException("has no layout resource id");
        }

        //设置布局视图
        setContentView(getContentLayoutID());

        //初始化加载辅助者
        if (null != getLoadingTargetView()) {
            // Built only when a subclass returns a target view, so viewHelperController stays null
            // otherwise and subclasses must check it before use.
            viewHelperController = new VaryViewHelperController(getLoadingTargetView());
        }

        if (isBindEventBusHere()) {
            // Registration here and unregistration in onDestroy are both gated by
            // isBindEventBusHere, so it must answer the same way for the activity's whole life;
            // EventBus also rejects a subscriber that has no @Subscribe methods.
            EventBus.getDefault().register(this);
        }

        //the rest is @Override void initViewsAndEvents()
        initViewsAndEvents();
    }

    @Override
    public void onResume() {
        super.onResume();
        // StatUtil.onResume and onPause share the needState gate, so each resume report is paired
        // with a pause report.
        if (needState()) {
            StatUtil.onResume(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (needState()) {
            StatUtil.onPause(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isBindEventBusHere()) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void finish() {
        //设置自定义的页面切换动画
        _overridePendingTransition();

        //调用父类方法
        super.finish();
    }

    /**
     * 获取内容视图布局id
     */
    protected abstract int getContentLayoutID();


    /**
     * 初始化视图
     */
    protected abstract void initViewsAndEvents();

    /**
     * 是否要进行页面统计
     */
    protected boolean needState() {
        return false;
    }

    /**
     * 判断Activity这一层 是否要注册EventBus
     * <p>
     * 如果为true 则认为当前Activity 支持Evnetbus
     */
    protected boolean isBindEventBusHere() {
        return false;
    }


    @Override
    protected void getViews() {

    }

    @Override
    protected IPresenter getPresenter() {
        return null;
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void setViewsValue() {

    }

    @Override
    protected void initData() {

    }



    protected TransitionAnimMode getTransitionAnimMode() {
        return TransitionAnimMode.NONE;
    }

    /**
     * 页面切换动画
     */
    private void _overridePendingTransition() {
        // Each mode maps to its matching in/out animation pair; NONE leaves the default transition
        // untouched.
        switch (getTransitionAnimMode()) {
            case LEFT:
                overridePendingTransition(R.anim.gnet_left_in, R.anim.gnet_left_out);
                break;
            case RIGHT:
                overridePendingTransition(R.anim.gnet_right_in, R.anim.gnet_right_out);
                break;

            case TOP:
                overridePendingTransition(R.anim.gnet_top_in, R.anim.gnet_top_out);
                break;
            case BOTTOM:
                overridePendingTransition(R.anim.gnet_bottom_in, R.anim.gnet_bottom_out);
                break;
            case SCALE:
                overridePendingTransition(R.anim.gnet_scale_in, R.anim.gnet_scale_out);
                break;
            case FADE:
                overridePendingTransition(R.anim.gnet_fade_in, R.anim.gnet_fade_out);
                break;
            case NONE:
            default:
                break;
        }
    }

    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected int getMode() {
        return 1;
    }


}
