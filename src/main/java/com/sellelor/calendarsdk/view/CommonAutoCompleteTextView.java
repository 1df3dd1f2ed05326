/*
 * Edit text widget that adds no behaviour of its own: each constructor only passes its arguments
 * to AppCompatEditText, so it can be used in layouts under this name.
 */
package com.sellelor.calendarsdk.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class CommonAutoCompleteTextView extends AppCompatEditText{

    public CommonAutoCompleteTextView(Context context) {
        super(context);
    }

    public CommonAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
