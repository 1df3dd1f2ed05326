/*
 * Routes the choices of a conference detail menu back to ConferenceMsgActivity. Setting a trip
 * reminder opens ConferenceLocationActivity for a result. Cancelling one asks for confirmation,
 * then shows a progress popup and runs CancelTripRemindTask on the shared thread pool with the
 * conference's event ID. The map choice delegates to the activity. The menu dialog is closed after
 * whichever choice was made.
 */
package com.sellelor.calendarsdk.activity.conf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.PopupWindow;

import com.sellelor.calendarsdk.R;
import com.sellelor.calendarsdk.listener.OnMenuClickListener;
import com.sellelor.calendarsdk.util.PromptUtil;
import com.sellelor.calendarsdk.util.ThreadPool;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;

class ConferenceMenuClickListener implements OnMenuClickListener {
	/**
	 * The activity supplies the context (mInstance), the current conference and the request code
	 * target.
	 */
	final ConferenceMsgActivity activity;

	ConferenceMenuClickListener(ConferenceMsgActivity activity) {
		this.activity = activity;
	}

	public void onClick(Dialog msgDialog, int item) {
		if (item == R.string.uc_conf_set_trip_remind) {
			Intent i = new Intent(activity.mInstance, ConferenceLocationActivity.class);
			i.putExtra("conf_location_remind_action", true);
			// The result returns to the activity's onActivityResult with REQUEST_TRIP_REMIND.
			activity.startActivityForResult(i, ConferenceMsgActivity.REQUEST_TRIP_REMIND);
		} else if (item == R.string.uc_conf_cancel_trip_remind) {
			PromptUtil.showAlertMessage(activity.mInstance.getString(R.string.uc_conf_cancel_reminbd_title),
					activity.mInstance.getString(R.string.uc_conf_cancel_reminbd_alert), activity.mInstance,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int which) {
							// The progress popup is created only after the user confirms and is
							// handed to the task along with the listener.
							PopupWindow dialog = PromptUtil.showProgressMsg((Activity)activity.mInstance, activity.getString(R.string.common_waiting_msg));
							// Here this is the anonymous confirm listener, not
							// ConferenceMenuClickListener.
							CancelTripRemindTask task = new CancelTripRemindTask(this, dialog);
							NBSAsyncTaskInstrumentation.executeOnExecutor(task, ThreadPool.COMMON_THREAD_POOL, new Long[]{activity.mConference.eventID});
						}
					}, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int which) {
						}
					}, true);
		} else if (item == R.string.uc_conf_go_to_map) {
			activity.goToMap();//打开地图
		} else if (item == R.string.msg_cancel_menu_title) {
		}
		// Runs for every item, including cancel and unrecognised ids.
		if (msgDialog != null)
			msgDialog.dismiss();
	}
}
