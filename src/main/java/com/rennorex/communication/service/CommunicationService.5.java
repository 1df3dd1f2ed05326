package com.rennorex.communication.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Build;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.R;
import com.rennorex.communication.api.LevelScopeRequest;
import com.rennorex.communication.communication.ReceiveChatMessage;
import com.rennorex.communication.communication.impl.ECloudMessenger;
import com.rennorex.communication.communication.protocol.OutgoingMessage;
import com.rennorex.communication.communication.protocol.outgoing.Out0057;
import com.rennorex.communication.communication.protocol.outgoing.Out0069;
import com.rennorex.communication.communication.protocol.outgoing.Out0081;
import com.rennorex.communication.communication.protocol.outgoing.Out0083;
import com.rennorex.communication.communication.protocol.outgoing.Out0085;
import com.rennorex.communication.communication.protocol.outgoing.Out0089;
import com.rennorex.communication.communication.protocol.outgoing.Out0097;
import com.rennorex.communication.communication.protocol.outgoing.Out0102;
import com.rennorex.communication.communication.protocol.outgoing.Out0109;
import com.rennorex.communication.communication.protocol.outgoing.Out0177;
import com.rennorex.communication.communication.protocol.outgoing.Out0193;
import com.rennorex.communication.communication.protocol.outgoing.Out0206;
import com.rennorex.communication.communication.protocol.outgoing.Out0208;
import com.rennorex.communication.communication.protocol.outgoing.Out0230;
import com.rennorex.communication.controller.DownloadDialogController;
import com.rennorex.communication.http.request.Net;
import com.rennorex.communication.http.request.RequestFactory;
import com.rennorex.communication.http.request.bean.request.UploadLoginInfoBean;
import com.rennorex.communication.im.collection.bean.ChatFavoriteModel;
import com.rennorex.communication.im.function.FunctionConfig;
import com.rennorex.communication.im.function.mail.MailConfig;
import com.rennorex.communication.im.function.mail.MailModel;
import com.rennorex.communication.model.DeptTree;
import com.rennorex.communication.model.Employee;
import com.rennorex.communication.service.aidl.IChatMessageCallback;
import com.rennorex.communication.store.BroadcastDAO;
import com.rennorex.communication.store.ChatDAO;
import com.rennorex.communication.store.OrganizationDAO;
import com.rennorex.communication.utils.AlbumDownLoadManager;
import com.rennorex.communication.utils.DBLog;
import com.rennorex.communication.utils.JsonValidator;
import com.rennorex.communication.utils.L;
import com.rennorex.communication.utils.ValidUtils;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("UseSparseArrays")
@NBSInstrumented
public class CommunicationService extends Service{
	
	//当前用户登录时所在的公司ID
	private int companyid;
	
	/**
	 * This null String constant shares its name with the imported class. In type positions such as
	 * the field below and the cast in showNotification, the name still resolves to
	 * android.app.NotificationManager.
	 */
	private static final String NotificationManager = null;

	private ReceiveChatMessage receiveChatMessage;
	
	/**
	 * Wall-clock milliseconds of the last notification that played sound or vibration. Both
	 * showNotification and showOANotification read and update it, so they share one 2-second
	 * throttle.
	 */
	private long notificationTime = 0;
	
	private Bitmap largeIcon;

	private int lcldtimestamp;
	private int lclutimestamp;
	private int lcldutimestamp;
	
	private ECloudApp app;
	
	private Vector<OutgoingMessage> contactUpdateQueue;
	
	private AlbumDownLoadManager albumDownLoadManager;
	
	//异步发送消息队列保存封装的messages
	public LinkedHashMap<Long, Out0069> out0069Queue;
	
	//当前用户ID
	public int userid;

	private ChatDAO chatDAO;
	
	private OrganizationDAO orgDao;
	
	public SharedPreferences mPrefs;

	public ECloudMessenger messenger;

	private NotificationManager mNotiManager;

	private NotificationCompat.Builder builder;
	
	// OA 通知的自增编号，同时用作通知 ID
	private int i;

	private boolean isBackground = false;
	
	public RemoteCallbackList<IChatMessageCallback> chatMessageCallback = new RemoteCallbackList<IChatMessageCallback>();


	//群成员变更请求
	public void editChatGroupMember(int operator, String groupid, int okMember, int[] members) throws RemoteException {
		L.test("editChatGroupMember,userid="+operator+",groupid="+groupid+",type="+okMember);
		// Estimates the server's current time. The last synced server time in seconds is scaled to
		// milliseconds, then the elapsed realtime since that sync is added. Elapsed realtime
		// ignores changes to the device wall clock. Example: server time 1000 s and 2500 ms
		// elapsed give 1,002,500 ms, sent as 1002 s.
		long timeMillis = ECloudApp.i().getServerCurrentTime() * 1000L + (SystemClock.elapsedRealtime() - ECloudApp.i().getElapsedRealtime());
		Out0057 cs = new Out0057(operator, groupid, okMember, (int)(timeMillis / 1000), members);
		messenger.send(cs);
	}


	public void quitGroup(String groupid){
		Out0089 cs = new Out0089(userid, groupid);
		messenger.send(cs);
	}
	

	
	public void publishSchedule(int serder, String schedule, String backnote, String address,
								String datetime, int schedulenum, int memberType, int cycletype,
								int daynum, int[] members) {
		Out0102 cs = new Out0102(serder, schedule, backnote, address, datetime, schedulenum, memberType, cycletype, daynum, members);
		messenger.send(cs);
	}
	

	public void deleteSchedule(int uId, String scheduleId, String ymd) {
		Out0109 cs = new Out0109(uId, scheduleId, ymd);
		messenger.send(cs);
	}



	public void sendPlatformMsg(String msg, int businessDeptUserId) {
		Out0097 cs = new Out0097(1,app.getLoginInfo().getUsercode(), businessDeptUserId, msg, "upMessage");
		messenger.send(cs);
	}

	/**
	 * Each queued entry is a JSON string holding "msgid" and an "arr" of recipients. Every packet
	 * is stored in out0069Queue under its msgid before it is sent. A repeated msgid replaces the
	 * earlier entry. A malformed entry is skipped and the rest are still sent.
	 */
	public void sendBroadcastMessage(int sender, int companyid,int operateid,int ismain,long roleid,String membertype){
		BroadcastDAO br = BroadcastDAO.getInstance();
		List<String> msgQueue = br.getBroadcastSendQueueList(roleid, sender);
		JSONArray arr;
		for(String msgstr : msgQueue){
			try{
				JSONObject json = NBSJSONObjectInstrumentation.init(msgstr);
				long msgid = json.getLong("msgid");
				arr = (JSONArray) json.get("arr");
				int total = arr.length();
				
				Out0069 bp = new Out0069(sender, arr, total, msgid, companyid,operateid,ismain,roleid,membertype);
				out0069Queue.put(msgid,bp);
				messenger.send(bp);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}

	
	/**
	 * This is the same as sendBroadcastMessage, except that every packet also carries the file
	 * name, URL and length.
	 */
	public void sendBroadcastFileMessage(int sender, int companyid,int operateid,int ismain,long roleid,String membertype, String filename,String fileurl,int filelen){
		BroadcastDAO br = BroadcastDAO.getInstance();
		List<String> msgQueue = br.getBroadcastSendQueueList(roleid, sender);
		JSONArray arr;
		for(String msgstr : msgQueue){
			try{
				JSONObject json = NBSJSONObjectInstrumentation.init(msgstr);
				long msgid = json.getLong("msgid");
				arr = (JSONArray) json.get("arr");
				int total = arr.length();
				Out0069 bp = new Out0069(sender, arr, total, msgid, companyid,operateid,ismain,roleid,membertype);
				bp.setFileValue(filelen, filename, fileurl);
				out0069Queue.put(msgid,bp);
				messenger.send(bp);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Restores userid, when it is not positive, from the stored login user code and the local
	 * organization table. It also refills the login info from that record. companyid is copied
	 * from this service's field, not from the employee.
	 */
	private void checkUserid(){
		if(userid > 0){
			return;
		}
		
		if(!ValidUtils.isValid(mPrefs)){
			mPrefs = getSharedPreferences(app.getResources().getString(R.string.packagename), Activity.MODE_PRIVATE);
		}
		
		String userCode = mPrefs.getString("login_user_code", "");
		if(ValidUtils.isValid(userCode)){
			Employee userTemp = OrganizationDAO.getInstance().getEmployee(userCode);
			if(ValidUtils.isValid(userTemp)){
				userid = userTemp.getUserid();
				app.getLoginInfo().setUserid(userid);
				app.getLoginInfo().setUsername(userTemp.getUsername());
				app.getLoginInfo().setUsername_en(userTemp.getUsernameEn());
				app.getLoginInfo().setSex(userTemp.getSex());
				app.getLoginInfo().setSign(userTemp.getSign());
				app.getLoginInfo().setUsercode(userTemp.getUsercode());
				app.getLoginInfo().setCompanyid(companyid);
			}
		}
	}

	/**
	 * @param otype：1 部门隐藏类型 或 部门是否显示; 0 部门隐藏内部人员
	 */
	private void updateSpecialOrg(int otype, int oid, int hidetype) {
		// otype 0 updates a user's hide type, and otype 1 updates whether a department is shown.
		// Any other value does nothing.
		if(otype == 0){
			// 更新部门隐身
			OrganizationDAO orgdao = OrganizationDAO.getInstance();
			orgdao.updateDeptUserHideType(oid, hidetype);
			
			int[] deptList = orgDao.getUserDeptNoHide(oid);
			if(hidetype == 0){
				// The special user list is only changed for users already in it. A user who is not
				// listed is never added here.
				if(app.getSpecialUserList().containsKey(oid))
					app.getSpecialUserList().remove(Integer.valueOf(oid));
			}else{
				if(app.getSpecialUserList().containsKey(oid))
					app.getSpecialUserList().put(oid, hidetype);
			}
			// 更新缓存隐身部门
			if(!app.isAllHidden(hidetype) && !app.isStatusHidden(hidetype)){
				// 增加到onlinelist中
				int utype = app.getUserOnLineType(oid);
				for(int dept:deptList){
					// The user is re-added to department online lists only when their online type
					// is 1 or 2.
					if(utype == 1 || utype == 2){
						if(app.getDeptTreeMap().containsKey(dept)){
							DeptTree dt = app.getDeptTreeMap().get(dept);
							dt.getOnlineuser().add(oid);
						}
					}
				}
			}else{
				// 从onlinelist中移除
				for(int dept:deptList){
					if(app.getDeptTreeMap().containsKey(dept)){
						DeptTree dt = app.getDeptTreeMap().get(dept);
						dt.getOnlineuser().remove(oid);
					}
				}
			}
		}else if(otype == 1){
			OrganizationDAO orgdao = OrganizationDAO.getInstance();
			orgdao.updateDeptIsShow(oid, hidetype);
		}

	}


	public void onReceiveOfflineFinish() {
	}

	public void showNotification(PendingIntent contentIntent, String showContent,
			String title, String content) {
		
		boolean needPlay = false;
		
		// Sound and vibration play at most once every 2 seconds. notificationTime only moves
		// forward when one of them actually plays, so a burst of messages within 2 s still shows
		// but stays silent after the first.
		long timeGap = System.currentTimeMillis() - notificationTime;
		if (timeGap > 2000L) {
			needPlay = true;
		}	
		
		if(JsonValidator.valids(showContent)){
			showContent = JsonValidator.parseTitleNotice(showContent);
		}
		
		// When content is JSON, it overrides showContent and title as well, even if showContent
		// was already parsed above.
		if(JsonValidator.valids(content)){
			showContent = JsonValidator.parseTitleNotice(content);
			title = JsonValidator.parseSenderNotice(content);
			content = JsonValidator.parseTitleNotice(content);
		}
		
		// Mail payloads win over the JSON parsing above, and the title is set to the mail
		// assistant label.
		if(MailConfig.valid(content)){
			MailModel model = MailConfig.toModel(content);
			title = "邮件助手";
			content = model.getTitle();
			showContent = String.format("%s：%s", title,content);
		}
		
		String showTitle = FunctionConfig.toContent(showContent);
		String showtitle1 = FunctionConfig.toContent(content);
		boolean isShake = mPrefs.getBoolean("playbyshake", true);
		boolean isSound = mPrefs.getBoolean("playbytang", true);
		boolean is_show = mPrefs.getBoolean("showIcon", true);
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		int currentVolume = audioManager.getRingerMode(); // 获取铃声模式

		// In the foreground only sound, lights and vibration are triggered through a bare
		// Notification. Silent ringer mode returns without doing anything.
		if(!isBackground()){
			if (currentVolume == AudioManager.RINGER_MODE_SILENT) { // 静音
				return;
			} else {

				if (isSound || isShake) { // 判断是否播放声音或者震动
					Notification notification = new Notification();

					int soundAndVibrate = Notification.DEFAULT_LIGHTS;

					if (isSound && currentVolume == AudioManager.RINGER_MODE_NORMAL&& needPlay) {
						soundAndVibrate = soundAndVibrate | Notification.DEFAULT_SOUND;
						notificationTime = System.currentTimeMillis();
					}

					if (isShake&& needPlay) {
						// The pattern waits 0 ms, vibrates 100 ms, pauses 200 ms, then vibrates
						// 100 ms.
						notification.vibrate = new long[]{0L, 100L, 200L, 100L};
						notificationTime = System.currentTimeMillis();
					}
					notification.defaults = soundAndVibrate;

					try{
						// The first call only looks up the notification manager. notify runs only
						// when a manager was already cached.
						if(mNotiManager == null){
							mNotiManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
						}else{
							mNotiManager.notify(R.string.im_app_name, notification);
						}
					}catch(Exception e){

					}
				}
			}
		}else {
			L.test("1notice=======>>>>");
			final NotificationCompat.Builder builder = new NotificationCompat.Builder(
					getApplicationContext()).setContentIntent(contentIntent)
					// 设置PendingIntent
					.setTicker(showTitle)
					// 通知首次出现在通知栏，带上升动画效果的
					.setSmallIcon(R.drawable.notify_newmessage)
					// 设置通知小ICON
					.setContentTitle(title)
					//标题
					.setContentText(showtitle1)
					.setLargeIcon(largeIcon)
					.setWhen(System.currentTimeMillis());
			// The decoded icon is cached in the field and reused by later notifications.
			if(largeIcon==null){
				largeIcon = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.notify_newmessage);
			}
			int type = Notification.DEFAULT_LIGHTS;
			if (currentVolume != AudioManager.RINGER_MODE_SILENT) {
				if (isSound && currentVolume == AudioManager.RINGER_MODE_NORMAL&& needPlay) {
					type = type | Notification.DEFAULT_SOUND;
					L.test("2notice=======>>>>");
					notificationTime = System.currentTimeMillis();
				}

				if (isShake&& needPlay) {
					L.test("3notice=======>>>>");
					builder.setVibrate(new long[]{0L, 100L, 200L, 100L});
					notificationTime = System.currentTimeMillis();
				}
			}
			builder.setDefaults(type | 0x10);
			final int NOTIFY_xxx = R.string.im_app_name;
			mNotiManager.cancel(NOTIFY_xxx);
			if(is_show){
				stopForeground(true);
				builder.setAutoCancel(true);
				builder.setOngoing(true);
				Notification notification = builder.build();
				// On Xiaomi the unread count is set through reflection on extraNotification. Any
				// failure is only logged, and the notification is still posted below.
				if(Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")){
					try {
						Field field = notification.getClass().getDeclaredField("extraNotification");
						Object extraNotification = field.get(notification);
						Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
						method.invoke(extraNotification, chatDAO.getUnreaderMessageCount(String.valueOf(app.getLoginInfo().getUserid())));
						L.test("ShortCut"+"xiaomi support  : SDK = " + Build.VERSION.SDK_INT + "---extraNotification");
					} catch (Exception e) {
						L.e("ShortCut","xiaomi support error : SDK = " + Build.VERSION.SDK_INT);
					}
				}
				// The fixed id 6 means each new chat notification replaces the previous one rather
				// than stacking.
				mNotiManager.notify(6, notification);
				L.test("4notice=======>>>>");
			}
			else{
				builder.setAutoCancel(true);
				builder.setOngoing(false);
				builder.setPriority(NotificationCompat.PRIORITY_HIGH);
				builder.setFullScreenIntent(contentIntent, false);
				mNotiManager.notify(6, builder.build());
				L.test("5notice=======>>>>");

			}
		}
	}

	
	// 按 operator 分发给所有已注册的消息回调
	public void callChatMessageCallback(int operator, String messageObj, int entity, int operate, long scheduleType, int currentChatTo, String currentChatFrom, int scheduleYear, int scheduleMonth) {
		try {
			// beginBroadcast and finishBroadcast must always be paired, so finishBroadcast sits in
			// finally. An exception from one callback ends the loop, and the remaining callbacks
			// are not called for this event. Any operator outside 1 to 8 is ignored.
			int N = chatMessageCallback.beginBroadcast();
			for (int i = 0; i < N; i++) {
				if (operator == 1) {
					chatMessageCallback.getBroadcastItem(i).onNewMessageArrive();
				} else if (operator == 2) {
					Log.i("CommunicationService", "chatMessageCallback onMessageSent()开始");
					chatMessageCallback.getBroadcastItem(i).onMessageSent(scheduleYear, scheduleMonth);
					Log.i("CommunicationService", "chatMessageCallback onMessageSent()结束");
				}else if (operator == 3) {
					// For operator 3 the callback gets scheduleMonth as its first argument, not
					// entity.
					chatMessageCallback.getBroadcastItem(i).onMessageReceive(scheduleMonth, messageObj);
				}else if (operator == 4) {
					chatMessageCallback.getBroadcastItem(i).onSendFail();
					DBLog.writeLoseMesage("CommunicationService: callChatMessageCallback 发送失败");
				}else if (operator == 5) {
					chatMessageCallback.getBroadcastItem(i).onGroupUpdate(messageObj, currentChatFrom);
				}else if (operator == 6) {
					chatMessageCallback.getBroadcastItem(i).onGroupQuit(currentChatTo);
				}else if(operator == 7){
					// 已读回执
					chatMessageCallback.getBroadcastItem(i).onMessageReadNotice(entity, operate, scheduleType);
				}else if(operator == 8){
					chatMessageCallback.getBroadcastItem(i).onMessageUpdate(scheduleType);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			chatMessageCallback.finishBroadcast();
		}
	}
	
	/**
	 * The order here is: reset the download step to 0 and broadcast it so the progress UI closes,
	 * start saving offline messages, send Out0085, process album changes, then start album sync.
	 * Album sync is started only if it is not already running.
	 */
	private void downloadCompleted(){
		app.SetOrgDownloadStep(0);
		//同步进度条
		Intent intent = new Intent();
		intent.setAction("com.wanda.ecloud.im.download.step");
		intent.putExtra("step", 0);
		sendBroadcast(intent);
		System.out.print("dev==============>>>同步组织架构完成");

		DownloadDialogController.notifyDialogDismiss();
		receiveChatMessage.startSaveOffline(0);
		Out0085 cs = new Out0085(userid);
		if (messenger != null) {
			messenger.send(cs);
		}

		handleAlbumChangeList();

		// 启动相册后台同步
		if (albumDownLoadManager != null && !albumDownLoadManager.isRunning()) {
			albumDownLoadManager.start();
		}

	}

	public void checkTime(){
		if(messenger != null){
			Out0083 cmd = new Out0083();
			messenger.send(cmd);
		}else{
			DBLog.writeLoseMesage("CommunicationService checkTime() messenger == null");
		}
	}
	
	public void refreshContacts(){
		
		if (OrganizationDAO.getInstance() == null) {
			return;
		}
		
		// The login employee is read before the contacts are emptied, so it can be saved back
		// afterwards.
		Employee loginEmp = OrganizationDAO.getInstance().getEmployee(ECloudApp.i().getLoginInfo().getUserid());
		
		//清空关系网
		OrganizationDAO.getInstance().emptyContacts(companyid);
		
		//重新保存当前登录人
		OrganizationDAO.getInstance().saveLoginInfo(loginEmp);
		
		// The contact timestamps are zeroed before checkContactUpdate runs. The hidden-department
		// timestamps are reset only when that leaves no queued contact updates.
		lcldtimestamp = 0;
		lcldutimestamp = 0;
		lclutimestamp = 0;
		checkContactUpdate();
		if(contactUpdateQueue == null || contactUpdateQueue.size() <= 0){
			SharedPreferences.Editor editor = mPrefs.edit();
			editor.putInt("hideDeptUpdateTime", 0);
			editor.putInt("updateHideType", 0);
			editor.commit();
			
			requestHideDeptUpdate();
			
		}
	}

	public void RoamDataEdit(int Operate, int currentTime, int[] ids){
		if (messenger != null) {
			Out0177 out = new Out0177(userid, companyid, Operate,currentTime, ids);
			messenger.send(out);
		}
	}
	/**
	 * Cached super-group data is cleared only when a request can actually be sent. With no
	 * messenger, the caches are left untouched.
	 */
	public void updateSuperGroup(){
		if (messenger != null) {
			app.isSuperRequsted = true;
			app.superGroupList.clear();
			app.superGroupSize.clear();
			app.superGroupReceivedSize.clear();
			Out0081 out = new Out0081(ECloudApp.i().getLoginInfo().getUserid(), 0);
			messenger.send(out);
		}
	}

	public void entireUpdateDone(int today,int curTime){
		Out0193 out = new Out0193(today,curTime);
		messenger.send(out);
	}
	
	// 收藏消息或文件变更时通知服务端
	public void collectionModNotice(String message, int msgtype, int operator,int id,int serder,String groupid, long msgid,int sendtime, int file_len,String filename,String fileurl,int isFile,long[] msgIds ){
		ChatFavoriteModel chatFavoriteModel = new ChatFavoriteModel();
		chatFavoriteModel.setMessage(message);
		chatFavoriteModel.setMsg_type(msgtype);
		chatFavoriteModel.setUpdatetype(operator);
		chatFavoriteModel.setId(id);
		// The update time is in seconds since the epoch.
		chatFavoriteModel.setUpdatetime((int)(System.currentTimeMillis()/1000));
		chatFavoriteModel.setSerder(serder);
		// A null or empty groupid marks the favorite as not belonging to a group.
		if(groupid == null || groupid.equals("")){
			chatFavoriteModel.setIsgroup(0);
		}else{
			chatFavoriteModel.setIsgroup(1);
		}
		
		chatFavoriteModel.setGroupid(groupid);
		chatFavoriteModel.setMsg_id(msgid);
		chatFavoriteModel.setSendtime(sendtime+"");
		// message must be non-null, because its length is read here.
		chatFavoriteModel.setMsg_size(message.length());
		chatFavoriteModel.setFilelen(file_len+"");
		chatFavoriteModel.setFileName(filename);
		chatFavoriteModel.setFileurl(fileurl);
		
		Out0208 favorite =new Out0208(companyid,ECloudApp.i().getLoginInfo().getUserid(),isFile,chatFavoriteModel,msgIds);
		if (messenger == null) {
			return;
		}
		messenger.send(favorite);
	}
	
	/**
	 * 查询数据库中最大的收藏更新时间，作为同步起点
	 * 
	 */
	public void favoritesSync(){
		int offset = chatDAO.getCollectionMaxTime(userid);
		
		Out0206 favorite = new Out0206(userid, companyid, offset);
		// Unlike the other senders, this one creates a messenger when none exists instead of
		// skipping the request.
		if (messenger == null) {
			messenger = new ECloudMessenger();
		}
		messenger.send(favorite);
	}
	
	public void requestLevelScope(){
		// The stored "userid" preference takes precedence. The login info's userid is used only
		// when that key is absent.
		int userId = mPrefs.getInt("userid", ECloudApp.i().getLoginInfo().getUserid());
		int rankId = orgDao.getRankId(userId);
		LevelScopeRequest.getInstance().getUserLevelScope(rankId);
	}

	/**
	 * @Description 云盘文件通知
	 * @param id 分享ID
	 */
	public void sendCloudFileNotice(int filetype,long id,String uname){
		Out0230 sendCloudFileNotice = new Out0230(filetype,id,uname);
		if (messenger == null) {
			return;
		}
		messenger.send(sendCloudFileNotice);
	}
	
	public void showOANotification(PendingIntent contentIntent, String showContent,
			 String title, String content) {
		// The counter advances on every call and serves as the notification id. OA notifications
		// therefore stack instead of replacing each other, unlike chat notifications with their
		// fixed id.
		this.i++;
		boolean needPlay = false;
		long timeGap = System.currentTimeMillis() - notificationTime;
		if (timeGap > 2000L) {
			needPlay = true;
		}
		boolean isSound = mPrefs.getBoolean("playbytang", true);
		boolean isShake = mPrefs.getBoolean("playbyshake", true);

		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		int currentVolume = audioManager.getRingerMode(); // 获取铃声模式
		
		if(largeIcon==null){
		largeIcon = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.notify_newmessage);
		
		}
		final NotificationCompat.Builder builder = new NotificationCompat.Builder(
				getApplicationContext()).setContentIntent(contentIntent)
				// 设置PendingIntent
				.setTicker(showContent )
				// 通知首次出现在通知栏，带上升动画效果的
				.setSmallIcon(R.drawable.notify_newmessage)
				// 设置通知小ICON
				.setContentTitle(title)
				//标题
				.setContentText(content)
				.setLargeIcon(largeIcon)
				.setWhen(System.currentTimeMillis());
		int type = Notification.DEFAULT_LIGHTS | 0x10;
		if (currentVolume != AudioManager.RINGER_MODE_SILENT) {
			if (isSound && currentVolume == AudioManager.RINGER_MODE_NORMAL&& needPlay) {
				type = type | Notification.DEFAULT_SOUND;
				notificationTime = System.currentTimeMillis();
			}
			if (isShake&& needPlay) {
				builder.setVibrate(new long[]{0L, 100L, 200L, 100L});
				notificationTime = System.currentTimeMillis();
			}
		}
		builder.setDefaults(type | 0x10);

		mNotiManager.cancel(this.i);
		mPrefs.getBoolean("showIcon", true);
		System.out.println("1i===================>"+this.i);
		builder.setAutoCancel(true);
		builder.setOngoing(false);
		mNotiManager.notify(this.i, builder.build());
	}

	//上传登录信息
	public static Observable<String> uploadLoginInfo(String version, String data) {
		L.test("uploadLoginInfo-----------accountNumber="+version+"----logContent="+data);
		return Observable.<String>create(emitter -> {
			L.test("uploadLoginInfo-----------subscribe");
			Net.enqueue(RequestFactory.uploadLoginInfoRequest(new UploadLoginInfoBean(version, data)), String.class)
					.subscribe(emitter::onNext, emitter::onError);

		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
	}

	private void loadDeptMap() {
	}

	public void getOAToken() {
	}

	public void requestHideDeptUpdate() {
	}
}
