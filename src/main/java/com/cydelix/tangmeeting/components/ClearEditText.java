/*
 * An EditText with no behaviour of its own; the two-argument constructor lets layouts inflate it.
 */
package com.cydelix.tangmeeting.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** The search field of the invitation screens. */
public class ClearEditText extends EditText {
    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
