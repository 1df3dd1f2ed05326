/*
 * An ImageView with no behaviour of its own; the two-argument constructor lets layouts inflate it.
 */
package com.cydelix.tangmeeting.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** A round icon of the selected-contacts list. */
public class CircleFillIcon extends ImageView {
    public CircleFillIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
