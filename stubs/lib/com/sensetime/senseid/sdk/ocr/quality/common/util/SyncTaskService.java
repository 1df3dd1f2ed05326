/*
 * Stand-in for the vendor OCR quality SDK's task runner: runs numbered tasks one after
 * another on one worker thread, and tells which kinds of task are still queued.
 */
package com.sensetime.senseid.sdk.ocr.quality.common.util;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SyncTaskService {
    private final Map<Integer, Integer> pending = new HashMap<>();
    private ExecutorService executor;

    public void start() {
        executor = Executors.newSingleThreadExecutor();
    }

    public final void execute(final int id, final Runnable task) {
        if (executor == null || executor.isShutdown()) {
            return;
        }
        synchronized (pending) {
            Integer count = pending.get(id);
            pending.put(id, count == null ? 1 : count + 1);
        }
        executor.execute(() -> {
            try {
                task.run();
            } finally {
                synchronized (pending) {
                    pending.put(id, pending.get(id) - 1);
                }
                onPostExecute(id);
            }
        });
    }

    public final boolean hasTasks(int id) {
        synchronized (pending) {
            Integer count = pending.get(id);
            return count != null && count > 0;
        }
    }

    public void onPostExecute(int id) {
    }

    public final void shutdown() {
        if (executor != null) {
            executor.shutdown();
        }
    }
}
