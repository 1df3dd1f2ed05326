/*
 * Wraps each submitted runnable in a Task, records it in the waiting map and hands it to a pool
 * that initThreadPoolManager builds lazily. The Task removes itself from the map when it starts,
 * which is how cancel tells waiting tasks from running ones. Priority ordering applies only if the
 * subclass builds a pool with a priority queue.
 */
package com.rennorex.communication.utils.thread;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Runs tasks on a pool that the subclass builds on first use. Tasks may carry a tag (for the
 * thread name while they run) and a priority; a task still waiting can be cancelled.
 */
public abstract class AbstractThreadExecutor {
	private static final int DEFAULT_PRIORITY = 0;
	/**
	 * The counter is static and shared by every executor, so tasks of equal priority keep their
	 * arrival order.
	 */
	private static final AtomicLong SEQUENCE = new AtomicLong();
	private ThreadPoolManager pool;
	private final Map<Runnable, Task> waiting = new ConcurrentHashMap<Runnable, Task>();

	protected abstract ThreadPoolManager initThreadPoolManager();

	/** A task as it waits in the pool: ordered by priority, then by arrival. */
	private class Task implements Runnable, Comparable<Task> {
		final Runnable runnable;
		final String tag;
		final int priority;
		final long sequence = SEQUENCE.incrementAndGet();

		Task(Runnable runnable, String tag, int priority) {
			this.runnable = runnable;
			this.tag = tag;
			this.priority = priority;
		}

		@Override
		public void run() {
			waiting.remove(runnable);
			runnable.run();
		}

		@Override
		public int compareTo(Task other) {
			if (priority != other.priority) {
				// The subtraction is reversed so that higher priority sorts first: a task with
				// priority 5 against one with 1 gives 1 - 5 = -4, so the 5 runs first.
				return other.priority - priority;
			}
			return Long.compare(sequence, other.sequence);
		}
	}

	protected ThreadPoolManager.TaskExecuteListener getTaskExecuteListener() {
		return new ThreadPoolManager.TaskExecuteListener() {
			@Override
			public void beforeExecute(Thread thread, Runnable task) {
				if (task instanceof Task && ((Task) task).tag != null) {
					// The thread keeps this name after the task ends, until another tagged task
					// renames it.
					thread.setName(((Task) task).tag);
				}
			}

			@Override
			public void afterExecute(Runnable task, Throwable throwable) {
			}
		};
	}

	private synchronized ThreadPoolManager pool() {
		// A pool that destroy or anything else has shut down is replaced with a new one on the
		// next use.
		if (pool == null || pool.isShutdown()) {
			pool = initThreadPoolManager();
		}
		return pool;
	}

	public void execute(Runnable run) {
		execute(run, null, DEFAULT_PRIORITY);
	}

	public void execute(Runnable run, String tag) {
		execute(run, tag, DEFAULT_PRIORITY);
	}

	public void execute(Runnable run, int priority) {
		execute(run, null, priority);
	}

	public void execute(Runnable run, String tag, int priority) {
		Task task = new Task(run, tag, priority);
		// The map is keyed by the runnable itself, so when the same runnable is submitted twice
		// only the latest Task can be cancelled.
		waiting.put(run, task);
		pool().execute(task);
	}

	/** Removes the task if it has not started yet. */
	public void cancel(Runnable run) {
		Task task = waiting.remove(run);
		if (task != null) {
			pool().remove(task);
		}
	}

	public synchronized void destroy() {
		if (pool != null) {
			pool.shutdownNow();
			pool = null;
		}
		waiting.clear();
	}
}
