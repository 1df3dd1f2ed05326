/*
 * Shared executors for background work. Callers use the static fields directly or through
 * executeAsyncTask, which falls back to AsyncTask's shared pool. The ThreadPoolExecutors with core
 * size 0 and maximum 1 run tasks one at a time on one thread, which exits after the keep-alive
 * idle time. recycle drops tasks still waiting in the message and app-center queues.
 */
package com.sellelor.calendarsdk.util;

import android.os.AsyncTask;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPool {
    public static final Executor LOG_THREAD_POOL = Executors.newSingleThreadExecutor();//日志线程池
    /**
     * With core size 0, ThreadPoolExecutor queues each task and starts a worker when none is
     * running, so tasks run serially. Extra threads up to the maximum start only when the queue is
     * full.
     */
    public static Executor CHANNEL_THREAD_POOL = new ThreadPoolExecutor(0, 1, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(10000));
    public static final Executor CALENDAR_THREAD_POOL = new ThreadPoolExecutor(0, 1, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(10000));
    public static final Executor MQ_THREAD_POOL = new ThreadPoolExecutor(0, 1, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(10000));//MQ消息处理线程池
    /**
     * With core 1 and maximum 5, a second thread starts only after 10000 tasks are waiting. When
     * all five threads are busy and the queue is full, execute throws RejectedExecutionException.
     */
    public static final Executor MSG_THREAD_POOL = new ThreadPoolExecutor(1, 5, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(10000));//消息处理线程池
    public static final Executor COMMON_THREAD_POOL = AsyncTask.THREAD_POOL_EXECUTOR;
    public static final int BITMAP_THREAD_MAX = 3;
    /**
     * The same executor object as COMMON_THREAD_POOL, so this work shares AsyncTask's pool.
     */
    public static final Executor AVATAR_THREAD_POOL = COMMON_THREAD_POOL;
    public static final Executor YUNKU_THREAD_POOL = new ThreadPoolExecutor(0, 2, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(10000));
    public static final Executor EXCHANGE_SYNC_THREAD_POOL = new ThreadPoolExecutor(0, 1, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(10000));
    // 应用中心线程池
    public static final Executor APPCENTER_THREAD_POOL = new ThreadPoolExecutor(1, 3, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(100));

    public static void executeAsyncTask(Runnable r) {
        COMMON_THREAD_POOL.execute(r);
    }

    public static void executeAsyncTask(Runnable r, Executor executor) {
        if (executor != null) {
            executor.execute(r);
        } else {
            COMMON_THREAD_POOL.execute(r);
        }
    }

    /**
     * Clears only tasks still queued, and running tasks continue. The casts hold because both
     * fields are built as ThreadPoolExecutor above.
     */
    public static void recycle() {
        BlockingQueue<Runnable> q = ((ThreadPoolExecutor) MSG_THREAD_POOL).getQueue();
        if (q != null)
            q.clear();
        q = ((ThreadPoolExecutor) APPCENTER_THREAD_POOL).getQueue();
        if (q != null)
            q.clear();
    }
}
