/*
 * Base for background jobs: execute hands the task to ThreadPool, run calls the subclass's run
 * with the varargs given at construction and then, if an uiTask was supplied, passes it to
 * TimerUtil.execute.
 */
package com.sellelor.calendarsdk.common;

import com.sellelor.calendarsdk.util.ThreadPool;
import com.sellelor.calendarsdk.util.TimerUtil;

public abstract class UCTask<T> implements Runnable {
	
	private static final String TAG = UCTask.class.getSimpleName();
	
	private Runnable uiTask;
	private T[] params;
	
	public UCTask(T... params) {
		this.params = params;
	}
	
	public UCTask(Runnable uiTask, T... params) {
		this(params);
		this.uiTask = uiTask;
	}
	
	@Override
	public final void run() {
		run(params);
		if(null != uiTask)
			TimerUtil.execute(uiTask);
	}

	/**
	 * 被调用方法
	 * @param params
	 */
	public abstract void run(T... params);
	
	public void execute() {
		ThreadPool.executeAsyncTask(this);
	}

}
