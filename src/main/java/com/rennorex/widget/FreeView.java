/*
 * Image view the user can drag around inside a RelativeLayout, kept within the screen bounds minus
 * the status bar. onMeasure records the view's own size and the limits, onTouchEvent turns finger
 * moves into new edges, and setRelativeViewLocation applies those edges as margins. After a
 * gesture, isDrag reports whether the total finger travel was under 10 px on at least one axis.
 */
package com.rennorex.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.rennorex.utils.PxUtils;
import com.orhanobut.logger.Logger;

/**
 * 可以移动的View
 */

public class FreeView extends AppCompatImageView {

    private int width;
    private int height;//控件的宽、高
    private float downX, downY;
    private int maxWidth, maxHeight;//屏幕的宽、高
    private float x, y;
    private boolean isDrag = false;
    private Context context;

    public FreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public boolean isDrag() {
        return isDrag;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        maxWidth = PxUtils.getMaxWidth(getContext());
        // The height limit leaves out the status bar: if getMaxHeight returns 1920 and the bar is
        // 60 px, the bottom edge can go no lower than 1860.
        maxHeight = PxUtils.getMaxHeight(getContext()) - PxUtils.getStatusBarHeight(getContext());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        int left, right, top, bottom;
        int disX, disY;//x,y轴的偏移量
        if (isEnabled()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isDrag = false;
                    downX = event.getRawX();
                    downY = event.getRawY();
                    x = event.getRawX();
                    y = event.getRawY();
                    bringToFront();
                    break;
                // Each move uses the change since the previous event, because downX and downY are
                // reset at the end of every step.
                case MotionEvent.ACTION_MOVE:
                    disX = (int) (event.getRawX() - downX);
                    disY = (int) (event.getRawY() - downY);
                    Logger.e("-X-" + disX + "-Y-" + disY);
                    left = getLeft() + disX;
                    right = getRight() + disX;
                    top = getTop() + disY;
                    bottom = getBottom() + disY;
                    // Clamping keeps the measured size: with width 100 and left at -15, the view
                    // is set to left 0 and right 100.
                    if (left < 0) {
                        left = 0;
                        right = left + width;
                    } else if (right > maxWidth) {
                        right = maxWidth;
                        left = right - width;
                    }
                    if (top < 0) {
                        top = 0;
                        bottom = top + height;
                    } else if (bottom > maxHeight) {
                        bottom = maxHeight;
                        top = bottom - height;
                    }
                    setRelativeViewLocation(this, left, top, right, bottom);
                    downX = event.getRawX();
                    downY = event.getRawY();
                    break;
                // Compares against the DOWN position saved in x and y, not the last move. Moving 5
                // px across and 50 px down gives isDrag true, because one axis stays under 10.
                case MotionEvent.ACTION_UP:
                    disX = (int) (event.getRawX() - x);
                    disY = (int) (event.getRawY() - y);
                    if (Math.abs(disX) < 10 || Math.abs(disY) < 10) {
                        isDrag = true;
                    } else {
                        isDrag = false;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    this.setPressed(false);
                    break;
            }
            // Returning true while enabled keeps the later MOVE and UP events of the gesture
            // coming to this view.
            return true;
        } else {
            return false;
        }
    }

    /**
     * 固定在RelativeLayout中的位置
     */
    private void setRelativeViewLocation(@NonNull View view, int left,
                                         int top, int right, int bottom) {
        // The size comes from the clamped edges, and the view is pinned to all four parent edges,
        // so the margins alone place it. In a parent 1080 px wide, left 200 and right 300 give a
        // left margin of 200 and a right margin of 780.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(right - left, bottom - top);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        View parent = (View) view.getParent();
        layoutParams.setMargins(left, top, parent.getWidth() - right, parent.getHeight() - bottom);
        view.setLayoutParams(layoutParams);
    }
}
