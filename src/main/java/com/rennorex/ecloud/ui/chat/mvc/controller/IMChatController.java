/*
 * Runs one chat screen. It builds outgoing messages, saves them locally and relays them to a bound
 * background communication service, while passing loaded and incoming messages back to the screen.
 * Each send method fills a ChatContentModel with an estimated server time and a generated message
 * id, saves it, and posts a type 3 request to the ChatMessageLoad worker; loadComplete then
 * receives those rows and hands text, cloud-file and revoke rows to the service. initialize must
 * run first, because it sets the chat id and type and binds the service, and the service proxy
 * stays null until onServiceConnected; destroy unbinds and stops the worker threads. The AIDL
 * callback, a Handler for unread counts, a cloud-save thread and several Rx requests for the
 * finance robot, the human agent and voice transcription all share the controller's fields.
 */
package com.rennorex.ecloud.ui.chat.mvc.controller;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.rennorex.base.BaseApplication;
import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.MeetingManager;
import com.rennorex.communication.model.ChatContentModel;
import com.rennorex.communication.model.ChatMemberModel;
import com.rennorex.communication.model.Employee;
import com.rennorex.communication.service.ChatMessageLoad;
import com.rennorex.communication.service.CommunicationService;
import com.rennorex.communication.service.YhbyChangeBg;
import com.rennorex.communication.service.aidl.IChatMessageCallback;
import com.rennorex.communication.service.aidl.ICommunicationService;
import com.rennorex.communication.store.AtMeAndReceiptDao;
import com.rennorex.communication.store.ChatDAO;
import com.rennorex.communication.store.OrganizationDAO;
import com.rennorex.communication.store.VirtualGroupDAO;
import com.rennorex.communication.store.YhbyDAO;
import com.rennorex.communication.ui.ChatScreen;
import com.rennorex.communication.utils.DBLog;
import com.rennorex.communication.utils.FileHelper;
import com.rennorex.communication.utils.L;
import com.rennorex.communication.utils.LogUtil;
import com.rennorex.communication.utils.ShortCut;
import com.rennorex.config.Dictionaries;
import com.rennorex.config.GlobalConstant;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.chat.ChatActivity;
import com.rennorex.ecloud.ui.chat.ChatInfoActivity;
import com.rennorex.ecloud.ui.chat.bean.ChatRobotSend;
import com.rennorex.ecloud.ui.chat.bean.FunctionText;
import com.rennorex.ecloud.ui.chat.bean.MergeMsgSend;
import com.rennorex.ecloud.ui.chat.bean.WelcomeInfo;
import com.rennorex.ecloud.ui.chat.bean.WelcomeSwitch;
import com.rennorex.ecloud.ui.chat.helper.GetMessageIDUtils;
import com.rennorex.ecloud.ui.chat.mvc.model.ChatRobotModel;
import com.rennorex.ecloud.ui.chat.mvc.model.ITEvaluateRequestModel;
import com.rennorex.ecloud.ui.chat.mvc.view.IChatScreen;
import com.rennorex.ecloud.ui.common.YunOperatorUtil;
import com.rennorex.ecloud.ui.recordmsg.RecordManager;
import com.rennorex.ecloud.ui.recordmsg.bean.RecordRequestBean;
import com.rennorex.utils.DateUtils;
import com.rennorex.utils.FileUtils;
import com.rennorex.utils.JsonUtils;
import com.rennorex.utils.LogU;
import com.rennorex.utils.PermissionsUtils;
import com.rennorex.utils.ToastUtils;
import com.rennorex.utils.Utils;
import com.rennorex.utils.ValidUtils;
import com.rennorex.widget.dialog.AppDialog;
import com.rennorex.widget.dialog.LoadingDialog;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天控制器
 */
@NBSInstrumented
public class IMChatController implements ChatMessageLoad.LoadMessageLisenter, YunOperatorUtil.YunOperatorListener {

    /**
     * Request code for startActivityForResult when the chat info screen opens;
     * openChatInfoActivity also copies it into flag.
     */
    private final int CHAT_INFO_MENU = 1;
    private Activity context;
    private String chatid;
    /**
     * The branches in this class treat 0 and 101 as one-person chats keyed by the peer's employee
     * id. They treat 1 and 2 as group kinds that read different member tables, and 100 as a chat
     * whose info screen cannot be opened.
     */
    private int chattype;
    private String username;
    private String subject;
    private ChatDAO chatDAO;
    private YhbyDAO yhbyDAO;
    private final OrganizationDAO orgDAO;
    private ECloudApp app;
    private IChatScreen screen;
    /**
     * Binder proxy to the communication service. It is null from initialize until
     * onServiceConnected, so send paths that call it directly depend on the bind having finished.
     */
    private ICommunicationService iCommunicationService;
    private ChatServiceConnection mServiceConnection;
    // 聊天记录加载操作
    private ChatMessageLoad chatMessageLoad;
    /**
     * Each request to chatMessageLoad creates a new inner LoadModel before assigning it here, so
     * this field only holds the most recent request.
     */
    private ChatMessageLoad.LoadModel loadModel;
    private static int msgseq;
    /**
     * False for chattype 100 and after onGroupQuit reports a non-zero user id. While false,
     * openChatInfoActivity returns without opening anything.
     */
    private boolean isExist;
    // 标识返回按钮所要显示的新消息
    private static String BACKTITLE = "返回(%d) ";
    // 群组人员列表
    private ArrayList<Integer> userids = new ArrayList<>();
    /**
     * Background worker for the yhby state display. initYhbyChangeBg creates and starts it once,
     * and destroy stops it.
     */
    private YhbyChangeBg yhbyChangeBg;
    private int userid;
    private int TermType = 1;
    /**
     * Cloud token cached across YunOperator runs. An empty value and the literal text "null" both
     * count as having no token.
     */
    private String yunToken = "";
    // 是否正在云转存
    private boolean saving = false;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");

    /**
     * Numbers offered by the top call dialog. initChat and initTopCall rebuild the list from the
     * peer's mobile and desk phone, or from the HR numbers when the peer has neither.
     */
    private ArrayList<String> topCallList = new ArrayList<>();// 置顶通话列表
    /**
     * At -1 the next onServiceConnected sends pending forwards. openChatInfoActivity sets it to
     * CHAT_INFO_MENU so that one connection skips them, and onServiceConnected then resets it to
     * -1.
     */
    private int flag = -1;
    private ChatRobotModel chatRobotModel;
    private LoadingDialog loadingDialog;

    /**
     * Gets the DAO singletons and the app instance, and makes this the YunOperatorUtil listener.
     * The unread-count Handler is created on the calling thread's Looper, so binder callbacks
     * reach the screen through that thread. BACKTITLE is static, so replacing its format here
     * affects every instance.
     */
    public IMChatController(Activity context, IChatScreen screen) {
        this.screen = screen;
        this.context = context;
        chatDAO = ChatDAO.getInstance();
        yhbyDAO = YhbyDAO.getInstance();
        orgDAO = OrganizationDAO.getInstance();
        app = ECloudApp.i();
        yunUtil = new YunOperatorUtil(this);
        newMessageCountHandler = new NewMessageCountHandler(screen);
        BACKTITLE = "(%d) ";

        chatRobotModel = new ChatRobotModel();
        loadingDialog = new LoadingDialog(context);
        // A non-cancelable dialog cannot be dismissed by the user while a robot, voice or
        // evaluation request is running.
        loadingDialog.setCancelable(false);
    }

    /**
     * 初始化会话并绑定通讯服务
     *
     * @param userid   当前用户id
     * @param chatid   会话id
     * @param chattype 会话类型
     */
    public void initialize(int userid, String chatid, int chattype) {
        // chatid and chattype are set first because the member load below, checkServiceState and
        // onServiceConnected all read them.
        this.userid = userid;
        this.chattype = chattype;
        this.chatid = chatid;
        username = orgDAO.getEmployeeName(userid);
        // Type 100 chats start with isExist false, so their info screen cannot be opened.
        isExist = this.chattype != 100;
        initYhbyStatus();
        if (chattype == 1) {
            chatDAO.loadChatMemberID(chatid, userids);
        }
        Intent intent = new Intent(context, CommunicationService.class);
        mServiceConnection = new ChatServiceConnection();
        // BIND_AUTO_CREATE starts the service if needed. The proxy arrives later in
        // ChatServiceConnection.onServiceConnected, so calls made right after initialize find
        // iCommunicationService still null.
        context.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
        checkServiceState();
        getQuickReply();
    }

    /**
     * 发送转发消息
     *
     * @param contentType 消息类型
     * @param body        消息内容body
     */
    public void forwardMessage(int fromToFlag, int contentType, String body, int size) {
        // Types 0 and 7 are forwarded as text, and sendTextMessage turns a body over 1200 bytes
        // back into a long-text file. Type 9 goes out as a cloud file, and every other type treats
        // body as a local file path.
        if (contentType == 0 || contentType == 7) {
            sendTextMessage(body, 0, 0);
        } else if (contentType == 9) {
            sendCloudFile(body, 0);
        } else {
            File srcFile = new File(body);
            // A size of 0 falls back to the file's length on disk. File.length returns 0 for a
            // missing file.
            sendMediaFile(body, (size == 0 ? (int) srcFile.length() : size), srcFile.getName(), contentType, 0, 0, null);
        }
    }

    /**
     * 发送转发消息,增加发送链接地址
     *
     * @param contentType 消息类型
     * @param body        消息内容body
     */
    public void forwardFile(int fromToFlag, int contentType, String body, int size, String fileName, String fileUrl) {
        // Unlike forwardMessage, this passes fileUrl on as the attachment URL and uses the given
        // size and name unchanged.
        sendMediaFile(body, size, fileName, contentType, 0, 0, fileUrl);
    }

    /**
     * Tears down in the reverse order of initialize. The callback is unregistered and the
     * service's current chat is cleared with an empty id before unbinding. Then the loader and the
     * yhby worker are stopped.
     */
    public void destroy() {
        try {
            if (iCommunicationService != null) {
                iCommunicationService.unregisterChatMessage(mCallback);
                iCommunicationService.setChatId("", chattype);
            }
            context.unbindService(mServiceConnection);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        mServiceConnection = null;
        if (chatMessageLoad != null) {
            chatMessageLoad.stopLoad();
        }
        if (yhbyChangeBg != null) {
            yhbyChangeBg.stopYhby();
        }
    }

    /**
     * A non-numeric chat id closes the activity at once, because the single-chat branch below
     * parses chatid as an int.
     */
    public void initChat() {
        if (!Utils.isNumber(chatid)) {
            context.finish();
            return;
        }
        if (chattype == 0 || chattype == 101) {
            OrganizationDAO orgDAO = OrganizationDAO.getInstance();
            subject = orgDAO.getEmployeeName(Integer.valueOf(chatid));
            L.test("subject=" + subject);
            screen.setSubject(subject);
            Employee emp = orgDAO.getEmployee(Integer.valueOf(chatid));
            // The list is cleared first so that calling initChat again does not add the same
            // numbers twice.
            topCallList.clear();
            String mobile = emp.getPhone();
            // The mobile must pass Utils.isNumber, while the desk phone only has to pass
            // Utils.isNumberStart, so the two accept different formats.
            if (Utils.isNumber(mobile)) {
                topCallList.add(mobile);
            }
            String tel = emp.getTel();
            if (Utils.isNumberStart(tel)) {
                topCallList.add(tel);
            }
            // The HR numbers from the screen are used only when the peer has no valid number at
            // all.
            if (!ValidUtils.isValid(topCallList)) {
                // 该同事没有联系电话，使用人事的联系电话
                String callTel = screen.getHRPhoneNumber();
                if (Utils.isNumber(callTel)) {
                    topCallList.add(callTel);
                }
                callTel = screen.getHRTellNumber();
                if (Utils.isNumberStart(callTel)) {
                    topCallList.add(callTel);
                }
            }
            // With at least one number, initTopCallButton decides from the rank ids whether the
            // button is enabled. With none, the button is disabled.
            if (topCallList.size() > 0) {
                initTopCallButton();
            } else {
                screen.setTopCallValid(false);
            }

        } else if (chattype == 2) {
            // Fixed groups take their name from the fixed-group table instead of the chat subject.
            subject = chatDAO.getFGroupName(chatid);
            L.test("subject=" + subject);
            screen.setSubject(subject);
        } else {
            // Every other type reads the chat subject. setChatTitle then fills an empty subject
            // for groups and adds the member count.
            subject = chatDAO.getChatSubject(chatid);
            L.test("subject=" + subject);
            if (TextUtils.isEmpty(subject)) {
                subject = chatDAO.getChatSubject(chatid);
            }
            setChatTitle(subject);
        }
        int unReadCount = chatDAO.getUnreaderMessageCount(chatid, String.valueOf(userid));
        // Shows the unread count on the back button. For example, 5 unread messages with BACKTITLE
        // "(%d) " give "(5) ". A count of zero leaves the title unchanged.
        if (unReadCount > 0) {
            screen.setBackButtonTitle(String.format(BACKTITLE, unReadCount));
        }
        // Any running loader is stopped and replaced, so one ChatMessageLoad serves this
        // controller. Its results come back through loadComplete.
        if (chatMessageLoad != null) {
            chatMessageLoad.stopLoad();
            chatMessageLoad = null;
        }
        chatMessageLoad = new ChatMessageLoad(chatid, userid, this);
        chatMessageLoad.start();
    }

    /**
     * 获取管理员信息
     */
    public void initTopCall() {
        // Rebuilds topCallList the same way initChat does, for types 0 and 101 only, without
        // touching the subject or the loader.
        if (chattype == 0 || chattype == 101) {
            Employee mEmp = OrganizationDAO.getInstance().getEmployee(Integer.valueOf(chatid));
            topCallList.clear();
            String mobile = mEmp.getPhone();
            if (Utils.isNumber(mobile)) {
                topCallList.add(mobile);
            }
            String tel = mEmp.getTel();
            if (Utils.isNumberStart(tel)) {
                topCallList.add(tel);
            }
            if (!ValidUtils.isValid(topCallList)) {
                // 该同事没有联系电话，使用人事的联系电话
                String callTel = screen.getHRPhoneNumber();
                if (Utils.isNumber(callTel)) {
                    topCallList.add(callTel);
                }
                callTel = screen.getHRTellNumber();
                if (Utils.isNumberStart(callTel)) {
                    topCallList.add(callTel);
                }
            }
            if (topCallList.size() > 0) {
                initTopCallButton();
            } else {
                screen.setTopCallValid(false);
            }
        }
    }

    /**
     * 获取聊天内容总数量
     *
     * @return 聊天内容总数量
     */
    public int getChatContentCount() {
        return chatDAO.getChatContentTotalCount(chatid, userid, "");
    }

    /**
     * 加载聊天记录
     *
     * @param unReadCount 未读消息数量
     */
    public void loadChatContent(int unReadCount) {
        // A negative count asks for older history. If the local table has nothing before the first
        // shown message's time, RecordManager fetches server records instead, and both of its
        // callbacks end in notifyUIList.
        if (unReadCount < 0) {
            int chatsize = ChatDAO.getInstance().loadChatContentsSize(chatid, userid, screen.getFirstChatTime());
            if (chatsize <= 0) {
                RecordRequestBean requestBean = RecordManager.getInstance().getRequestBean(userid, chattype, chatid, screen.getFirstChatTime());
                RecordManager.getInstance().queryRecordMsg(requestBean, this::notifyUIList, this::notifyUIList);
                return;
            }
        }
        L.test("loadChatContent----unReadCount = " + unReadCount);
        loadModel = chatMessageLoad.new LoadModel();
        // A positive count requests that many unread messages (type 0). Zero, and a negative count
        // when older local rows exist, request the page before the first shown time (type 1).
        if (unReadCount > 0) {
            loadModel.type = 0;
            loadModel.parameter = unReadCount;
            chatMessageLoad.notifyContentLoad(loadModel);
        } else {
            loadModel.type = 1;
            loadModel.parameter = screen.getFirstChatTime();
            chatMessageLoad.notifyContentLoad(loadModel);
            L.test("loadChatContent----loadModel.type = " + loadModel.type);
        }
    }

    /**
     * Shows server-fetched history with refresh state 1. When ChatActivity.recordMsgFlag is set
     * and the list is not empty, RecordManager's default flag item is added to the end of the
     * passed list. The static flag is then cleared, so later pages don't get it again.
     */
    public void notifyUIList(List<ChatContentModel> list) {
        if (list.isEmpty()) {
            screen.refreshListView(1, (ArrayList) list);
        } else {
            if (ChatActivity.recordMsgFlag) {
                ChatActivity.recordMsgFlag = false;
                list.add(RecordManager.getInstance().getDefaultFlag());
            }
            screen.refreshListView(1, (ArrayList) list);
        }
    }

    /**
     * 删除聊天记录，同时删除@我和回执的记录
     *
     * @param item 需要删除的item
     */
    public void deleteChat(ChatContentModel item) {
        // The chat row is deleted by its local row id, while the at-me and receipt rows are
        // deleted by message id.
        chatDAO.deleteChatContent(chatid, item.getId());
        //删除数据库中的@我和回执的记录
        AtMeAndReceiptDao.getInstance().deleteAtMeAndReceiptByMsgID(item.getMsgid());
        // The attachment file is deleted only when the model has a path and its content type is
        // neither 0 nor 3.
        if (item.getAttachment() != null && item.getContenttype() != 0 && item.getContenttype() != 3) {
            File attFile = new File(item.getAttachment());
            if (attFile.exists()) {
                attFile.delete();
            }
        }
    }

    /**
     * 获取该群组未读消息
     *
     * @return 未读消息数量
     */
    public int getUnReadCount() {
        return chatDAO.getUnreadCount(chatid, userid);
    }

    /**
     * 发送云转存消息
     *
     * @param body     消息主体
     * @param receipt  回执标识
     */
    public void sendCloudFile(String body, int receipt) {
        // For unnamed groups, the cloud file body becomes the group name text.
        sendUpdateGroupName(body);
        ChatContentModel chatItem = new ChatContentModel();
        // Estimated server time in ms: server seconds times 1000, plus the elapsedRealtime passed
        // since app.getElapsedRealtime(). For example, 1,000,000 s with a reference of 5,000 ms
        // and a current reading of 8,500 ms gives 1,000,003,500 ms, so sendtime below becomes
        // 1,000,003.
        long curdate = app.getServerCurrentTime() * 1000L + (SystemClock.elapsedRealtime() - app.getElapsedRealtime());
        chatItem.setContenttype(9);
        chatItem.setContent(body);
        chatItem.setChatid(chatid);
        chatItem.setSelfid(userid);
        chatItem.setReadflag(1);
        chatItem.setUsername(username);
        int sendtime = (int) (curdate / 1000);
        chatItem.setChattime(sendtime);
        chatItem.setUserid(userid);
        chatItem.setSendflag(1);
        chatItem.setFromToFlag(2);
        chatItem.setMsgType(0);
        chatItem.setReceipt(receipt);
        // Message ids come from the user id and the whole second of sending, through
        // GetMessageIDUtils.
        long msgid = getMessageId(sendtime);
        chatItem.setMsgid(msgid);
        // The row and its cloud-file record are saved before anything is sent. The message leaves
        // the device only when the loader returns this row to loadComplete with state 3.
        chatDAO.saveChatContent(chattype, chatItem, false);
        chatDAO.saveChatFile(chatItem.toChatCloudFileModel());
        // Only a model that has a positive id after saveChatContent is posted to the loader as a
        // type 3 request carrying that row id.
        if (chatItem.getId() > 0) {
            loadModel = chatMessageLoad.new LoadModel();
            loadModel.type = 3;
            loadModel.parameter = chatItem.getId();
            chatMessageLoad.notifyContentLoad(loadModel);
        }
    }

    /**
     * 发送云转存消息通知
     *
     * @param fileId   文件id
     * @param fileName 文件名
     */
    public void sendCloudFileNotice(long fileId, String fileName) {
        try {
            // Does nothing while the service is unbound. A RemoteException is only printed.
            if (iCommunicationService != null) {
                iCommunicationService.sendCloudFIleNotice(userid, fileId, fileName);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送请求财务数据消息
     *
     * @param body       消息主体
     * @param contentType 文本类型
     * @param receipt     回执标识
     */
    public void sendFinanceServiceMessage(String body, int contentType, int receipt, int click) {
        buildFinanceServiceMessage(body, contentType, receipt, click);
        sendTextMessage(body, contentType, receipt);
    }

    private String buildFinanceServiceMessage(String body, int contentType, int receipt, int click) {
        // The body is replaced only while no human agent is assigned (isArtificial false) and only
        // in the finance service chat. It becomes a ChatRobotSend JSON with type "userToRobot",
        // the click value and the original text. Other chats get the body back unchanged.
        if (!BaseApplication.getApplication().isArtificial()) {
            if (TextUtils.equals(chatid, GlobalConstant.IM.FINANCE_SERVICE_ID)) {
                ChatRobotSend chatRobotSend = new ChatRobotSend();
                chatRobotSend.setClick(click);
                chatRobotSend.setType("userToRobot");
                chatRobotSend.setContent(body);
                Gson gson = new Gson();
                body = gson.toJson(chatRobotSend);
                LogU.e("格式化财务智能机器人消息：" + body);
            }
        }
        return body;
    }

    /**
     * 发送文本消息
     *
     * @param body       消息主体
     * @param contentType 文本类型
     * @param receipt     回执标识
     */
    public void sendTextMessage(String body, int contentType, int receipt) {
        body = buildFinanceServiceMessage(body, contentType, receipt, 0);

        // 发送更新会议组名消息
        sendUpdateGroupName(body);
        // 判断是否超长
        if (body.getBytes().length > 1200) {
            // Bodies over 1200 bytes in the default charset go out as a .txt attachment instead.
            // In UTF-8, 401 Chinese characters at 3 bytes each make 1203 bytes, which already
            // crosses the limit.
            sendLongTextMessage(body, contentType, receipt);
            return;
        }
        ChatContentModel chatItem = new ChatContentModel();
        long curdate = app.getServerCurrentTime() * 1000L + (SystemClock.elapsedRealtime() - app.getElapsedRealtime());
        // 初始化消息类
        chatItem.setChatid(chatid);
        chatItem.setSelfid(userid);
        chatItem.setContenttype(0);
        chatItem.setReadflag(1);
        chatItem.setUsername(username);
        int sendtime = (int) (curdate / 1000);
        chatItem.setChattime(sendtime);
        chatItem.setUserid(userid);
        chatItem.setSendflag(1);
        chatItem.setFromToFlag(2);
        chatItem.setContent(body);
        // The caller's contentType is stored as the message type, while the row's content type
        // stays 0.
        chatItem.setMsgType(contentType);
        chatItem.setReceipt(receipt);
        long msgid = getMessageId(sendtime);
        chatItem.setMsgid(msgid);
        // 持久化聊天内容
        chatDAO.saveChatContent(chattype, chatItem, false);
        if (chatItem.getId() > 0) {
            loadModel = chatMessageLoad.new LoadModel();
            loadModel.type = 3;
            loadModel.parameter = chatItem.getId();
            chatMessageLoad.notifyContentLoad(loadModel);
        }
    }

    /**
     * 合并转发消息发送
     *
     * @param body       消息主体
     * @param contentType 文本类型
     * @param receipt     回执标识
     */
    public void sendMergeMessage(MergeMsgSend body, int contentType, int receipt) {
        ChatContentModel chatItem = new ChatContentModel();
        long curdate = app.getServerCurrentTime() * 1000L + (SystemClock.elapsedRealtime() - app.getElapsedRealtime());
        // 初始化消息类
        chatItem.setChatid(chatid);
        chatItem.setSelfid(userid);
        chatItem.setContenttype(0);
        chatItem.setReadflag(1);
        chatItem.setUsername(username);
        int sendtime = (int) (curdate / 1000);
        chatItem.setChattime(sendtime);
        chatItem.setUserid(userid);
        chatItem.setSendflag(1);
        chatItem.setFromToFlag(2);
        chatItem.setMsgType(contentType);
        chatItem.setReceipt(receipt);
        long msgid = getMessageId(sendtime);
        chatItem.setMsgid(msgid);
        // The merge payload gets its type, message id and sender before it is serialized, so the
        // stored JSON carries the same id as the row. The group name update uses the digest, not
        // the JSON.
        body.setType("mergeMsg");
        body.setMsgId(msgid);
        body.setUserId(userid);
        Gson gson = new Gson();
        String chatStr = gson.toJson(body);
        chatItem.setContent(chatStr);
        // 发送更新会议组名消息
        sendUpdateGroupName(body.getDigest());
        // 持久化聊天内容
        chatDAO.saveChatContent(chattype, chatItem, false);
        if (chatItem.getId() > 0) {
            loadModel = chatMessageLoad.new LoadModel();
            loadModel.type = 3;
            loadModel.parameter = chatItem.getId();
            chatMessageLoad.notifyContentLoad(loadModel);
        }
    }

    /**
     * 发送多媒体文件，图片、语音
     *
     * @param body         消息主体
     * @param filesize     文件大小
     * @param filename     文件名
     * @param contentType  文件类型
     * @param msgType      消息类型
     * @param receipt      回执标识
     * @param url          文件链接地址
     */
    public void sendMediaFile(String body, int filesize, String filename, int contentType, int msgType, int receipt, String url) {

        // 语音转文字
        if (TextUtils.equals(GlobalConstant.IM.FINANCE_SERVICE_ID, chatid)) {
            // In the finance service chat the file is not stored or sent. It is transcribed as a
            // voice recording, and the resulting text is sent instead.
            voiceTransformationText(body);
            return;
        }

        // 发送更新群组信息
        if (contentType == 1) {
            // Pictures, videos, voice and files each give their localized label as the name for
            // unnamed groups. Content types outside 1 to 4 update nothing.
            sendUpdateGroupName(context.getResources().getString(R.string.picture_mark));
        }
        if (contentType == 3) {
            sendUpdateGroupName(context.getResources().getString(R.string.video_mark));
        } else if (contentType == 2) {
            sendUpdateGroupName(context.getResources().getString(R.string.voice_mark));
        } else if (contentType == 4) {
            sendUpdateGroupName(context.getResources().getString(R.string.file_mark));
        }
        ChatContentModel chatItem = new ChatContentModel();
        long curdate = app.getServerCurrentTime() * 1000L + (SystemClock.elapsedRealtime() - app.getElapsedRealtime());
        // 初始化消息类
        chatItem.setChatid(chatid);
        chatItem.setSelfid(userid);
        chatItem.setContenttype(contentType);
        chatItem.setReadflag(1);
        chatItem.setUsername(username);
        int sendtime = (int) (curdate / 1000);
        chatItem.setChattime(sendtime);
        chatItem.setUserid(userid);
        chatItem.setSendflag(1);
        long msgid = getMessageId(sendtime);
        chatItem.setMsgid(msgid);
        // Media rows carry empty content. The local path goes into attachment, and the service
        // later uses the name, URL and size.
        chatItem.setContent("");
        chatItem.setReceipt(receipt);
        chatItem.setAttachment(body);
        chatItem.setAttachmentName(filename);
        chatItem.setAttachmentUrl(url);
        chatItem.setAttachmentSize(filesize);
        chatItem.setFromToFlag(2);
        chatItem.setMsgType(msgType);
        // 持久化聊天内容
        chatDAO.saveChatContent(chattype, chatItem, false);
        if (chatItem.getId() > 0) {
            loadModel = chatMessageLoad.new LoadModel();
            loadModel.type = 3;
            loadModel.parameter = chatItem.getId();
            chatMessageLoad.notifyContentLoad(loadModel);
        }
    }

    /**
     * 根据消息id重发已发送的消息内容
     *
     * @param item ChatContentModel
     */
    public void retrySend(ChatContentModel item) {
        // The send time is reset to the current estimated server time and saved, and the row is
        // marked as sending, before the list refreshes. The retried message therefore shows its
        // new time.
        int contentType = item.getContenttype();
        long curdate = app.getServerCurrentTime() * 1000L + (SystemClock.elapsedRealtime() - app.getElapsedRealtime());
        int sendtime = (int) (curdate / 1000);
        chatDAO.updateSendTime(item.getId(), sendtime);
        item.setSendflag(1);
        screen.updateListView();
        if (contentType == 0) {
            String content = item.getContent();
            try {
                // Only text (content type 0) is resent. Escaped &lt; and &gt; in the stored
                // content are turned back into < and > first. Other types only get a new send time
                // and sendflag 1.
                iCommunicationService.sendMessageWithReceipt(item.getId(), chatid, item.getMsgid(), 0, content.replace("&lt;", "<").replace
                        ("&gt;", ">"), sendtime, chattype, item.getMsgType(), item.getReceipt(), 0, item.getSrcMsgid());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 撤销自己发送的消息数据处理
     *
     * @param item ChatContentModel
     */
    public void revokeSend(ChatContentModel item) {
        // A revoke is a new message with its own fresh id, and the revoked message's id is passed
        // as the source id.
        long oldMsgid = item.getMsgid();
        long curdate = app.getServerCurrentTime() * 1000L + (SystemClock.elapsedRealtime() - app.getElapsedRealtime());
        int sendtime = (int) (curdate / 1000);
        long msgid = getMessageId(sendtime);
        screen.updateListView();
        try {
            // Content type 50 with message type 3 and a fixed recall text is what the service
            // receives.
            iCommunicationService.sendMessageWithReceipt(item.getId(), item.getChatid(), msgid, 50, "@\"recall msg\"", sendtime, chattype, 3, item
                    .getReceipt(), 0, oldMsgid);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        String revokeTips = context.getResources().getString(R.string.you_revoke_message);
        // For plain text, the local tip becomes a FunctionText JSON holding the original text and
        // the display text. Content that starts with "{" or ends with "}" gets the plain tip
        // instead. For example, "hi" gives the JSON and "{x}" gives the plain tip.
        if (item.getContenttype() == 0) {
            if (ValidUtils.isValid(item.getContent()) && !item.getContent().startsWith("{") && !item.getContent().endsWith("}")) {
                FunctionText text = new FunctionText();
                text.setType("revokeSend");
                text.setSourceMessage(item.getContent());
                text.setDisplayMessage(context.getResources().getString(R.string.you_revoke_message));
                Gson gson = new Gson();
                revokeTips = gson.toJson(text);
            }
        }
        // The local row is found by the revoked message's id and turned into a type 50 row that
        // shows the tip.
        chatDAO.updateContenttype(item.getMsgid() + "", 50, revokeTips);
    }

    /**
     * 发送更新群组名称消息
     *
     * @param msg 文本消息
     */
    private void sendUpdateGroupName(String msg) {
        // Only type 1 groups that still have no subject are renamed from message text, cut to 16
        // characters. For example, "Meeting notes for Monday" becomes "Meeting notes fo".
        if (chattype == 1 && TextUtils.isEmpty(subject)) {
            try {
                // 取长度为16
                String chatMsg = msg.length() > 16 ? msg.substring(0, 16) : msg;
                iCommunicationService.updateChatGroup(chatid, chatMsg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 发送超长文本消息
     *
     * @param body       消息主体
     * @param contentType 文本类型
     * @param receipt     回执标识
     */
    private void sendLongTextMessage(String body, int contentType, int receipt) {
        // The file is named after the current milliseconds and placed in FileHelper.ecloud_root.
        String fileName = System.currentTimeMillis() + ".txt";
        String filePath = FileHelper.ecloud_root + fileName;
        File file = new File(filePath);
        FileWriter fw = null;
        BufferedWriter bw = null;
        try {
            fw = new FileWriter(file);
            bw = new BufferedWriter(fw);
            bw.write(body);
            bw.flush();
            ChatContentModel chatItem = new ChatContentModel();
            long curdate = app.getServerCurrentTime() * 1000L + (SystemClock.elapsedRealtime() - app.getElapsedRealtime());
            chatItem.setChatid(chatid);
            chatItem.setSelfid(userid);
            chatItem.setContenttype(7);
            chatItem.setReadflag(1);
            chatItem.setUsername(username);
            chatItem.setChattime((int) (curdate / 1000));
            chatItem.setUserid(userid);
            chatItem.setSendflag(1);
            long msgid = getMessageId((int) (curdate / 1000));
            chatItem.setMsgid(msgid);
            // The full text is kept in content as well as in the file. The recorded size is the
            // file's length after the flush.
            chatItem.setContent(body);
            chatItem.setAttachment(filePath);
            chatItem.setAttachmentName(fileName);
            chatItem.setAttachmentSize((int) file.length());
            chatItem.setFromToFlag(2);
            chatItem.setMsgType(contentType);
            chatItem.setReceipt(receipt);
            // 持久化聊天内容
            chatDAO.saveChatContent(chattype, chatItem, false);
            if (chatItem.getId() > 0) {
                loadModel = chatMessageLoad.new LoadModel();
                loadModel.type = 3;
                loadModel.parameter = chatItem.getId();
                chatMessageLoad.notifyContentLoad(loadModel);
            }
        } catch (IOException e1) {
            // On an IOException no row is saved, so the message is neither shown nor sent.
            e1.printStackTrace();
        } finally {
            try {
                if (fw != null) {
                    fw.close();
                }
                if (bw != null) {
                    bw.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 发送粘贴的图片
     *
     * @param body         消息主体
     * @param filesize     文件大小
     * @param filename     文件名
     * @param contentType  文件类型
     * @param attachmentId 网络图片地址
     * @param msgType      消息类型
     * @param receipt      回执标识
     */
    public void sendPasteImage(String body, int filesize, String filename, int contentType, String attachmentId, int msgType, int receipt) {
        // Works like sendMediaFile but skips the finance voice path and the group name update. The
        // given attachmentId is stored as the attachment URL.
        ChatContentModel chatItem = new ChatContentModel();
        long curdate = app.getServerCurrentTime() * 1000L + (SystemClock.elapsedRealtime() - app.getElapsedRealtime());
        // 初始化消息类
        chatItem.setChatid(chatid);
        chatItem.setSelfid(userid);
        chatItem.setContenttype(contentType);
        chatItem.setReadflag(1);
        chatItem.setUsername(username);
        int sendtime = (int) (curdate / 1000);
        chatItem.setChattime(sendtime);
        chatItem.setUserid(userid);
        chatItem.setSendflag(1);
        long msgid = getMessageId(sendtime);
        chatItem.setMsgid(msgid);
        chatItem.setContent("");
        chatItem.setAttachmentUrl(attachmentId);
        chatItem.setAttachment(body);
        chatItem.setAttachmentName(filename);
        chatItem.setAttachmentSize(filesize);
        chatItem.setFromToFlag(2);
        chatItem.setMsgType(msgType);
        chatItem.setReceipt(receipt);
        // 持久化聊天内容
        chatDAO.saveChatContent(chattype, chatItem, false);
        if (chatItem.getId() > 0) {
            loadModel = chatMessageLoad.new LoadModel();
            loadModel.type = 3;
            loadModel.parameter = chatItem.getId();
            chatMessageLoad.notifyContentLoad(loadModel);
        }
    }

    public void sendMediaMessage(ChatContentModel item) {
        // Sends a file row that is already stored. A row with time 0 first gets the current
        // estimated server time, saved to the database and set on the item.
        int sendtime = item.getChattime();
        if (sendtime == 0) {
            long curdate = app.getServerCurrentTime() * 1000L + (SystemClock.elapsedRealtime() - app.getElapsedRealtime());
            sendtime = (int) (curdate / 1000);
            chatDAO.updateSendTime(item.getId(), sendtime);
            item.setChattime(sendtime);
        }
        String filename = item.getAttachmentName();
        String attachmentId = item.getAttachmentUrl();
        int filesize = item.getAttachmentSize();
        String vioce = "";
        // Long-text rows (type 7) send the first 15 characters of their content as the text that
        // goes with the file.
        if (item.getContenttype() == 7) {
            vioce = item.getContent().substring(0, 15);
        }
        try {
            iCommunicationService.sendFileMessageWithReceipt(item.getId(), chatid, item.getMsgid(), item.getContenttype(), vioce, sendtime,
                    chattype, filename, attachmentId, filesize, item.getMsgType(), item.getReceipt(), 0);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void sendReceipt(ChatContentModel item) {
        long curdate = app.getServerCurrentTime() * 1000L + (SystemClock.elapsedRealtime() - app.getElapsedRealtime());
        // Receipt flag 2 is set on the item and in the database, and the list refreshes, before
        // the receipt goes to the message's author (item.getUserid()).
        item.setReceipt(2);
        chatDAO.updateReceiptFlag(String.valueOf(item.getId()), 2);
        screen.updateListView();
        try {
            iCommunicationService.sendReceipt(item.getUserid(), item.getMsgid(), (int) (curdate / 1000), item.getMsgType());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void sendYhbyReadNotice(List<ChatContentModel> items) {
        // Reports only incoming messages (fromToFlag 1) of message type 1 with content type 0, 1
        // or 7 and read tag 0. Setting the tag to 1 means each one is reported once. An outgoing
        // message, or one already tagged, is skipped.
        for (ChatContentModel item : items) {
            if (item.getMsgType() == 1 && item.getFromToFlag() == 1 && (item.getContenttype
                    () == 0 || item.getContenttype() == 1 || item.getContenttype() ==
                    7) && item.getYhbyReadTag() == 0) {
                yhbyReadNotice(item);
                item.setYhbyReadTag(1);
                chatDAO.updateYhbyReadTag(String.valueOf(item.getMsgid()), 1);
            }
        }
    }

    private void yhbyReadNotice(ChatContentModel item) {
        long curdate = app.getServerCurrentTime() * 1000L + (SystemClock.elapsedRealtime() - app.getElapsedRealtime());
        // The read tag is saved before the send, so a failed send is not retried later.
        item.setYhbyReadTag(1);
        chatDAO.updateYhbyReadTag(String.valueOf(item.getMsgid()),
                1);
        int count = 0;
        try {
            // 等待服务连接，最多重试10次
            while (iCommunicationService == null && count != 10) {
                System.out.println("iCommunicationService == null,count =" + count);
                Thread.sleep(50);
                count++;
            }
            iCommunicationService.sendReceipt(item.getUserid(), item.getMsgid(), (int) (curdate / 1000), item.getMsgType());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendYhbyReadNotice(ChatContentModel item) {
        // The single-message form also refreshes the list, so the changed tag shows at once.
        yhbyReadNotice(item);
        screen.updateListView();
    }

    /**
     * 获取该群组人数
     *
     * @param chatid 群组id
     * @return 群组人数
     */
    public int getMemberCount(String chatid) {
        return chatDAO.getChatMemberCount(chatid);
    }

    public void setChatTitle(String subject) {
        // For groups, an empty subject falls back to the stored chat's subject for the logged-in
        // user. The member ids are then reloaded into the cleared userids list, and their count is
        // shown with the name.
        if (chattype == 1) {
            if (TextUtils.isEmpty(subject)) {
                if (ValidUtils.isValid(
                        chatDAO.loadChat(ECloudApp.i().
                                getLoginInfo().getUserid(), chatid))) {
                    subject = chatDAO.loadChat(ECloudApp.i().
                            getLoginInfo().getUserid(), chatid).getSubject();
                }
            }
            this.subject = subject;
            userids.clear();
            chatDAO.loadChatMemberID(chatid, userids);
            screen.setSubject(subject, userids.size());
        } else if (chattype == 2) {
            // Fixed groups reload their member ids from the fixed-group table.
            userids.clear();
            chatDAO.loadFixChatMemberID(chatid, userids);
            this.subject = subject;
            screen.setSubject(subject, userids.size());
        } else if (chattype == 100) {
            // Type 100 shows only the subject. Types 0 and 101 are left unchanged here.
            screen.setSubject(subject);
        }
    }

    /**
     * 打开群聊信息界面
     */
    public void openChatInfoActivity() {
        if (!isExist) {
            return;
        }
        Intent intent = new Intent(context, ChatInfoActivity.class);
        intent.putExtra("chatid", chatid);
        intent.putExtra("chattype", chattype);
        intent.putExtra("subject", subject);
        ((Activity) screen).startActivityForResult(intent, CHAT_INFO_MENU);
        flag = CHAT_INFO_MENU;
    }

    public long getMessageId(int time) {
        return GetMessageIDUtils.getMessageId(userid, time);
    }

    public void clearNewMessageCount() {
        // Marks every message in this chat as read for the user, then calls ShortCut.show.
        chatDAO.updateMessageRead(chatid, userid);
        ShortCut.show();
    }

    /**
     * 判断是否收藏过
     *
     * @param id 消息id
     * @param flag fromToFlag
     * @return 是否收藏过
     */
    public boolean isExistCollectMsgId(long id, int flag) {
        return chatDAO.isExistCollectMsgId(id,flag);
    }

    /**
     * 收藏消息
     *
     * @param message 消息内容
     * @param collectType 收藏类型
     */
    public void saveCollectionChat(ChatContentModel message, int collectType) {
        chatDAO.saveCollectionContent(chattype, message, collectType, false);
    }

    /**
     * 同步收藏消息
     *
     * @param message 消息内容
     */
    public void collectionModNotice(ChatContentModel message) {
        String body;
        int contentType;
        // A message whose text contains "robotResponse" is synced from its raw message as text
        // type 0. All others use their stored content and content type.
        if (message.getMessage().contains("robotResponse")) {
            body = message.getMessage();
            contentType = 0;
        } else {
            body = message.getContent();
            contentType = message.getContenttype();
        }
        try {
            iCommunicationService.collectionModNotice(body, contentType, 1, message.getId(), message.getUserid(), message.getChatid(), message
                    .getMsgid(), message.getChattime(), message.getAttachmentSize(), message.getAttachmentName(), message.getAttachmentUrl(), 0,
                    null);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private NewMessageCountHandler newMessageCountHandler;
    YunOperatorUtil yunUtil;

    public int getUserRankId(int userID) {
        return orgDAO.getRankId(userID);
    }

    @Override
    public void loadComplete(int state, ArrayList<ChatContentModel> items) {
        // State 3 answers the type 3 requests posted after outgoing rows are saved. Here each text
        // (0), cloud file (9) or revoke (50) row is handed to the service. Other content types are
        // not sent by this loop.
        screen.refreshListView(state, items);
        // 加载完毕后发送等待发送的消息
        if (state == 3) {
            int size = items.size();
            for (int i = 0; i < size; i++) {
                ChatContentModel item = items.get(i);
                int contentType = item.getContenttype();
                if (contentType == 0) {
                    long curdate = app.getServerCurrentTime() * 1000L + (SystemClock.elapsedRealtime() - app.getElapsedRealtime());
                    int sendtime = item.getChattime();
                    // A row with time 0 gets the current estimate. For types 0 and 9 it is saved
                    // to the database, while for type 50 it is only set on the item.
                    if (sendtime == 0) {
                        sendtime = (int) (curdate / 1000);
                        chatDAO.updateSendTime(item.getId(), sendtime);
                        item.setChattime(sendtime);
                    }
                    try {
                        iCommunicationService.sendMessageWithReceipt(item.getId(), chatid, item.getMsgid(), 0, item.getContent(), sendtime,
                                chattype, item.getMsgType(), item.getReceipt(), 0, item.getSrcMsgid());
                    } catch (Exception e) {
                        // A failed send is written to DBLog and skipped, so the remaining rows
                        // still go out.
                        DBLog.writeLoseMesage("IMChatController sendMessage exception:" + e.getMessage());
                        e.printStackTrace();
                    }
                } else if (contentType == 9) {
                    long curdate = app.getServerCurrentTime() * 1000L + (SystemClock.elapsedRealtime() - app.getElapsedRealtime());
                    int sendtime = item.getChattime();
                    if (sendtime == 0) {
                        sendtime = (int) (curdate / 1000);
                        chatDAO.updateSendTime(item.getId(), sendtime);
                        item.setChattime(sendtime);
                    }
                    try {
                        iCommunicationService.sendMessageWithReceipt(item.getId(), chatid, item.getMsgid(), 9,
                                item.getContent(), sendtime, chattype, item.getMsgType(), item.getReceipt(), 0, item.getSrcMsgid());
                    } catch (RemoteException e) {
                        DBLog.writeLoseMesage("IMChatController sendMessage exception:" + e.getMessage());
                        e.printStackTrace();
                    }
                } else if (contentType == 50) {
                    long curdate = app.getServerCurrentTime() * 1000L + (SystemClock.elapsedRealtime() - app.getElapsedRealtime());
                    int sendtime = item.getChattime();
                    if (sendtime == 0) {
                        sendtime = (int) (curdate / 1000);
                        item.setChattime(sendtime);
                    }
                    try {
                        iCommunicationService
                                .sendMessageWithReceipt(item.getId(), chatid, item.getMsgid(), 50, item.getContent(),
                                        sendtime, chattype, item.getMsgType(), item.getReceipt(), 0, item.getSrcMsgid());
                    } catch (RemoteException e) {
                        DBLog.writeLoseMesage("IMChatController sendMessage exception:" + e.getMessage());
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Handles messages on the Looper of the thread that built the controller. msg.what carries the
     * unread count: a positive count shows, for example, "(3) " through BACKTITLE, zero clears the
     * title, and negative values are ignored.
     */
    private static class NewMessageCountHandler extends Handler {
        private ChatScreen screen;

        public NewMessageCountHandler(ChatScreen screen) {
            this.screen = screen;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what > 0) {
                screen.setBackButtonTitle(String.format(BACKTITLE, msg.what));
            } else if (msg.what == 0) {
                screen.setBackButtonTitle("");
            }
        }
    }

    // 通讯服务连接对象
    private final class ChatServiceConnection implements ServiceConnection {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            try {
                // Unregisters the callback on the old proxy, and any failure is only printed. The
                // iCommunicationService field keeps the old proxy.
                iCommunicationService.unregisterChatMessage(mCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                // The proxy is stored, the chat id and type are reported and the callback is
                // registered, all before the send button is enabled. Sending is therefore possible
                // only after the service knows the chat.
                iCommunicationService = ICommunicationService.Stub.asInterface(service);
                iCommunicationService.setChatId(chatid, chattype);
                iCommunicationService.registerChatMessage(mCallback);
                screen.setSendButtonEnable();
                //转发消息
                if (-1 == flag) {
                    //消息转发
                    screen.sendForwardMessage();
                    //会话合并转发
                    screen.sendMsgsForward();
                }
                // Reset so that any later connection sends forwards again.
                flag = -1;

                // 获取成员列表
                if (chattype == 0) {
                    // For single chats, only the peer's status is pulled, using a one-element id
                    // array.
                    int[] memberids = new int[1];
                    memberids[0] = Integer.valueOf(chatid);
                    if (ECloudApp.i().GetStatusThread() != null) {
                        ECloudApp.i().GetStatusThread().SetPullStatus(3, memberids);
                    }
                } else {
                    // 群组人员
                    ArrayList<ChatMemberModel> members = new ArrayList<ChatMemberModel>();
                    // Fixed groups read members from their own table. Other groups read chat
                    // members and also ask the service for fresh group info.
                    if (chattype == 2) {
                        chatDAO.loadFGroupMember(chatid, members);
                    } else {
                        members = chatDAO.loadChatMember(chatid);
                        chatDAO.getChatMemberCount(chatid);
                        DBLog.writeV10Mesage("群组人数小于3，则再拉群组信息");
                        iCommunicationService.getChatGroupInfo(chatid);
                    }
                    int memberCount = members.size();
                    // Status is pulled only when there are members and the app's status thread
                    // exists.
                    if (memberCount > 0) {
                        int[] memberids = new int[memberCount];
                        for (int i = 0; i < memberCount; i++) {
                            ChatMemberModel chatMemberModel = members.get(i);
                            memberids[i] = chatMemberModel.getUserid();
                        }
                        if (ECloudApp.i().GetStatusThread() != null) {
                            ECloudApp.i().GetStatusThread().SetPullStatus(3, memberids);
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 实现aidl回调接口
     */
    private IChatMessageCallback.Stub mCallback = new IChatMessageCallback.Stub() {
        @Override
        public void onMessageSent(int contenttype, int id) throws RemoteException {
            // Content types 0, 68 and 8 are passed to the screen with the row id. Every other type
            // is ignored.
            switch (contenttype) {
                case 0:
                case 68:
                    screen.messageSent(id, contenttype);
                    break;
                case 8:
                    screen.messageSent(id, contenttype);
                    break;
            }
        }

        @Override
        public void onMessageReceive(int state, String chatId) throws RemoteException {
            // Incoming messages are handled only while the loader is running. The chat is marked
            // read when the app has a current chat id, a type 2 load carrying the service's state
            // is posted, and the service state is checked again.
            if (chatMessageLoad != null && chatMessageLoad.isRunning()) {
                // 设置该群组消息的已读标志
                if (!TextUtils.isEmpty(app.getChatid())) {
                    chatDAO.updateMessageRead(chatId, userid);
                }
                loadModel = chatMessageLoad.new LoadModel();
                loadModel.type = 2;
                loadModel.parameter = state;
                chatMessageLoad.notifyContentLoad(loadModel);
                // 检查客服服务状态
                checkServiceState();
            }
        }

        @Override
        public void onNewMessageArrive() throws RemoteException {
            // The unread count is read again from the database and posted to the Handler as
            // msg.what, instead of updating the screen from the callback's thread.
            int count = chatDAO.getUnreaderMessageCount(chatid, String.valueOf(userid));
            newMessageCountHandler.sendEmptyMessage(count);
        }

        @Override
        public void onSendFail() throws RemoteException {
            System.out.println("ImChatController-----发送消息失败");
            // Refresh state 4 with a null list tells the screen that a send failed.
            screen.refreshListView(4, null);
        }

        @Override
        public void onGroupUpdate(String chatId, String subject) throws RemoteException {
            // The subject is stored, then setChatTitle runs, which for groups also reloads the
            // member count.
            IMChatController.this.subject = subject;
            setChatTitle(subject);
        }

        @Override
        public void onGroupQuit(int userId) throws RemoteException {
            // A user id of 0 means the user is still a member. Any other value disables the
            // function buttons and blocks openChatInfoActivity.
            if (userId == 0) {
                isExist = true;
            } else {
                isExist = false;
            }
            screen.setFunctionButtonStatus(isExist);
        }

        @Override
        public void onMessageReadNotice(int userId, int id, long msgId) throws RemoteException {
            // Single chats mark the message as read. Groups show read/total from the yhby tables,
            // so 3 readers out of 10 display "3/10".
            if (IMChatController.this.chattype == 0) {
                screen.onReadNoticeForSingle(msgId);
            } else {
                int totalCount = YhbyDAO.getInstance().getAllYhbyMember(String.valueOf(msgId));
                int readCount = YhbyDAO.getInstance().getYhbyMemberByReadCount(String.valueOf(msgId), 1);
                String msg = readCount + "/" + totalCount;
                screen.onReadNotice(msgId, msg);
            }
        }

        @Override
        public void onMessageUpdate(long id) throws RemoteException {
            ArrayList<ChatContentModel> items = new ArrayList<ChatContentModel>();
            // Reloads one row by message id and passes it to the screen as refresh state 9.
            ChatContentModel item = chatDAO.loadChatChatByMsgId(chatid, userid, id);
            items.add(item);
            screen.refreshListView(9, items);
        }

        @Override
        public void onUserStatusChange(Map values) throws RemoteException {
            screen.notifyUserStatus(values);
        }
    };

    /**
     * 初始化悦狐办的状态
     */
    private void initYhbyStatus() {
        // The yhby view starts at state 0 for every chat.
        screen.setYhbyView(0);
    }

    /**
     * 悦狐办状态的显示
     *
     * @param state 状态
     */
    public void initYhbyChangeBg(int state) {
        // The worker is created and started once. Later calls only pass it the new state.
        if (yhbyChangeBg == null) {
            yhbyChangeBg = new YhbyChangeBg(screen);
            yhbyChangeBg.start();
        }
        yhbyChangeBg.notifyChanged(state);
    }

    public void updateChatMsgTypeStatus(int msgType) {
        yhbyDAO.updateYhbyStatus(chatid, userid, msgType);
    }

    /**
     * 获取阅读数
     */
    public String getYhbyCount(String msgid) {
        // 总数
        int totalCount = yhbyDAO.getAllYhbyMember(msgid);
        // 已读数
        int readCount = yhbyDAO.getYhbyMemberByReadCount(msgid, 1);
        // Read count over member count, e.g. 2 of 5 gives "2/5".
        return readCount + "/" + totalCount;
    }

    public void updateYhbySendTag(String msgid) {
        chatDAO.updateYhbyReadTag(msgid, 1);
    }

    /**
     * 拨打悦狐办置顶通话电话
     */
    public void startTopCall() {
        // 置顶通话
        if (ValidUtils.isValid(topCallList)) {
            AppDialog dialog = new AppDialog(context, 3);
            dialog.addMultipleItems(topCallList.toArray(new String[topCallList.size()]), (i) -> callPhone(topCallList.get(i))).show();
        }
    }

    private void callPhone(String tel) {
        if (ValidUtils.isValid(tel)) {
            // ACTION_CALL starts only after the call permission is granted. A denial does nothing,
            // and an invalid number skips the permission check.
            PermissionsUtils.checkCallPhone(context).subscribe(aBoolean -> {
                if (aBoolean) {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + tel));
                    context.startActivity(intent);
                }
            });
        }
    }

    public void updateChatType(int chattype) {
        // Only the field changes; the service keeps the chat type it received in
        // onServiceConnected.
        this.chattype = chattype;
    }

    /**
     * 云转存成功回调接口
     *
     * @param map 回传参数
     */
    @Override
    public void onOperatorSuccess(Map<String, String> map) {
        // A missing or empty file_id or _id falls back to 0.
        String mfileId = map.get("file_id");
        long fileid = 0L;
        if (!TextUtils.isEmpty(mfileId)) {
            fileid = Long.valueOf(mfileId);
        }
        String _id = map.get("_id");
        int id = 0;
        if (!TextUtils.isEmpty(_id)) {
            id = Integer.valueOf(_id);
        }
        String fileName = map.get("file_name");
        // A non-zero file id ends the retry loop by clearing saving, stores the file id on the row
        // and tells the screen. Without a file id, only the state "saving" sets the flag; any
        // other state leaves it as it is.
        if (0 != fileid) {
            saving = false;
            // 更新本地消息状态
            chatDAO.updateAttachmentFileId(id, fileid);
            screen.notifyCloudSaveSuccess(fileName, fileid);
        } else {
            String state = map.get("state");
            if (!TextUtils.isEmpty(state) && state.equals("saving")) {
                saving = true;
            }
        }
    }

    /**
     * 云转存失败回调接口
     *
     * @param code 回传参数
     */
    @Override
    public void onOperatorFail(int code) {
        // 转存失败
        screen.notifyCloudSaveSuccess("", 0);
        // Failure is reported through notifyCloudSaveSuccess with an empty name and id 0. Clearing
        // saving ends the loop in YunOperator.
        saving = false;
    }

    /**
     * 云转存操作开启线程
     *
     * @param filePath 文件体对象
     * @param sign     转存标识
     * @param model    文件本地对象
     */
    public void yunOperator(String filePath, int sign, ChatContentModel model) {
        // Each call starts its own thread for the given sign.
        YunOperator yun = new YunOperator(filePath, sign, model);
        yun.start();
    }

    /**
     * 云转存预览
     *
     * @param fileId   文件id
     * @param fileName 文件名
     */
    public void previewYunFile(long fileId, String fileName, String url) {
        Intent inn = new Intent();
        inn.setAction(Intent.ACTION_VIEW);
        // Hands the URL to whatever app handles ACTION_VIEW for it.
        inn.setData(Uri.parse(url));
        context.startActivity(inn);
    }

    /**
     * 云转存处理线程
     */
    private class YunOperator extends Thread {

        private String code = "";
        private int type = -1;
        /**
         * Request parameters: attachment name, local path, row id and remote URL.
         */
        Map<String, String> temp_params;
        private ChatContentModel model;

        public YunOperator(String filePath, int sign, ChatContentModel model) {
            temp_params = null;
            code = filePath;
            type = sign;
            this.model = model;
            temp_params = new HashMap<String, String>();
            temp_params.put("filename", model.getAttachmentName());
            temp_params.put("attachment", model.getAttachment());
            temp_params.put("id", model.getId() + "");
            temp_params.put("fileurl", model.getAttachmentUrl());
            // saving is set before start(), so the loops in run() enter at least once. The
            // listener callbacks onOperatorSuccess and onOperatorFail clear it.
            saving = true;
        }

        @Override
        public void run() {
            super.run();
            // 预览转存
            switch (type) {
            case 0: {
                // 文件转存
                if (TextUtils.isEmpty(yunToken) || "null".equals(yunToken)) {
                    // 获取云token
                    yunToken = yunUtil.getYunToken(context, code);
                    // When no token can be fetched, the OAuth page opens and nothing is saved on
                    // this run.
                    if (TextUtils.isEmpty(yunToken) || "null".equals(yunToken)) {
                        // 去到授权页面
                        yunUtil.yunOauth(context);
                    } else {
                        // Calls saveFileToCloud again every 2000 ms until a callback clears
                        // saving.
                        while (saving) {
                            yunUtil.saveFileToCloud(context, temp_params);
                            try {
                                Thread.sleep(2000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    while (saving) {
                        yunUtil.saveFileToCloud(context, temp_params);
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
                break;
            case 1: {

                // 文件预览
                String url = yunUtil.getPreviewYunUrl(context, model.getFileid());
                // When a preview URL is found, the screen is notified with ("3", 3) and the URL is
                // opened. Without one, it is notified with ("3", 0).
                if (!TextUtils.isEmpty(url)) {
                    screen.notifyCloudSaveSuccess(3 + "", 3L);
                    // 文件预览
                    previewYunFile(1, model.getAttachmentName(), url);
                } else {
                    screen.notifyCloudSaveSuccess(3 + "", 0);
                }
            }
                break;
            case 2: {
                // 文件转存
                while (saving) {
                    yunUtil.saveFileToCloud(context,
                            temp_params);
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
                break;

            default:
                break;
            }
        }

    }

    /**
     * 初始化置顶通话按钮
     */
    private void initTopCallButton() {
        // This chat id never gets the top call button.
        if (TextUtils.equals("490000", chatid)) {
            screen.setTopCallValid(false);
        } else {
            int contactRankId = getUserRankId(Integer.valueOf(chatid));
            int mRankId = getUserRankId(userid);
            LogU.e("initTopCallButton mRankId:" + mRankId + "  contactRankId:" + contactRankId);
            // Enabled only when the user's own rank id is at most the contact's. Own rank 2
            // against contact rank 4 enables it; 5 against 4 disables it.
            screen.setTopCallValid(mRankId <= contactRankId);
        }
    }

    /**
     * 创建会议
     */
    public void createConference() {
        // A local list separate from the userids field, holding long ids for the meeting call.
        ArrayList<Long> userids = new ArrayList<>();
        // Groups add all member ids. Otherwise the peer id is parsed from chatid.
        if (chattype == 1) { // 群组
            chatDAO.getChatMemberUserid(chatid, userids);
        } else {
            userids.add(Long.valueOf(chatid));
        }
        // With no ids, only a log line is written and no meeting is requested.
        if (!userids.isEmpty()) {
            MeetingManager.inst.getBeeUid(context, userid, userids);
        } else {
            LogUtil.i("IMChatController", "userids为空!");
        }
    }

    public void buildITServiceTips() {
        // Builds a tip that looks like it comes from the service account (user id parsed from
        // chatid, fromToFlag 1). It is shown through refreshTips and never saved to the chat
        // table. The tip text is a default waiting text, replaced by the virtual group's waiting
        // string or, failing that, by the last one cached in SharedPreferences.
        SharedPreferences sp = context.getSharedPreferences(ECloudApp.i().getResources().getString(R.string.packagename), Context
                .MODE_PRIVATE);
        ChatContentModel chatItem = new ChatContentModel();
        long curDate = app.getServerCurrentTime() * 1000L + (SystemClock.elapsedRealtime() - app.getElapsedRealtime());
        chatItem.setChatid(chatid);
        chatItem.setSelfid(userid);
        chatItem.setContenttype(0);
        chatItem.setChattime((int) (curDate / 1000));
        chatItem.setChatdate("");
        chatItem.setUsername(TextUtils.equals(GlobalConstant.IM.FINANCE_SERVICE_ID, chatid) ? "智能客服" : "IT服务支持");
        chatItem.setReadflag(1);
        chatItem.setUserid(Integer.parseInt(chatid));
        chatItem.setFromToFlag(1);
        chatItem.setContent("正在为您分配客服人员，请稍后...");
        String waiting = null;
        try {
            waiting = VirtualGroupDAO.getInstance().getVirtualGroupWaitingStr(chatid);
            if (com.rennorex.communication.utils.ValidUtils.isValid(waiting)) {
                // A fresh waiting string is cached, so later calls without one still show the last
                // known text.
                sp.edit().putString("it_service_tips", waiting).apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (com.rennorex.communication.utils.ValidUtils.isValid(waiting)) {
            chatItem.setContent(waiting);
        } else {
            waiting = sp.getString("it_service_tips", "");
            if (com.rennorex.communication.utils.ValidUtils.isValid(waiting)) {
                chatItem.setContent(waiting);
            }
        }

        // 财务欢迎语
        if (TextUtils.equals(chatid, GlobalConstant.IM.FINANCE_SERVICE_ID)) {
            // For the finance chat, the welcome request writes its text into the same chatItem
            // that is passed to refreshTips below, at whatever moment the request emits.
            new ChatRobotModel().getWelcomeInfo(GlobalConstant.IM.FINANCE_SERVICE_GROUP_ID, chatid).subscribe(welcomeInfo -> {
                if (com.rennorex.communication.utils.ValidUtils.isValid(welcomeInfo)) {
                    String str = getRobotTipsInfo(welcomeInfo);
                    if (com.rennorex.communication.utils.ValidUtils.isValid(str)) {
                        chatItem.setContent(str);
                    }
                }
            });
        }

        chatItem.setMsgType(0);
        long msgid = getMessageId((int) (curDate / 1000));
        chatItem.setMsgid(msgid);
        screen.refreshTips(chatItem);
    }

    /**
     * 语音转文字
     */
    private void voiceTransformationText(String path) {

        // The dialog stays up until the transcription or token request ends, on success or error.
        showProgressDialog("语音正在转换文字中...");

        // 获取百度token和期限
        SharedPreferences sharedPreferences = ECloudApp.i().getSharedPreferences(Dictionaries.PACKAGE_NAME, 0);
        String baiduToken = sharedPreferences.getString("baidu_token", "");
        long expires = sharedPreferences.getLong("baidu_token_time", 0L);
        long currentTime = DateUtils.getCurrentTimeStamp() / 1000;
        long lateTime = currentTime - expires;
        // Times are compared in seconds. The token is fetched again when none is stored or when 30
        // days (2,592,000 s) have passed: stored 1,000,000 and now 3,592,000 gives exactly
        // 2,592,000, so a fetch follows.
        if (!ValidUtils.isValid(baiduToken) || lateTime >= (30 * 24 * 60 * 60L)) {
            // 获取token
            chatRobotModel.getVoiceToken().subscribe(token -> {
                // On a token fetch error, the dialog closes and a failure toast appears.
                transformationText(token, path);
            }, throwable -> {
                dismissProgressDialog();
                ToastUtils.show(context, "语音转文字失败");
            });
        } else {
            // 转换文字
            transformationText(baiduToken, path);
        }
    }

    private void transformationText(String baiduToken, String path) {
        // The whole file is read into memory and Base64-encoded. len is the raw byte count before
        // encoding.
        byte[] bytes = FileUtils.getFileContent(path);
        int len = bytes.length;
        // 提交语音转文字
        String voiceBase64 = Base64.getEncoder().encodeToString(bytes);
        chatRobotModel.voiceTranscription(baiduToken, voiceBase64, len).subscribe(result -> {
            dismissProgressDialog();
            // Only the first result is used, with one trailing full stop (Chinese or ASCII)
            // removed, so "hello." becomes "hello". It is then sent as finance text, which is
            // robot-wrapped while no agent is assigned.
            if (ValidUtils.isValid(result, 0)) {
                String str = result.get(0);
                if (str.endsWith("。") || str.endsWith(".")) {
                    str = str.substring(0, str.length() - 1);
                }
                sendFinanceServiceMessage(str, 0, 0, 0);
            } else {
                ToastUtils.show(context, "语音转文字失败");
            }
        }, throwable -> {
            dismissProgressDialog();
            ToastUtils.show(context, "语音转文字失败");
        });
    }

    /**
     * 转接人工客服
     */
    public void toArtificialService() {
        showProgressDialog("正在转接人工客服，请稍后...");

        if (null != chatRobotModel) {
            chatRobotModel.toArtificialService(GlobalConstant.IM.FINANCE_SERVICE_GROUP_ID, chatid).subscribe(serviceId -> {
                LogU.e("当前设置客服ID：" + serviceId);
                dismissProgressDialog();
                // With a valid agent id, artificial mode turns on, which stops the robot wrapping
                // of later texts. The id is kept for evaluation and set as the app's chat service
                // id.
                if (ValidUtils.isValid(serviceId)) {
                    BaseApplication.getApplication().setArtificial(true);
                    BaseApplication.getApplication().setEvaluateServiceId(Integer.valueOf(serviceId));
                    ECloudApp.i().serChatServiceId(Integer.valueOf(serviceId));
                    ToastUtils.show(context, "已经为您分配了客服");
                } else {
                    ToastUtils.show(context, "转人工客服失败");
                }
            }, throwable -> {
                dismissProgressDialog();
                ToastUtils.show(context, ValidUtils.isValid(throwable.getMessage()) ? throwable.getMessage() : context.getString(R.string
                        .to_artificial_error));
            });
        }
    }

    public void endArtificialConversation() {
        // Runs only in artificial mode. The goodbye is sent before the end request, while
        // artificial mode is still on, so it goes out as plain text rather than robot JSON.
        if (BaseApplication.getApplication().isArtificial()) {
            showProgressDialog("正在结束人工客服会话");
            // 发送再见
            sendFinanceServiceMessage(context.getString(R.string.no_more), 0, 0, 0);
            chatRobotModel.endArtificialConversation(GlobalConstant.IM.FINANCE_SERVICE_GROUP_ID, chatid, String.valueOf(ECloudApp.i().getChatServiceId())).subscribe(s -> {
                // Artificial mode is cleared only when the end request succeeds. On failure it
                // stays on, and the user is asked to try again.
                BaseApplication.getApplication().setArtificial(false);
                dismissProgressDialog();
                // 提示是否评价
                screen.showEvaluationDialog();
            }, throwable -> {
                dismissProgressDialog();
                ToastUtils.show(context, "结束人工客服失败，请重试！");
            });
        }
    }

    public void evaluationArtificial(String score) {
        int id = BaseApplication.getApplication().getEvaluateServiceId();
        // An id of 0 means there is no agent to rate. Both ids are cleared before the request, so
        // a repeated call returns early even if this request fails.
        if (id == 0) {
            return;
        }
        ECloudApp.i().serChatServiceId(0);
        showProgressDialog("正在评价人工客服");
        BaseApplication.getApplication().setEvaluateServiceId(0);
        chatRobotModel.evaluationArtificialService(String.valueOf(id), score).subscribe(s -> {
            ToastUtils.show(context, "评价成功！");
            dismissProgressDialog();
        }, throwable -> {
            dismissProgressDialog();
        });
    }

    public void evaluationIT(int score, String content, ITEvaluateRequestModel requestModel) {
        showProgressDialog("正在评价IT客服");
        // Sends the score, comment and request model. On failure, the error's own message is
        // shown.
        chatRobotModel.evaluationITService(score, content, requestModel).subscribe(s -> {
            ToastUtils.show(context, "评价成功！");
            dismissProgressDialog();
        }, throwable -> {
            dismissProgressDialog();
            ToastUtils.show(context, throwable.getMessage());
        });
    }

    /**
     * 发送切换服务选择
     */
    public void sendSwitchService(@NonNull WelcomeSwitch.Item item) {
        showProgressDialog("正在接入智能客服");
        // Sends the chosen item's URL and robot id. Only the dialog and error toast report the
        // outcome.
        chatRobotModel.sendSwitchService(item.getUrl(), item.getRobotId()).subscribe(s -> {
            dismissProgressDialog();
        }, throwable -> {
            dismissProgressDialog();
            ToastUtils.show(context, throwable.getMessage());
        });
    }

    /**
     * 检查服务状态
     */
    private void checkServiceState() {
        // The result is not used here; the subscription only starts the request inside
        // ChatRobotModel.
        chatRobotModel.isArtificialService(GlobalConstant.IM.FINANCE_SERVICE_GROUP_ID, GlobalConstant.IM.FINANCE_SERVICE_ID).subscribe();
    }

    private void showProgressDialog(String message) {
        // The title is set on the calling thread and show is posted to the UI thread. The call is
        // skipped while the dialog is showing, which keeps the existing title.
        if (null != loadingDialog && !loadingDialog.isShowing()) {
            if (!TextUtils.isEmpty(message)) {
                loadingDialog.setTitleText(message);
            }
            context.runOnUiThread(() -> loadingDialog.show());
        }
    }

    private void dismissProgressDialog() {
        if (null != loadingDialog) {
            // isShowing is checked on the UI thread when the posted task runs, not when dismiss is
            // requested.
            context.runOnUiThread(() -> {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            });
        }
    }

    private String getRobotTipsInfo(WelcomeInfo welcomeInfo) {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        String str;
        // Local hour buckets: before 11 morning, 11–12 noon, 13–17 afternoon, 18 and later
        // evening. At 12:30 the hour is 12, so the noon text is used.
        if (hour < 11) {
            str = welcomeInfo.getWelcomeMorning();
        } else if (hour < 13) {
            str = welcomeInfo.getWelcomeNoon();
        } else if (hour < 18) {
            str = welcomeInfo.getWelcomeAfternoon();
        } else {
            str = welcomeInfo.getWelcomeEvening();
        }
        // When the selection field is a JSON array, the greeting and the parsed items are
        // serialized as a WelcomeSwitch JSON. Otherwise the plain greeting is returned.
        if (JsonUtils.isJsonArray(welcomeInfo.getWelcomeSelect())) {
            WelcomeSwitch welcomeSwitch = new WelcomeSwitch();
            welcomeSwitch.setShowText(str);
            welcomeSwitch.setItemList(JsonUtils.jsonToList(welcomeInfo.getWelcomeSelect(), WelcomeSwitch.Item.class));
            Gson gson = new Gson();
            return gson.toJson(welcomeSwitch);
        } else {
            return str;
        }
    }

    private void getQuickReply() {
        // 获取快捷回复列表
        chatRobotModel.getQuickReplyList().subscribe(quickReply -> {
            // The list refreshes only when the response and its replies are both valid. Errors are
            // not handled here.
            if (ValidUtils.isValid(quickReply) && ValidUtils.isValid(quickReply.getReplies())) {
                screen.refreshQuickReplyList(quickReply.getReplies());
            }
        });
    }

    /**
     * seek方式加载消息
     *
     * @param parameter id
     */
    public void loadSeekToMsgs(int parameter) {
        // Posts a type 4 load carrying the given id to the loader, whose result comes back through
        // loadComplete.
        loadModel = chatMessageLoad.new LoadModel();
        loadModel.type = 4;
        loadModel.parameter = parameter;
        chatMessageLoad.notifyContentLoad(loadModel);
    }

    public void loadMoreChatContent(int parameter) {
        loadModel = chatMessageLoad.new LoadModel();
        // Posts a type 8 load with the given parameter. The result also comes back through
        // loadComplete.
        loadModel.type = 8;
        loadModel.parameter = parameter;
        chatMessageLoad.notifyContentLoad(loadModel);
    }
}
