/*
 * An image span in text that subclasses make tappable by implementing onClick, which receives the
 * TextView holding the span.
 */
package com.sellelor.calendarsdk.view;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.widget.TextView;

/**
 * An image in a text (a room or a piece of equipment) that reacts to a tap.
 */
public abstract class DeviceImageSpan extends ImageSpan {

    public DeviceImageSpan(Drawable drawable) {
        super(drawable);
    }

    public abstract void onClick(TextView widget);
}
