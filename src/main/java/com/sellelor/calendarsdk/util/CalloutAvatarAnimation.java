/*
 * Plays two chained effects on a View by starting each android.view.animation step from the end
 * callback of the one before it. The scale sequence shrinks the view to 80%, overshoots to 110%
 * and settles at 100%, always pivoting on the view's center. The rotate sequence wobbles
 * 0°→5°→−5°→0° and repeats, and the static counter mAnimationCount stops it after four cycles.
 * Every animation object and the counter are static, so all views share them. Each call re-sets
 * the durations and replaces the listeners, which then drive only the view passed to the latest
 * call.
 */
package com.sellelor.calendarsdk.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;

public class CalloutAvatarAnimation {
    /**
     * Step one of the scale pulse goes from 100% to 80% on both axes around the center (0.5 of the
     * view's own width and height).
     */
    private static ScaleAnimation CALL_HEAD_SCALE_0 = new ScaleAnimation(1.0F, 0.8F, 1.0F, 0.8F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
    private static ScaleAnimation CALL_HEAD_SCALE_1 = new ScaleAnimation(0.8F, 1.1F, 0.8F, 1.1F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
    private static ScaleAnimation CALL_HEAD_SCALE_2 = new ScaleAnimation(1.1F, 1.0F, 1.1F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);

    /**
     * The first two scale steps use this interpolator; the third uses mAccelerateInterpolator,
     * which is also a DecelerateInterpolator instance.
     */
    private static DecelerateInterpolator mDecelerateInterpolator = new DecelerateInterpolator();
    private static DecelerateInterpolator mAccelerateInterpolator = new DecelerateInterpolator();


    /**
     * Rotation steps pivot on the view's center; angles are in degrees, and positive values turn
     * clockwise.
     */
    private static RotateAnimation CALL_HEAD_ROTATE_ANIMATION_0 = new RotateAnimation(0.0F, 5.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
    private static RotateAnimation CALL_HEAD_ROTATE_ANIMATION_1 = new RotateAnimation(5.0F, -5.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
    private static RotateAnimation CALL_HEAD_ROTATE_ANIMATION_2 = new RotateAnimation(-5.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
    /**
     * Counts how many times CALL_HEAD_ROTATE_ANIMATION_0 has started, which is the number of
     * wobble cycles begun since the last rotateCallHeadImageView call.
     */
    private static int mAnimationCount = 0;

    /*缩小放大*/
    public static void scaleCallHeadImageView(final View view) {

        // The steps take 1000 + 400 + 200 = 1600 ms in all. Fill-after keeps the view drawn at 80%
        // once this step ends, so it does not jump back to full size before the listener starts
        // the next step.
        CALL_HEAD_SCALE_0.setDuration(1000);
        CALL_HEAD_SCALE_0.setFillAfter(true);
        CALL_HEAD_SCALE_0.setInterpolator(mDecelerateInterpolator);


        CALL_HEAD_SCALE_1.setDuration(400);
        CALL_HEAD_SCALE_1.setFillAfter(false);
        CALL_HEAD_SCALE_1.setFillBefore(true);
        CALL_HEAD_SCALE_1.setInterpolator(mDecelerateInterpolator);


        CALL_HEAD_SCALE_2.setDuration(200);
        CALL_HEAD_SCALE_2.setFillAfter(false);
        CALL_HEAD_SCALE_2.setFillBefore(true);
        CALL_HEAD_SCALE_2.setInterpolator(mAccelerateInterpolator);

        // End of step 0 starts step 1, and end of step 1 starts step 2. Step 2 has no listener, so
        // the pulse plays once and stops at 100%.
        CALL_HEAD_SCALE_0.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.startAnimation(CALL_HEAD_SCALE_1);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        CALL_HEAD_SCALE_1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.startAnimation(CALL_HEAD_SCALE_2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(CALL_HEAD_SCALE_0);
    }

    /*左右晃动*/
    public static void rotateCallHeadImageView(final View view) {
        // Resetting the counter and clearing the view first drops any wobble already running, so a
        // new call always gets the full four cycles.
        mAnimationCount = 0;
        view.clearAnimation();
        // One cycle takes 30 + 70 + 30 = 130 ms, so four cycles take about 520 ms; the middle step
        // sweeps 10° and gets the longer time.
        CALL_HEAD_ROTATE_ANIMATION_0.setDuration(30);
        CALL_HEAD_ROTATE_ANIMATION_0.setFillAfter(true);
        CALL_HEAD_ROTATE_ANIMATION_1.setDuration(70);
        CALL_HEAD_ROTATE_ANIMATION_1.setFillAfter(true);
        CALL_HEAD_ROTATE_ANIMATION_2.setDuration(30);
        CALL_HEAD_ROTATE_ANIMATION_2.setFillAfter(true);

        CALL_HEAD_ROTATE_ANIMATION_0.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Trace: the first four starts of step 0 raise the count to 1, 2, 3 and 4, and
                // each plays a full cycle. The fifth start makes it 5, which clears the animation
                // and ends the wobble.
                mAnimationCount++;
                if (mAnimationCount > 4) {
                    view.clearAnimation();
                    return;
                }

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Every end callback repeats this check, so once the limit is passed the chain
                // never starts another step.
                if (mAnimationCount > 4) {
                    view.clearAnimation();
                    return;
                }
                view.startAnimation(CALL_HEAD_ROTATE_ANIMATION_1);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        CALL_HEAD_ROTATE_ANIMATION_1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (mAnimationCount > 4) {
                    view.clearAnimation();
                    return;
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mAnimationCount > 4) {
                    view.clearAnimation();
                    return;
                }
                view.startAnimation(CALL_HEAD_ROTATE_ANIMATION_2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        CALL_HEAD_ROTATE_ANIMATION_2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (mAnimationCount > 4) {
                    view.clearAnimation();
                    return;
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mAnimationCount > 4) {
                    view.clearAnimation();
                    return;
                }
                // Looping back to step 0 starts the next cycle and triggers the next count
                // increment.
                view.startAnimation(CALL_HEAD_ROTATE_ANIMATION_0);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(CALL_HEAD_ROTATE_ANIMATION_0);
    }

}
