/*
 * Drives one broadcast chat screen. It binds to CommunicationService, keeps the screen's list of
 * BroadcastContentModel entries in step with the local store, and assigns each outgoing broadcast
 * its ids. A send first saves the record and shows it as sending, then splits the receivers into
 * groups of at most 100 and queues each group under its own message id. Text is then handed to the
 * service directly, while long text and files are only saved and queued until sendMediaMessage is
 * called. Reply changes and send confirmations come back through a content observer and a service
 * callback, and both update the shared list and call screen.notifyChangeData.
 */
package com.rennorex.communication.controller;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.im.data.BroadcastChat;
import com.rennorex.communication.model.BroadcastContentModel;
import com.rennorex.communication.service.CommunicationService;
import com.rennorex.communication.service.MessageContentObserver;
import com.rennorex.communication.service.aidl.IBroadcastMessageCallback;
import com.rennorex.communication.service.aidl.ICommunicationService;
import com.rennorex.communication.store.BroadcastDAO;
import com.rennorex.communication.ui.BroadcastChatScreen;
import com.rennorex.communication.utils.FileHelper;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广播Controller
 */
@NBSInstrumented
public class BroadcastChatController { 
	 
    private final static int BROADCAST = 1;
    /**
     * Masked to two bits in getMessageId, so only values 0 to 3 reach the id; it starts as
     * BROADCAST (1).
     */
    private int TermType = BROADCAST;
    /**
     * Expected shape, as read by getMemberCount and encodeReciver:
     * {"count":N,"member":{"deptid":[...],"userid":[...]}}.
     */
    private String reciver;  //广播接收者（JSON）
    /**
     * Static, so every controller instance advances the same counter; only its last decimal digit
     * goes into an id.
     */
    private static int msgseq;
    
    
    private ChatServiceConnection mServiceConnection;
	private ECloudApp app;
	private Context context;
	/**
	 * Stays null until onServiceConnected runs, so a send made before binding completes throws
	 * inside its try block and is only logged.
	 */
	private ICommunicationService iCommunicationService;

	private BroadcastReplyListener broadcastReplyListener;
	private BroadcastReplyObserver broadcastReplyObserver;
	
	int userid;  
	String chatid;             //广播ID，用于本地数据库

	/**
	 * The same list object the screen displays; every method here mutates it in place and then
	 * calls notifyChangeData.
	 */
	ArrayList<BroadcastContentModel> broadcastList;
	BroadcastDAO broadcastDAO;
	BroadcastChatScreen screen;

	
//  收到回复后，更新某条广播的回复数量
	private final Handler broadcastReplyHandler = new Handler()
	{
		// msg.obj carries the broadcast id taken from the changed URI's last path segment. The
		// reply count is re-read from the DAO rather than incremented, so repeated notifications
		// for one id do not over-count.
		public void handleMessage(Message msg) 
		{
			String broadcastId = msg.obj.toString();
			// Searches from the end, where newly added entries sit, and stops at the first match.
			for (int i = broadcastList.size() - 1; i >= 0; i--) 
			{
				BroadcastContentModel item = broadcastList.get(i);
				if (item.getBroadcast_id().equals(broadcastId)) 
				{
					int m = broadcastDAO.getBroadcastReplyUser(Long.valueOf(broadcastId));
					item.setReplyCount(m);
					screen.notifyChangeData();
					break;
				}
			}
		}
	};

//   获取服务对象  
	private final class ChatServiceConnection implements ServiceConnection 
	{
		@Override
		public void onServiceDisconnected(ComponentName name) {
			try {
				 iCommunicationService.unregisterBroadcastMeeage(mCallback); 
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			try {
				// The callback is registered only once the binder arrives, so send confirmations
				// cannot arrive before this point.
				iCommunicationService = ICommunicationService.Stub.asInterface(service);
				iCommunicationService.registerBroadcastMeesage(mCallback); 
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
//  回复一个广播后通知界面更新
	private final class BroadcastReplyListener extends ContentObserver 
	{
		private  Handler handler;

		public BroadcastReplyListener(Handler handler)
		{
			super(handler);
			this.handler = handler;
		}

		/**
		 * This two-argument onChange overload only exists from API 16 (JELLY_BEAN), which is why
		 * the constructor uses BroadcastReplyObserver on older versions.
		 */
		public void onChange(boolean selfChange, Uri uri) 
		{
			String segment = uri.getLastPathSegment();
			if (!TextUtils.isEmpty(segment))
			{
				Message msg = handler.obtainMessage();
				msg.obj = segment;
				msg.what = 0;
				handler.sendMessage(msg);
			}
		}
	}
	
//	回复一个广播后通知界面更新
	private static class BroadcastReplyObserver implements MessageContentObserver
	{
		private Handler handler;

		public BroadcastReplyObserver(Handler handler)
		{
			this.handler = handler;
		}
		public void onMessageChange(Uri uri) 
		{
			String segment = uri.getLastPathSegment();
			if (!TextUtils.isEmpty(segment))
			{
				Message msg = handler.obtainMessage();
				msg.obj = segment;
				msg.what = 0;
				handler.sendMessage(msg);
			}
		}

	}
	
	 /**
	  * Receives send results from the service. It finds the entry whose broadcast_id equals the
	  * returned id and marks it sent, whatever status value is passed.
	  */
	 private IBroadcastMessageCallback.Stub mCallback = new IBroadcastMessageCallback.Stub(){

		@Override
		public void onMessageSent(int status, long broadcast_id)
				throws RemoteException {
			for (int i = broadcastList.size() - 1; i >= 0; i--) {
				BroadcastContentModel item = broadcastList.get(i);
				if (item.getBroadcast_id().equals(String.valueOf(broadcast_id))) 
				{
					item.setSendFlag(0);   //发送成功
					screen.notifyChangeData();
					break;
				}
			} 		
		}
		 
	 }; 

	/**
	 * Binds to the service and starts listening for reply changes at once, but sending also needs
	 * initialize, which sets broadcastDAO, userid and reciver.
	 */
	public BroadcastChatController(Context context, BroadcastChatScreen screen, ArrayList<BroadcastContentModel> list) {
		
		this.context = context;
		this.screen = screen;
		this.broadcastList = list;
		app = ECloudApp.i();

		Intent i = new Intent(context, CommunicationService.class);
		mServiceConnection = new ChatServiceConnection();
		context.bindService(i, mServiceConnection, Context.BIND_AUTO_CREATE);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) 
		{
			broadcastReplyListener = new BroadcastReplyListener(broadcastReplyHandler);
			// notifyForDescendants is true, so changes to child URIs such as
			// CONTENT_URI/<broadcastId> reach the listener.
			context.getContentResolver().registerContentObserver(BroadcastChat.CONTENT_URI, true, broadcastReplyListener);
		} 
		else 
		{
			broadcastReplyObserver = new BroadcastReplyObserver(broadcastReplyHandler);
			app.getMessageContentResolver().registerContentObserver(BroadcastChat.CONTENT_URI, broadcastReplyObserver);	
		}
	}

	/**
	 * Undoes the constructor: it removes the same observer for the current API level, unregisters
	 * the callback if the service ever connected, and unbinds.
	 */
	public void onDestory() 
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			context.getContentResolver().unregisterContentObserver(broadcastReplyListener);
		else 
			app.getMessageContentResolver().unregisterContentObserver(BroadcastChat.CONTENT_URI);

		try {
			if (iCommunicationService != null)
				iCommunicationService.unregisterBroadcastMeeage(mCallback); 
			context.unbindService(mServiceConnection);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Must run before any send or retry, because broadcastDAO is null until here.
	 */
	public void initialize(int userid, String chatid, String reciver) {
		
		this.userid = userid;
		this.chatid = chatid;
		this.reciver = reciver;
		broadcastDAO = BroadcastDAO.getInstance();
		loadBroadcastChat(); //加载历史广播 
	}
	
//	 加载历史广播
	private void loadBroadcastChat() 
	{
		AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected Void doInBackground(Void... params) {
				// Runs off the main thread and fills the shared list directly; the screen is told
				// to refresh only in onPostExecute, on the main thread.
				broadcastDAO.loadBroadcastChats(broadcastList, chatid); //读取历史广播, 保存在broadcastList
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				screen.notifyChangeData();
			}
		};
		NBSAsyncTaskInstrumentation.execute(asyncTask, new Void[0]);
	}	
	
	//获取广播接收者数量
	public int getMemberCount() { 
		// Returns the "count" field of the receiver JSON, or 0 if reciver cannot be parsed or has
		// no count.
		try {
			JSONObject members = NBSJSONObjectInstrumentation.init(reciver);
			return members.getInt("count");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	public void sendTextMessage(String message) 
	{
		// Length is measured in bytes in the platform default charset, not in characters. Anything
		// over 780 bytes is written to a file and sent as content type 7 instead.
		int len = message.getBytes().length;
		if (len > 780) {
			sendLongTextMessage(message);
			return;
		}
		// Estimates the current server time. For example, if the server reported 1000 s and 5000
		// ms of elapsedRealtime have passed since then, this gives 1005000 ms, and currentTime
		// becomes 1005.
		long currentTimeMillis = app.getServerCurrentTime()
				* DateUtils.SECOND_IN_MILLIS
				+ (SystemClock.elapsedRealtime() - app.getElapsedRealtime());
		int currentTime = (int) (currentTimeMillis / DateUtils.SECOND_IN_MILLIS);
		String msgId = String.valueOf(getMessageId(currentTime));
 
		// 1 先保存数据库
		BroadcastContentModel pi = new BroadcastContentModel();
		pi.setChatid(chatid);                    //广播ID，用于本地数据库
		pi.setBroadcast_id(msgId);              //广播ID，服务器识别
		pi.setChattime(currentTime);           //发送时间
		pi.setContent(message);                //广播内容
		pi.setSendFlag(1);   //发送状态：发送中
		pi.setContentType(0); //文本
		pi.setUserid(userid);
		pi.setReciverCount(this.getMemberCount());
		pi.setRecivers(reciver);
		// The row id returned by the store is kept on the model as _id; retrySend later uses it to
		// update this row.
		int _id = (int) broadcastDAO.saveBroadcastContent(pi);
		pi.set_id(_id);
		broadcastList.add(pi);
		screen.notifyChangeData();

		// 2 再调用服务发送
		try {
			// Each element is {"msgid":groupId,"arr":[receivers]}. Every group is queued under the
			// broadcast's msgId, so one broadcast can map to several queue rows.
			JSONArray recivers = NBSJSONArrayInstrumentation.init(encodeReciver());
			int recivers_count = recivers.length();
			if(recivers_count > 1){
				for(int i = 0; i < recivers_count; i++){
					JSONObject reciver = (JSONObject)recivers.get(i);
					long id = reciver.getLong("msgid");
					broadcastDAO.saveBroadcastSendQueue(Long.valueOf(msgId), id, userid, NBSJSONObjectInstrumentation.toString(reciver));
				}
			}else{
				// If encodeReciver failed and returned an empty array, get(0) throws here. The
				// service is then never called, and the entry stays at send flag 1 in the list.
				JSONObject reciver = (JSONObject)recivers.get(0);
				long id = reciver.getLong("msgid");
				broadcastDAO.saveBroadcastSendQueue(Long.valueOf(msgId), id, userid, NBSJSONObjectInstrumentation.toString(reciver));
			}

			// Only the broadcast-level msgId and text go to the service; the per-group receiver
			// data is read from the queue rows saved above.
			iCommunicationService.sendBroadcastMessage(userid,pi.getChattime(),pi.getContentType(),TermType,Long.valueOf(msgId),message);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
// 发送长信，长信转换为文件
	private void sendLongTextMessage(String message) 
	{
		FileWriter fw = null;
		BufferedWriter bw = null;
		try {
			// The file is named after the local clock in milliseconds and placed directly under
			// FileHelper.ecloud_root; its full path becomes the attachment.
			String fileName = System.currentTimeMillis() + ".txt";
			String sdCardPath = FileHelper.ecloud_root;
			String fullName = sdCardPath + fileName;
			File imageFile = new File(fullName);
			fw = new FileWriter(imageFile);
			bw = new BufferedWriter(fw);
			bw.write(message.toString());
			bw.flush();

			long currentTimeMillis = app.getServerCurrentTime()* DateUtils.SECOND_IN_MILLIS+ (SystemClock.elapsedRealtime() - app.getElapsedRealtime());
			BroadcastContentModel pi = new BroadcastContentModel();
			String msgId = String.valueOf(getMessageId((int) (currentTimeMillis / DateUtils.SECOND_IN_MILLIS)));
			pi.setChatid(chatid);      
			pi.setBroadcast_id(msgId);
			pi.setChattime((int) (currentTimeMillis / DateUtils.SECOND_IN_MILLIS));
			pi.setContent(message);
			pi.setSendFlag(1);
			pi.setContentType(7);   //长文本
			pi.setUserid(userid);
			pi.setRecivers(reciver);
			pi.setReciverCount(this.getMemberCount());
			pi.setAttachment(fullName);
			pi.setAttachmentName(fileName);
			pi.setAttachmentSize((int) imageFile.length());
			int _id = (int) broadcastDAO.saveBroadcastContent(pi);
			pi.set_id(_id);
			// 插入发送队列
			JSONArray recivers = NBSJSONArrayInstrumentation.init(encodeReciver());
			int recivers_count = recivers.length();
			if(recivers_count > 1){
				for(int i = 0; i < recivers_count; i++){
					JSONObject reciver = (JSONObject)recivers.get(i);
					long id = reciver.getLong("msgid");
					broadcastDAO.saveBroadcastSendQueue(Long.valueOf(msgId), id, userid, NBSJSONObjectInstrumentation.toString(reciver));
				}
			}else{
				JSONObject reciver = (JSONObject)recivers.get(0);
				long id = reciver.getLong("msgid");
				broadcastDAO.saveBroadcastSendQueue(Long.valueOf(msgId), id, userid, NBSJSONObjectInstrumentation.toString(reciver));
			}
			 
			// Unlike the text path, the entry is added to the list only after the file, the record
			// and the queue rows all succeed; any exception before this leaves it off the screen.
			broadcastList.add(pi);
			screen.notifyChangeData();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				if (fw != null)
					fw.close();
				if (bw != null)
					bw.close();
			} 
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Records and queues a file broadcast with empty text content. The entry is added to the list
	 * even if building the send queue throws.
	 */
	public void sendMediaFile(String fileName, int mediaLength, String mediaName, int contentType) 
	{
		long currentTimeMillis = app.getServerCurrentTime()* DateUtils.SECOND_IN_MILLIS+ (SystemClock.elapsedRealtime() - app.getElapsedRealtime());
		BroadcastContentModel pi = new BroadcastContentModel();
		pi.setChatid(chatid);
		int currentTime = (int) (currentTimeMillis / DateUtils.SECOND_IN_MILLIS);
		long msgId = getMessageId(currentTime);
		pi.setBroadcast_id(String.valueOf(msgId));
		pi.setChattime(currentTime);
		pi.setContent("");
		pi.setSendFlag(1);
		pi.setContentType(contentType);
		pi.setUserid(userid);
		pi.setRecivers(reciver);
		pi.setReciverCount(this.getMemberCount());
		pi.setAttachment(fileName);
		pi.setAttachmentName(mediaName);
		pi.setAttachmentSize(mediaLength);
		int _id = (int) broadcastDAO.saveBroadcastContent(pi);
		pi.set_id(_id);

		try
		{
			// 插入发送队列 
			JSONArray recivers = NBSJSONArrayInstrumentation.init(encodeReciver());
			int recivers_count = recivers.length();
			if(recivers_count > 1){
				for(int i = 0; i < recivers_count; i++){
					JSONObject reciver = (JSONObject)recivers.get(i);
					long id = reciver.getLong("msgid");
					broadcastDAO.saveBroadcastSendQueue(msgId, id, userid, NBSJSONObjectInstrumentation.toString(reciver));
				}
			}else{
				JSONObject reciver = (JSONObject)recivers.get(0);
				long id = reciver.getLong("msgid");
				broadcastDAO.saveBroadcastSendQueue(msgId, id, userid, NBSJSONObjectInstrumentation.toString(reciver));
			}
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
		broadcastList.add(pi);
		screen.notifyChangeData();
	}
	
	
	/**
	 * Hands a saved long-text or file broadcast to the service, including its attachment URL. For
	 * type 7 only the first 16 characters of the content are sent, because the full text travels
	 * in the file.
	 */
	public void sendMediaMessage(BroadcastContentModel model) 
	{
		try
		{
			String content = model.getContent();
			if (model.getContentType() == 7)
				content = content.substring(0,16);                //长文本只发送前16个字符

			iCommunicationService.sendBroadcastFileMessage(userid, model.getChattime(), model.getContentType(), TermType,Long.valueOf(model.getBroadcast_id()),content, model.getAttachmentName(), model.getAttachmentUrl(), model.getAttachmentSize());
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	/**
	 * Marks the entry as sending again, moves its time to now in memory and in the store, and
	 * re-sorts the list. Only text (type 0) is actually resent; other types are just updated.
	 */
	public void retrySend(BroadcastContentModel broadcast) 
	{
		int contentType = broadcast.getContentType();
		long currentTimeMillis = app.getServerCurrentTime()* DateUtils.SECOND_IN_MILLIS+ (SystemClock.elapsedRealtime() - app.getElapsedRealtime());
		int chattime = (int) (currentTimeMillis / DateUtils.SECOND_IN_MILLIS);
		broadcast.setSendFlag(1);
		broadcast.setChattime(chattime);
		broadcastDAO.updateSendTime(broadcast.get_id(), chattime);

		// Uses the reverse of BroadcastContentModel's natural ordering, so the entry's new
		// chattime can move it to a new position.
		Collections.sort(broadcastList,Collections.reverseOrder());
		screen.notifyChangeData();

		// 只有文本广播在此重发
		if (contentType == 0) {
			try {
				iCommunicationService.sendBroadcastMessage(userid, broadcast.getChattime(), broadcast.getContentType(), TermType,Long.valueOf(broadcast.getBroadcast_id()), broadcast.getContent());
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}
	/**
	 * Builds a 64-bit id. For example, with TermType 1, userid 5, currentTime 100 s past the
	 * constant below and msgseq becoming 3, high16 = 0x40000005 and low16 = 100*10+3 = 1003, so
	 * the id is (0x40000005 << 32) | 1003. Ids made within the same second differ only in the last
	 * digit, so they repeat after ten calls.
	 */
	private long getMessageId(int currentTime) 
	{
		// ID = 高32位：2位TermType + 30位userid；低32位：基准时间偏移*10 + 序列号个位
		int epochtime = currentTime - 1375100000;          //相对固定基准时间的秒数
		TermType = TermType & 0x03;
		long high16;
		// Only the low 30 bits of userid are kept, so user ids above 0x3FFFFFFF wrap.
		high16 = (TermType << 30) | (userid & 0x3FFFFFFF);
		// The mask with 0xFFFFFFFFL keeps the low part unsigned, so its sign bit cannot spread
		// into the high 32 bits when it is ORed in.
		long low16 = (epochtime*10 + (++msgseq % 10) % Integer.MAX_VALUE) & 0xFFFFFFFFL;
		return (high16 << 32) | low16;
	}
	  
//将广播接收者信息转换为JSON对象
	public String encodeReciver()
	{
		// On any JSONException the groups built so far are still returned; if parsing fails early
		// this is an empty array "[]".
		JSONArray msgs = new JSONArray();		
		try 
		{
			// Computed once, so every group of a single broadcast gets the same time part and
			// differs only in the msgseq digit.
			long currentTimeMillis = app.getServerCurrentTime()* DateUtils.SECOND_IN_MILLIS+ (SystemClock.elapsedRealtime() - app.getElapsedRealtime());
			JSONObject recivers = NBSJSONObjectInstrumentation.init(reciver);
			JSONObject members = recivers.getJSONObject("member");
			JSONArray deptIDs = members.getJSONArray("deptid");             //接收部门ID
			JSONArray userIDs = members.getJSONArray("userid");             //接收用户ID
			
			JSONArray jsArray = new JSONArray();
			ArrayList<JSONObject> list = new ArrayList<JSONObject>();
			
			int i = 0;
			for (i = 0; i < deptIDs.length(); i++) 
			{
				// Departments are listed before users, with type 1 for a department and type 0 for
				// a user.
				int deptId = (Integer)deptIDs.get(i);
				JSONObject singleReciver = new JSONObject();
				singleReciver.put("id", deptId);
				singleReciver.put("type", 1);
				jsArray.put(singleReciver);
				list.add(singleReciver);
			}
		 
			for (i = 0; i < userIDs.length(); i++) 
			{
				int userId = (Integer)userIDs.get(i);
				JSONObject singleReciver = new JSONObject();
				singleReciver.put("id", userId);
				singleReciver.put("type", 0);
				jsArray.put(singleReciver);
				list.add(singleReciver);
			}
			
			// 每100个接收者分为一组，每组一个消息ID
			int total_count = jsArray.length(); 
			// For example, 250 receivers give pages = 2 and last_count = 50, so there are groups
			// of 100, 100 and 50, each with its own msgid. Exactly 100 receivers stay in one
			// group.
			if (total_count > 100)
			{
				int pages = total_count/100;
				int last_count = total_count%100;
				for(i = 0; i < pages; i++)
				{
					List<JSONObject> aList = list.subList(i * 100, (i+1)*100);
					JSONArray jsArrayTemp = new JSONArray(aList);
					
					long msgId = getMessageId((int) (currentTimeMillis / DateUtils.SECOND_IN_MILLIS));
					JSONObject msginfo = new JSONObject();
					msginfo.put("msgid", msgId);
					msginfo.put("arr", jsArrayTemp);
					msgs.put(msginfo); 
				}
				if (last_count > 0)
				{
					// After the loop, i equals pages, so this slice starts right after the last
					// full page.
					List<JSONObject> aList = list.subList(i * 100, i*100 + last_count);
					JSONArray jsArrayTemp = new JSONArray(aList);

					long msgId = getMessageId((int) (currentTimeMillis / DateUtils.SECOND_IN_MILLIS));
					JSONObject msginfo = new JSONObject();
					msginfo.put("msgid", msgId);
					msginfo.put("arr", jsArrayTemp);
					msgs.put(msginfo);
				}
			}
			else
			{
				// Even with no receivers at all, one group with an empty "arr" is produced.
				long msgId = getMessageId((int) (currentTimeMillis / DateUtils.SECOND_IN_MILLIS));
				JSONObject msginfo = new JSONObject();
				msginfo.put("msgid", msgId);
				msginfo.put("arr", jsArray);
				msgs.put(msginfo);
			}
		} 
		catch (JSONException e) {
			e.printStackTrace();
		}
		return NBSJSONArrayInstrumentation.toString(msgs);
	}
}
