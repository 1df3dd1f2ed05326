/*
 * Returns true for every touch event whatever its action, so the view carrying it keeps the whole
 * gesture and none passes below.
 */
package com.cydelix.tangmeeting.meeting.anim;

import android.view.MotionEvent;
import android.view.View;

class PstnCallingTouchListener implements View.OnTouchListener {

    final PstnCallingFragment fragment;

    PstnCallingTouchListener(PstnCallingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 消费触摸事件，不向下层传递
        return true;
    }
}
