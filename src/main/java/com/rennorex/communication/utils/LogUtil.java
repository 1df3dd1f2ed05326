/*
 * Thin wrappers over android.util.Log: the info, debug and verbose levels and S (a stdout print
 * formatted as "tag==message") run only while the static debug flag is set, while warn and error
 * always log. debug starts true and debugMode only sets it true, so this class never turns the
 * gated levels off.
 */
package com.rennorex.communication.utils;

import android.util.Log;

public final class LogUtil
{
	private static boolean debug = true;

	public static void debugMode()
	{
		debug = true;
	}

	/**
	 * Info 级别日志
	 * 
	 * @param tag
	 *            标签
	 * @param message
	 *            信息
	 */
	public static void i(String tag, String message)
	{
		if (debug)
			Log.i(tag, message);
	}

	/**
	 * Debug 级别日志
	 * 
	 * @param tag
	 *            标签
	 * @param message
	 *            信息
	 */
	public static void d(String tag, String message)
	{
		if (debug)
			Log.d(tag, message);
	}

	/**
	 * Warn 级别日志
	 * 
	 * @param tag
	 *            标签
	 * @param message
	 *            信息
	 */
	public static void w(String tag, String message)
	{
		Log.w(tag, message);
	}

	/**
	 * Error 级别日志
	 * 
	 * @param tag
	 *            标签
	 * @param message
	 *            信息
	 */
	public static void e(String tag, String message)
	{
		Log.e(tag, message);
	}

	public static void v(String tag, String message)
	{
		if (debug)
			Log.v(tag, message);
	}

	public static void S(String tag, String message)
	{
		if (debug)
			System.out.println(String.format("%1$s==%2$s", tag, message));
	}
}
