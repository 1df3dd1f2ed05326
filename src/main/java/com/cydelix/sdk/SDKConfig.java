/*
 * Process-wide SDK settings: a version string and a mutable minimize-button switch.
 */
package com.cydelix.sdk;

public class SDKConfig {
    public final static boolean SDK = true;
    public static String SDK_VERSION = "3.3.288";
    public static boolean SHOW_MINIMZE = false;// 是否显示最小化按钮，默认 false
}
