/*
 * Extends PopupMenu and uses its mItems array, which must hold at least three items. The first two
 * show the phone texts passed to showMenu. The third is set up once as another-phone and stays
 * hidden until showMenuThirdItem.
 */
package com.cydelix.tangmeeting.meeting.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.cydelix.tangmeeting.R;
import com.cydelix.tangmeeting.components.PopupMenu;

/**
 * Chooses the phone the meeting calls for phone audio: the user's phones, and (third item) another
 * number to dial. In MODE_ONLINE it is shown before the meeting is entered.
 */
public class PhoneExchangePopupMenu extends PopupMenu {
    public static final int MODE_ONLINE = 1;
    public static final int MODE_IN_MEETING = 2;
    /**
     * Defaults to MODE_IN_MEETING until setMode is called.
     */
    private int mMode = MODE_IN_MEETING;

    public PhoneExchangePopupMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set in the constructor, so the third item's text is fixed and showMenu never overwrites
        // it.
        mItems[2].setText(R.string.gnet_meeting_other_phone);
        mItems[2].setVisibility(View.GONE);
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    /** Shows the menu with the given texts of the first two items; an empty text hides its item. */
    public void showMenu(String[] phones) {
        // Only indexes below both 2 and phones.length are touched. An array of length 1 leaves the
        // second item as an earlier call left it, and a null array throws.
        for (int i = 0; i < 2 && i < phones.length; i++) {
            mItems[i].setText(phones[i]);
            // A null or empty entry hides its item with GONE. For example, {"123", ""} shows only
            // the first row.
            mItems[i].setVisibility(phones[i] == null || phones[i].isEmpty() ? View.GONE : View.VISIBLE);
        }
        show();
    }

    /**
     * Stays visible through later showMenu calls, because nothing here hides the third item again.
     */
    public void showMenuThirdItem() {
        mItems[2].setVisibility(View.VISIBLE);
    }
}
