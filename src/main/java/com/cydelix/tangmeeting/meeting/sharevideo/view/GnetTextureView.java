/*
 * A TextureView that fits the video frame inside the space its parent offers: adaptVideoSize
 * records the video size, and onMeasure shrinks one side to keep the video's ratio.
 */
package com.cydelix.tangmeeting.meeting.sharevideo.view;

import android.content.Context;
import android.view.TextureView;

/** Shows the shared video, keeping the video's aspect ratio. */
public class GnetTextureView extends TextureView {
    private int mVideoWidth;
    private int mVideoHeight;

    public GnetTextureView(Context context) {
        super(context);
    }

    /**
     * Asks for a new layout only when the size really changes, so calling this on every frame
     * costs nothing.
     */
    public void adaptVideoSize(int videoWidth, int videoHeight) {
        if (mVideoWidth != videoWidth || mVideoHeight != videoHeight) {
            mVideoWidth = videoWidth;
            mVideoHeight = videoHeight;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an EXACTLY or AT_MOST spec this is the offered size; with UNSPECIFIED it falls back
        // to the video size.
        int width = getDefaultSize(mVideoWidth, widthMeasureSpec);
        int height = getDefaultSize(mVideoHeight, heightMeasureSpec);
        // Until a video size above zero is known, the view takes the default size unchanged.
        if (mVideoWidth > 0 && mVideoHeight > 0) {
            // Compares the two ratios by cross-multiplying, without division. For example, a
            // 1920x1080 video in 1080x1920 gives 1920*1920 > 1080*1080, so the height becomes
            // 1080*1080/1920 = 607.
            if (mVideoWidth * height > width * mVideoHeight) {
                height = width * mVideoHeight / mVideoWidth;
            } else {
                width = height * mVideoWidth / mVideoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }
}
