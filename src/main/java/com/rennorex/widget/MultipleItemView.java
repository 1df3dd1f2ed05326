/*
 * Builds its three children in code, then fills them from the XML attributes mivText, mivRightText
 * and mivShowRightIcon; the icon is shown unless that attribute is false. The setters return the
 * view itself, so calls can be chained. The switch state is only the icon's selected flag. The
 * caller sets it and reads it back, and this class never changes it on its own.
 */
package com.rennorex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennorex.base.R;

/**
 * A settings row: a label on the left, an optional value text and an icon on the right. The icon
 * is an arrow, or a switch whose state is its selection.
 */
public class MultipleItemView extends LinearLayout {
    private final TextView tvLeft;
    private final TextView tvRight;
    private final ImageView ivRight;

    public MultipleItemView(Context context) {
        this(context, null);
    }

    public MultipleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(16);
        setPadding(padding, 0, padding, 0);
        setMinimumHeight(dp(52));
        setBackgroundResource(R.drawable.corners_white_gray_selecter);

        tvLeft = text(context, R.color.text_dark);
        // Zero width with weight 1 lets the label take all the room the value text and icon leave,
        // which pushes them to the right edge.
        addView(tvLeft, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        tvRight = text(context, R.color.text_gray);
        addView(tvRight, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        ivRight = new ImageView(context);
        ivRight.setImageResource(R.drawable.miv_right_icon);
        // The icon is fixed at 20 by 20 dp with 8 dp before it, whatever the drawable's size.
        LayoutParams iconParams = new LayoutParams(dp(20), dp(20));
        iconParams.leftMargin = dp(8);
        addView(ivRight, iconParams);

        // Attributes are read only after the children exist, because setShowRightIcon needs
        // ivRight.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MultipleItemView);
        tvLeft.setText(array.getString(R.styleable.MultipleItemView_mivText));
        tvRight.setText(array.getString(R.styleable.MultipleItemView_mivRightText));
        setShowRightIcon(array.getBoolean(R.styleable.MultipleItemView_mivShowRightIcon, true));
        // The TypedArray must not be read after it is recycled.
        array.recycle();
    }

    private TextView text(Context context, int color) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // The argument is a colour resource id, resolved here to its colour value.
        textView.setTextColor(getResources().getColor(color));
        return textView;
    }

    private int dp(int value) {
        // Adding 0.5 before truncating rounds to the nearest pixel: at density 1.5, 7 dp gives 11
        // pixels, where ActionBar's dp gives 10.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public MultipleItemView setRightText(String text) {
        tvRight.setText(text);
        return this;
    }

    public MultipleItemView setShowRightIcon(boolean show) {
        ivRight.setVisibility(show ? VISIBLE : GONE);
        return this;
    }

    /**
     * This only sets the flag, and a tap does not toggle it. A caller that wants switch behaviour
     * flips it in its own listener.
     */
    public MultipleItemView setRightIconSelect(boolean select) {
        ivRight.setSelected(select);
        return this;
    }

    public boolean isRightIconSelect() {
        return ivRight.isSelected();
    }

    public MultipleItemView setRightIconClickListener(View.OnClickListener listener) {
        ivRight.setOnClickListener(listener);
        return this;
    }
}
