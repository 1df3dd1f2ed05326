/*
 * Told the outcome of a synced layout change: whether videos show, and whose.
 */
package com.cydelix.tangmeeting.meeting.sync;

import java.util.List;

/** Hears a synced layout change: whether to show videos, and whose. */
public interface SyncCallback {
    void callBack(boolean show, List<Long> videoIds);
}
