package com.sellelor.calendarsdk.listener;

/**
 * Callback that receives the result of a finished task.
 */
public interface OnTaskFinishListener<T> {
    void onFinish(T result);
}
