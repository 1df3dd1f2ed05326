/*
 * Shows which chat members have and have not read one message, and keeps those lists current. The
 * constructor binds to CommunicationService; once connected, mCallback is registered and read
 * notices for the tracked message queue a refresh on UpdateViewThread. That thread posts what=0 to
 * updateViewHandler, which runs setReadCount and loadReader and pushes counts and lists to
 * ChatReaderScreen. initialize must run before any refresh, because loadReader needs yhbyDAO,
 * msgid and chatid; destroy stops the thread and unbinds.
 */
package com.rennorex.communication.controller;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;

import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.model.ChatContentModel;
import com.rennorex.communication.model.ChatMemberModel;
import com.rennorex.communication.service.CommunicationService;
import com.rennorex.communication.service.aidl.IChatYhbyMessageCallback;
import com.rennorex.communication.service.aidl.ICommunicationService;
import com.rennorex.communication.store.ChatDAO;
import com.rennorex.communication.store.YhbyDAO;
import com.rennorex.communication.ui.ChatReaderScreen;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

public class ChatReaderController {
	private int userid;
	private int chattype;
	private String chatid;
	private String msgid;
	private int _id;
	private boolean isAll = false;
	private boolean isAll1 = false;
	private YhbyDAO yhbyDAO;
	private Context context;
	private ChatReaderScreen screen;
	private UpdateViewThread updateViewThread;
	private ICommunicationService iCommunicationService;
	/**
	 * Registration happens only once the binder arrives, so notices sent before the connection
	 * completes are not delivered here.
	 */
	private ServiceConnection mServiceConnection = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
			try {
				iCommunicationService
						.unregisterYhbyMessage(mCallback);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			iCommunicationService = ICommunicationService.Stub
					.asInterface(service);
			try {
				iCommunicationService
						.registerYhbyMessage(mCallback);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	};
	private IChatYhbyMessageCallback.Stub mCallback = new IChatYhbyMessageCallback.Stub() {

		@Override
		public void onMessageReceive(int msgtype, String msg)
				throws RemoteException {
				if (chatid.equals("chat_id")) {
					ChatDAO.getInstance().loadChatContent(
							msgtype, null);
					Message m = updateViewHandler.obtainMessage();
					m.what = 1;
					m.obj = null;
					updateViewHandler.handleMessage(m);
				}
		}

		// Runs on a binder thread, so it only queues a refresh instead of touching the screen. The
		// long id is compared as text because the tracked msgid is held as a String.
		@Override
		public void onMessageReadNotice(int chattype, int isread, long msgid)
				throws RemoteException {
			if (ChatReaderController.this.msgid.equals(String.valueOf(msgid))) {
				ChatReaderController.this.updateViewThread.notifyChanged(0);
			}
		}
	};

	public ChatReaderController(Context context, ChatReaderScreen screen) {
		this.context = context;
		this.screen = screen;
		Intent service = new Intent(context, CommunicationService.class);
		context.bindService(service, this.mServiceConnection,
				Context.BIND_AUTO_CREATE);
	}

	/**
	 * Queues one refresh straight after starting the worker, so counts and lists appear without
	 * waiting for a read notice.
	 */
	public void initialize(int userid, String chatid, String msgid, int id) {
		this.yhbyDAO = YhbyDAO.getInstance();
		this.userid = userid;
		this.chatid = chatid;
		this.msgid = msgid;
		this._id = id;
		this.updateViewThread = new UpdateViewThread();
		this.updateViewThread.start();
		this.updateViewThread.notifyChanged(0);
		setMessgeView();
	}
	
	/**
	 * Same as the four-argument form, but also records chattype.
	 */
	public void initialize(int userid, String chatid, String msgid, int id,int chattype) {
		this.yhbyDAO = YhbyDAO.getInstance();
		this.userid = userid;
		this.chatid = chatid;
		this.msgid = msgid;
		this._id = id;
		this.chattype = chattype;
		this.updateViewThread = new UpdateViewThread();
		this.updateViewThread.start();
		this.updateViewThread.notifyChanged(0);
		setMessgeView();
	}
	
	private void setMessgeView(){
		ChatContentModel m = new ChatContentModel();
		ChatDAO cdao = ChatDAO.getInstance();
		cdao.loadChatContent(this._id, m);
	}

	/**
	 * Expands or collapses the read list; the value is read by the next loadReader call.
	 */
	public void setIsAll(boolean isAll2) {
		this.isAll = isAll2;
	}

	public void setIsAll1(boolean isAll2) {
		this.isAll1 = isAll2;
	}

	/**
	 * Unregisters the callback only when a connection was made; unbinding happens either way
	 * unless the unregister call throws.
	 */
	public void destroy() {
		this.updateViewThread.stopUpdateView();
		try {
			if (this.iCommunicationService != null) {
				this.iCommunicationService
						.unregisterYhbyMessage(this.mCallback);
			}
			this.context.unbindService(this.mServiceConnection);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Read members (flag 1) and unread members (flag 0) are fetched separately, ordered online
	 * first, and each list is capped at 12 unless its expand flag is set.
	 */
	public void loadReader() {
		ArrayList<ChatMemberModel> reader1 = this.yhbyDAO.getReadMember(
				this.msgid, 1, this.chatid);
		ArrayList<ChatMemberModel> reader0 = this.yhbyDAO.getReadMember(
				this.msgid, 0, this.chatid);
		ArrayList<ChatMemberModel> reader = new ArrayList<ChatMemberModel>();
		ArrayList<ChatMemberModel> unread = new ArrayList<ChatMemberModel>();

		sortContact(reader1);// 排序
		sortContact(reader0);

		int readers = reader1.size();
		// With 20 readers and isAll false, 12 are shown; with isAll true, all 20 are shown.
		int size1 = !this.isAll && readers > 12 ? 12 : readers;
		for (int i = 0; i < size1; i++) {
			reader.add(reader1.get(i));
		}
		// Only lists longer than 12 get a toggle item: type 4 while collapsed, type 5 while
		// expanded.
		if (readers > 12) {
			// Adds 3 - size % 4 filler items of type 3 so the toggle item closes a row of four.
			// For example, 12 shown gives 3 fillers and a toggle at position 16; 14 shown gives 1
			// filler, also ending at 16. The same filler instance is added each time.
			int j = 3 - reader.size() % 4;
			ChatMemberModel m = new ChatMemberModel();
			m.setItemtype(3);
			for (int i = 0; i < j; i++) {
				reader.add(m);
			}
			if (this.isAll) {// 显示全部
				m = new ChatMemberModel();
				m.setItemtype(5);
				reader.add(m);
			} else {
				m = new ChatMemberModel();
				m.setItemtype(4);
				reader.add(m);
			}
		}

		// The unread list follows the same cap, padding and toggle rules, driven by isAll1.
		int unreaders = reader0.size();
		int size2 = (!this.isAll1 && unreaders > 12) ? 12 : unreaders;
		for (int i = 0; i < size2; i++) {
			unread.add(reader0.get(i));
		}
		if (unreaders > 12) {
			int j = 3 - unread.size() % 4;
			ChatMemberModel m = new ChatMemberModel();
			m.setItemtype(3);
			for (int i = 0; i < j; i++) {
				unread.add(m);
			}
			if (this.isAll1) {
				m = new ChatMemberModel();
				m.setItemtype(5);
				unread.add(m);
			} else {
				m = new ChatMemberModel();
				m.setItemtype(4);
				unread.add(m);
			}
		}

		this.screen.notifyDataChanged(reader, unread);
	}

	/**
	 * Totals come from separate count queries, so they stay complete while the lists are capped at
	 * 12.
	 */
	public void setReadCount() {
		int readCount = yhbyDAO.getYhbyMemberByReadCount(msgid, 1);
		int unReadCount = yhbyDAO.getYhbyMemberByReadCount(msgid, 0);

		screen.setReadCount(readCount, unReadCount);
	}

	/**
	 * A single-consumer queue guarded by the queue's own monitor. notifyChanged appends and wakes
	 * the loop, the loop handles one entry per pass, and stopUpdateView clears the flag and wakes
	 * it so the wait returns.
	 */
	private class UpdateViewThread extends Thread {
		private Vector<Integer> queue = new Vector<Integer>();
		private boolean isRunning = true;

		public void run() {
			while (this.isRunning) {
				synchronized (this.queue) {
					if (this.queue.isEmpty()) {
						if (!this.isRunning) {
							break;
						}
						try {
							this.queue.wait();
						} catch (InterruptedException e) {
							break;
						}
					}
					if (!this.queue.isEmpty()) {
						Integer msg = this.queue.remove(0);
						switch (msg) {
						case 0:
							updateViewHandler.sendEmptyMessage(0);
							break;
						default:
							break;
						}
					} else {
						// Waking with nothing queued, as stopUpdateView causes, ends the loop. An
						// interrupt during the wait also ends it.
						this.isRunning = false;
					}
				}
			}
		}

		public void notifyChanged(int msg) {
			synchronized (this.queue) {
				this.queue.add(Integer.valueOf(msg));
				this.queue.notify();
			}
		}

		public void stopUpdateView() {
			synchronized (this.queue) {
				this.isRunning = false;
				this.queue.notify();
			}
		}
	}

	/**
	 * A Handler built with no arguments uses the looper of the thread that creates the controller.
	 * The screen is therefore updated on that thread rather than on the worker.
	 */
	private Handler updateViewHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				setReadCount();
				loadReader();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Writes each member's login state and rebuilds the list in place, so the caller's list ends
	 * up ordered. Members with state 0 go last; both groups are sorted by username with the
	 * default-locale Collator.
	 */
	private static void sortContact(ArrayList<ChatMemberModel> members) {
		final ArrayList<ChatMemberModel> online = new ArrayList<ChatMemberModel>();
		final ArrayList<ChatMemberModel> offline = new ArrayList<ChatMemberModel>();
		final Collator myCollator = Collator.getInstance();
		for (ChatMemberModel member : members) {
			final int state = ECloudApp.i().getUserLogintype(member.getUserid());
			member.setState(state);
			if (state == 0) {// 离线
				offline.add(member);
			} else {
				online.add(member);
			}
		}
		Collections.sort(online, new Comparator<ChatMemberModel>() {
			final Collator collator = myCollator;

			@Override
			public int compare(ChatMemberModel lhs, ChatMemberModel rhs) {
				return collator.compare(lhs.getUsername(), rhs.getUsername());
			}

		});
		Collections.sort(offline, new Comparator<ChatMemberModel>() {
			final Collator collator = myCollator;

			@Override
			public int compare(ChatMemberModel lhs, ChatMemberModel rhs) {
				return collator.compare(lhs.getUsername(), rhs.getUsername());
			}

		});
		members.clear();
		members.addAll(online);
		members.addAll(offline);
		online.clear();
		offline.clear();
	}
}
