/*
 * Extends ThreadPoolExecutor to choose the queue, name the threads and forward the before and
 * after hooks to an optional listener; instances come only from buildInstance. With the priority
 * queue, every submitted task must be Comparable, otherwise the queue throws ClassCastException.
 */
package com.rennorex.communication.utils.thread;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A named thread pool. With priority set, waiting tasks run by their priority (higher first),
 * otherwise in the order they came. The listener hears of every task before and after it runs.
 */
public class ThreadPoolManager extends ThreadPoolExecutor {

	/** Told before and after each task of the pool runs. */
	public interface TaskExecuteListener {
		void beforeExecute(Thread thread, Runnable task);

		void afterExecute(Runnable task, Throwable throwable);
	}

	private final TaskExecuteListener listener;

	private ThreadPoolManager(final String name, int corePoolSize, int maxPoolSize, long keepAliveTime, TimeUnit unit,
			boolean priority, TaskExecuteListener listener) {
		super(corePoolSize, maxPoolSize, keepAliveTime, unit,
				priority ? new PriorityBlockingQueue<Runnable>() : new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
					private final AtomicInteger count = new AtomicInteger();

					@Override
					public Thread newThread(Runnable runnable) {
						// Threads are named name-1, name-2 and so on by a counter kept per pool.
						return new Thread(runnable, name + "-" + count.incrementAndGet());
					}
				});
		this.listener = listener;
	}

	public static ThreadPoolManager buildInstance(String name, int corePoolSize, int maxPoolSize, long keepAliveTime,
			TimeUnit unit, boolean priority, TaskExecuteListener listener) {
		return new ThreadPoolManager(name, corePoolSize, maxPoolSize, keepAliveTime, unit, priority, listener);
	}

	@Override
	protected void beforeExecute(Thread thread, Runnable task) {
		super.beforeExecute(thread, task);
		// The listener may be null. The hooks run on the worker thread, before the task starts and
		// after it finishes or throws.
		if (listener != null) {
			listener.beforeExecute(thread, task);
		}
	}

	@Override
	protected void afterExecute(Runnable task, Throwable throwable) {
		super.afterExecute(task, throwable);
		if (listener != null) {
			listener.afterExecute(task, throwable);
		}
	}
}
