/*
 * Shows up to two names as heads laid out in a row. setTwoIv clears the row and rebuilds it on
 * every call. Each head after the first is pulled left so that it overlaps the one before it.
 */
package com.cydelix.tangmeeting.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydelix.tangmeeting.invitation.Util.ThemeUtil;

/** Up to two overlapping avatar circles, each showing the end of a name. */
public class OverLapHeadView extends LinearLayout {
    private static final int MAX_HEADS = 2;

    public OverLapHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTwoIv(String[] names) {
        removeAllViews();
        for (int i = 0; names != null && i < names.length && i < MAX_HEADS; i++) {
            String name = names[i];
            TextView head = new TextView(getContext());
            head.setGravity(Gravity.CENTER);
            // Keeps only the last two characters, so "abcde" shows "de"; a name of two or fewer
            // characters is shown whole.
            head.setText(name.length() > 2 ? name.substring(name.length() - 2) : name);
            ThemeUtil.setHeadImage(ThemeUtil.getRandomAvator(name), head);
            LayoutParams params = new LayoutParams(dp(32), dp(32));
            if (i > 0) {
                // With 32dp heads, the -8dp margin makes each later head cover a quarter of the
                // previous head's width.
                params.leftMargin = -dp(8);
            }
            addView(head, params);
        }
    }

    private int dp(int value) {
        // Converts dp to pixels and rounds to nearest: at density 1.33, 32dp gives 42.56, which
        // the +0.5 and the truncating cast turn into 43.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
