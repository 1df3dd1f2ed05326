/*
 * Keeps a pair of transition animation resource ids in static fields, which setLayout sets
 * together and clear resets to 0. It also starts view animations: one loaded from a resource that
 * holds its end state, and one that slides a view down into place.
 */
package com.sellelor.calendarsdk.util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

/**
 * Animation使用的工具类
 */
public class AnimationUtil extends AnimationUtils
{
    /**
     * Static, so every caller shares it; it holds 0 until setLayout runs and again after clear.
     */
    public static int ANIM_IN = 0;

    public static int ANIM_OUT = 0;

    /**
     * 设置Activity界面的进入动画和退出动画
     * @param animIn
     * @param animOut
     */
    public static void setLayout(int animIn, int animOut)
    {
        ANIM_IN = animIn;
        ANIM_OUT = animOut;
    }

    /**
     * 清理
     */
    public static void clear()
    {
        ANIM_IN = 0;
        ANIM_OUT = 0;
    }

    /**
     * 界面跳转动画
     * @param animRes
     */
    public static void startCommonSettingAnimation(Context context, View v, int animRes) {
        Animation anim = loadAnimation(context, animRes);
        // Without fill-after, the view would jump back to its starting state when the animation
        // ends.
        anim.setFillAfter(true);
        v.startAnimation(anim);
    }

    /**
     * pull down anim
     * @param v
     */
    public static void tipPullDownAnim(View v) {
        // Y runs from -1 to 0 of the view's own height, so the view starts one full height above
        // its place and ends at its layout position; X stays fixed.
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f);
        v.startAnimation(anim);
        anim.setDuration(1000);
    }
}
