/*
 * Immutable pair of an action string and an optional payload; the one-argument constructor hands
 * null to the two-argument one, so getData returns null for such events.
 */
package com.rennorex.common;

/**
 * An app event posted on the EventBus: an action name and, for some actions, its data.
 */
public class EventData {
    private final String action;
    private final Object data;

    public EventData(String action) {
        this(action, null);
    }

    public EventData(String action, Object data) {
        this.action = action;
        this.data = data;
    }

    public String getAction() {
        return action;
    }

    public Object getData() {
        return data;
    }
}
