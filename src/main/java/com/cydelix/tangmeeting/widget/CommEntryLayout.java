/*
 * A plain LinearLayout subclass with only the inflation constructor, so it can be declared in
 * layouts but not built from a context alone.
 */
package com.cydelix.tangmeeting.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** An entry row of the invitation screen (the enterprise address book). */
public class CommEntryLayout extends LinearLayout {
    public CommEntryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
