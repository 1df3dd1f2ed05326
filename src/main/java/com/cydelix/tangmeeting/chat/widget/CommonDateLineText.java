/*
 * A centred TextView whose setText(String) overload just passes the text on to TextView.setText,
 * so callers format the date string themselves.
 */
package com.cydelix.tangmeeting.chat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/** The date line above the chat list, showing the day of the topmost message. */
public class CommonDateLineText extends TextView {
    public CommonDateLineText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setText(String text) {
        super.setText(text);
    }
}
