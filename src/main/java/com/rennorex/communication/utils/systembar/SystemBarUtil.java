/*
 * Makes the activity's status bar show a chosen colour. On API 19 and above the window is first
 * made translucent. A SystemBarTintManager is then set to paint the colour with dark mode off.
 * Last, the first content child is told to fit system windows, so the layout is not drawn under
 * the bar.
 */
package com.rennorex.communication.utils.systembar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * @descrption 沉浸式状态栏帮助类
 *
 */
public class SystemBarUtil {
	/**
	 * 设置默认的状态栏样式：黑色背景
	 */
	public static void initStatusBarStyle(Activity activity) {
		initStatusBarStyle(activity, Color.BLACK);
	}
	
	/**
	 * 设置状态栏样式
	 * @param color simple color or argb
	 */
	public static void initStatusBarStyle(Activity activity, int color) {
		// FLAG_TRANSLUCENT_STATUS exists only from KITKAT (API 19), so older devices skip it but
		// still get the tint steps below.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 透明状态栏
            setTranslucentStatus(activity, true);
        }

		SystemBarTintManager tintManager = new SystemBarTintManager(activity);
		tintManager.setStatusBarTintEnabled(true);
        // 自定义状态栏背景颜色
		tintManager.setStatusBarTintColor(color);
        // 关闭状态栏深色模式
		tintManager.setStatusBarDarkMode(false, activity);
		
		fitsSystemWindows(activity);
	}
	
	/**
	 * 让内容布局适配系统窗口
	 */
	public static void fitsSystemWindows(Activity activity) {
		ViewGroup contentViewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
		// The content view may have no child yet, for example before setContentView, and then
		// nothing is changed.
		if (contentViewGroup != null 
				&& contentViewGroup.getChildAt(0) != null) {
			// 给布局设置一些padding值，来抵消状态栏的高度，达到fitsSystemWindows属性的效果
			contentViewGroup.getChildAt(0).setFitsSystemWindows(true);
		}
	}
	
	@TargetApi(19)
	private static void setTranslucentStatus(Activity activity, boolean on) {
		Window win = activity.getWindow();
		
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			// OR sets only the translucent bit and keeps the other window flags.
			winParams.flags |= bits;
		} else {
			// AND with the complement clears only this bit.
			winParams.flags &= ~bits;
		}

		// Edits to winParams take effect only once they are written back here.
		win.setAttributes(winParams);
	}
	
}
