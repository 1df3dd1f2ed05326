/*
 * Sends app events through the default greenrobot EventBus, either as a ready EventData or as a
 * bare action name.
 */
package com.rennorex.utils;

import com.rennorex.common.EventData;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts EventData on the default greenrobot EventBus, to every registered onEventBus subscriber.
 */
public class EventBusUtils {

    private EventBusUtils() {
    }

    public static void sendEvent(EventData eventData) {
        EventBus.getDefault().post(eventData);
    }

    public static void sendEvent(String action) {
        // Wraps the action name in a new EventData, so subscribers receive the same type either
        // way.
        sendEvent(new EventData(action));
    }
}
