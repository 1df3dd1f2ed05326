/*
 * Adds nothing to SwitchCompat; both constructors pass straight through, so styling and checked
 * state behave as in the support library.
 */
package com.rennorex.widget;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

/**
 * An on/off switch of a settings row.
 */
public class SwitchButton extends SwitchCompat {
    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
