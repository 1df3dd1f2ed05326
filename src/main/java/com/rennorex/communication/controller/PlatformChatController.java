/*
 * Drives a chat with one public account (pid) for the logged-in user (userid). init binds
 * CommunicationService and starts PlatformMessageSender, so it must run before sending or destroy.
 * An outgoing text is first saved through PlatFormDao, then queued. The sender thread sends it
 * once the service is bound, shows it on the screen and updates the shared conversation row.
 * Incoming messages arrive through platformCallback, which loads them by id and passes them to the
 * screen.
 */
package com.rennorex.communication.controller;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.rennorex.communication.R;
import com.rennorex.communication.ec.model.ChatAttachment;
import com.rennorex.communication.ec.model.PlatformChat;
import com.rennorex.communication.ec.model.TextMessage;
import com.rennorex.communication.model.ChatModel;
import com.rennorex.communication.service.CommunicationService;
import com.rennorex.communication.service.aidl.ICommunicationService;
import com.rennorex.communication.service.aidl.IPlatformMessageCallback;
import com.rennorex.communication.store.ChatDAO;
import com.rennorex.communication.store.PlatFormDao;
import com.rennorex.communication.ui.PlatformChatScreen;

import java.io.File;
import java.util.List;
import java.util.Vector;

public class PlatformChatController {

	private Context mContext;
	private PlatformChatScreen screen;
	private PlatFormDao platformDAO;
	private ChatDAO chatDAO;
	private ICommunicationService iCommunicationService;
	private PlatformChatServiceConnection mPlatformServiceConnection;
	private PlatformMessageSender messageSender;
	private int pid;// 公众号ID
	private int userid;// 当前登录用信息

	public PlatformChatController(Context ctx, PlatformChatScreen m) {
		this.mContext = ctx;
		this.screen = m;
		platformDAO = PlatFormDao.getInstance();
		chatDAO = ChatDAO.getInstance();
	}

	/**
	 * onServiceConnected is delivered later on the main thread and uses messageSender.queue. When
	 * init runs on the main thread, the sender therefore already exists by then.
	 */
	public void init(int pid, int userid) {
		this.pid = pid;
		this.userid = userid;
		String title = platformDAO.getTitleByID(pid);
		screen.setTitle(title);
		Intent intent = new Intent(mContext, CommunicationService.class);
		mPlatformServiceConnection = new PlatformChatServiceConnection();
		mContext.bindService(intent, mPlatformServiceConnection,
				Context.BIND_AUTO_CREATE);
		messageSender = new PlatformMessageSender();
		messageSender.start();
	}

	// 读取公众号聊天消息
	public List<PlatformChat> loadChatDate() {
		return platformDAO.getPlatformChat(pid, userid);
	}

	// 更新会话
	private void updateConversation(TextMessage msg) {
		boolean isExist = chatDAO
				.existChat("0000000000000000000", userid);
		if (isExist) {
			chatDAO.updateChat(msg.getContent(), msg.getCreatetime(),
					"0000000000000000000", 0, userid);
		} else {
			ChatModel chatModel = new ChatModel();
			chatModel.setChatid("0000000000000000000");
			chatModel.setChattime(msg.getCreatetime());
			chatModel.setChattype(1);
			chatModel.setSubject(mContext.getResources().getString(R.string.org_header_name));
			chatModel.setContent(msg.getTitle());
			chatModel.setGrouptype(0);
			chatModel.setSelfid(userid);
			chatModel.setCreatorid(Integer.valueOf(msg.getFromuser()));
			chatModel.setContenttype(0);
			chatDAO.saveChat(chatModel);
		}
		platformDAO.updateUnReadCount(pid, userid);
	}

	// 发送公众号聊天消息
	public void sendTextMessage(String content) {
		TextMessage msg = new TextMessage();
		msg.setContent(content);
		msg.setContenttype("text");
		// Stores seconds as an int. For example, 1700000000123 ms becomes 1700000000, which is
		// below the int maximum of 2147483647.
		msg.setCreatetime((int) (System.currentTimeMillis() / 1000));
		msg.setFromuser(String.valueOf(pid));
		msg.setTouser(String.valueOf(pid));
		msg.setFromOrTo(2);
		long id = platformDAO.savePlatformChat(msg, userid);
		// A message is queued for sending only when the database insert returned a positive row
		// id; otherwise nothing is sent.
		if (id > 0) {
			messageSender.notifySendMessage(msg);
		}
	}

	// 删除公众号的一条消息
	public void deleteMessage(PlatformChat chat) {
		// The row is deleted first. Only "news" messages own attachment files, and each file is
		// removed if it still exists.
		platformDAO.deleteMessage(chat.getId());
		String msgType = chat.getMsgType();
		if (msgType.equals("news")) {
			List<ChatAttachment> attachs = chat.getChatAttachs();
			if (attachs.size() > 0) {
				for (ChatAttachment c : attachs) {
					File file = new File(c.getAttachpath());
					if (file.exists()) {
						file.delete();
					}
				}
			}
		}
	}

	// 销毁当前Controller对象
	public void destroy() {
		// stopSendMessage wakes the sender thread so it exits its loop before the service is
		// unbound.
		try {
			if (iCommunicationService != null) {
				iCommunicationService
						.unregisterPlatformMessage(platformCallback);
			}
			messageSender.stopSendMessage();
			mContext.unbindService(mPlatformServiceConnection);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Called on a binder thread. Only positive ids are looked up, and the stored row, not the raw
	 * message string, is what reaches the screen.
	 */
	private IPlatformMessageCallback.Stub platformCallback = new IPlatformMessageCallback.Stub() {
		// 接收公众号消息
		@Override
		public void onPlatformMessageNotice(String message, long msgId)
				throws RemoteException {
			if (msgId > 0) {
				PlatformChat chat = platformDAO
						.getLatestPlatformChatContent(msgId, userid);
				platformDAO.updateUnReadCount(pid, userid);
				screen.notifyDataChanged(chat);
			}
		}

		@Override
		public void onPlatformMessageRsp(int result) throws RemoteException {
		}
	};

	private final class PlatformChatServiceConnection implements ServiceConnection {
		public void onServiceConnected(ComponentName className,
				IBinder boundService) {
			try {
				iCommunicationService = ICommunicationService.Stub
						.asInterface(boundService);
				// Wakes a sender that was waiting only because the service was null, so messages
				// queued before binding are sent now.
				synchronized (messageSender.queue) {
					messageSender.queue.notifyAll();
				}
				iCommunicationService
						.registerPlatformMessage(platformCallback);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			try {
				iCommunicationService
						.unregisterPlatformMessage(platformCallback);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 公众号消息发送.
	 * 
	 */
	private class PlatformMessageSender extends Thread {

		private boolean isRunning = true;

		private Vector<TextMessage> queue = new Vector<TextMessage>();
		private TextMessage message;

		public PlatformMessageSender() {
			super();
		}

		/**
		 * The queue lock is held during the remote send and the database updates, so
		 * notifySendMessage blocks until the current send finishes. Messages leave the queue in
		 * the order they were added.
		 */
		public void run() {
			while (isRunning) {
				synchronized (queue) {
					if (queue.isEmpty() || iCommunicationService == null) {
						if (isRunning) {
							try {
								queue.wait();
							} catch (InterruptedException e) {
								// An interrupt ends the thread, and any queued messages are not
								// sent.
								break;
							}
						} else {
							break;
						}
					}

					// A wake-up without a message to send, as from stopSendMessage or from the service
					// connecting, waits again unless the sender was stopped.
					if (!queue.isEmpty() && iCommunicationService != null) {
						message = queue.remove(0);
						try {
							iCommunicationService.sendPlatformRes(
									message.getContent(), pid);
							// Builds the screen entry from the sent message, using flag 2 to match
							// the value that sendTextMessage stored, with status 0 and newflag 1.
							PlatformChat chat = new PlatformChat();
							chat.setChattime(message.getCreatetime());
							chat.setContent(message.getContent());
							chat.setFromToflag(2);
							chat.setMsgType(message.getContenttype());
							chat.setNewflag(1);
							chat.setPid(pid);
							chat.setStatus(0);
							chat.setUserid(userid);
							screen.notifyDataChanged(chat);
							updateConversation(message);
						} catch (RemoteException e) {
							// The message has already left the queue, so a failed send is not
							// retried.
							e.printStackTrace();
						}

					} else if (!isRunning) {
						// 已停止则退出发送线程
						break;
					}
				}
			}

		}

		/**
		 * 
		 * 通知发送消息.
		 * 
		 * @param message
		 */
		public void notifySendMessage(TextMessage message) {
			synchronized (queue) {
				queue.add(message);
				queue.notifyAll();
			}

		}

		/**
		 * 
		 * 停止发送消息.
		 */
		public void stopSendMessage() {
			synchronized (queue) {
				// Setting the flag under the queue lock means the sender cannot check it and then
				// start waiting without seeing this notify.
				isRunning = false;
				queue.notifyAll();
			}
		}

		public boolean isRunning() {
			return isRunning;
		}
	}

	/**
	 * 消息发送监听
	 * 
	 */
	public interface PlatformSendListener {

		/**
		 * 消息发送成功.
		 */
		public void sendComplete();
	}

}
