/*
 * Draggable floating stop-share button that lives in its own window and moves by rewriting the
 * caller's WindowManager.LayoutParams through updateViewLayout. setParams must receive the params
 * used to add the view before any touch arrives, because dragging and snapping write mParams
 * directly. A touch that stays within the touch slop counts as a tap and goes to the callback. A
 * longer drag ends by posting AnchorAnimRunnable, which slides the window to the left or right
 * edge frame by frame while isAnchoring blocks new touches.
 */
package com.cydelix.tangmeeting.meeting.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.cydelix.tangmeeting.R;
import com.cydelix.tangmeeting.meeting.permission.IFloatWindowCallback;

/**
 * Description: 悬浮层悬浮窗
 */

public class StopShareFloatView extends QsFloatView {
    private static final String TAG = "AVCallFloatView";
    private WindowManager windowManager = null;
    private WindowManager.LayoutParams mParams = null;

    /**
     * 记录是否正在移动
     */
    private boolean isAnchoring = false;

    private boolean isShowing = false;

    /**
     * Finger offset inside the view at ACTION_DOWN; subtracting it from raw screen coordinates
     * keeps the window's corner the same distance from the finger during the drag.
     */
    private float xInView;
    private float yInView;
    /**
     * Raw screen point of ACTION_DOWN, compared with the last raw point on ACTION_UP to tell a tap
     * from a drag.
     */
    private float xDownInScreen;
    private float yDownInScreen;
    private float xInScreen;
    private float yInScreen;

    private View maskView;
    private IFloatWindowCallback mCallback;
    private Context mContext;

    public StopShareFloatView(Context context, IFloatWindowCallback callback) {
        super(context);
        mCallback = callback;
        mContext = context;
        initView(R.layout.gnet_stop_share_layout);
    }

    private void initView(int resLayout) {
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        View view = LayoutInflater.from(getContext()).inflate(resLayout, null);
        maskView = view.findViewById(R.id.gnet_stop_share_mask);
        this.addView(view);
    }

    @Override
    public void setParams(WindowManager.LayoutParams mParams) {
        this.mParams = mParams;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While the snap animation runs every touch is swallowed, so a new drag cannot fight the
        // animation over mParams.
        if (isAnchoring) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                maskView.setVisibility(View.VISIBLE);
                xInView = event.getX();
                yInView = event.getY();
                xDownInScreen = event.getRawX();
                yDownInScreen = event.getRawY();
                xInScreen = event.getRawX();
                yInScreen = event.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                xInScreen = event.getRawX();
                yInScreen = event.getRawY();
                updateViewPosition();
                break;
            case MotionEvent.ACTION_UP:
                // Both axes must stay within the scaled touch slop; for example, with a slop of 16
                // px, moving 10 px right and 5 px down is a tap, while 20 px right is a drag.
                if (Math.abs(xDownInScreen - xInScreen) <= ViewConfiguration.get(getContext()).getScaledTouchSlop() &&
                        Math.abs(yDownInScreen - yInScreen) <= ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
// MotionEvent.ACTION_DOWN和MotionEvent.ACTION_UP 对应的坐标点相同 则为 点击
                    if (mCallback != null) {
                        mCallback.viewClick(mContext);
                    }
                } else {
                    anchorToSide();
                }
                maskView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * 更新浮动窗口位置参数。
     */
    private void updateViewPosition() {
        // For example, a finger at raw (500, 800) that went down at (40, 30) inside the view puts
        // the window's top-left at (460, 770).
        mParams.x = (int) (xInScreen - xInView);
        mParams.y = (int) (yInScreen - yInView);
        Log.e(TAG, "x  " + mParams.x + "   y  " + mParams.y);
        windowManager.updateViewLayout(this, mParams);  // 刷新显示
    }

    /**
     * 将悬浮窗吸附在靠近的一边
     */
    private void anchorToSide() {
        isAnchoring = true;
        Point point = new Point();
        windowManager.getDefaultDisplay().getSize(point);
        int screenWidth = point.x;
        int screenHeight = point.y;
        // Only the half that holds the view's horizontal center matters: both left branches give
        // the same distance, and so do both right branches.
        int xCenter = mParams.x + this.getWidth()/2;
        int off = dp2px(0f);
        int xDistance;
        int yDistance;

        //靠左吸附
        if(xCenter <= this.getWidth()/2 + off){
            // Taking off as 0, a 200 px wide view at x 300 on a 1080 px screen has its center at
            // 400, so it moves by -300 to the left edge.
            xDistance = off-mParams.x;
        }else if(xCenter <= screenWidth /2){
            xDistance = off-mParams.x;
        }else if(xCenter >= screenWidth - this.getWidth()/2 - dp2px(25f)){
            //靠右吸附
            xDistance = screenWidth - mParams.x - this.getWidth() - off;
        }else {
            xDistance = screenWidth - mParams.x - this.getWidth() - off;
        }

        //靠上
        if (mParams.y < off) {
            yDistance = off - mParams.y;
        } else if(mParams.y + this.getHeight() + off >=screenHeight){
            //靠下
            yDistance = screenHeight -off- mParams.y - this.getHeight();
        } else{
            yDistance = 0;
        }

        Log.e(TAG, "xDistance  " + xDistance + "   yDistance" +yDistance);


        float base;
        int time;
        // Duration scales with the larger move: a full screen width takes 600 ms and a full screen
        // height 900 ms, so the -300 px move on a 1080 px screen gives -166, made positive to 166
        // ms below.
        if(Math.abs(xDistance)>Math.abs(yDistance)){
            base = screenWidth;
            time = (int)((float)xDistance / base * 600f);
        }else{
            base = screenHeight;
            time = (int)((float)yDistance / base * 900f);
        }
        // Start position and time are captured now; with both distances 0 the duration is 0, so
        // the first run finds the time already reached and just clears isAnchoring.
        AnchorAnimRunnable anchorAnimRunnable = new AnchorAnimRunnable(Math.abs(time), xDistance, yDistance, System.currentTimeMillis());
        this.post(anchorAnimRunnable);
    }

    private class AnchorAnimRunnable implements Runnable {
        private int xDistance;
        private int yDistance;
        private int animTime;
        private long currentStartTime;
        private int startX;
        private int startY;
        private Interpolator interpolator;

        public AnchorAnimRunnable(int animTime, int xDistance, int yDistance, long currentStartTime) {
            this.animTime = animTime;
            this.currentStartTime = currentStartTime;
            this.interpolator = new AccelerateDecelerateInterpolator();
            this.xDistance = xDistance;
            this.yDistance = yDistance;
            this.startX = mParams.x;
            this.startY = mParams.y;
        }

        @TargetApi(Build.VERSION_CODES.KITKAT)
        @Override
        public void run() {
            // 如果当前时间与动画开始的时间大于或等于动画时间，则不再执行
            if (System.currentTimeMillis() >= currentStartTime + animTime) {
                isAnchoring = false;
                mParams.x = startX + xDistance;
                mParams.y = startY + yDistance;
                if (StopShareFloatView.this.isAttachedToWindow()) {
                    windowManager.updateViewLayout(StopShareFloatView.this, mParams);
                }
                return;
            }
            // 根据当前执行时间和动画总时间的比例计算出一个 0~1 之间的比例数，再根据比例数和xDistance可以知道当前时间所在的位置
            float delta = interpolator.getInterpolation((float) (System.currentTimeMillis() - currentStartTime) / (float) animTime);
            // (int)(xDistance * delta) 乘以 xDistance是因为delta是一个0~1之间的值
            int xMoveDistance = (int) (xDistance * delta);
            int yMoveDistance = (int) (yDistance * delta);
            Log.e(TAG, "delta:  " + delta + "  xMoveDistance  " + xMoveDistance +
                    "   yMoveDistance  " + yMoveDistance);
            mParams.x = startX + xMoveDistance;
            mParams.y = startY + yMoveDistance;
            windowManager.updateViewLayout(StopShareFloatView.this, mParams);
            // Reposts itself every 16 ms until the duration has passed.
            StopShareFloatView.this.postDelayed(this, 16);
        }
    }

}
