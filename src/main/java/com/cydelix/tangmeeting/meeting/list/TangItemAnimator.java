/*
 * Shortens the participant list's add, remove and move animations to 120 ms each; change
 * animations keep DefaultItemAnimator's duration.
 */
package com.cydelix.tangmeeting.meeting.list;

import android.support.v7.widget.DefaultItemAnimator;

/** Animates the participant list's rows; quick, so the list keeps up with people coming and going. */
public class TangItemAnimator extends DefaultItemAnimator {
    private static final long DURATION = 120L;

    public TangItemAnimator() {
        setAddDuration(DURATION);
        setRemoveDuration(DURATION);
        setMoveDuration(DURATION);
    }
}
