/*
 * A vertical, bottom-aligned overlay built in code from a title row, three item rows and a cancel
 * row; it starts hidden until show is called. Item clicks are routed by index to the listener's
 * first, second or third callback. Cancel hides the menu before calling back. The listener may be
 * set or replaced at any time; with none set, item clicks do nothing and cancel only hides the
 * menu.
 */
package com.cydelix.tangmeeting.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydelix.tangmeeting.R;

/**
 * A menu over the screen: a title, up to three items (texts from android:entries) and cancel. The
 * listener hears which item (the clicked view) was chosen.
 */
public class PopupMenu extends LinearLayout {

    public interface OnPopupMenuClickedListener {
        void onFirstItemClicked(View v);

        void onSecondItemClicked(View v);

        void onThirdItemClicked(View v);

        void onCancelClicked(View v);
    }

    protected final TextView mTitle;
    protected final TextView[] mItems = new TextView[3];
    private OnPopupMenuClickedListener mListener;

    public PopupMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.BOTTOM);
        setBackgroundResource(R.color.gnet_alpha_60_black);
        setVisibility(GONE);
        mTitle = item(context);
        addView(mTitle);
        for (int i = 0; i < mItems.length; i++) {
            // Copied into a final local so each click listener keeps its own index, since the loop
            // variable cannot be captured.
            final int index = i;
            mItems[i] = item(context);
            mItems[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener == null) {
                        return;
                    }
                    // Index 2 falls to the else branch, so any index past 1 reaches
                    // onThirdItemClicked.
                    if (index == 0) {
                        mListener.onFirstItemClicked(v);
                    } else if (index == 1) {
                        mListener.onSecondItemClicked(v);
                    } else {
                        mListener.onThirdItemClicked(v);
                    }
                }
            });
            addView(mItems[i]);
        }
        // The items' texts come from the layout's android:entries; items past them stay hidden.
        int entries = attrs == null ? 0 : attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "entries", 0);
        // With no entries attribute, all three items keep empty texts and stay visible. Example:
        // an array of two texts fills and shows items 0 and 1 and hides item 2.
        if (entries != 0) {
            CharSequence[] texts = context.getResources().getTextArray(entries);
            for (int i = 0; i < mItems.length; i++) {
                mItems[i].setText(i < texts.length ? texts[i] : "");
                mItems[i].setVisibility(i < texts.length ? VISIBLE : GONE);
            }
        }
        TextView cancel = item(context);
        cancel.setText(R.string.gnet_cancel);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides first, so the menu goes away even when no listener is set.
                hide();
                if (mListener != null) {
                    mListener.onCancelClicked(v);
                }
            }
        });
        addView(cancel);
    }

    /**
     * Builds every row the same way: centred dark text on white, with padding given in raw pixels.
     */
    private static TextView item(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setPadding(16, 24, 16, 24);
        view.setBackgroundColor(0xFFFFFFFF);
        view.setTextColor(0xFF212121);
        return view;
    }

    public void setOnPopupMenuClickedListener(OnPopupMenuClickedListener listener) {
        mListener = listener;
    }

    public void hideTitle() {
        mTitle.setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
