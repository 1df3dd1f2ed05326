/*
 * Feeds the conversation list screen from two sources: the local chat store, read directly by
 * loadChats, and the communication service, which pushes events. The constructor binds the service
 * at once. When the connection arrives, the callback stub is registered, and each pushed event is
 * forwarded to the screen, most of them followed by a refresh. refreshTodoCount asks the server
 * through Volley. destroy must be called when the screen goes away so the callback is unregistered
 * and the service unbound.
 */
package com.rennorex.ecloud.ui.chat.mvc.controller;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.rennorex.communication.model.ChatModel;
import com.rennorex.communication.service.CommunicationService;
import com.rennorex.communication.service.aidl.ICommunicationService;
import com.rennorex.communication.service.aidl.IConversationCallback;
import com.rennorex.communication.store.ChatDAO;
import com.rennorex.ecloud.ui.chat.mvc.model.request.GetTodoCountRequest;
import com.rennorex.ecloud.ui.chat.mvc.view.IConversationScreen;
import com.rennorex.net.volley.VolleyProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Drives the conversation list: loads the chats from the local store, and reloads them when the
 * communication service reports a new message, a renamed or left group, or a reload.
 */
public class ConversationController {

    private final Context context;
    private final IConversationScreen screen;
    private final int userid;
    /**
     * Null until the service connects and again after it disconnects; destroy checks it before
     * unregistering.
     */
    private ICommunicationService iCommunicationService;

    public ConversationController(Context context, IConversationScreen screen, int userid) {
        this.context = context;
        this.screen = screen;
        this.userid = userid;
        // Binding is asynchronous, so the service handle is not ready when the constructor returns
        // and events start only after onServiceConnected.
        context.bindService(new Intent(context, CommunicationService.class), mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * The chats of this user, pinned first, then by the time of their last message; a search text
     * keeps those whose name contains it.
     */
    public List<ChatModel> loadChats(String searchText) {
        List<ChatModel> list = new ArrayList<>();
        // The DAO fills the list passed in, and a new list is made on each call, so no two calls
        // share a result.
        ChatDAO.getInstance().loadRecentChat(userid, searchText, list);
        return list;
    }

    public void refreshTodoCount() {
        // The request's listeners feed the emitter. The count is shown on the main thread, and any
        // error is shown as 0.
        Observable.<Integer>create(emitter -> VolleyProxy.enqueue(
                GetTodoCountRequest.newInstance(EmitIntegerListener.create(emitter), EmitErrorListener.create(emitter))))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(screen::refreshTodoCount, error -> screen.refreshTodoCount(0));
    }

    public void destroy() {
        if (iCommunicationService != null) {
            try {
                // Unregisters before unbinding. If the service never connected, nothing was
                // registered and only the unbind runs.
                iCommunicationService.unregisterConversation(mCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        context.unbindService(mServiceConnection);
    }

    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            iCommunicationService = ICommunicationService.Stub.asInterface(service);
            try {
                // Registration runs on every connection, so events resume if the service connects
                // again after a disconnect.
                iCommunicationService.registerConversation(mCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            iCommunicationService = null;
        }
    };

    private final IConversationCallback.Stub mCallback = new IConversationCallback.Stub() {
        @Override
        public void onChatArrived(String chatId, String message, int chatTime, int unused1, int unused2) {
            screen.onChatArrived(chatId, message, chatTime, unused1, unused2);
            // The event is passed on first, then refresh is called; group renames and quits follow
            // the same order.
            screen.refresh();
        }

        @Override
        public void onGroupQuit(String chatId) {
            screen.onGroupQuit(chatId);
            screen.refresh();
        }

        @Override
        public void onReload() {
            screen.refresh();
        }

        @Override
        public void onUpdateGroupTitle(String chatId, String subject, String message, int chatTime, int unused) {
            screen.onUpdateGroupTitle(chatId, subject, message, chatTime, unused);
            screen.refresh();
        }

        @Override
        public void onUserStatusChange(Map userStatus) {
            // Status changes only notify; unlike the other events they trigger no refresh.
            screen.notifyUserStatus(userStatus);
        }
    };
}
