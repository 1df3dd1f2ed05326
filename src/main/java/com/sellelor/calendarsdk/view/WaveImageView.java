/*
 * Animates three concentric white circles centred in the view, each more opaque the larger it is,
 * in a loop of 120 frames. onDraw draws the rings first. While start() is in effect, it then moves
 * their radii by per-ring speeds that decay, stop at frame 50 and then turn negative so the rings
 * shrink back. Everything resets at frame 120. onDraw always ends with invalidate(), so frames
 * follow one another continuously, and after stop() each frame just holds the rings at the minimum
 * radius. The listener is called on the first frame of each cycle.
 */
package com.sellelor.calendarsdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.sellelor.calendarsdk.util.DeviceUtil;
import com.sellelor.calendarsdk.util.LogUtil;

public class WaveImageView extends View {

    private static final String TAG = "[EASIIO] WaveImageView";

    /**
     * These are ring limits in dp, which init converts to pixels: every ring starts at 30, and
     * ring 0 stops at 95, ring 1 at 122 and ring 2 at 150.
     */
    private static final int MIN_WIDTH = 30;
    private static final int MAX_WIDTH_0 = 95;
    private static final int MAX_WIDTH_1 = 122 + 0;
    private static final int MAX_WIDTH_2 = 150;

    /**
     * Paint alpha on the 0-255 scale; ring 2 at maxRadius2 reaches 24.
     */
    private static final int MAX_ALPHA = 24; // 24
    private static final int MIN_ALPHA = 8; // 8

    private static final float MIN_WIDTH_SPEED = 2;

    private static final int SIZE_I = 60;
    private static final int MAX_INCREASE_COUNT = 120;
    /**
     * Frame marks: 60 / 6 * 5 = 50 ends growth, 55 and 60 add extra shrinking for rings 1 and 2,
     * and 120 ends the cycle.
     */
    private static final int SWITCH_INCREASE_COUNT0 = SIZE_I / 6 * 5;
    private static final int SWITCH_INCREASE_COUNT1 = SIZE_I / 6 * 5 + 5;
    private static final int SWITCH_INCREASE_COUNT2 = SIZE_I;

    private Paint paint;
    private int increaseCount;
    private float radius2;
    private float radius1;
    private float radius0;
    private int minRadius;
    private int maxRadius2;
    private int maxRadius1;
    private int maxRadius0;
    private float widthSpeed2;
    private float widthSpeed1;
    private float widthSpeed0;
    private int alpha;
    private float alphaSpeed;
    private boolean isStarting = false;
    private Context context;

    private OnWaveStartAnimationListener onWaveStartAnimationListener;

    public WaveImageView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public WaveImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public WaveImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    public interface OnWaveStartAnimationListener {
        void onWaveStartAnimation();
    }

    public void setOnWaveIncreaseListener(OnWaveStartAnimationListener waveIncreaseListener) {
        this.onWaveStartAnimationListener = waveIncreaseListener;
    }

    private void init() {
        minRadius = DeviceUtil.dip2px(context, MIN_WIDTH);
        maxRadius0 = DeviceUtil.dip2px(context, MAX_WIDTH_0);
        maxRadius1 = DeviceUtil.dip2px(context, MAX_WIDTH_1);
        maxRadius2 = DeviceUtil.dip2px(context, MAX_WIDTH_2);
        paint = new Paint();
        // 0xFFFFFF has zero alpha, but each ring sets its own alpha before it is drawn.
        paint.setColor(0xFFFFFF);
        increaseCount = 0;

        alpha = MIN_ALPHA;
        // Alpha rises linearly with radius, from MIN_ALPHA at minRadius to MAX_ALPHA at
        // maxRadius2. Rings 0 and 1 stop smaller, so they peak fainter.
        alphaSpeed = (float) (MAX_ALPHA - MIN_ALPHA) / (maxRadius2 - minRadius);
        radius0 = radius1 = radius2 = minRadius;
        // Integer division runs before the multiply. A 250 px span gives 250 / 60 = 4, then 8 px
        // per frame, stored in the float speeds.
        widthSpeed0 = widthSpeed1 = widthSpeed2 = (maxRadius2 - minRadius) / SIZE_I * 2;
        LogUtil.w(TAG, "widthSpeed = " + widthSpeed0);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        setBackgroundColor(Color.TRANSPARENT);
        // Clamping here, before drawing and alpha, stores each radius back inside minRadius and
        // its ring's maximum after the previous frame's step overshot.
        if (alpha <= MIN_ALPHA) {
            alpha = MIN_ALPHA;
        }
        if (radius0 <= minRadius) {
            radius0 = minRadius;
        }
        if (radius1 <= minRadius) {
            radius1 = minRadius;
        }
        if (radius2 <= minRadius) {
            radius2 = minRadius;
        }
        if (radius0 >= maxRadius0) {
            radius0 = maxRadius0;
        }
        if (radius1 >= maxRadius1) {
            radius1 = maxRadius1;
        }
        if (radius2 >= maxRadius2) {
            radius2 = maxRadius2;
        }

        // The largest ring is drawn first, so the smaller rings drawn after it paint over it.
        alpha = (int) ((radius2 - minRadius) * alphaSpeed) + MIN_ALPHA;
        paint.setAlpha(alpha);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius2, paint);
        alpha = (int) ((radius1 - minRadius) * alphaSpeed) + MIN_ALPHA;
        paint.setAlpha(alpha);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius1, paint);
        alpha = (int) ((radius0 - minRadius) * alphaSpeed) + MIN_ALPHA;
        paint.setAlpha(alpha);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius0, paint);

        if (isStarting) {
            // increaseCount is 0 only on the first running frame after start or after a reset, so
            // the listener fires once per cycle.
            if (increaseCount == 0) {
                if (onWaveStartAnimationListener != null) {
                    onWaveStartAnimationListener.onWaveStartAnimation();
                }
            }
            //第1, 2, 3转, 把整体圈半径变大, 增加的速度是东变, 下标为1的第一转初变, 转到上标为2的结束时渐变至静止
            increaseCount++;
            radius0 += widthSpeed0;
            radius1 += widthSpeed1;
            radius2 += widthSpeed2;


            // Frames 1 to 49 slow each ring at its own rate, with a floor of 2 px per frame; ring
            // 0 slows fastest.
            if (increaseCount > 0 && increaseCount < SWITCH_INCREASE_COUNT0) {
                widthSpeed0 -= 0.2f;
                widthSpeed1 -= 0.15f;
                widthSpeed2 -= 0.1f;
            }
            if (increaseCount < SWITCH_INCREASE_COUNT0) {
                if (widthSpeed0 < 2) {
                    widthSpeed0 = 2;
                }
                if (widthSpeed1 < 2) {
                    widthSpeed1 = 2;
                }
                if (widthSpeed2 < 2) {
                    widthSpeed2 = 2;
                }
            }

            // At frame 50 all three rings stop growing.
            if (increaseCount == SWITCH_INCREASE_COUNT0) {
                widthSpeed2 = widthSpeed1 = widthSpeed0 = 0;
            }

            //第4, 5转, 让整体圈两边开始消失, 中间一个逐渐消失.
            if (increaseCount > SWITCH_INCREASE_COUNT0) {
                // After frame 50 the speeds go negative. Ring 0 loses 0.5 per frame; rings 1 and 2
                // lose 0.1 and 0.05, plus 0.5 more for ring 1 after frame 55. Ring 2 loses a
                // further 0.1 after frame 55 and 0.5 after frame 60. So the inner ring shrinks
                // first and the outer ring last.
                widthSpeed0 -= 0.5f;
            }
            if (increaseCount > SWITCH_INCREASE_COUNT0) {
                widthSpeed1 -= 0.1f;
                widthSpeed2 -= 0.05f;
            }
            if (increaseCount > SWITCH_INCREASE_COUNT1) {
                widthSpeed1 -= 0.5f;
                widthSpeed2 -= 0.1f;
            }
            if (increaseCount > SWITCH_INCREASE_COUNT2) {
                widthSpeed2 -= 0.5f;
            }

            // At frame 120 the cycle restarts from its initial state, which makes the next frame
            // fire the listener again.
            if (increaseCount >= MAX_INCREASE_COUNT) {
                increaseCount = 0;
                alpha = MIN_ALPHA;
                radius0 = radius1 = radius2 = minRadius;
                widthSpeed0 = widthSpeed1 = widthSpeed2 = (maxRadius2 - minRadius) / SIZE_I * 2;
            }

        } else {
            // When stopped, each frame holds the rings at minRadius and zeroes the counter, so
            // start() always begins a fresh cycle.
            increaseCount = 0;
            alpha = MIN_ALPHA;
            radius0 = radius1 = radius2 = minRadius;
            widthSpeed0 = widthSpeed1 = widthSpeed2 = (maxRadius2 - minRadius) / SIZE_I * 2;
        }
        // Requests the next frame whether or not the animation is running.
        invalidate();
    }

    /**
     * Takes effect on the next onDraw; no invalidate is needed because onDraw keeps requesting
     * frames.
     */
    public void start() {
        isStarting = true;
    }

    public void stop() {
        isStarting = false;
    }

    public boolean isStarting() {
        return isStarting;
    }

}
