/*
 * Runnable that forwards run to delayHideBar on the MeetingFragment given at construction, so that
 * call can be posted or delayed like any task.
 */
package com.cydelix.tangmeeting.meeting;

class DelayHideRunnable implements Runnable {

    final MeetingFragment meetingFragment;

    DelayHideRunnable(MeetingFragment meetingFragment) {
        this.meetingFragment = meetingFragment;
    }

    @Override
    public void run() {
        meetingFragment.delayHideBar();
    }
}
