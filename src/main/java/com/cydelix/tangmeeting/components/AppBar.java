/*
 * Builds its two TextViews in code rather than from a layout. The title stays empty until setTitle
 * is called, and the up button goes to the registered listener.
 */
package com.cydelix.tangmeeting.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The title bar of the meeting screens: an up button ("<") and the title. */
public class AppBar extends LinearLayout {

    public interface AppBarActionListener {
        void onUpButtonClicked();
    }

    private final TextView mTitle;
    private AppBarActionListener mListener;

    public AppBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView up = new TextView(context);
        up.setText("<");
        // The padding values are raw pixels, so the button's size varies with screen density.
        up.setPadding(24, 16, 24, 16);
        up.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, the up button falls back to the hosting Activity's
                // onBackPressed; if the context is not an Activity, the click does nothing.
                if (mListener != null) {
                    mListener.onUpButtonClicked();
                } else if (getContext() instanceof android.app.Activity) {
                    ((android.app.Activity) getContext()).onBackPressed();
                }
            }
        });
        addView(up);
        mTitle = new TextView(context);
        mTitle.setPadding(8, 16, 8, 16);
        addView(mTitle);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setAppBarActionListener(AppBarActionListener listener) {
        mListener = listener;
    }
}
