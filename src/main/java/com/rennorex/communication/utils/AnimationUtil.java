package com.rennorex.communication.utils;

public class AnimationUtil {

	/**
	 * These are static, so one pair is shared by every page until clear().
	 */
	public static int ANIM_IN;//当前页面进入动画
	public static int ANIM_OUT;//当前页面退出动画

	/**
	 * 切换页面过渡动画
	 * @param in 当前页面进入动画
	 * @param out 当前页面退出动画
	 */
	public static void setLayout(int in, int out) {
		ANIM_IN=in;
		ANIM_OUT=out;
	}

	public static void clear(){
		ANIM_IN=0;
		ANIM_OUT=0;

	}
}
