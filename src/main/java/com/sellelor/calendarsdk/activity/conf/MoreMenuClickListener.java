/*
 * Handles the conference "more" button. It closes the popup, then edits a plain conference
 * directly. For a recurring conference or one of its occurrences, it asks whether to edit this
 * occurrence or all of them. "This occurrence" calls editConf(1). "All" either runs
 * EditAllConfTask behind a progress popup for a child occurrence, or calls editConf(0) for the
 * series itself. Both edit choices set editConfType to 1.
 */
package com.sellelor.calendarsdk.activity.conf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.PopupWindow;

import com.sellelor.calendarsdk.R;
import com.sellelor.calendarsdk.listener.OnMenuClickListener;
import com.sellelor.calendarsdk.util.PromptUtil;
import com.sellelor.calendarsdk.util.ThreadPool;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
class MoreMenuClickListener implements View.OnClickListener {
	final ConferenceMsgActivity activity;

	MoreMenuClickListener(ConferenceMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		activity.morePopWindow.dismiss();
		//非周期会议，直接修改
		if (!activity.mConference.isRecurrent && activity.mConference.parentEventId <= 0) {
			activity.editConf(0);
		} else {//周期会议，提供选择 此周期、所有周期
			List<Integer> menuList = new ArrayList<>();
			// A virtual conference only gets the "all" and cancel choices.
			if (!activity.mConference.isVirtual) {// 虚拟会议只支持编辑全部周期
				menuList.add(R.string.conf_period_edit_this);//此周期
			}
			menuList.add(R.string.conf_period_edit_all);//所有周期
			menuList.add(R.string.msg_cancel_menu_title);//取消
			PromptUtil.showMsgMenu(activity.mInstance.getString(R.string.conf_period_edit_title), menuList, activity.mInstance, new OnMenuClickListener() {
				// Runs later, after the user picks, outside the click trace that started below.
				public void onClick(Dialog addDialog, int item) {
					if (item == R.string.conf_period_edit_this) {
						activity.editConfType = 1;
						activity.editConf(1);
					} else if (item == R.string.conf_period_edit_all) {
						activity.editConfType = 1;
						// A child occurrence (has a parent, not itself recurrent) cannot be edited
						// as the whole series directly, so the task runs first; the series or a
						// recurring conference goes straight to editConf(0).
						if (activity.mConference.parentEventId > 0 && !activity.mConference.isRecurrent) {//是周期向下的子会议
							PopupWindow dialog = PromptUtil.showProgressMsg((Activity) activity.mInstance, activity.getString(R.string.common_waiting_msg));
							// this is the anonymous menu listener here, not MoreMenuClickListener.
							EditAllConfTask task = new EditAllConfTask(this, dialog);
							NBSAsyncTaskInstrumentation.executeOnExecutor(task, ThreadPool.COMMON_THREAD_POOL, new Void[0]);
						} else {//母会议 父子会议
							activity.editConf(0);
						}
					} else if (item == R.string.msg_cancel_menu_title) {
					}
					// The menu dialog closes after any choice, including cancel.
					if (addDialog != null)
						addDialog.dismiss();
				}
			}, true);
		}
		NBSEventTraceEngine.onClickEventExit();
	}
}
