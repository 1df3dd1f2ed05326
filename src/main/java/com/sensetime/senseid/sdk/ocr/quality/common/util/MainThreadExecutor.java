/*
 * Runs each submitted task on the main thread by posting it to a Handler bound to the main Looper.
 * One shared instance comes from a holder class that is only loaded when it is first needed.
 */
package com.sensetime.senseid.sdk.ocr.quality.common.util;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import java.util.concurrent.Executor;

/**
 * Executor that posts tasks to the main thread.
 */
public final class MainThreadExecutor implements Executor {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static MainThreadExecutor getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public final void execute(@NonNull Runnable command) {
        // post queues the task and does not wait for it, so execute returns before the task runs,
        // even when called on the main thread.
        handler.post(command);
    }

    static final class InstanceHolder {

        private static final MainThreadExecutor instance = new MainThreadExecutor();
    }
}
