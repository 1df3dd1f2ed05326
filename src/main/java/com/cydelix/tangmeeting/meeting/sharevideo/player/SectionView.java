/*
 * Hosts a video section as a child of a pool view and switches it among three layouts: a square
 * small window at the bottom end, full screen, and a half-screen split. Each switch removes the
 * view from the pool, re-adds it with new layout params, records the type in mLayoutType and
 * notifies the layout listener. mLayoutType gates touch handling and bar lifts, so only the small
 * window can be dragged, snapped to the nearest edge and raised above a bottom bar. Taps and
 * double taps pass through a gesture detector to the touch listener in every mode.
 */
package com.cydelix.tangmeeting.meeting.sharevideo.player;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import org.greenrobot.eventbus.EventBus;
import com.cydelix.tangmeeting.meeting.sharevideo.type.LayoutType;
import com.cydelix.tangmeeting.meeting.sharevideo.util.GnetPlayerUtil;
import com.cydelix.tangmeeting.rxbus.event.VideoBtnCtrlEvent;
import com.cydelix.tangmeeting.util.CommonUtil;

/**
 * Movable video section placed inside a pool view.
 */
public class SectionView extends FrameLayout implements View.OnTouchListener {
    /**
     * Parent whose child list is rewritten on every layout switch; only the (Context, ViewGroup)
     * constructor sets it, and fullScreen, smallWindow and average all call it directly.
     */
    private ViewGroup mPoolView;
    private Context mContext;
    /**
     * Bounds used to clamp drags, pick snap edges and measure the gap below the view; seeded in
     * init and reset per orientation by updateLayout.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Raw touch coordinates from the previous event, so each move applies only the delta since the
     * last one.
     */
    private int lastX;
    private int lastY;
    /**
     * Height in pixels the small window is lifted clear of; set to 90 dp in init.
     */
    private int bottomBarHeight = 0;

    private GestureDetector mGestureDetector;
    private OnTouchEventListener onTouchEventListener;
    private OnLayoutChangedListener layoutChangedListener;

    /**
     * Starts at 0, which matches no LayoutType constant, so dragging and bar lifts stay off until
     * updateLayout applies a layout.
     */
    private int mLayoutType;

    public SectionView(Context context, ViewGroup poolView) {
        super(context);
        mContext = context;
        mPoolView = poolView;
        init();
    }

    public SectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public SectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    /**
     * Initialize.
     */
    private void init() {
        // Initial bounds as reported; updateLayout may swap them once an orientation is known.
        screenWidth = GnetPlayerUtil.getScreenWidth(mContext);
        screenHeight = GnetPlayerUtil.getScreenHeight(mContext);
        mGestureDetector = new GestureDetector(mContext, new GestureListener());
        setOnTouchListener(this);
        bottomBarHeight = CommonUtil.getPixelFromDp(mContext, 90);
    }

    /**
     * Lifts the small window so its bottom stays at least bottomBarHeight above the screen bottom
     * while the bar shows, and drops it back when the bar hides; other layouts ignore the call.
     */
    public void onBarVisibilityChanged(boolean visibility) {
        if (mLayoutType != LayoutType.MODE_SMALL_WINDOW) {
            return;
        }

        int bottomDis = screenHeight - getBottom();
        Log.i("XULEIAAA", "bottomDis-->" + bottomDis);
        Log.i("XULEIAAA", "getBottom()-->" + getBottom());
        // A bottom of 0 means the view has not been laid out yet, so the gap is treated as 0 and
        // showing the bar lifts it by the full bar height.
        if (getBottom() == 0) {
            bottomDis = 0;
        }

        if (visibility) {
            // Example: screenHeight 1920, bottom 1900 and a 270 px bar give bottomDis 20 and
            // translationY -250, putting the bottom at 1650, exactly 270 above the edge; a gap of
            // 270 or more needs no lift.
            if (bottomDis < bottomBarHeight) {
                Log.i("XULEIAAA", "visible-->" + visibility);
                animate().setInterpolator(new DecelerateInterpolator())
                        .setDuration(300)
                        .translationY(bottomDis - bottomBarHeight)
                        .start();
            }
        } else {
            // Resetting translationY to 0 also cancels any vertical edge snap left by ACTION_UP.
            animate().setInterpolator(new DecelerateInterpolator())
                    .setDuration(300)
                    .translationY(0F)
                    .start();
        }
    }

    /**
     * Updates the screen size for the orientation and applies the layout type.
     */
    public void updateLayout(int layoutType, int orientation) {
        // Orientations 1 and 2 force the portrait pair, with the smaller dimension as width; 3 and
        // 4 take the reported values in both branches; any other value keeps the previous bounds.
        int width = GnetPlayerUtil.getScreenWidth(mContext);
        int height = GnetPlayerUtil.getScreenHeight(mContext);
        switch (orientation) {
            case 1:
            case 2:
                // Example: a reported 1920x1080 gives screenWidth 1080 and screenHeight 1920.
                if (width > height) {
                    screenWidth = GnetPlayerUtil.getScreenHeight(mContext);
                    screenHeight = GnetPlayerUtil.getScreenWidth(mContext);
                } else {
                    screenWidth = GnetPlayerUtil.getScreenWidth(mContext);
                    screenHeight = GnetPlayerUtil.getScreenHeight(mContext);
                }
                break;
            case 3:
            case 4:
                if (width > height) {
                    screenWidth = GnetPlayerUtil.getScreenWidth(mContext);
                    screenHeight = GnetPlayerUtil.getScreenHeight(mContext);
                } else {
                    screenHeight = GnetPlayerUtil.getScreenHeight(mContext);
                    screenWidth = GnetPlayerUtil.getScreenWidth(mContext);
                }
                break;
        }

        // An unknown layoutType changes nothing but the bounds set above.
        switch (layoutType) {
            case LayoutType.MODE_SMALL_WINDOW:
                smallWindow();
                break;
            case LayoutType.MODE_FULL_SCREEN:
                fullScreen();
                break;
            case LayoutType.MODE_AVERAGE:
                average(orientation);
                break;
        }
    }

    public int getLayoutType() {
        return mLayoutType;
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every event is consumed by returning true so MOVE and UP keep arriving after DOWN;
        // position handling runs only in small-window mode.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mLayoutType != LayoutType.MODE_SMALL_WINDOW) {
                    break;
                }
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mLayoutType != LayoutType.MODE_SMALL_WINDOW) {
                    break;
                }
                int dx = (int) event.getRawX() - lastX;
                int dy = (int) event.getRawY() - lastY;

                // The view is moved by calling layout directly, shifting all four edges by the
                // same delta so its size is kept.
                int left = v.getLeft() + dx;
                int top = v.getTop() + dy;
                int right = v.getRight() + dx;
                int bottom = v.getBottom() + dy;
                // Clamping keeps the view inside 0..screenWidth by 0..screenHeight. Example: left
                // 10 with dx -30 gives left -20, clamped to 0 with right reset to the view's
                // width.
                if (left < 0) {
                    left = 0;
                    right = left + v.getWidth();
                }
                if (right >= screenWidth) {
                    right = screenWidth;
                    left = right - v.getWidth();
                }
                if (top < 0) {
                    top = 0;
                    bottom = top + v.getHeight();
                }
                if (bottom >= screenHeight) {
                    bottom = screenHeight;
                    top = bottom - v.getHeight();
                }

                v.layout(left, top, right, bottom);

                // Taken from the raw finger position after the clamp, so overshoot past an edge is
                // discarded and the view moves back as soon as the finger reverses.
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                if (mLayoutType != LayoutType.MODE_SMALL_WINDOW) {
                    break;
                }
                int left2 = getLeft();
                int right2 = getRight();
                int top2 = getTop();
                int bottom2 = getBottom();
                // Picks the smallest of the four gaps to the screen edges; ties go to left, then
                // top, then right, then bottom. Example: on 1080x1920 a view at left 100, right
                // 640, top 800, bottom 1340 has gaps 100, 440, 800 and 580, so it slides 100 px
                // left.
                int temp = Math.min(Math.min(left2, screenWidth - right2),
                        Math.min(top2, screenHeight - bottom2));
                if (temp == left2) {
                    // Snapping uses translation, so getLeft and getTop still report the pre-snap
                    // layout position.
                    animate().translationX(-left2).setDuration(200).start();
                } else if (temp == top2) {
                    animate().translationY(-top2).setDuration(200).start();
                } else if (temp == screenWidth - right2) {
                    animate().translationX(screenWidth - right2).setDuration(200).start();
                } else if (temp == screenHeight - bottom2) {
                    animate().translationY(screenHeight - bottom2).setDuration(200).start();
                } else {
                    animate().translationX(-left2).setDuration(200).start();
                }
                break;
        }

        // The detector sees every event in all modes, so taps work even when dragging is disabled.
        mGestureDetector.onTouchEvent(event);

        return true;
    }

    public void setOnTouchEventListener(OnTouchEventListener listener) {
        onTouchEventListener = listener;
    }

    public void setOnLayoutChangedListener(OnLayoutChangedListener listener) {
        layoutChangedListener = listener;
    }

    /**
     * full screen
     */
    private void fullScreen() {
        EventBus.getDefault().post(new VideoBtnCtrlEvent(4, -1L, 1));
        EventBus.getDefault().post(new VideoBtnCtrlEvent(4, -1L, 2));
        // Removing first is needed because addView throws for a child that already has a parent.
        mPoolView.removeView(this);
        LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mPoolView.addView(this, p);
        // The type is recorded before the listener runs, so getLayoutType already returns the new
        // mode inside changed().
        mLayoutType = LayoutType.MODE_FULL_SCREEN;
        if (layoutChangedListener != null) {
            layoutChangedListener.changed(mLayoutType);
        }
        // Clears any lift left by onBarVisibilityChanged and any shift left by an edge snap.
        setTranslationX(0F);
        setTranslationY(0F);

    }

    /**
     * small screen
     */
    private void smallWindow() {
        mPoolView.removeView(this);
        // The side is half the smaller screen dimension, read live rather than from screenWidth
        // and screenHeight. Example: 1080x1920 compares 540 with 960 and builds a 540x540 square
        // at the bottom end.
        if (GnetPlayerUtil.getScreenWidth(mContext) / 2 > GnetPlayerUtil.getScreenHeight(mContext) / 2) {
            LayoutParams p = new LayoutParams(GnetPlayerUtil.getScreenHeight(mContext) / 2, GnetPlayerUtil.getScreenHeight(mContext) / 2);
            p.gravity = Gravity.END | Gravity.BOTTOM;
            mPoolView.addView(this, p);
        } else {
            LayoutParams p = new LayoutParams(GnetPlayerUtil.getScreenWidth(mContext) / 2, GnetPlayerUtil.getScreenWidth(mContext) / 2);
            p.gravity = Gravity.END | Gravity.BOTTOM;
            mPoolView.addView(this, p);
        }
        mLayoutType = LayoutType.MODE_SMALL_WINDOW;
        if (layoutChangedListener != null) {
            layoutChangedListener.changed(mLayoutType);
        }
    }

    /**
     * average
     *
     * @param orientation The screen orientation.
     */
    private void average(int orientation) {
        Log.i("LEOXU", "orientation == " + orientation);
        mPoolView.removeView(this);
        // heightRange is half the width and widthRange half the height, so each branch picks the
        // larger half. Example: 1080x1920 gives 540 and 960; orientation 1 or 2 yields a
        // full-width strip 960 tall at the top, and 3 or 4 a full-height strip 960 wide at the
        // start.
        int heightRange = GnetPlayerUtil.getScreenWidth(mContext) / 2;
        int widthRange = GnetPlayerUtil.getScreenHeight(mContext) / 2;
        switch (orientation) {
            case 1:
            case 2:
                if (heightRange > widthRange) {
                    LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT, GnetPlayerUtil.getScreenWidth(mContext) / 2);
                    p.gravity = Gravity.TOP;
                    mPoolView.addView(this, p);
                } else {
                    LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT, GnetPlayerUtil.getScreenHeight(mContext) / 2);
                    p.gravity = Gravity.TOP;
                    mPoolView.addView(this, p);
                }
                break;
            case 3:
            case 4:
                if (heightRange > widthRange) {
                    LayoutParams p = new LayoutParams(GnetPlayerUtil.getScreenWidth(mContext) / 2, LayoutParams.MATCH_PARENT);
                    p.gravity = Gravity.START;
                    mPoolView.addView(this, p);
                } else {
                    LayoutParams p = new LayoutParams(GnetPlayerUtil.getScreenHeight(mContext) / 2, LayoutParams.MATCH_PARENT);
                    p.gravity = Gravity.START;
                    mPoolView.addView(this, p);
                }
                break;
        }

        mLayoutType = LayoutType.MODE_AVERAGE;
        if (layoutChangedListener != null) {
            layoutChangedListener.changed(mLayoutType);
        }
        setTranslationX(0F);
        setTranslationY(0F);
    }

    /**
     * Forwards the detector's tap callbacks to onTouchEventListener, which must be set before the
     * first tap.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            onTouchEventListener.onDoubleClicked();
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Fires only after the double-tap timeout passes without a second tap, so a double tap
            // never also counts as a click; the listener's result becomes the detector's return
            // value.
            return onTouchEventListener.onClicked();
        }

        @Override
        public boolean onFling(final MotionEvent e1, final MotionEvent e2,
                               final float velocityX, final float velocityY) {
            // Flings are left unhandled; movement is handled by the drag code in onTouch.
            return false;
        }
    }

    public interface OnTouchEventListener {
        boolean onClicked();

        void onDoubleClicked();
    }

    public interface OnLayoutChangedListener {
        /**
         * Receives the new LayoutType constant after each switch.
         */
        void changed(int layoutType);
    }

}
