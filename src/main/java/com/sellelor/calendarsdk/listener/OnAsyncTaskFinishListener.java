/*
 * Declares one callback; an implementation compares viewTag with the view's current tag before it
 * uses result.
 */
package com.sellelor.calendarsdk.listener;

/**
 * Result of a task that fills a view: viewTag is the tag the task was started for, so a recycled
 * view can tell a stale result.
 */
public interface OnAsyncTaskFinishListener<T> {
    void onFinish(T result, Object viewTag);
}
