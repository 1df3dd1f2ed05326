package com.sellelor.calendarsdk.listener;

/**
 * Callback that removes the member at the given list position.
 */
public interface OnMemberDeleteListener {
    void deleteMember(int position);
}
