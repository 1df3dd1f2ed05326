/*
 * Adds nothing to TouchImageView; both constructors pass straight through, so all zoom, drag and
 * tap handling is the parent's.
 */
package com.rennorex.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The image of a picture viewer: pinch to zoom and drag, as TouchImageView does.
 */
public class SuperImageView extends TouchImageView {
    public SuperImageView(Context context) {
        super(context);
    }

    public SuperImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
