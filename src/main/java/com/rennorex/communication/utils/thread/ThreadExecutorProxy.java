/*
 * A static facade that sends every task, tag, priority and cancel call to one shared
 * ThreadExecutor. Its pool is built in initThreadPoolManager with 2 core threads, 4 maximum
 * threads and a 60-second keep-alive.
 */
package com.rennorex.communication.utils.thread;

import java.util.concurrent.TimeUnit;

/**
 * @descrption 多线程调配执行类
 *
 */
public class ThreadExecutorProxy {
	private static ThreadExecutor sExecutor = new ThreadExecutor();
	
	private static final int DEFAULT_CORE_POOL_SIZE = 2;  // 默认的核心线程数
	private static final int DEFAULT_MAX_POOL_SIZE = 4;  // 默认的最大线程数
	private static final int KEEP_ALIVE_TIME = 60;  // 保持存活时间
	
	private static final String POOL_NAME = "net_thread_pool";
	
	private static class ThreadExecutor extends AbstractThreadExecutor {
		@Override
		protected ThreadPoolManager initThreadPoolManager() {
			ThreadPoolManager pool = ThreadPoolManager.buildInstance(
					POOL_NAME, DEFAULT_CORE_POOL_SIZE,
					DEFAULT_MAX_POOL_SIZE, KEEP_ALIVE_TIME, TimeUnit.SECONDS, false,
					this.getTaskExecuteListener());

			// Core threads may also time out, so after 60 idle seconds all threads can exit.
			pool.allowCoreThreadTimeOut(true);

			return pool;
		}
	}
	
	public static void execute(Runnable run) {
		sExecutor.execute(run);
	}
	
	public static void execute(Runnable run, String tag) {
		sExecutor.execute(run, tag);
	}
	
	public static void execute(Runnable run, int priority) {
		sExecutor.execute(run, priority);
	}
	
	public static void execute(Runnable run, String tag, int priority) {
		sExecutor.execute(run, tag, priority);
	}
	
	public static void cancel(Runnable run) {
		sExecutor.cancel(run);
	}
	
	/**
	 * Acts on the single shared executor, so it affects every caller of this class.
	 */
	public static void destroy() {
		sExecutor.destroy();
	}
	
}
