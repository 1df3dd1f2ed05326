/*
 * Holds the whole synced layout: a layout number, the shown media, the current medium, and a
 * key-value map describing the sender.
 */
package com.cydelix.tangmeeting.meeting.sync;

import java.util.List;
import java.util.Map;

/** The synced layout the speaker sends to everyone: layout, media list, current medium and sender. */
public class SyncMedia {
    private int layout;
    private List<SyncMediaData> list;
    private SyncMediaData current;
    private Map<String,Object> sender;

    /**
     * Stores the given references as they are; it has no getters and no null checks.
     */
    public SyncMedia(int layout, List<SyncMediaData> list, SyncMediaData current, Map<String,Object> sender) {
        this.layout = layout;
        this.list = list;
        this.current = current;
        this.sender = sender;
    }
}
