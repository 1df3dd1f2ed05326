/*
 * An ImageView whose setMovieResource only sets the resource as a static image, so no frames are
 * ever played.
 */
package com.cydelix.tangmeeting.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Shows a loading animation; the first frame of the GIF resource is shown. */
public class GifView extends ImageView {
    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMovieResource(int resId) {
        setImageResource(resId);
    }
}
