/*
 * Runs a contact picker. It seeds a shared manager's fixed list from the caller's value. On submit
 * it does one of these: returns the selection as a JSON array, opens a one-to-one chat, creates or
 * joins a group, or sends a card message to one user. Group creation and invitation run on a
 * ChatGroupThread, which calls the bound communication service and then waits up to 35 seconds. It
 * is waiting for the registered IGroupChatCallback to report a result for the current chatid, and
 * ChatGroupHandler passes that result back to the screen. The chatid field is shared by the
 * callback filter, the worker thread and the handler, so it must hold the target chat before a
 * thread starts.
 */
package com.rennorex.ecloud.ui.organization.mvc.controller;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.im.DeptElement;
import com.rennorex.communication.model.ChatContentModel;
import com.rennorex.communication.model.ChatMemberModel;
import com.rennorex.communication.model.ConstantModel;
import com.rennorex.communication.model.LoginInfo;
import com.rennorex.communication.service.CommunicationService;
import com.rennorex.communication.service.aidl.ICommunicationService;
import com.rennorex.communication.service.aidl.IGroupChatCallback;
import com.rennorex.communication.store.ChatDAO;
import com.rennorex.communication.store.OrganizationDAO;
import com.rennorex.communication.ui.ChatContactSelectScreen;
import com.rennorex.communication.utils.BitmapUtil;
import com.rennorex.communication.utils.FileHelper;
import com.rennorex.communication.utils.ImageUtil;
import com.rennorex.communication.utils.L;
import com.rennorex.communication.utils.ProgressDialogUtils;
import com.rennorex.communication.utils.Utils;
import com.rennorex.config.GlobalConstant;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.chat.helper.GetMessageIDUtils;
import com.rennorex.ecloud.ui.organization.helper.ContactSelectManager;
import com.rennorex.ecloud.ui.organization.mvc.view.ChatContactSelectView;
import com.rennorex.utils.ToastUtils;
import com.rennorex.utils.ValidUtils;
import com.rennorex.widget.dialog.AppDialog;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class ContactSelectRootPresenter {
    private ChatContactSelectView view;
    private Context context;
    /**
     * Selects the mode: 1 and 3 hand a JSON member list back to the view, and 2 opens, creates or
     * extends a chat.
     */
    private int origin;
    /**
     * In origin 2, 0 and -1 mean no existing group (0 makes value a peer user id), and 1 means
     * value is an existing group chat id.
     */
    private int chatType;
    /**
     * For origin 1, a JSON array of {userid, username} objects. For origin 2, a chat id.
     */
    private String value;
    private ProgressDialog progressDialog;
    /**
     * Starts as value in origin 2. For a new group it is replaced by a generated group id before
     * the worker starts, so callbacks and the handler refer to the new group.
     */
    private String chatid;
    private int termType = 1;
    private ChatDAO chatDAO;
    private ChatGroupHandler chatGroupHandler;
    private ChatGroupThread chatGroupThread;
    private static int msgseq;
    /**
     * Set only in onServiceConnected, so every remote call here depends on the binding having
     * completed first.
     */
    private ICommunicationService iCommunicationService;
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        public void onServiceDisconnected(ComponentName name) {
            try {
                iCommunicationService.unregisterGroupChat(mCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        // Registers the callback as soon as the binder arrives, so group results reach this
        // presenter.
        public void onServiceConnected(ComponentName name, IBinder service) {
            iCommunicationService = ICommunicationService.Stub.asInterface(service);
            try {
                iCommunicationService.registerGroupChat(mCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        }
    };
    /**
     * Runs on a binder thread and only forwards events whose chatid equals the presenter's current
     * chatid. The id is queued as the result code that the handler reads, where 0 means success.
     */
    private IGroupChatCallback.Stub mCallback = new IGroupChatCallback.Stub() {
        @Override
        public void onGroupCreated(int id, String chatid) throws RemoteException {
            if (chatid.equals(ContactSelectRootPresenter.this.chatid)) {
                chatGroupThread.notifyGroup(id);
            }

        }

        @Override
        public void onGroupMemberEdit(int id, String chatid) throws RemoteException {
            if (chatid.equals(ContactSelectRootPresenter.this.chatid)) {
                chatGroupThread.notifyGroup(id);
            }

        }
    };
    /**
     * Binds the service on construction with auto-create, so the connection is usually ready
     * before the user submits.
     */
    public ContactSelectRootPresenter(Context context, ChatContactSelectView view, int chatType, int origin, String value){
        this.context = context;
        this.view = view;
        this.origin=origin;
        this.chatType = chatType;
        this.value=value;
        chatDAO = ChatDAO.getInstance();
        context.bindService(new Intent(context, CommunicationService.class), mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Fills the manager's fixed list before selection starts. Fixed entries count toward the group
     * size limit and are merged into a new group.
     */
    public void initFixedList(){
        if (origin == 1) {
            if(!TextUtils.isEmpty(value)) {
                try {
                    // Any parse or type error ends the loop, and elements added before the bad
                    // entry stay in the fixed list.
                    JSONArray jsonArray = NBSJSONArrayInstrumentation.init(value);
                    int size = jsonArray.length();
                    for (int i = 0; i < size; i++) {
                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        // Each element needs an integer userid and a string username;
                        // [{"userid":5,"username":"A"}] adds one fixed element with id 5.
                        int userid = jsonObject.getInt("userid");
                        String username = jsonObject.getString("username");
                        DeptElement deptmember = new DeptElement(userid, username);
                        ContactSelectManager.inst.addFixed(deptmember);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (origin == 2) {
            Intent comminputService = new Intent(context,
                    CommunicationService.class);
            context.bindService(comminputService, mServiceConnection, Context.BIND_AUTO_CREATE);
            chatid = value;
            if (!TextUtils.isEmpty(chatid)) {
                if(chatType == 0){
                    // For a single chat, chatid must be a numeric user id, or Integer.valueOf
                    // throws before anything is added.
                    String name = OrganizationDAO.getInstance().getEmployeeName(Integer.valueOf(chatid));
                    int ID = Integer.valueOf(chatid);
                    DeptElement deptelem = new DeptElement(ID, name);
                    ContactSelectManager.inst.addFixed(deptelem);
                }else {
                    // For an existing group, every stored member becomes fixed so they cannot be
                    // picked again.
                    for (ChatMemberModel model : ChatDAO.getInstance().loadChatMember(chatid)) {
                        int id = model.getUserid();
                        String name = model.getUsername();
                        DeptElement deptelem = new DeptElement(id, name);
                        ContactSelectManager.inst.addFixed(deptelem);
                    }
                }
            }

            // Makes sure the logged-in user appears in the fixed list, adding them only if
            // missing.
            boolean flag = false;
            for (DeptElement elemele : ContactSelectManager.inst
                    .getFixedList()) {
                if (elemele.getId() == ECloudApp.i().getLoginInfo().getUserid()) {
                    flag = true;

                    break;
                }
            }

            if (!flag) {
                // Language 0 uses the plain username. Otherwise it uses the English name, falling
                // back to the user code when the English name is null or empty.
                if (ECloudApp.i().GetCurrnetLang() == 0) {
                    int id = ECloudApp.i().getLoginInfo().getUserid();
                    String name = ECloudApp.i().getLoginInfo().getUsername();
                    DeptElement element = new DeptElement(id, name);
                    ContactSelectManager.inst.addFixed(element);
                } else {
                    if (ECloudApp.i().getLoginInfo().getUsername_en() != null
                            && ECloudApp.i().getLoginInfo().getUsername_en().length() > 0) {
                        int id = ECloudApp.i().getLoginInfo().getUserid();
                        String name = ECloudApp.i().getLoginInfo().getUsername_en();
                        DeptElement element = new DeptElement(id, name);
                        ContactSelectManager.inst.addFixed(element);
                    } else {
                        int id = ECloudApp.i().getLoginInfo().getUserid();
                        String name = ECloudApp.i().getLoginInfo().getUsercode();
                        DeptElement element = new DeptElement(id, name);
                        ContactSelectManager.inst.addFixed(element);
                    }

                }

            }
        }
    }
    /**
     * Validates the selection and dispatches on origin and chatType. Each failure path shows a
     * toast and returns without changing chat state.
     */
    public void submitSelected(){
        int maxNum = ECloudApp.i().getConfigInfo().getGroupMaxMemberNum();
        LoginInfo login = ECloudApp.i().getLoginInfo();
        List<DeptElement> seleList = ContactSelectManager.inst.getUserList();
        List<DeptElement> finalseleList = ContactSelectManager.inst.getFixedList();
        if(seleList.isEmpty()){
            ToastUtils.show(context, Utils.getString(R.string.contact_select_no_choice));
            return;
        }
        // Card sharing removes the logged-in user and targets only the first remaining selection.
        // If the user picked only themselves, nothing happens.
        if(view.isFromH5ShareCard()){
            Iterator<DeptElement> ite = seleList.iterator();
            while (ite.hasNext()) {
                DeptElement elem = ite.next();
                if (elem.getId() == login.getUserid()) {
                    ite.remove();
                    break;
                }
            }
            if (!seleList.isEmpty()) {
                DeptElement element = seleList.get(0);
                int uid=element.getId();
                String listname1=element.getTitle();
                showH5ShareCardDialog(uid,listname1);
            }
            return;
        }
        // The fixed list counts toward the limit. With maxNum 50, 48 selected plus 3 fixed gives
        // 51, so the submit is rejected.
        int totalContact = seleList.size() + finalseleList.size();
        if ((origin == 2 || origin == 1)
                && (totalContact > maxNum)) {
            ToastUtils.show(context, String.format(Utils.getString(R.string.total_contacts_num), maxNum  ));
            return;
        }

        // Produces the same JSON shape that initFixedList reads for origin 1.
        if (origin == 1) {
            JSONArray jsonArray = new JSONArray();
            for (DeptElement de : seleList) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("userid", de.getId());
                    jsonObject.put("username", de.getTitle());
                    jsonArray.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            String content = (jsonArray instanceof JSONArray) ? NBSJSONArrayInstrumentation.toString(
                    jsonArray) : jsonArray.toString();
            view.submitResult(content);
        } else if (origin == 2) {
            // If any selected user is already a stored member of chatid, the whole submit is
            // cancelled.
            HashSet<Integer> idSet = new HashSet<>();
            ChatDAO.getInstance().loadChatMemberId(String.valueOf(chatid), idSet);
            for (DeptElement de : seleList) {
                if (idSet.contains(de.getId())) {
                    ToastUtils.show(context, "您邀请的用户已在群组中");
                    return;
                }
            }

            // One pick plus one fixed entry (normally the user themselves) means a one-to-one
            // chat. If the single pick is the user themselves, it is removed and no chat opens.
            if ((chatType == -1 || chatType == 0)
                    && seleList.size() == 1 && finalseleList.size() == 1) {// 3、如果没有群构造特征，判断总人数是否等于1；
                // 如果等于1，则判断是否等于自己，
                // 如果是自己，则不可以，如果不是自己，则跳转到单聊界面。
                Iterator<DeptElement> ite = seleList.iterator();
                while (ite.hasNext()) {
                    DeptElement elem = ite.next();
                    if (elem.getId() == login.getUserid()) {
                        ite.remove();

                        break;
                    }
                }
                if (!seleList.isEmpty()) {
                    DeptElement element = seleList.get(0);
                    int uid=element.getId();
                    String listname1=element.getTitle();
                    view.startChat(0, String.valueOf(uid), listname1);
                }
            } else if (chatType == -1 || chatType == 0) {// 4、如果没有群构造特征，判断总人数是否等于1，
                // 如果大于1，则生成默认的群聊。//新建聊天
                chatid = ConstantModel.getGroupId(login.getUserid()).trim();
                // The dialog stays up until the handler or compareContact dismisses it, or the
                // service-id check below fails.
                progressDialog = ProgressDialogUtils.show(context, null,
                        context.getResources().getString(R.string.ready_chatting), false, false);
                HashMap<Integer, String> contactMap = new HashMap<>();
                for (DeptElement de : seleList) {
                    // The service account is matched by comparing string forms of the id, and
                    // selecting it aborts group creation.
                    if(TextUtils.equals(String.valueOf(de.getId()), GlobalConstant.IM.FINANCE_SERVICE_ID)){
                        ToastUtils.show(context, R.string.create_group_chat_fail);
                        progressDialog.dismiss();
                        return;
                    }
                    contactMap.put(de.getId(), de.getTitle());
                }
                // Merging fixed members into the same map keys them by id, so a user who is both
                // picked and fixed is counted once.
                for (DeptElement de : finalseleList) {
                    contactMap.put(de.getId(), de.getTitle());
                }
                int[] ids = new int[contactMap.size()];
                int i = 0;
                for (Integer id : contactMap.keySet()) {
                    ids[i++] = id;
                }
                // If a group with exactly these ids already exists, it is opened instead and no
                // new group is created.
                if (compareContact(ids)) {
                    return;
                }

                chatGroupHandler = new ChatGroupHandler(progressDialog, context, view);
                chatGroupThread = new ChatGroupThread(0, contactMap);
                chatGroupThread.start();
            } else if (chatType == 1) {
                // An invitation sends only the newly picked users; existing members stay in the
                // group.
                HashMap<Integer, String> contactMap = new HashMap<>();
                for (DeptElement de : seleList) {
                    if(TextUtils.equals(String.valueOf(de.getId()), GlobalConstant.IM.FINANCE_SERVICE_ID)){
                        ToastUtils.show(context, R.string.invate_contact_fail);
                        return;
                    }
                    contactMap.put(de.getId(), de.getTitle());
                }

                progressDialog = ProgressDialogUtils.show(context, null,
                        Utils.getString(R.string.invate_chatting), false, false);
                chatGroupHandler = new ChatGroupHandler(progressDialog, context, view);
                chatGroupThread = new ChatGroupThread(1, contactMap);
                chatGroupThread.start();
            }
        }else if(origin == 3){
            JSONArray jsonArray = new JSONArray();
            for (DeptElement de : seleList) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("userid", de.getId());
                    jsonObject.put("username", de.getTitle());
                    jsonArray.put(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String content =(jsonArray instanceof JSONArray) ? NBSJSONArrayInstrumentation.toString(
                    jsonArray) : jsonArray.toString();
            view.submitResult(content);
        }

    }

    /**
     * Type 0 creates the group named by chatid, and any other type adds members to it. Either way
     * it reports one result to chatGroupHandler.
     */
    private class ChatGroupThread extends Thread {
        private int type;
        private HashMap<Integer, String> contactMap;
        /**
         * Used both as the monitor the thread waits on and as the queue of result codes pushed by
         * notifyGroup.
         */
        private Vector<Integer> notifier = new Vector<>();

        public ChatGroupThread(int type, HashMap<Integer, String> contactMap) {
            this.type = type;
            this.contactMap = contactMap;
        }

        @Override
        public void run() {
            // Builds a group name from the creator's name, then other members' names while the
            // text is under 10 characters. For example, "Li," (3) appends "Wang," (8), then
            // "Zhao," (13) stops further names. Trimming the last comma gives "Li,Wang,Zhao".
            // Which names are used follows HashMap order.
            StringBuffer sb = new StringBuffer();
            sb.append(ECloudApp.i().getLoginInfo().getUsername());
            sb.append(",");
            int ids[] = new int[contactMap.size()];
            int i = 0;
            for (Integer userid : contactMap.keySet()) {
                ids[i++] = userid;
                if (sb.length() < 10 && userid != ECloudApp.i().getLoginInfo().getUserid()) {
                    sb.append(contactMap.get(userid));
                    sb.append(",");
                }

            }
            // At least the comma after the creator's name is always present, so this never
            // shortens an empty buffer.
            sb.setLength(sb.length() - 1);
            if (type == 0) {
                try {
                    iCommunicationService.createChatGroup(chatid,
                            sb.toString(), ids);
                    L.test("ContactSelectContract   chat test====createChatGroup>>>chatid:"+chatid);
                    L.test("ContactSelectContract   chat test====createChatGroup>>>sb.toString():" + sb.toString());
                    L.test("ContactSelectContract   chat test====createChatGroup>>>userids:"+ids);

                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    // Invitation passes the chat id, a mode argument of 0 and the member ids.
                    iCommunicationService.editChatGroupMember(chatid, 0, ids);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            // The queue is checked under the lock before waiting, so a result that arrived during
            // the remote call is not missed.
            synchronized (notifier) {
                try {
                    if (notifier.isEmpty()) notifier.wait(35000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // A timeout is reported as arg1 = 1, which the handler treats as failure.
                if (notifier.isEmpty()) {//服务器的通知还未到达,则超时
                    Message msg = chatGroupHandler.obtainMessage();
                    msg.what = type;
                    msg.arg1 = 1;
                    chatGroupHandler.sendMessage(msg);
                } else {
                    // Only the first queued result is used; later ones are left in the queue.
                    int result = notifier.remove(0);
                    Message msg = chatGroupHandler.obtainMessage();
                    msg.what = type;
                    msg.arg1 = result;
                    chatGroupHandler.sendMessage(msg);
                }
            }
        }

        /**
         * Called from the binder callback thread. Adding and notifying under the same lock wakes
         * the waiting run().
         */
        public void notifyGroup(int id) {
            synchronized (notifier) {
                notifier.add(id);
                notifier.notify();
            }

        }
    }
    /**
     * Unregisters the callback and releases the binding for chat mode. Unregister errors are
     * printed so that unbinding still happens.
     */
    public void onDestroy(){
        if (origin == 2) {
            try {
                iCommunicationService.unregisterGroupChat(mCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
            context.unbindService(mServiceConnection);
        }
    }
    /**
     * Created inside submitSelected with the no-argument Handler constructor, so it uses that
     * thread's Looper and handleMessage runs there.
     */
    class ChatGroupHandler extends Handler {
        private ProgressDialog progressDialog;
        private Context context;
        private ChatContactSelectScreen screen;

        public ChatGroupHandler(ProgressDialog progressDialog, Context context, ChatContactSelectScreen screen) {
            this.progressDialog = progressDialog;
            this.context = context;
            this.screen = screen;
        }

        @Override
        public void handleMessage(Message msg) {
            // The progress dialog is dismissed first, for both success and failure.
            progressDialog.dismiss();
            int chatType = msg.what;
            int result = msg.arg1;
            // what carries the worker's type and chooses between the create and invite failure
            // messages. On success the group stored in chatid is opened.
            if (result != 0) {
                if (chatType == 0) {
                    ToastUtils.show(context, R.string.create_group_chat_fail);
                } else {
                    ToastUtils.show(context, R.string.invate_contact_fail);
                }
            } else {
                screen.startChat(1, chatid, "");

            }

        }
    }

    // Opens an existing group with exactly these members; returns true if one was found
    private boolean compareContact(int[] ids) {
        // An empty string means no stored group matches the id set. On a match, the caller's
        // progress dialog must already exist because it is dismissed here.
        String groupID = ChatDAO.getInstance().findChatGroupID(ids);
        if (!groupID.equals("")) {
            progressDialog.dismiss();
            view.startChat(1, groupID, "");
            return true;
        }
        return false;
    }
    /**
     * 分享名片给H5的确认框
     *
     */
    private void showH5ShareCardDialog(final int userId, final String userName) {
        // Builds a confirmation dialog showing the target's avatar and presence before the card
        // message is sent.
        View v = View.inflate(context, R.layout.im_forward_dialog, null);
        ImageView userIconUserStyle = (ImageView) v.findViewById(R.id.iv_user_icon);
        final ImageView rcicon = (ImageView) v.findViewById(R.id.iv_leave_ico);
        rcicon.setVisibility(View.GONE);
        ((TextView) v.findViewById(R.id.tv_user_name)).setText(userName);
        int otherSideLoginType = ECloudApp.i().getUserLogintype(userId);
        int otherSideOnLineType = ECloudApp.i().getUserOnLineType(userId);
        // The album is read at 90 by 120 with sex fixed to 1.
        int sex = 1;
        Bitmap bitmap = null;
        bitmap = FileHelper.readUserAlbum(userId, 90, 120, sex);
        if (bitmap != null) {
            // Online types 0 and 3 show the stored avatar in grey, and the image is then cropped
            // and rounded.
            if (otherSideOnLineType == 0 || otherSideOnLineType == 3) {
                bitmap = ImageUtil.getGray(bitmap);
            }
            bitmap = BitmapUtil.getRoundedCornerBitmap(BitmapUtil.cropBitmap(bitmap));
            userIconUserStyle.setImageBitmap(bitmap);
        }
        // Without a stored album, a default avatar is drawn from a resource picked by user id.
        if (bitmap == null) {
            Bitmap bp2 = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), ImageUtil.getRandomResid(userId));
            Bitmap defaultAlbum = ImageUtil.getDefaultAlbum(context, bp2, userId, 12,
                    R.color.white);
            userIconUserStyle.setImageBitmap(defaultAlbum);
        }
        // The status icon checks, in order: offline (0), away (2), mobile login types 1 or 2, and
        // otherwise the desktop icon.
        if (otherSideOnLineType == 0) {
            rcicon.setVisibility(View.VISIBLE);
            rcicon.setImageResource(R.drawable.state_offline);
        } else if (otherSideOnLineType == 2) {//暂时离开
            rcicon.setVisibility(View.VISIBLE);
            rcicon.setImageResource(R.drawable.state_leave);
        } else if (otherSideLoginType == 1
                || otherSideLoginType == 2) {//app登陆
            rcicon.setVisibility(View.VISIBLE);
            rcicon.setImageResource(R.drawable.state_phone);
        } else {
            rcicon.setVisibility(View.VISIBLE);
            rcicon.setImageResource(R.drawable.state_pc);
        }
        final AppDialog appDialog = new AppDialog(context)
                .addDialogView(v);
        appDialog.show();

        // The left button only closes the dialog. The right button closes it and sends the card
        // text.
        v.findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                appDialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        v.findViewById(R.id.btn_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                appDialog.dismiss();
                sendMessage(userId, userName);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }
    /**
     * 发送名片详情给H5
     */
    private void sendMessage(final int userId, final String userName) {
        // Sends the view's share text as a one-to-one message whose chat id is the target user's
        // id.
        String txtContent = view.getShareCardMessage();
        if (!ValidUtils.isValid(txtContent)) {
            ToastUtils.show(context, "分享内容不能为空");
            return;
        }
        int selfId = userId;
        final String chatid = String.valueOf(selfId);
        final ECloudApp app = ECloudApp.i();
        ChatContentModel model = new ChatContentModel();
        // Estimates current server time in milliseconds as the last server time in seconds times
        // 1000 plus elapsed time since it was recorded. For example, 1,000 s and 5,000 ms elapsed
        // give 1,005,000 ms, stored as chat time 1005.
        long currentTime = app.getServerCurrentTime() * 1000l + (SystemClock.elapsedRealtime() - app.getElapsedRealtime());
        model.setChatid(chatid);
        model.setSelfid(app.getLoginInfo().getUserid());
        model.setContenttype(0);
        model.setReadflag(1);//读
        model.setUsername(app.getLoginInfo().getUsername());
        model.setChattime((int) (currentTime / 1000L));// 毫秒转成秒
        model.setUserid(app.getLoginInfo().getUserid());
        model.setSendflag(1);// 发送
        model.setFromToFlag(2);
        model.setContent(txtContent);
        model.setMsgType(0);
        model.setReceipt(0);
        // The message id is derived from the target user id and the chat time in seconds.
        long msgid = getMessageId(userId, model.getChattime());
        model.setMsgid(msgid);
        // The message is saved locally first. A positive row id shows the insert succeeded, and
        // only then is it sent with that id.
        chatDAO.saveChatContent(0, model, false);
        if (model.getId() > 0) {
            try {
                // On success the context is cast to an Activity and finished, so the presenter
                // must be built with an Activity context.
                iCommunicationService.sendMessageWithReceipt(model.getId(), chatid, model.getMsgid(), 0,
                        model.getContent(), model.getChattime(), 0, model.getMsgType(), model.getReceipt(), 0, model.getSrcMsgid());
            } catch (RemoteException e) {
                e.printStackTrace();
                ToastUtils.show(context, "发送失败");
                return;
            }
            ToastUtils.show(context, "发送成功");
            ((Activity) context).finish();
        } else {
            ToastUtils.show(context, "发送失败");
        }
    }
    /**
     * 生成msgid
     */
    private long getMessageId(int userid, int msgtime) {

        // Delegates to the shared helper so ids are generated the same way as elsewhere in chat.
        return GetMessageIDUtils.getMessageId(userid, msgtime);
    }
}
