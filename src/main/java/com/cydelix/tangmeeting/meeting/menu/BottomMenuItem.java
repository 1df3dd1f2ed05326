/*
 * A bottom-bar button whose STATE maps onto Android's enabled and selected flags, so that
 * state-list drawables and colors in its style pick the look.
 */
package com.cydelix.tangmeeting.meeting.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/** A button of the meeting window's bottom bar, with the state it shows. */
public class BottomMenuItem extends TextView {

    /** NORMAL: off; SELECTED: on; DISABLED: not usable now. */
    public enum STATE {
        NORMAL, SELECTED, DISABLED
    }

    /**
     * Starts as NORMAL, but setState is never called here, so the view keeps whatever enabled and
     * selected flags it was inflated with until the first setState call.
     */
    private STATE state = STATE.NORMAL;

    public BottomMenuItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public STATE getState() {
        return state;
    }

    /**
     * SELECTED gives enabled and selected, NORMAL gives enabled and not selected, and DISABLED
     * gives neither.
     */
    public void setState(STATE state) {
        this.state = state;
        setEnabled(state != STATE.DISABLED);
        setSelected(state == STATE.SELECTED);
    }
}
