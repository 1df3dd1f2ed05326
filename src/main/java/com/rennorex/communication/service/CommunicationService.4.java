package com.rennorex.communication.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.MeetingManager;
import com.rennorex.communication.communication.ReceiveChatMessage;
import com.rennorex.communication.communication.ScheduleReconnect;
import com.rennorex.communication.communication.impl.ECloudMessenger;
import com.rennorex.communication.communication.protocol.OutgoingMessage;
import com.rennorex.communication.communication.protocol.outgoing.Out0029;
import com.rennorex.communication.communication.protocol.outgoing.Out0037;
import com.rennorex.communication.communication.protocol.outgoing.Out0041;
import com.rennorex.communication.communication.protocol.outgoing.Out0043;
import com.rennorex.communication.communication.protocol.outgoing.Out0045;
import com.rennorex.communication.communication.protocol.outgoing.Out0047;
import com.rennorex.communication.communication.protocol.outgoing.Out0051;
import com.rennorex.communication.communication.protocol.outgoing.Out0055;
import com.rennorex.communication.communication.protocol.outgoing.Out0057;
import com.rennorex.communication.communication.protocol.outgoing.Out0061;
import com.rennorex.communication.communication.protocol.outgoing.Out0073;
import com.rennorex.communication.communication.protocol.outgoing.Out0085;
import com.rennorex.communication.communication.protocol.outgoing.Out0159;
import com.rennorex.communication.communication.protocol.outgoing.Out0182;
import com.rennorex.communication.model.Employee;
import com.rennorex.communication.service.aidl.IConversationCallback;
import com.rennorex.communication.store.ChatDAO;
import com.rennorex.communication.store.OrganizationDAO;
import com.rennorex.communication.utils.AlbumDownLoadManager;
import com.rennorex.communication.utils.DBLog;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Vector;

/**
 * Keeps the messenger connection and builds outgoing protocol messages for chat, contacts, groups
 * and status. It also drives the contact sync after login.
 */
@SuppressLint("UseSparseArrays")
@NBSInstrumented
public class CommunicationService extends Service {

    /**
     * 组织架构
     */
    private DeptSync deptSync;

    private OrganizationDAO orgDao;

    private ChatDAO chatDAO;

    /**
     * Created lazily by the first update that needs it.
     */
    private Vector<OutgoingMessage> contactUpdateQueue;

    private EmployeeDeptSync employeeDeptSync;

    private ChangeEmployeeSync changeEmployeeSync;

    private AlbumChangeListSync albumChangeListSync;

    // 通讯录本地与服务器时间戳
    private int lcldtimestamp;
    private int lcldutimestamp;
    private int lclutimestamp;
    private int srvdtimestamp;
    private int srvdutimestamp;
    private int srvutimestamp;
    private int srvalbumtimestamp;

    private int updateuserid;
    private AlbumDownLoadManager albumDownLoadManager;
    /**
     * Holds only the most recently built message. Every send overwrites it.
     */
    private Out0061 out0061;//该对象发出后通过全局事务队列进行监控
    /**
     * Outgoing chat messages keyed by messageId, in insertion order.
     */
    private LinkedHashMap<Long, Out0061> out0061Queue;
    private ReceiveChatMessage receiveChatMessage;
    private ECloudApp app;

    private int companyid;
    public String currentChatId;
    public SharedPreferences mPrefs;
    public ECloudMessenger messenger;
    private ScheduleReconnect scheduleReconnect;
    public int userid;
    public RemoteCallbackList<IConversationCallback> conversationCallback = new RemoteCallbackList<>();
    /**
     * Epoch milliseconds of the last keep-alive. 0 until one is recorded.
     */
    private long keepAliveTime = 0L;
    private SynsCompleteCallback synsCompleteCallback;

    private void checkContactUpdate() {
        System.out.println("dev==============>>>checkContactUpdate()");

        //检查通讯录是否需要更新
        DBLog.writeLoseMesage("dev==============>>>: lcldtimestamp:" + lcldtimestamp + "; srvdtimestamp:" + srvdtimestamp);
        DBLog.writeLoseMesage("dev==============>>>: lcldutimestamp:" + lcldutimestamp + "; srvdutimestamp:" + srvdutimestamp);
        DBLog.writeLoseMesage("dev==============>>>: lclutimestamp:" + lclutimestamp + "; srvutimestamp:" + srvutimestamp);

        int theLastUpdate = 1;
        //检查部门是否需要更新
        if (srvdtimestamp > lcldtimestamp) {
            System.out.println("getUsername   dept===>>部门同步");
            if (contactUpdateQueue == null) {
                contactUpdateQueue = new Vector<OutgoingMessage>();
            }
            // Each request carries the local timestamp, so only changes newer than it are asked
            // for.
            OutgoingMessage msg = new Out0037(userid, companyid, lcldtimestamp);
            contactUpdateQueue.add(msg);
            theLastUpdate = 1;

            // The sync object is created only when its request is queued. The start branches below
            // rely on that pairing.
            deptSync = new DeptSync(companyid, srvdtimestamp,mPrefs);
        }

        System.out.println("getUsername   dept===>>" + srvdutimestamp + " " + lcldutimestamp);
        //检查我的部门是否需要更新
        if (srvdutimestamp > lcldutimestamp) {
            System.out.println("getUsername   dept===>>部门与人员关系同步");
            if (contactUpdateQueue == null) {
                contactUpdateQueue = new Vector<OutgoingMessage>();
            }
            OutgoingMessage msg = new Out0043(userid, companyid, lcldutimestamp);
            contactUpdateQueue.add(msg);
            theLastUpdate = 2;

            employeeDeptSync = new EmployeeDeptSync(userid, companyid, srvdutimestamp,mPrefs);
        }
        //检查用户是否需要更新
        if (srvutimestamp > lclutimestamp && lclutimestamp > 0) {
            System.out.println("getUsername   dept===>>用户变更同步");
            if (contactUpdateQueue == null) {
                contactUpdateQueue = new Vector<OutgoingMessage>();
            }
            OutgoingMessage msg = new Out0041(userid, companyid, lclutimestamp);
            contactUpdateQueue.add(msg);
            theLastUpdate = 3;
            changeEmployeeSync = new ChangeEmployeeSync(srvutimestamp,mPrefs);
        } else {
            // The server user timestamp is written as the local one and persisted. The next check
            // then compares against it.
            ECloudApp.i().getCompanyInfo().setuupdatetme(srvutimestamp);//把该值填进去
            orgDao.saveCompanyInfo();
        }

        if (contactUpdateQueue != null && contactUpdateQueue.size() > 0) {
            System.out.println("dev==============>>>OrganizationDAO contactUpdateQueue.size():" + contactUpdateQueue.size());
            // Only the first queued request goes out here; later entries stay in
            // contactUpdateQueue. Queue order is always departments, then department membership,
            // then users.
            OutgoingMessage msg = contactUpdateQueue.remove(0);
            if (msg instanceof Out0037) {
                deptSync.start();
                System.out.println("1dev==============>>message instanceof Out0037");
                app.SetOrgDownloadStep(1);
                Intent intent = new Intent();
                intent.setAction("com.wanda.ecloud.im.download.step");
                intent.putExtra("step", 1);
                sendBroadcast(intent);
            } else if (msg instanceof Out0043) {
                employeeDeptSync.start();
                System.out.println("1dev==============>>message instanceof Out0043");
                app.SetOrgDownloadStep(2);
                Intent intent = new Intent();
                intent.setAction("com.wanda.ecloud.im.download.step");
                intent.putExtra("step", 2);
                sendBroadcast(intent);
            } else if (msg instanceof Out0041) {
                changeEmployeeSync.start();
                System.out.println("1dev==============>>message instanceof Out0041");
                // 设置通讯录更新信息
                app.SetOrgDownloadStep(4);
                Intent intent = new Intent();
                intent.setAction("com.wanda.ecloud.im.download.step");
                intent.putExtra("step", 4);
                sendBroadcast(intent);
            }
            System.out.println("1dev==============>>>theLastUpdate:" + theLastUpdate);
            // theLastUpdate ends as the highest step queued in this call, so the completion
            // callback goes to the sync that runs last. If only the membership sync is queued, it
            // gets the callback with value 2.
            if (theLastUpdate == 1) {
                deptSync.setCompleteCallback(synsCompleteCallback);
            } else if (theLastUpdate == 2) {
                employeeDeptSync.setCompleteCallback(synsCompleteCallback);
            } else if (theLastUpdate == 3) {
                changeEmployeeSync.setCompleteCallback(synsCompleteCallback);
            }
            messenger.send(msg);
        } else {
            //通知更新主界面组织信息
            requestHideDeptUpdate();
            // 设置通讯录更新信息
            Intent intent = new Intent();
            intent.setAction("com.wanda.ecloud.im.download.step");
            intent.putExtra("step", 0);
            sendBroadcast(intent);
            System.out.println("1dev==============>>>requestLevelScope:");
            receiveChatMessage.startSaveOffline(0);
            Out0085 msg = new Out0085(userid);
            messenger.send(msg);
            // 同步收藏
            favoritesSync();
            MeetingManager.inst.initCurrentUser(app.getLoginInfo());


            handleAlbumChangeList();
            // The download manager is created once per service and restarted only when it has
            // stopped, so two download loops never run at once.
            if(albumDownLoadManager == null) {
                albumDownLoadManager =
                        new AlbumDownLoadManager(app,userid);
                albumDownLoadManager.start();
            } else if(!albumDownLoadManager.isRunning()) {
                albumDownLoadManager.start();
            }
        }
    }

    public void handleAlbumChangeList() {
        Log.i("CommunicationService", "头像更新服务器时间戳:" + srvalbumtimestamp + "-----本地更新时候戳:" + app.getCompanyInfo().getalbumtime());
        //第一次登陆
        if (app.getCompanyInfo().getalbumtime() == 0) {
            app.getCompanyInfo().setalbumtime(srvalbumtimestamp);
            orgDao.saveCompanyInfo();
        } else {
            int lclalbumtimestamp = app.getCompanyInfo().getalbumtime();
            if (srvalbumtimestamp > lclalbumtimestamp) {
                // The change-list sync is started before Out0159 is sent, the same start-then-send
                // order checkContactUpdate uses.
                albumChangeListSync = new AlbumChangeListSync(srvalbumtimestamp);
                albumChangeListSync.start();

                OutgoingMessage msg = new Out0159(userid, companyid, lclalbumtimestamp);
                messenger.send(msg);
            }
        }
    }

    /**
     * Sends the edited field type and value for the current user.
     */
    public void editUserInfo(int itemType, String value) {
        Out0029 out0029= new Out0029(userid,itemType,value);
        messenger.send(out0029);
    }

    public void getContactInfo(int contactid, int cacheType) {
        // cacheType 0 asks the server for the contact and records it in updateuserid. cacheType 1
        // queues an avatar download tagged with the server album timestamp. Any other value does
        // nothing.
        if (cacheType == 0) {
            updateuserid = contactid;
            OutgoingMessage msg = new Out0045(contactid, 0);
            // A missing messenger skips the request silently.
            if (null != messenger) {
                messenger.send(msg);
            }
        }else if(cacheType==1){
            Employee employee = new Employee();
            employee.setUserid(contactid);
            employee.setAlbumUpdateTime(srvalbumtimestamp);
            if(null != albumDownLoadManager) {
            	albumDownLoadManager.addDownload(employee);
            }
        }
    }

    public void pullStatus(int onlineState, int[] groupIDs) {
        // 100 and 101 are control codes, not states to query. Both return before groupIDs is read,
        // so groupIDs must be non-null only for other states.
        if (onlineState == 100) {
            checkTime();
            return;
        }else if(onlineState == 101) {
            //开屏时间校验
            long ctr = System.currentTimeMillis();
            // keepAliveTime is in epoch milliseconds. While it is still 0, this check always asks
            // for a reconnect. For example, 20000 ms since the last keep-alive is over the 15000
            // ms limit and triggers notifyConnect.
            if(ctr - keepAliveTime > 15 * 1000) {
                Log.i("CommunicationService", "重连触发来自时间校验");
                DBLog.writeLoseMesage("CommunicationService：重连触发来自时间校验");
                if(null != scheduleReconnect) {
                    scheduleReconnect.notifyConnect();
                } else {
                    DBLog.writeLoseMesage("CommunicationService：重连线程未启动");
                }
            } else {
                DBLog.writeLoseMesage(("开屏时间校验成功"));
            }
            return;
        }

        // An empty id list sends nothing. The return keeps an empty Out0182 off the wire.
        if (groupIDs.length == 0) {
            Log.i("CommunicationService", "状态拉取请求ID为空");
            return;
        }
        Out0182 msg = new Out0182(companyid, userid, onlineState, groupIDs);
        if (null != messenger) {
            messenger.send(msg);
        }
    }

    public void getChatGroupInfo(String groupID) {
        Out0055 msg = new Out0055(userid, groupID);
        messenger.send(msg);
    }


    public void setChatId(String chatId,int chatType) {
        currentChatId = chatId;
        // An empty chatId only clears the current chat and sends nothing.
        if(!TextUtils.isEmpty(currentChatId)){
            if(chatType == 0){
                //单聊
                if (orgDao.isUpdateUserInfo(Integer.valueOf(currentChatId))) {
                    OutgoingMessage msg = new Out0045(Integer.valueOf(currentChatId), 1);
                    messenger.send(msg);
                }
            }else{
                //群聊
                HashSet<Integer> membersId = new HashSet<Integer>();
                // The HashSet ensures each member is requested at most once.
                chatDAO.loadChatMemberId(currentChatId, membersId);
                for (int m_userId : membersId) {
                    if (orgDao.isUpdateUserInfo(m_userId)) {
                        OutgoingMessage msg = new Out0045(m_userId, 0);
                        messenger.send(msg);
                    }
                }
            }
        }
    }

    /*
     * 发送聊天消息
     */
    public void sendMessage(int itemType, String chatId, long messageId,
                            int contentType, String content, int messageSource, int ftpable, int gag, int gag_user) {
        checkUserid();
        // With ftpable 7, chatId is parsed as a long and goes into the message, gag_user becomes
        // the receiver, and currentChatId is left unchanged. chatId must be numeric or parsing
        // throws.
        if (ftpable == 7) {
            out0061 = new Out0061(userid, messageId, contentType, content, messageSource, 0, itemType, gag, Long.valueOf(chatId).longValue());
            out0061.setReceiver(gag_user);
        } else {
            out0061 = new Out0061(userid, messageId, contentType, content, messageSource, ftpable, itemType, gag, 0L);
            currentChatId = chatId;
            // ftpable 0 and 101 both address a single receiver parsed from chatId as an int. Every
            // other value treats chatId as a group id.
            if (ftpable == 0) {
                out0061.setReceiver(Integer.parseInt(currentChatId));

            } else if(ftpable == 101){
                out0061.setReceiver(Integer.parseInt(currentChatId));
            } else {
                out0061.setGroupID(currentChatId);
                // Only the locally broadcast copy gets the sender prefix, because out0061 was
                // built with the original content. For example, username "li" and content "hi"
                // broadcast as "li:hi".
                content = app.getLoginInfo().getUsername() + ":" + content;
            }
        }
        // The message is stored by messageId before the messenger check, so it is kept even when
        // nothing is sent. A repeated messageId replaces the earlier entry.
        out0061Queue.put(messageId, out0061);
        if (null == messenger) return;

        messenger.send(out0061);

        // beginBroadcast must always be paired with finishBroadcast. A RemoteException from one
        // callback is logged and the loop continues with the rest.
        int count = conversationCallback.beginBroadcast();
        for (int i = 0; i < count; i++) {
            try {
                conversationCallback.getBroadcastItem(i).
                        onChatArrived(chatId, content, messageSource, contentType, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        conversationCallback.finishBroadcast();
    }

    /*
     * 发送聊天消息 带ResurrectTag
     */
    public void sendMessageWithReceipt(int itemType, String chatId, long messageId,
                                       int contentType, String content, int messageSource, int ftpable, int gag, int resurrectFlag,
                                       int gag_user, long cmstimestamp) {
        checkUserid();
        if (ftpable == 7) {
            out0061 = new Out0061(userid, messageId, contentType, content, messageSource, 0, itemType, gag, resurrectFlag, Long.valueOf(chatId).longValue());
            out0061.setReceiver(gag_user);
        } else {
            // Only contentType 50 carries cmstimestamp. All other types send 0L in that slot.
            if (contentType == 50) {
                out0061 = new Out0061(userid, messageId, contentType, content, messageSource, ftpable, itemType, gag, resurrectFlag, cmstimestamp);
            } else {
                //补充默认给0，发送包接口为long
                out0061 = new Out0061(userid, messageId, contentType, content, messageSource, ftpable, itemType, gag, resurrectFlag, 0L);
            }
            currentChatId = chatId;
            if (ftpable == 0) {
                out0061.setReceiver(Integer.parseInt(currentChatId));
            } else if(ftpable == 101){
                out0061.setReceiver(Integer.parseInt(currentChatId));
            } else {
                out0061.setGroupID(currentChatId);
                content = app.getLoginInfo().getUsername() + ":" + content;
            }
        }
        out0061Queue.put(messageId, out0061);
        if (null == messenger) return;

        messenger.send(out0061);

        int count = conversationCallback.beginBroadcast();
        for (int i = 0; i < count; i++) {
            try {
                conversationCallback.getBroadcastItem(i).
                        onChatArrived(chatId, content, messageSource, contentType, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        conversationCallback.finishBroadcast();
    }

    /*
     * 发送聊天消息 带ResurrectTag与cmstimestamp
     */
    public void sendMessageWithReceiptNoID(String chatId, long messageId,
                                           int contentType, String content, int messageSource, int ftpable, int gag, int resurrectFlag,
                                           int gag_user, long cmstimestamp) {
        checkUserid();
        if (ftpable == 7) {
            out0061 = new Out0061(userid, messageId, contentType, content, messageSource, 0, gag, resurrectFlag, Long.valueOf(chatId).longValue());
            out0061.setReceiver(gag_user);
        } else {
            if (contentType == 50) {
                out0061 = new Out0061(userid, messageId, contentType, content, messageSource, ftpable, gag, resurrectFlag, cmstimestamp);
            } else {
                out0061 = new Out0061(userid, messageId, contentType, content, messageSource, ftpable, gag, resurrectFlag, 0L);
            }
            currentChatId = chatId;
            if (ftpable == 0) {
                out0061.setReceiver(Integer.parseInt(currentChatId));
            } else if(ftpable == 101){
                out0061.setReceiver(Integer.parseInt(currentChatId));
            } else {
                out0061.setGroupID(currentChatId);
                content = app.getLoginInfo().getUsername() + ":" + content;
            }
        }
        out0061Queue.put(messageId, out0061);
        if (null == messenger) return;

        messenger.send(out0061);

        int count = conversationCallback.beginBroadcast();
        for (int i = 0; i < count; i++) {
            try {
                conversationCallback.getBroadcastItem(i).
                        onChatArrived(chatId, content, messageSource, contentType, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        conversationCallback.finishBroadcast();
    }


    /*
     * 发送文件消息
     */
    public void sendFileMessage(int itemType, String chatId, long messageId,
                                int contentType, String content, int messageSource, int ftpable,
                                String filename, String fileURL, int size, int gag, int gag_user) {
        checkUserid();
        if (ftpable == 7) {
            out0061 = new Out0061(userid, messageId, contentType, content, messageSource, 0, itemType, gag, Long.valueOf(chatId).longValue());
            out0061.setReceiver(gag_user);
        } else {
            currentChatId = chatId;
            out0061 = new Out0061(userid, messageId, contentType, content, messageSource, ftpable, itemType, gag, 0L);
            if (ftpable == 0) {
                out0061.setReceiver(Integer.parseInt(currentChatId));
            } else if(ftpable == 101){
                out0061.setReceiver(Integer.parseInt(currentChatId));
            } else {
                out0061.setGroupID(currentChatId);
                content = app.getLoginInfo().getUsername() + ":" + content;
            }
        }
        out0061.setFilename(filename);
        out0061.setUrl(fileURL);
        out0061.setFilesize(size);
        out0061Queue.put(messageId, out0061);
        if (null == messenger) return;
        messenger.send(out0061);

        int count = conversationCallback.beginBroadcast();
        for (int i = 0; i < count; i++) {
            try {
                conversationCallback.getBroadcastItem(i).
                        onChatArrived(chatId, content, messageSource, contentType, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        conversationCallback.finishBroadcast();
    }

    /*
     * 发送带回执文件消息
     */
    public void sendFileMessageWithReceipt(int itemType, String chatId, long messageId,
                                           int contentType, String content, int messageSource, int ftpable,
                                           String filename, String fileURL, int size, int gag, int resurrectFlag, int gag_user) {
        checkUserid();
        if (ftpable == 7) {
            out0061 = new Out0061(userid, messageId, contentType, content, messageSource, 0, itemType, gag, resurrectFlag, Long.valueOf(chatId).longValue());
            out0061.setReceiver(gag_user);
        } else {
            currentChatId = chatId;
            out0061 = new Out0061(userid, messageId, contentType, content, messageSource, ftpable, itemType, gag, resurrectFlag, 0L);
            if (ftpable == 0) {
                out0061.setReceiver(Integer.parseInt(currentChatId));
            } else if(ftpable == 101){
                out0061.setReceiver(Integer.parseInt(currentChatId));
            } else {
                out0061.setGroupID(currentChatId);
                content = app.getLoginInfo().getUsername() + ":" + content;
            }
        }
        out0061.setFilename(filename);
        out0061.setUrl(fileURL);
        out0061.setFilesize(size);
        out0061Queue.put(messageId, out0061);
        if (null == messenger) return;
        messenger.send(out0061);

        int count = conversationCallback.beginBroadcast();
        for (int i = 0; i < count; i++) {
            try {
                conversationCallback.getBroadcastItem(i).
                        onChatArrived(chatId, content, messageSource, contentType, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        conversationCallback.finishBroadcast();
    }

    /**
     * Sends nothing when no messenger exists.
     */
    public void sendReceipt(int senderId, long chatId, int tag, int contentType) {
        OutgoingMessage msg = new Out0073(userid, senderId, chatId, tag, contentType);
        if (null == messenger) return;
        messenger.send(msg);
    }

    public void createChatGroup(String name, String description,
                                int[] banned) throws RemoteException {
        // 按服务器时间加本地流逝时间估算当前时间
        final long current = ECloudApp.i().getServerCurrentTime() * 1000L + (SystemClock.elapsedRealtime() - ECloudApp.i().getElapsedRealtime());
        Out0047 out0047 = new Out0047(userid,
                name, description, (int) (current / 1000L), banned);
        messenger.send(out0047);
    }

    public void updateChatGroup(String groupID, String description) {
        // 按服务器时间加本地流逝时间估算当前时间
        final long current = ECloudApp.i().getServerCurrentTime() * 1000L + (SystemClock.elapsedRealtime() - ECloudApp.i().getElapsedRealtime());
        Out0051 out0051 = new Out0051(userid, groupID, description, (int) (current / 1000L));
        messenger.send(out0051);
    }

    public void editChatGroupMember(String groupId, int tag,
                                    int[] b_userIds) throws RemoteException {
        // 按服务器时间加本地流逝时间估算当前时间
        final long current = ECloudApp.i().getServerCurrentTime() * 1000L + (SystemClock.elapsedRealtime() - ECloudApp.i().getElapsedRealtime());
        Out0057 out = new Out0057(userid, groupId, tag, (int) (current / 1000L), b_userIds);
        messenger.send(out);
    }
}
