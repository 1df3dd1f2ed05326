/*
 * Transfers ownership of a group chat. start binds CommunicationService and loads the chat's
 * members minus the logged-in user, and search filters that cached list. moveOwner hands the
 * remote call to a background ChatGroupThread. The thread calls editChatGroupManager, then blocks
 * on its notifier until IGroupChatCallback reports a return code for the same chat id or 15
 * seconds pass. The result goes to a Handler, which dismisses loading and tells the view whether
 * the code was 0. detachView unregisters the callback and unbinds only if the service had
 * connected.
 */
package com.rennorex.ecloud.ui.chat.mvp;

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
import com.rennorex.communication.service.CommunicationService;
import com.rennorex.communication.service.aidl.ICommunicationService;
import com.rennorex.communication.service.aidl.IGroupChatCallback;
import com.rennorex.ecloud.ui.chat.mvp.contract.ChatGroupOwnerMoveContract;
import com.rennorex.ecloud.ui.chat.mvp.model.ChatGroupOwnerMoveModel;
import com.rennorex.utils.ValidUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class ChatGroupOwnerMovePresenter extends BasePresenter<ChatGroupOwnerMoveModel, ChatGroupOwnerMoveContract.View> implements ChatGroupOwnerMoveContract.Presenter {

    /**
     * Full member list as loaded in start, without the current user; search filters from it but
     * never changes it.
     */
    private List<ChatMemberModel> chatMemberModels = new ArrayList<>();
    /**
     * Set in onServiceConnected and null until the binding completes, which ChatGroupThread checks
     * before calling it.
     */
    private ICommunicationService iCommunicationService;
    private Context context;
    /**
     * Thread for the latest ownership move; callbacks forward return codes to it, and a later
     * moveOwner replaces it.
     */
    private ChatGroupThread chatGroupThread;

    @Override
    protected ChatGroupOwnerMoveModel createModel() {
        return new ChatGroupOwnerMoveModel();
    }

    @Override
    public void start() {
        context = getContext();
        Intent intent = new Intent(context, CommunicationService.class);
        // Binding is asynchronous, so the service may not be connected yet when moveOwner runs;
        // the thread handles that case.
        context.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);

        getModel().loadMember(getView().getChatInfoQuery()).subscribe(list -> {
            if (ValidUtils.isValid(list)) {
                // An explicit iterator lets the logged-in user be removed while walking the list,
                // so they never appear as an ownership target.
                for (Iterator<ChatMemberModel> iterator = list.iterator(); iterator.hasNext(); ) {
                    ChatMemberModel member = iterator.next();
                    if (ECloudApp.i().getLoginInfo().getUserid() == member.getUserid()) {
                        iterator.remove();
                    }
                }
                chatMemberModels.addAll(list);
                getView().refreshList(chatMemberModels);
            }
        }, Throwable::printStackTrace);
    }

    @Override
    public void search() {
        String searchText = getView().getSearchText();
        if (!ValidUtils.isValid(searchText)) {
            getView().refreshList(chatMemberModels);
        } else {
            List<ChatMemberModel> searchList = new ArrayList<>();
            for (ChatMemberModel model : chatMemberModels) {
                // Matches a username substring or the decimal user id as text, so searching 12
                // finds user id 3125; String.contains is case-sensitive.
                if (model.getUsername().contains(searchText) || String.valueOf(model.getUserid()).contains(searchText)) {
                    searchList.add(model);
                }
            }
            getView().refreshList(searchList);
        }
    }

    @Override
    public void moveOwner(int userId, int targetUserId) {
        getView().showMoveOwnerLoading();
        chatGroupThread = new ChatGroupThread(getView().getChatId(), userId, targetUserId);
        chatGroupThread.start();
    }

    @Override
    public void detachView() {
        super.detachView();
        // iCommunicationService is non-null only after onServiceConnected ran, so unregistering
        // and unbinding are skipped when the binding never completed.
        if (mServiceConnection != null && iCommunicationService != null) {
            try {
                iCommunicationService.unregisterGroupChat(editCallBack);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            context.unbindService(mServiceConnection);
        }
    }

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            try {
                iCommunicationService.unregisterGroupChat(editCallBack);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            iCommunicationService = ICommunicationService.Stub.asInterface(service);
            try {
                iCommunicationService.registerGroupChat(editCallBack);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    };


    private IGroupChatCallback.Stub editCallBack = new IGroupChatCallback.Stub() {

        @Override
        public void onGroupMemberEdit(int retCode, String chatId) {
            // Results for other chats are ignored, and a result that arrives with no move started
            // is dropped.
            if (chatId.equals(getView().getChatId())) {
                if (chatGroupThread != null) {
                    chatGroupThread.notifyGroup(retCode);
                }
            }
        }

        @Override
        public void onGroupCreated(int retCode, String chatId) {

        }

    };
    /**
     * 通知结果的Handler类
     */
    private Handler quitChatGroupHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Built with the no-argument Handler constructor, so it runs on the Looper of the
            // thread that created the presenter; what carries the return code and only 0 counts as
            // success.
            int retCode = msg.what;
            dismissLoading();
            getView().moveOwnerResult(retCode == 0);
        }
    };
    /**
     * 连接通讯中间件由UI进程转入后台线程处理
     */
    private class ChatGroupThread extends Thread {

        /**
         * Holds return codes delivered by notifyGroup and is also the monitor that run waits on.
         */
        final Vector<Integer> notifier = new Vector<>();
        String chatId;
        int userId;
        int targetUserId;

        ChatGroupThread(String chatId, int userId, int targetUserId) {
            this.chatId = chatId;
            this.userId = userId;
            this.targetUserId = targetUserId;
        }

        @Override
        public void run() {
            int result;
            // run holds the notifier lock throughout and releases it only inside wait, so a
            // callback's notifyGroup cannot store its code before the thread starts waiting.
            synchronized (notifier) {
                if (iCommunicationService == null) {
                    try {
                        // Pauses up to 2 seconds and rechecks the service once; if it is still
                        // null, failure code 1 is sent.
                        notifier.wait(2 * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if (iCommunicationService == null) {
                    quitChatGroupHandler.sendEmptyMessage(1);
                    return;
                }
                try {
                    iCommunicationService.editChatGroupManager(userId, chatId, 4, new int[]{targetUserId});
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                try {
                    // Waits up to 15 seconds for notifyGroup, also after a RemoteException. On
                    // timeout the notifier is empty and code 1 is reported; otherwise the first
                    // stored code is sent, so a callback with 0 yields success.
                    notifier.wait(15 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Message msg = quitChatGroupHandler.obtainMessage();
                if (notifier.isEmpty()) {
                    msg.what = 1;
                } else {
                    result = notifier.remove(0);
                    msg.what = result;
                }
                quitChatGroupHandler.sendMessage(msg);
            }
        }

        /**
         * Called on the binder thread from editCallBack; stores the code, then wakes the waiting
         * run.
         */
        void notifyGroup(int retCode) {
            synchronized (notifier) {
                notifier.add(retCode);
                notifier.notify();
            }
        }
    }
}
