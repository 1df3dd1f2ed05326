/*
 * Takes chat messages arriving through the communication service and turns each ChatMessage into a
 * ChatContentModel. It stores the model through ChatDAO, tells registered callbacks and the status
 * bar, and always answers with an Out0064 receipt. Offline batches go through an inner worker
 * thread. The worker queues messages until the announced total arrives or a wait times out, saves
 * them inside one database transaction, then reloads conversations and raises a single
 * notification. The fields model, content, chatid, images and ids are overwritten by every save,
 * so later calls such as updateItEvaluateStatus see the values of the most recently saved message.
 */
package com.rennorex.communication.communication;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.R;
import com.rennorex.communication.communication.protocol.outgoing.Out0064;
import com.rennorex.communication.im.collection.bean.ChatFavoriteModel;
import com.rennorex.communication.im.data.Chat;
import com.rennorex.communication.im.function.FunctionConfig;
import com.rennorex.communication.im.function.pushmsg.PushMsgConfig;
import com.rennorex.communication.im.function.pushmsg.PushMsgModel;
import com.rennorex.communication.model.ChatCloudFileModel;
import com.rennorex.communication.model.ChatContentModel;
import com.rennorex.communication.model.ChatMessage;
import com.rennorex.communication.model.ReadedNotice;
import com.rennorex.communication.service.CommunicationService;
import com.rennorex.communication.store.AtMeAndReceiptDao;
import com.rennorex.communication.store.ChatDAO;
import com.rennorex.communication.store.DatabaseHelper;
import com.rennorex.communication.store.OrganizationDAO;
import com.rennorex.communication.store.YhbyDAO;
import com.rennorex.communication.utils.ChatCloudFile2Json;
import com.rennorex.communication.utils.DBLog;
import com.rennorex.communication.utils.JsonValidator;
import com.rennorex.communication.utils.ScreenshotRegexp;
import com.rennorex.communication.utils.ShortCut;
import com.rennorex.communication.utils.ValidUtils;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class ReceiveChatMessage {
	/**
	 * Worker for the offline batch; null until startSaveOffline runs, and each startSaveOffline
	 * call replaces it with a new thread.
	 */
	private SaveOfflineMessage saveOfflineThread;

	private ChatContentModel model;

	/**
	 * Cleaned text of the last processed message; both save2DB and saveCollectionDB overwrite it.
	 */
	private String content = "";

	/**
	 * Conversation key of the last message saved by save2DB; updateItEvaluateStatus acts on this
	 * key, not on a key passed in.
	 */
	private String chatid = "";

	/**
	 * Image markers pulled out of text by ScreenshotRegexp.findImages; a fresh map is made on
	 * every call.
	 */
	private HashMap<String, String> images;

	private CommunicationService communicationService;

	private OrganizationDAO orgDao;
	private ChatDAO chatDAO;
	private NotificationManager mNotiManager;

	/**
	 * Ids returned by saveChatContent; each one is reported to the open chat after the model's own
	 * id.
	 */
	private int[] ids;

	public ReceiveChatMessage(CommunicationService service) {
		communicationService = service;
		chatDAO = ChatDAO.getInstance();
		orgDao = OrganizationDAO.getInstance();
		mNotiManager = (NotificationManager) communicationService
				.getSystemService(Context.NOTIFICATION_SERVICE);

	}

	/**
	 * Marks messages read up to each notice's timestamp for the logged-in user. A single kind-1
	 * callback is sent if currentChatId is non-empty and differs from the chat id of at least one
	 * notice.
	 */
	public void updateReaded2DB(ArrayList<ReadedNotice> list) {
		boolean isCurrentChat = false;
		for (ReadedNotice i : list) {
			chatDAO.updateMessageRead(i.getChatID(), ECloudApp.i()
					.getLoginInfo().getUserid(), i.getTimestamp());
			if (!TextUtils.isEmpty(communicationService.currentChatId)
					&& !communicationService.currentChatId.equals(i.getChatID())) {
				isCurrentChat = true;
			}
		}

		if (isCurrentChat) {
			communicationService.callChatMessageCallback(
					1,
					"", 0, 0, 0, 0, "", 0, 0);
		}
	}

	/**
	 * Maps the message to a model, resolves chat type and chat key, and saves it unless it is a
	 * duplicate. For online messages it also fires callbacks and a notification. The Out0064
	 * receipt and ShortCut.show run even when the save is skipped or throws, and the model is
	 * returned either way.
	 */
	public ChatContentModel save2DB(ChatMessage msg) {

		int contenttype = msg.getMessageType();

		int chattype = msg.getGroupFlag();

		model = new ChatContentModel();
		images = new HashMap<String, String>();
		// For messages the user sent, group flags 0, 1 and 2 become 3, 4 and 5. For example, an
		// own one-to-one message with flag 0 becomes chattype 3, which later picks the "To"
		// direction and the receiver as the chat key. Other flags stay unchanged.
		if (msg.getSenderId() == communicationService.userid) {
			if (chattype == 0)
				chattype = 3;
			else if (chattype == 1)
				chattype = 4;
			else if (chattype == 2)
				chattype = 5;
		}

		if (contenttype == 0) {
			content = msg.getMessage();
			// If the text holds only image markers, it becomes an image message of type 1. The
			// first image value is the filename and the part before its last dot is the url, so
			// "abc.jpg" gives url "abc". The value must contain a dot for the substring to
			// succeed.
			content = ScreenshotRegexp.findImages(content, images);
			if ("".equals(content) && images.size() != 0) {
				// 说明只是发送了图片

				Iterator<String> iterator = images.keySet().iterator();
				if (iterator.hasNext()) {
					String key = iterator.next();
					String value = images.remove(key);
					content = "";
					msg.setUrl(value.substring(0, value.lastIndexOf(".")));
					msg.setFilename(value);
				}
				contenttype = 1;
			}
			// Images that remain, either beside text or beyond the first one, stay attached to the
			// model.
			if (images.size() != 0) {
				model.setImages(images);
			}

		} else if (contenttype == 7) {

			content = msg.getMessage();

		} else if (contenttype == 50) {
			content = msg.getMessage();
		} else if (contenttype == 9) {
			content = msg.getMessage();
			// The local model shadows the field and holds only the cloud-file data. Its path and
			// save flag are cleared unless the message belongs to the user: for chattype 3 the
			// receiver must be the user, otherwise the sender must be. The object is then
			// serialized back to JSON as the content.
			ChatCloudFileModel model = ChatCloudFile2Json
					.getCloudFileModel(content);

			// 重新处理下内容
			if (chattype == 3) {
				// is_save_to_cloud
				if (msg.getReceiverId() != ECloudApp.i()
						.getLoginInfo().getUserid()) {
					model.setFullpath("");
					model.setIs_save_to_cloud(0);
				}

			} else {
				if (msg.getSenderId() != ECloudApp.i()
						.getLoginInfo().getUserid()) {
					model.setFullpath("");
					model.setIs_save_to_cloud(0);
				}
			}

			Gson gson = new Gson();
			content =NBSGsonInstrumentation.toJson(gson, model);

		} else {
			// Types other than 0, 7, 9 and 50 keep no text; their payload travels through the url,
			// filename and size fields set below.
			content = "";
		}
		try {
			String file = msg.getFilename();
			if (file != null) {
				String houzhui = file.substring(file.lastIndexOf(".") + 1)
						.toLowerCase();
				String qianzhui = file.substring(0, file.lastIndexOf(".") + 1);
				File f = new File(qianzhui);
				String houzhuiname = f.getName() + houzhui;

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 去掉JSON消息内容中的反斜杠和制表符
		if (JsonValidator.valids(msg.getMessage())) {
			// Runs only when the raw message is JSON according to valids. Backslashes, newline-tab
			// pairs and tabs are stripped and the result is trimmed. For example, the text
			// {\"a\":1} becomes {"a":1}, so the validate check below can succeed on it.
			if (content.contains("\\")) {

				content = content.replace("\\", "");
			}
			if (content.contains("\n\t")) {

				content = content.replace("\n\t", "");
			}
			if (content.contains("\t")) {

				content = content.replace("\t", "");
			}
			content = content.trim();
		}

		// JSON content is mapped from its msgtype to the types 201-207 (0→207, 1→205, 2→201,
		// 3→202, 4→203, 5→204, 6→206). Any other msgtype keeps the model's default type. No
		// attachment fields are set in this branch. A missing msgtype throws before setContent, so
		// the model then has no content.
		if (JsonValidator.validate(content)) {// 如果消息虽然不是contenttype为json类型
			// 但是内容是json类的，做一下处理

			try {
				// Content shorter than five characters is only logged; parsing still goes on.
				if (content.length() < 5) {
					DBLog.writeLoseMesage(ECloudApp.i().getLoginInfo()
							.getUserid()
							+ "收到下发会议通知有问题===》》》"
							+ content);
				}
				JSONObject jsonObject = NBSJSONObjectInstrumentation.init(content);

				int msgtype = jsonObject.getInt("msgtype");
				if (msgtype == 0) {
					model.setContenttype(207);

				} else if (msgtype == 1) {
					model.setContenttype(205);

				} else if (msgtype == 2) {
					model.setContenttype(201);

				} else if (msgtype == 3) {
					model.setContenttype(202);

				} else if (msgtype == 4) {
					model.setContenttype(203);

				} else if (msgtype == 5) {

					model.setContenttype(204);

				} else if (msgtype == 6) {
					model.setContenttype(206);

				}
				model.setContent(content);

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {

			model.setContent(content);
			model.setContenttype(contenttype);
			model.setAttachmentUrl(msg.getUrl());
			model.setAttachmentName(msg.getFilename());
			model.setAttachment("");
			model.setAttachmentSize(msg.getFilesize());
		}
		model.setSelfid(communicationService.userid);
		model.setUserid(msg.getSenderId());
		model.setChattime(msg.getSendtime());
		model.setMsgid(msg.getMessageId());
		model.setReceipt(msg.getReceipt());
		model.setMsgType(msg.getCallreply());
		model.setGrouptime(msg.getGrouptime());
		model.setSrcMsgid(msg.getScrMessageId());

		// Chattypes 3 and 4 are marked outgoing. Chattype 5 comes only from the user's own
		// messages, so it is switched to outgoing further down.
		if (chattype == 3
				|| chattype == 4) {
			model.setFromToFlag(2); // To
		} else {
			model.setFromToFlag(1); // From
		}
		// For type 3 the chat key is the receiver id, and senderId is then overwritten with the
		// receiver id.
		if (chattype == 0) {
			// An incoming one-to-one message is keyed by its sender.
			chatid = String.valueOf(msg.getSenderId());
		} else if (chattype == 3) {
			chatid = String.valueOf(msg.getReceiverId());
			msg.setSenderId(msg.getReceiverId());
			model.setUserid(msg.getSenderId());
		} else if (chattype == 101) {
			Log.d("", "current service id : " + ECloudApp.i().getChatServiceId());
			// Messages from the chat service id are refiled under the robot's id and name, so they
			// land in the robot conversation.
			if (msg.getSenderId() == ECloudApp.i()
					.getChatServiceId()) {
				int id = ECloudApp.i().getChatRobotId();
				String name = ECloudApp.i().getChatRobotName();
				msg.setSenderId(id);
				model.setUserid(id);
				model.setUsername(name);
				chatid = String.valueOf(id);
			} else {
				chatid = String.valueOf(msg.getSenderId());
			}
		}else if(chattype == 102){
			// Type 102 is keyed by the sender, attributed to the receiver, marked outgoing, and
			// stored as type 101.
			chatid = String.valueOf(msg.getSenderId());
			model.setUserid(msg.getReceiverId());
			model.setFromToFlag(2);
			chattype = 101;
		} else {
			// Group and other types use the group id, falling back to the sender id when it is
			// empty.
			chatid = msg.getGroupId();
			if (TextUtils.isEmpty(chatid)) {
				chatid = String.valueOf(msg.getSenderId());
			}
		}
		model.setChatid(chatid);

		// Covers chattype 5 and any other message the user sent.
		if (msg.getSenderId() == communicationService.userid) {
			model.setFromToFlag(2); // To
		}

		/*------------------设置收到的时候，判断是否本地已经读取------------------*/

		if (msg.getSenderId() == communicationService.userid) {// 发出去了，肯定是已读
			model.setReadflag(1);
		} else {
			// A msgtotal of 2 stores an incoming message as already read. Readflag 0 is what later
			// allows a status-bar notification.
			if (msg.getMsgtotal() == 2) {
				model.setReadflag(1);
			} else {
				model.setReadflag(0);
			}
		}


		// A message is skipped only if its id already exists for that sender and the sender is the
		// user. Repeated incoming messages from others still reach saveChatContent.
		if (chatDAO.isExistMsgId(msg.getMessageId(), msg.getSenderId())
				&& model.getSelfid() == msg.getSenderId()) {
			// 重复消息，不保存到数据库
			Log.i("ReceiveChatMessage", "消息入库失败 ,msgid=" + msg.getMessageId());

			DBLog.writeLoseMesage("消息入库失败 ,msgid=" + msg.getMessageId());
		} else {
			// 保存到数据库 设置为已同步
			try {

				// Saved as already synced. The model's id is read below as the sign that the row
				// was stored.
				ids = chatDAO.saveChatContent(chattype, model, true);
				System.out.println("1撤回=============>>>>>>>>>>>>>>>>>>>>>>>>");
				// 收到了撤回消息之后
				if (contenttype == 50) {
					long msgid = msg.getScrMessageId();

					AtMeAndReceiptDao.getInstance().deleteAtMeAndReceiptByMsgID(
							model.getSrcMsgid());
					String username = chatDAO.getUsername(
							model.getUserid());
					// 更新到数据库
					chatDAO.updateContent(model.getMsgid() + "", username + "撤回一条消息");
					chatDAO.updateContenttype(msgid + "",
							50,
							username + "撤回一条消息", chatid, 1);
					chatDAO.upDateChatMessageCount(model.getChatid());
				}


				if (model.getContenttype() == 4) {
					chatDAO.saveChatFile(model.toChatFileModel());
				}

				// 把需要回复的消息记录起来
				if (chattype == 3
						|| chattype == 4
						|| chattype == 5) {
					if (msg.getCallreply() == 1 || msg.getReceipt() == 1) {
						YhbyDAO.getInstance().saveYhbyMember(chatid,
								msg.getSenderId(), msg.getMessageId() + "");
					}
				}

				// 判断是否离线消息
				if (msg.getOffline() == 0) {// 不是离线消息
					// Only online messages notify here; offline ones are announced later by the
					// worker through onReload. Every beginBroadcast must be paired with
					// finishBroadcast.
					final int listsize = communicationService.conversationCallback
							.beginBroadcast();
					for (int i = 0; i < listsize; i++) {
						try {
							communicationService.conversationCallback
									.getBroadcastItem(i).onChatArrived(chatid,
											model.getChatContent(),
											model.getChattime(),
											model.getContenttype(),
											model.getGrouptime());

						} catch (RemoteException e) {
							e.printStackTrace();
						}
					}
					communicationService.conversationCallback.finishBroadcast();
					// Notification and refresh need a stored row. Hidden chats and the user's own
					// messages raise no status-bar notice.
					if (model.getId() > 0) {
						// 存储成功
						if (msg.getSenderId() != communicationService.userid
								&& (chatDAO.getHideStatus(chatid) == 0)) {// 隐藏会话消息不需要通知
							// 显示消息到状态栏
							if (model.getReadflag() == 0) {// 需要显示通知到状态栏
								sendNotification(model.getContenttype(), content,
										msg.getSenderId(), chattype, chatid);
							}
						}

						// 判断是否当前聊天消息
						if (!TextUtils.isEmpty(communicationService.currentChatId)
								&& communicationService.currentChatId
										.equals(chatid)) {
							// 并且被当前会话成功接收的时候，回调当前会话界面成功接收
							if (!JsonValidator.valids(model.getContent())) {
								communicationService.callChatMessageCallback(
										3,
										chatid, 0, 0, 0, 0, "", 0, model.getId());

								if (ids != null) {
									for (int i = 0; i < ids.length; i++) {
										communicationService
												.callChatMessageCallback(
														3,
														chatid, 0, 0, 0, 0, "", 0,
														ids[i]);
									}
								}

							}

						} else {
							// Another chat is open, so it just receives a kind-1 refresh.
							if (!TextUtils
									.isEmpty(communicationService.currentChatId)) {
								// 不是当前会话
								communicationService.callChatMessageCallback(
										1,
										"", 0, 0, 0, 0, "", 0, 0);
							}
						}
						// Wakes observers of the chat content URI, such as conversation lists.
						communicationService.getApplicationContext()
								.getContentResolver()
								.notifyChange(Chat.CONTENT_URI, null);

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				DBLog.writeLoseMesage("在线消息入库失败:" + e.getMessage());
			}
		}

		// 发送个回执:有离线信息也要发回执
		int netid = msg.getNetId();
		int destid = msg.getReceiverId();
		long msgid = msg.getMessageId();
		Out0064 out0064 = new Out0064(destid, msgid, netid);
		communicationService.messenger.send(out0064);

		ShortCut.show();

		return model;
	}

	/**
	 * Messages are buffered only while the worker is running. Otherwise they are treated as online
	 * and saved at once, which also happens right after startSaveOffline before the thread's run
	 * has set isRunning.
	 */
	public void saveOffline(ChatMessage msg) {
		if (saveOfflineThread != null && saveOfflineThread.isRunning()) {
			saveOfflineThread.saveOfflineMessage(msg);
		} else {// 不是离线消息
			msg.setOffline(0);
			save2DB(msg);
		}

	}

	/**
	 * 开始收取离线消息
	 */
	public void startSaveOffline(int offlinemsgtotal) {
		// The passed total is only the starting target; run replaces it with the total carried by
		// each dequeued message.
		saveOfflineThread = new SaveOfflineMessage(offlinemsgtotal);
		saveOfflineThread.start();
	}

	/**
	 * 停止收取离线消息
	 */
	public void stopSaveOffline() {
		// Only wakes a waiting worker. If its queue is still empty it then ends collection; if it
		// is not waiting, nothing changes. startSaveOffline must have been called first.
		saveOfflineThread.stopSaveOfflineMessage();

	}

	/**
	 * Works on the chat of the last message saved. If that chat is open, a kind-8 callback carries
	 * mMsgId. Otherwise observers of "notify/<chatid>" are told, and below Jelly Bean the app's
	 * message content resolver is told as well.
	 */
	public void updateItEvaluateStatus(long mMsgId) {

		if (!TextUtils.isEmpty(communicationService.currentChatId)
				&& communicationService.currentChatId.equals(chatid)) {
			// 回调当前会话界面更新会话记录
			communicationService.callChatMessageCallback(
					8,
					chatid, 0, 0, mMsgId, 0, "", 0, 0);

		} else {
			communicationService.getContentResolver().notifyChange(
					Uri.withAppendedPath(Chat.CONTENT_URI, "notify/" + chatid),
					null);

			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				ECloudApp
						.i()
						.getMessageContentResolver()
						.notifyMessageChange(
								Uri.withAppendedPath(Chat.CONTENT_URI, "notify/"
										+ chatid));
			}
		}

	}

	/**
	 * 有新消息时显示通知或振动提醒
	 */
	private void sendNotification(int contenttype, String message,
			int senderid, int chattype, String chatid) {

		// In the background a full status-bar notice is built. In the foreground there is only a
		// vibration for the open chat, or an empty showNotification call.
		if (communicationService.isBackground()) {// 在后台
			String senderName = orgDao.getEmployeeName(senderid);

			String ticketText = "";
			String mySelfName = orgDao
					.getEmployeeName(communicationService.userid);
			// Text by type: a type-0 push message with msgtype 1000 shows its title, other type-0
			// text goes through FunctionConfig.toContent, and type 7 is shown as is. Types 1-3 get
			// fixed labels and types above 200, such as the meeting types 201-207, get the meeting
			// label. Everything else, including type 4, gets the attachment label.
			if (contenttype == 0) {
				PushMsgModel pushMsg = PushMsgConfig.fromJson(message);
				if (ValidUtils.isValid(pushMsg)
						&& 1000 == pushMsg
								.getMsgtype()) {
					ticketText = pushMsg.getTitle();
				} else {
					ticketText = FunctionConfig.toContent(message);
				}
			} else if (contenttype == 7) {
				ticketText = message;
			} else if (contenttype == 1) {
				ticketText = "[图片信息]";
			} else if (contenttype == 2) {
				ticketText = "[语音信息]";
			} else if (contenttype == 3) {
				ticketText = "[视频信息]";
			} else if (contenttype > 200) {
				ticketText = "[会议通知]";
			} else {
				ticketText = "[附件信息]";
			}

			// 判断是否为json,属于json的话取出title
			if (!TextUtils.isEmpty(ticketText)
					&& (ticketText.contains("\"mailTime\"") && ticketText
							.contains("\"title\""))) {
				JSONObject jsonObject;
				try {
					jsonObject = NBSJSONObjectInstrumentation.init(ticketText);
					message = jsonObject.getString("title");
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			// The summary is "sender:text", with the text cut to 20 characters plus "..."; a
			// 25-character text therefore shows its first 20 characters.
			StringBuilder messageUrl = new StringBuilder();
			messageUrl.append(senderName);

			if (ticketText.length() > 20) {
				messageUrl.append(":");
				messageUrl.append(ticketText.subSequence(0, 20));
				messageUrl.append("...");
			} else {
				messageUrl.append(":");
				messageUrl.append(ticketText);
			}

			String tickerText;
			// With more than one contact holding unread messages, the title is the app name. An
			// @-mention of the user in a group wins. Otherwise the text is built from resources
			// using the contact count and the total unread count, and it is empty when nothing is
			// unread.
			int people = chatDAO.getContactCountWithUnReadMsg(communicationService.userid);
			if (people > 1) {
				tickerText = communicationService.getApplication().getString(
						R.string.im_app_name);
				if (chattype == 1) {
					if (message.contains("@" + mySelfName)) {
						ticketText = senderName
								+ ECloudApp.i().getResources()
										.getString(R.string.group_chat_at_you);
					} else {
						int unReadCount = chatDAO
								.getUnreaderMessageCount(communicationService.userid
										+ "");
						
						if(unReadCount > 0) {
							ticketText = ECloudApp.i().getResources().getString(R.string.have)
									+ people 
									+ ECloudApp.i().getResources().getString(R.string.contact_send_you)
									+ unReadCount 
									+ ECloudApp.i().getResources().getString(R.string.new_message);
						} else {
							ticketText = "";
						}
					}
				} else {
					int unReadCount = chatDAO
							.getUnreaderMessageCount(communicationService.userid
									+ "");
					
					if(unReadCount > 0) {					
						ticketText = ECloudApp.i().getResources().getString(R.string.have)
								+ people 
								+ ECloudApp.i().getResources().getString(R.string.contact_send_you)
								+ unReadCount 
								+ ECloudApp.i().getResources().getString(R.string.new_message);
					} else {
						ticketText = "";
					}
				}
			} else {
				// With a single contact, the title is the sender's name, or the subject for
				// groups. One unread message shows "sender:text", more show "<n>" plus the
				// new-message text, and zero shows empty. A one-to-one chat with more than one
				// unread shows the count.
				int unReadCount = chatDAO.getUnreadCount(chatid,
						communicationService.userid);

				tickerText = senderName;
				if (chattype == 1) {
					if (message.contains("@" + mySelfName)) {
						ticketText = senderName
								+ ECloudApp.i().getResources()
										.getString(R.string.group_chat_at_you);
					} else {
						if (unReadCount == 1) {// 只有单个消息，直接写内容
							ticketText = senderName + ":" + ticketText;
						} else if (unReadCount > 1) {
							ticketText = unReadCount
									+ ECloudApp.i().getResources().getString(R.string.new_message);
						} else {
							ticketText = "";
						}
					}
					tickerText = chatDAO.getChatSubject(chatid);
				}else {
					if (chattype == 0 
							&& unReadCount > 1) {
						ticketText = unReadCount
								+ ECloudApp.i().getResources().getString(R.string.new_message);
					}
				}
			}

			// 创建一个意图，启动聊天界面
			Intent intent = new Intent();
			// With activities alive and one contact, chats of type 0 and 1 open the chat screen
			// with chatid and chattype extras. In every other case the intent used is the
			// ACTION_VIEW deep-link one created last.
			if (ECloudApp.activityList.size() > 0 && people == 1) {
				communicationService.mPrefs.getBoolean("ischat", false);
				communicationService.mPrefs.getString("chatid", "");

				if (chattype == 1 || chattype == 0) {
					String pkgName = ECloudApp.i()
							.getApplicationContext().getPackageName();

					intent.setComponent(new ComponentName(pkgName,
							"com.rennorex.ecloud.ui.chat.ChatActivity"));

				} else {
					String pkgName = ECloudApp.i()
							.getApplicationContext().getPackageName();
					intent.setComponent(new ComponentName(pkgName,
							"com.rennorex.ecloud.ui.main.MainActivity"));
					Uri content_url = Uri.parse("longforapp://chatView");
					intent = new Intent(Intent.ACTION_VIEW, content_url);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				}
				intent.putExtra("chatid", chatid);
				intent.putExtra("chattype", chattype);

			}
			else {
				String pkgName = ECloudApp.i()
						.getApplicationContext().getPackageName();
				intent.setComponent(new ComponentName(pkgName,
						"com.rennorex.ecloud.ui.main.MainActivity"));
				Uri content_url = Uri.parse("longforapp://chatView");
				intent = new Intent(Intent.ACTION_VIEW, content_url);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			}


			// A distinct action on each chat notification gives a distinct PendingIntent. Otherwise
			// request code 0 with FLAG_UPDATE_CURRENT would reuse one intent for every chat. The
			// deep-link intent keeps its view action.
			if (intent.getAction() == null) {
				intent.setAction(Long.toString(System.currentTimeMillis()));
			}

			// Request code 0 with FLAG_UPDATE_CURRENT; the action set just above is what tells
			// chat intents apart.
			PendingIntent contentIntent = PendingIntent.getActivity(
					ECloudApp.i(), 0, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);

			communicationService.showNotification(contentIntent,
					messageUrl.toString(), tickerText, ticketText);

		} else {
			// 不在后台进程中
			if (!TextUtils.isEmpty(communicationService.currentChatId)
					&& communicationService.currentChatId
							.equals(chatid)) {
				// 当前在聊天会话
				if (communicationService.mPrefs.getBoolean("playbyshake", true)) {
					try {
						Notification mNotification = new Notification();
						long[] vibreate = { 0, 100, 200, 100 };
						mNotification.vibrate = vibreate;
						mNotiManager
								.notify(R.string.im_app_name, mNotification);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}
			else
			{// 前台消息
				communicationService.showNotification(null,
						"", "", "");
			}
		}

	}

	/**
	 * Applies the same image-only detection as save2DB to a favorite, turning msg_type 0 into 1.
	 * It stores the favorite for the logged-in user, tells chat callbacks with onMessageReceive(0,
	 * ""), and returns the passed model. It overwrites the shared images and content fields.
	 */
	public ChatFavoriteModel saveCollectionDB(ChatFavoriteModel model) {

		int msgType = model.getMsg_type();
		ChatFavoriteModel cmodel = new ChatFavoriteModel();
		images = new HashMap<String, String>();

		if (msgType == 0) {
			content = model.getMessage();

			content = ScreenshotRegexp
					.findImages(content, images);
			if ("".equals(content) && images.size() != 0) {
				// 说明只是发送了图片
				model.setMsg_type(1);

				Iterator<String> iterator = images.keySet().iterator();
				if (iterator.hasNext()) {
					String key = iterator.next();
					String value = images.remove(key);
					content = "";
					model.setFileurl(value.substring(0, value.lastIndexOf(".")));
					model.setFileName(value);
				}

			}
		}
		content.contains("robotResponse");
		chatDAO.saveSyncCollectionContent(model,
				ECloudApp.i().getLoginInfo().getUserid());

		try {
			final int listsize = communicationService.chatMessageCallback
					.beginBroadcast();
			for (int i = 0; i < listsize; i++) {
				communicationService.chatMessageCallback.getBroadcastItem(i)
						.onMessageReceive(0, "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Done in finally so the broadcast is closed even when a callback throws.
			communicationService.chatMessageCallback.finishBroadcast();
		}

		return model;
	}

	/**
	 * Collects offline messages handed over by saveOfflineMessage, then saves them as one batch
	 * inside a transaction on the run thread.
	 */
	private class SaveOfflineMessage extends Thread {
		/**
		 * Target count; each dequeued message overwrites it with its own total.
		 */
		private int offlinemsgtotal;

		/**
		 * Guarded by synchronized(queue) for wait and notify as well as for the check of
		 * isRunning.
		 */
		private Vector<ChatMessage> queue;

		/**
		 * False until run starts and false again once the batch is saved. While it is false,
		 * arriving messages bypass the queue.
		 */
		private boolean isRunning;

		private int offlinemsgcount;

		/**
		 * Wait in milliseconds: 40000 for the first message, 10000 between later ones.
		 */
		private int waittime=0;
		public SaveOfflineMessage(int offlinemsgtotal) {
			queue = new Vector<ChatMessage>();
			this.offlinemsgtotal = offlinemsgtotal;
			this.waittime=40000;
		}

		@Override
		public void run() {
			ArrayList<ChatMessage> list = new ArrayList<ChatMessage>();
			isRunning = true;
			ChatMessage lastcm = null;
			while (isRunning) {
				synchronized (queue) {
					// A wait that ends with the queue still empty, whether by timeout or by
					// stopSaveOfflineMessage, ends collection.
					if (queue.isEmpty()) {
						try {
							if(this.waittime ==0)
							{
								queue.wait();
							}
							else
							{
								queue.wait(this.waittime);//超时则认为数据接收完毕
							}
										
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					if (queue.isEmpty()) {// 等待完还是为空，则认为空
						break;
					}

					lastcm = queue.remove(0);
					offlinemsgtotal=lastcm.getOfflinemsgtotal();
					this.waittime=10000;
				}

				list.add(lastcm);

				offlinemsgcount++;

				// Uses ==, so with a total of 3 collection stops right after the third message. If
				// the count has already passed a lower total, it keeps going until a wait times
				// out.
				if (offlinemsgcount == offlinemsgtotal){// 收到离线消息总数，退出收取消息线程
					Log.w("ChatMessageSaveThread", "离线消息已经收取完");
					DBLog.writeLoseMesage("离线消息已经收取完");
					break;
				}
					

			}
			DatabaseHelper databaseHelper = DatabaseHelper
					.getInstance(ECloudApp.i());
			SQLiteDatabase db = databaseHelper
					.getWritableDatabase("DB_PASSWORD_PLACEHOLDER");
			ChatContentModel cm = null;
			boolean readflag = false;
			// Saving the whole batch inside one transaction keeps the writes together. A message
			// whose save throws is skipped and the rest continue. readflag records whether any
			// saved message is unread.
			try {
				db.beginTransaction();
				int size = list.size();
				ChatMessage chatmessage = null;
				for (int i = 0; i < size; i++) {
					chatmessage = list.get(i);
					try {
						cm = save2DB(chatmessage);
					} catch (Exception e) {
						e.printStackTrace();
						continue;
					}
					if (cm.getReadflag() == 0) {
						readflag = true;
					}

				}
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}
			// isRunning is cleared under the lock so later arrivals are saved directly. Messages
			// queued after the loop ended are saved afterwards, outside the transaction.
			synchronized (queue) {
				isRunning = false;
				list = new ArrayList<ChatMessage>(queue);
				queue.clear();
			}
			for (ChatMessage queued : list) {
				try {
					save2DB(queued);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// After the batch, the service is told, and every conversation callback reloads in
			// place of the per-message onChatArrived.
			communicationService.onReceiveOfflineFinish();

			try {
				final int listsize = communicationService.conversationCallback
						.beginBroadcast();
				for (int i = 0; i < listsize; i++) {
					try {
						communicationService.conversationCallback
								.getBroadcastItem(i).onReload();

					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
				communicationService.conversationCallback.finishBroadcast();
			} catch (Exception e) {
				DBLog.writeLoseMesage(e.toString());
			}

			// 接受完了离线信息以后
			if (cm != null && readflag) {
				// 设置通知
				sendNotification(cm.getContenttype(), cm.getContent(),
						lastcm.getSenderId(), lastcm.getGroupFlag(),
						cm.getChatid());
			}

			if (!TextUtils.isEmpty(communicationService.currentChatId)) {
				communicationService.callChatMessageCallback(
						1,
						"", 0, 0, 0, 0, "", 0, 0);
			}

			communicationService.getApplicationContext().getContentResolver()
					.notifyChange(Chat.CONTENT_URI, null);

		}

		/**
		 * Queues the message and wakes the worker only while it is running; otherwise it is saved
		 * immediately as an online message.
		 */
		public void saveOfflineMessage(ChatMessage msg) {

			synchronized (queue) {
				if (isRunning) {
					queue.add(msg);
					queue.notify();
					return;
				}
			}
			// 不是离线消息
			msg.setOffline(0);
			save2DB(msg);

		}

		public boolean isRunning() {

			return this.isRunning;
		}

		public int getOfflinemsgcount() {
			return offlinemsgcount;
		}

		public void stopSaveOfflineMessage() {
			synchronized (queue) {
				queue.notify();
			}
		}
	}

}
