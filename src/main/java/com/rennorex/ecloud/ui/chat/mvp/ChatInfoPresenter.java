/*
 * Presenter for a chat info screen. start binds CommunicationService and loads the chat's
 * settings, and loadMember turns the fetched members into a grid list. The toggle methods forward
 * to ChatInfoModel. Quitting the group and removing a member run on a QuitChatGroupThread, which
 * calls the remote service and then waits up to 15 seconds for the matching IQuitGroupCallback
 * result. Results reach a Handler with the operation in what and the return code in arg1, where 0
 * means success. query is read from the view in start and again in loadMember; the other methods
 * read the stored copy.
 */
package com.rennorex.ecloud.ui.chat.mvp;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;

import com.rennorex.base.mvp.BasePresenter;
import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.model.ChatMemberModel;
import com.rennorex.communication.model.ChatModel;
import com.rennorex.communication.service.CommunicationService;
import com.rennorex.communication.service.aidl.ICommunicationService;
import com.rennorex.communication.service.aidl.IQuitGroupCallback;
import com.rennorex.communication.store.ChatDAO;
import com.rennorex.communication.utils.FileHelper;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.common.OnDataCallBack;
import com.rennorex.ecloud.ui.chat.bean.ChatInfoQuery;
import com.rennorex.ecloud.ui.chat.bean.ChatInfoSetting;
import com.rennorex.ecloud.ui.chat.helper.ChatConfig;
import com.rennorex.ecloud.ui.chat.mvp.contract.ChatInfoContract;
import com.rennorex.ecloud.ui.chat.mvp.model.ChatInfoModel;
import com.rennorex.utils.ValidUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

@SuppressLint("HandlerLeak")
public class ChatInfoPresenter extends BasePresenter<ChatInfoContract.Model, ChatInfoContract.View> implements ChatInfoContract.Presenter {

    private Context context;
    private ChatInfoQuery query;
    /**
     * Assigned in onServiceConnected; null until the binding completes.
     */
    private ICommunicationService iCommunicationService;
    /**
     * Latest quit or remove thread; IQuitGroupCallback results are forwarded to it.
     */
    private QuitChatGroupThread chatGroupThread;

    /**
     * Operation codes sent as Message.what so the Handler can route a result to quitGroupResult or
     * removeMemberResult.
     */
    private static final int QUIT_GROUP = 0;
    private static final int REMOVE_MEMBER = 1;

    @Override
    protected ChatInfoContract.Model createModel() {
        return new ChatInfoModel();
    }

    @Override
    public void start() {
        context = getContext();
        query = getView().getChatInfoQuery();

        Intent intent = new Intent(context, CommunicationService.class);
        // query must be set before loadSettings, which reads it; the binding completes later, so
        // iCommunicationService may still be null here.
        context.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
        loadSettings();

    }

    @Override
    public void loadMember() {
        if (!isViewAttached()) return;
        query = getView().getChatInfoQuery();
        showLoading();
        getModel().loadMember(query, new OnDataCallBack<List<ChatMemberModel>>() {
            @Override
            public void onSuccess(List<ChatMemberModel> list) {
                dismissLoading();
                if (ValidUtils.isValid(list)) {
                    handlerData(list);
                } else {
                    // A list that ValidUtils rejects is reported to the view with an empty
                    // message, while a failure only dismisses loading.
                    getView().onEmpty("");
                }
            }

            @Override
            public void onFailed(String reason) {
                dismissLoading();
            }
        });
    }

    @Override
    public void loadSettings() {
        if (!isViewAttached()) return;
        getModel().getSettings(query, new OnDataCallBack<ChatInfoSetting>() {
            @Override
            public void onSuccess(ChatInfoSetting settings) {
                if (settings != null) {
                    getView().updateSettings(settings);
                }
            }

            @Override
            public void onFailed(String reason) {
            }
        });
    }

    @Override
    public void changeTop(boolean isTop) {
        if (!isViewAttached()) return;
        getModel().changeTop(query.getChatId(), isTop);
    }

    @Override
    public void changeNewMessage(boolean isNew) {
        if (!isViewAttached()) return;
        getModel().changeNewMessage(query.getChatId(), isNew);
    }

    @Override
    public void changeContacts(boolean isContacts) {
        if (!isViewAttached()) return;
        // Passes the bound service as it stands, which is null until onServiceConnected has run.
        getModel().changeContacts(query, iCommunicationService, isContacts);
    }

    @Override
    public void removeMember(int userId) {
        getView().showRemoveLoading();
        // Starting a new thread replaces chatGroupThread, so callbacks go to the latest operation.
        chatGroupThread = new QuitChatGroupThread(REMOVE_MEMBER, userId);
        chatGroupThread.start();
    }

    @Override
    public void quitGroup() {
        getView().showQuitLoading();
        chatGroupThread = new QuitChatGroupThread(QUIT_GROUP);
        chatGroupThread.start();
    }

    @Override
    public void getChatModel() {
        if (!isViewAttached()) return;
        ChatModel chatModel = ChatDAO.getInstance().getChat(query.getChatId(), query.getUserId());
        // Tells the view whether a local chat record exists for this chat and user.
        getView().chatModel(ValidUtils.isValid(chatModel));
    }

    @Override
    public void cleanRecord() {
        if (!isViewAttached()) return;
        showLoading();
        getModel().cleanRecord(query, new OnDataCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean isSuccess) {
                dismissLoading();
                getView().cleanRecordResult(isSuccess);
            }

            @Override
            public void onFailed(String reason) {
                dismissLoading();
                // A failure is reported as false, so the view gets a result on both paths.
                getView().cleanRecordResult(false);
            }
        });
    }

    /**
     * Reorders source in place. A member for whom ChatDAO.isSelfGroup holds goes first, then
     * members with a nonzero login state, then those with state 0, each group in its original
     * order. For example, A (state 0), B (state 1) and C (self group) become C, B, A.
     */
    private void sortContact(List<ChatMemberModel> source) {
        List<ChatMemberModel> online = new ArrayList<>();
        List<ChatMemberModel> outonline = new ArrayList<>();
        ChatMemberModel leader = null;

        for (ChatMemberModel model : source) {
            // Also stores the login state on each model for display (the member grid reads it for
            // the leader too).
            int state = ECloudApp.i().getUserLogintype(model.getUserid());
            model.setState(state);
            // Members with an invalid chat id skip the self-group check and go to the online or
            // offline group by state.
            if (ValidUtils.isValid(model.getChatid()) && ChatDAO.getInstance().isSelfGroup(model.getChatid(), model.getUserid())) {
                leader = model;
            } else {
                if (state == 0) {
                    outonline.add(model);
                } else {
                    online.add(model);
                }
            }
        }

        //清空排序源
        source.clear();
        //加载到列表中
        if (ValidUtils.isValid(leader)) {
            source.add(leader);
        }
        source.addAll(online);
        source.addAll(outonline);
    }

    /**
     * Builds the grid list from the sorted members, cut to MAX_NORMAL_MEMBER unless the view wants
     * them all. It then adds an ADD tile and possibly a REMOVE tile, and finally padding plus an
     * expand or collapse tile when members exceed that limit.
     */
    private void handlerData(List<ChatMemberModel> source) {
        sortContact(source);
        List<ChatMemberModel> temp = new ArrayList<>();
        int maxSize = getView().isLoadAll() ? source.size() : Math.min(source.size(), ChatConfig.MAX_NORMAL_MEMBER);
        for (int i = 0; i < maxSize; i++) {
            temp.add(source.get(i));
        }
        // The ADD tile is left out in delete state and for chat types 2 and 100; REMOVE also needs
        // chat type 1, more than 3 members, and a group owned by the current user.
        if (!getView().isDelState() && query.getChatType() != 2 && query.getChatType() != 100) {
            ChatMemberModel model = new ChatMemberModel();
            model.setItemtype(ChatConfig.ChatInfoItemType.ADD);
            temp.add(model);
            if (query.getChatType() == 1 && source.size() > 3 && ChatDAO.getInstance().isSelfGroup(query.getChatId(), query.getUserId())) {
                ChatMemberModel removeModel = new ChatMemberModel();
                removeModel.setItemtype(ChatConfig.ChatInfoItemType.REMOVE);
                temp.add(removeModel);
            }
        }
        //添加 查看更多 收起
        if (source.size() > ChatConfig.MAX_NORMAL_MEMBER) {
            addLastItem(temp);
        }

        //更新群聊title
        if (query.getChatType() == 1) {
            // The title shows the full count, e.g. the label followed by (12) for twelve members,
            // even when the grid is truncated.
            getView().setTitle(context.getResources().getString(R.string.chat_info_label) + String.format("(%s)", source.size()));
        }
        getView().updateMemberList(temp);
        dismissLoading();
    }

    @Override
    public void detachView() {
        super.detachView();
        // Unregistering and unbinding happen only if onServiceConnected had set the service.
        if (mServiceConnection != null && iCommunicationService != null) {
            try {
                iCommunicationService.unregisterQuitGroup(mCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            context.unbindService(mServiceConnection);
        }
    }

    /**
     * 添加 查看更多查看更少选项
     */
    public void addLastItem(List<ChatMemberModel> list) {
        // Pads list with EMPTY items so the OPEN or RETRACT tile lands in the last cell of a row.
        // With a row width of 5 and 12 items, brush = 12 % 5 + 1 = 3 and comp = 2, so two EMPTY
        // items make 14 and the toggle becomes the 15th, ending the third row. At 14 items comp is
        // 0. The same EMPTY object fills every padding slot.
        int brush = list.size() % ChatConfig.MAX_ONE_LINE + 1;
        int comp = ChatConfig.MAX_ONE_LINE - brush;

        if (comp > 0) {
            ChatMemberModel temp = new ChatMemberModel();
            temp.setItemtype(ChatConfig.ChatInfoItemType.EMPTY);
            for (int i = 0; i < comp; i++) {
                list.add(temp);
            }
        }
        // RETRACT is added when all members are shown and OPEN when the list is truncated.
        if (getView().isLoadAll()) {
            ChatMemberModel temp = new ChatMemberModel();
            temp.setItemtype(ChatConfig.ChatInfoItemType.RETRACT);
            list.add(temp);
        } else {
            ChatMemberModel temp = new ChatMemberModel();
            temp.setItemtype(ChatConfig.ChatInfoItemType.OPEN);
            list.add(temp);
        }
    }

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            try {
                iCommunicationService.unregisterQuitGroup(mCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            iCommunicationService = ICommunicationService.Stub.asInterface(service);
            try {
                iCommunicationService.registerQuitGroup(mCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    };

    private IQuitGroupCallback.Stub mCallback = new IQuitGroupCallback.Stub() {

        @Override
        public void onQuitGroup(int retCode, String chatId) throws RemoteException {
            // Results are handled only for this chat and only once an operation thread exists.
            // After a successful quit, the local folder ecloud_root/userCode/chatId is deleted
            // before the thread is woken.
            if (chatId.equals(query.getChatId())) {
                if (chatGroupThread != null) {
                    if (retCode == 0) {
                        File file = new File(FileHelper.ecloud_root + "/" + query.getUserCode() + "/" + query.getChatId() + "/");
                        FileHelper.deleteDir(file);
                    }
                    chatGroupThread.notifyGroup(retCode);
                }
            }
        }

        @Override
        public void onRemoveMember(int retCode, String chatId) throws RemoteException {
            if (chatId.equals(query.getChatId())) {
                if (chatGroupThread != null) {
                    chatGroupThread.notifyGroup(retCode);
                }
            }
        }
    };


    /**
     * 通知结果的Handler类
     */
    private Handler quitChatGroupHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // what holds the operation and arg1 the return code, so one Handler serves both quit
            // and remove.
            int retCode = msg.arg1;
            dismissLoading();
            if (msg.what == QUIT_GROUP) {
                getView().quitGroupResult(retCode == 0);
            } else if (msg.what == REMOVE_MEMBER) {
                getView().removeMemberResult(retCode == 0);
            }
        }
    };

    /**
     * 连接通讯中间件由UI进程转入后台线程处理
     */
    private class QuitChatGroupThread extends Thread {

        /**
         * Holds return codes from notifyGroup and is also the monitor that run waits on.
         */
        final Vector<Integer> notifier = new Vector<>();
        int operaType = 0;
        int memberId;

        /**
         * memberId is used only for REMOVE_MEMBER; the one-argument constructor passes 0 for
         * quitting.
         */
        QuitChatGroupThread(int opera, int memberId) {
            this.operaType = opera;
            this.memberId = memberId;
        }

        QuitChatGroupThread(int opera) {
            this(opera, 0);
        }

        @Override
        public void run() {
            int retCode;
            // The lock is held for the whole run and released only inside wait, so notifyGroup
            // cannot store a code before the thread starts waiting.
            synchronized (notifier) {
                if (iCommunicationService == null) {
                    try {
                        // Pauses up to 2 seconds, then rechecks the service once before giving up.
                        notifier.wait(2 * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if (iCommunicationService == null) {
                    Message failMsg = quitChatGroupHandler.obtainMessage();
                    failMsg.what = operaType;
                    // Failure code 1 is sent when the service is still missing, with what kept so
                    // the right view result fires.
                    failMsg.arg1 = 1;
                    quitChatGroupHandler.sendMessage(failMsg);
                    return;
                }
                try {
                    if (operaType == QUIT_GROUP) {
                        iCommunicationService.quitGroup(query.getChatId());
                    } else {
                        iCommunicationService.editChatGroupMember(query.getChatId(), 1, new int[]{memberId});
                    }

                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                try {
                    // Waits up to 15 seconds, also after a RemoteException. An empty notifier
                    // afterwards means a timeout and code 1; otherwise the first stored code is
                    // reported.
                    notifier.wait(15 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Message msg = quitChatGroupHandler.obtainMessage();
                msg.what = operaType;
                if (notifier.isEmpty()) {
                    msg.arg1 = 1;
                } else {
                    retCode = notifier.remove(0);
                    msg.arg1 = retCode;
                }
                quitChatGroupHandler.sendMessage(msg);
            }
        }

        /**
         * Called on the binder thread from mCallback; stores the code, then wakes the waiting run.
         */
        void notifyGroup(int retCode) {
            synchronized (notifier) {
                notifier.add(retCode);
                notifier.notify();
            }
        }
    }


}
