/*
 * Stand-in for the render helper shipped with the native meeting SDK's video engine
 * (org.webrtc.videoengine): hands out the view video is drawn into.
 */
package org.webrtc.videoengine;

import android.content.Context;
import android.view.SurfaceView;

public class ViERenderer {
    public static SurfaceView CreateRenderer(Context context, boolean useOpenGles2) {
        // useOpenGles2 is ignored and a plain SurfaceView always comes back, whereas the video
        // engine's renderer gives an OpenGL ES 2 view when asked for one and the device supports
        // it.
        return new SurfaceView(context);
    }
}
