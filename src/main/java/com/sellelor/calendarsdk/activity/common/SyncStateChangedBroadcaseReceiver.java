/*
 * Reacts to sync-state-changed broadcasts by running a CalendarSyncTask tagged
 * ON_SYNC_STATE_CHANGED, at most once per 10-second window.
 */
package com.sellelor.calendarsdk.activity.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sellelor.calendarsdk.util.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SyncStateChangedBroadcaseReceiver extends BroadcastReceiver
{
	/**
	 * Time of the last launched sync, per receiver instance; it starts at 0, so the first matching
	 * broadcast always passes the check.
	 */
	long sync_time;
	@Override
	public void onReceive(Context context, Intent intent)
	{

		if("android.intent.action.SYNC_STATE_CHANGED".equals(intent.getAction()))
		{
			LogUtil.i("SyncStateChangedBroadcaseReceiver", " onReceive");
			//频繁 onReceive 时，10 秒内只执行一次手机日历同步任务
			if(System.currentTimeMillis() - sync_time > 10000)
			{
				// Stamped before launching, so broadcasts 3 s later are dropped and one 11 s later
				// runs again.
				sync_time = System.currentTimeMillis();
				CalendarSyncTask task = new CalendarSyncTask();
				NBSAsyncTaskInstrumentation.execute(task, new String[]{CalendarSyncTask.ON_SYNC_STATE_CHANGED});
			}
		}
	}
}
