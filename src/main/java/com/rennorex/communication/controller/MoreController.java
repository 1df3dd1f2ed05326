/*
 * Runs two actions from the "more" screen through the bound CommunicationService: a message-sync
 * setting edit and a contact refresh, each behind a modal progress dialog. For the sync edit,
 * setSync starts a one-shot TimeoutThread, the service's edit callback hands it a result, and it
 * forwards that result, or a failure after 35 seconds, to SettingHandler, which dismisses the
 * dialog. The contact refresh dialog is instead dismissed by a step broadcast. The remote calls
 * work only after onServiceConnected has set iCommunicationService, and setSync must run before
 * the callback fires because the callback uses the TimeoutThread that setSync creates.
 */
package com.rennorex.communication.controller;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import com.rennorex.communication.R;
import com.rennorex.communication.service.CommunicationService;
import com.rennorex.communication.service.aidl.ICommunicationService;
import com.rennorex.communication.service.aidl.IEditUserCallback;
import com.rennorex.communication.store.ChatDAO;
import com.rennorex.communication.ui.MoreScreen;

import java.util.Vector;

public class MoreController {
	private Context context;
	private MoreScreen screen;
	private ProgressDialog progressDialog;
	private SettingHandler settingHandler;
	private TimeoutThread timeoutThread;
	private ChatDAO chatDAO;
	private ICommunicationService iCommunicationService;
	private static final int SYNC_TYPE = 12;
	private String syncValue;
	private boolean isRefreshingContacts = false;

	/**
	 * Maps the service's answer to the handler codes: action 0 becomes 0 (success) and any other
	 * action becomes 1 (failure).
	 */
	private IEditUserCallback.Stub mCallback = new IEditUserCallback.Stub() {

		@Override
		public void onSuccess(int action, int response, String desc)
				throws RemoteException {
			if (action == 0) {
				timeoutThread.notifySetting(0);
			} else {
				timeoutThread.notifySetting(1);
			}
		}
	};

	/**
	 * Binding is asynchronous, so iCommunicationService stays null until onServiceConnected. Calls
	 * made before then skip the remote step.
	 */
	public MoreController(Context context, MoreScreen screen) {
		this.screen = screen;
		this.context = context;
		chatDAO = ChatDAO.getInstance();
		try {
			context.bindService(new Intent(context, CommunicationService.class),
					mServiceConnection, Context.BIND_AUTO_CREATE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		context.registerReceiver(downloadStepBroadCast, new IntentFilter(
				"com.wanda.ecloud.im.download.step"));
	}

	/**
	 * Pairs with the registerReceiver call in the constructor.
	 */
	public void unRegisterReceiver() {
		context.unregisterReceiver(downloadStepBroadCast);
	}

	/**
	 * The handler is built on the calling thread, so that thread needs a Looper (normally the UI
	 * thread) for handleMessage to run. If the service is not bound yet, no edit is sent and the
	 * timeout still reports failure after 35 seconds.
	 */
	public void setSync(String EditValue) {
		Log.e("yjz", "setSync: "+EditValue);
		this.syncValue = EditValue;
		progressDialog = ProgressDialog.show(context, null,
				context.getResources().getString(R.string.settingSyncMsg),
				false, false);
		settingHandler = new SettingHandler(progressDialog, context, screen);
		timeoutThread = new TimeoutThread();
		timeoutThread.start();
		if (iCommunicationService != null) {
			try {
				iCommunicationService.editUserInfo(SYNC_TYPE, EditValue);
			} catch (RemoteException e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * Returns before showing a dialog when the service is not bound. The flag is set so that the
	 * step broadcast knows this dialog belongs to a refresh.
	 */
	public void refreshContacts() {
		if (iCommunicationService == null) {
			return;
		}
		try {
			isRefreshingContacts = true;
			progressDialog = ProgressDialog.show(context, null,
					context.getResources().getString(R.string.refreshing_contact), false,
					false);
			iCommunicationService.refreshContacts();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unregisters the callback before unbinding, then drops both references so that later calls
	 * see no service.
	 */
	public void destroy() {
		try {
			if (iCommunicationService != null)
				iCommunicationService.unregisterUserSetting(mCallback);
			context.unbindService(mServiceConnection);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		iCommunicationService = null;
		mServiceConnection = null;
	}

	private ServiceConnection mServiceConnection = new ServiceConnection() {
		public void onServiceDisconnected(ComponentName className) {
			try {
				iCommunicationService.unregisterUserSetting(mCallback);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		public void onServiceConnected(ComponentName className,
				IBinder boundService) {
			iCommunicationService = ICommunicationService.Stub
					.asInterface(boundService);
			try {
				iCommunicationService.registerUserSetting(mCallback);
			} catch (RemoteException e1) {
				e1.printStackTrace();
			}
		}
	};

	/**
	 * Waits at most once, for up to 35000 ms, for notifySetting to supply a result, and then sends
	 * exactly one message to settingHandler.
	 */
	private class TimeoutThread extends Thread {
		private Vector<Integer> notifier = new Vector<Integer>();

		@Override
		public void run() {
			synchronized (notifier) {
				try {
					notifier.wait(35000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// Because the result is kept in the vector, it is still found when the wait ends
				// by timeout rather than by notify. An empty vector means no answer arrived, which
				// is reported as failure code 1.
				if (!notifier.isEmpty()) {
					int msg = notifier.remove(0);
					settingHandler.sendEmptyMessage(msg);
				} else {
					settingHandler.sendEmptyMessage(1);
				}
			}

		}

		/**
		 * 
		 * 通知发送结果.
		 * 
		 * @param result
		 */
		public void notifySetting(int result) {
			synchronized (notifier) {
				notifier.add(result);
				notifier.notify();
			}
		}
	}

	/**
	 * Static and given its dialog, context and screen explicitly, so it holds no reference to the
	 * enclosing controller.
	 */
	public static class SettingHandler extends Handler {
		private ProgressDialog progressDialog;
		private Context context;
		private MoreScreen screen;

		public SettingHandler(ProgressDialog progressDialog, Context context,
				MoreScreen screen) {
			this.progressDialog = progressDialog;
			this.context = context;
			this.screen = screen;
		}

		/**
		 * Code 0 applies the sync mode to the screen. Code 1, and any other code, shows the same
		 * failure toast.
		 */
		public void handleMessage(final Message msg) {
			progressDialog.dismiss();
			switch (msg.what) {
			case 0:
				screen.setMessageSyncMode(msg.what);
				break;
			case 1:
				Toast.makeText(context, "同步消息设置失败", Toast.LENGTH_SHORT)
						.show();
				break;
			default:
				Toast.makeText(context, "同步消息设置失败", Toast.LENGTH_SHORT)
						.show();
				break;
			}
		}

	}

	private BroadcastReceiver downloadStepBroadCast = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null)
				return;
			if (intent.getAction().equals("com.wanda.ecloud.im.download.step")) {
				System.out.println("1bgy==============>>>" + "isRefreshingContacts:" + isRefreshingContacts
						+ "_" + intent.getIntExtra("step", 0));
				// A missing "step" extra counts as 0. Broadcasts that arrive while no refresh is
				// running leave the dialog alone.
				if (isRefreshingContacts && intent.getIntExtra("step", 0) == 0) {
					progressDialog.dismiss();
					isRefreshingContacts = false;
				}
			}
		}

	};
}
