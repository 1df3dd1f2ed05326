/*
 * Declares an Activity that adds nothing to android.app.Activity itself.
 */
package com.rennorex.ecloud.ui.common.video;
public class VideoPlayerActivity extends android.app.Activity {
}
