/*
 * Reports every MotionEvent as handled, from the first down to the last up, so the view it is set
 * on claims each whole gesture.
 */
package com.cydelix.tangmeeting.meeting.anim;

import android.view.MotionEvent;
import android.view.View;

class NoneAudioTouchListener implements View.OnTouchListener {

    final NoneAudioAnimFragment fragment;

    NoneAudioTouchListener(NoneAudioAnimFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 消费触摸事件，不向下层传递
        return true;
    }
}
