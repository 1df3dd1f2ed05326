/*
 * Swallows each touch by returning true for every MotionEvent, so views under the one it is set on
 * get no gestures.
 */
package com.cydelix.tangmeeting.meeting.anim;

import android.view.MotionEvent;
import android.view.View;

class PstnTouchListener implements View.OnTouchListener {

    final PstnAnimFragment fragment;

    PstnTouchListener(PstnAnimFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 消费触摸事件，不向下层传递
        return true;
    }
}
