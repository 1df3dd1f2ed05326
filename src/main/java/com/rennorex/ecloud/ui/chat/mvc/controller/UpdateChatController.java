/*
 * Updates a chat group's subject through the bound CommunicationService and reports the outcome to
 * an UpdateChatScreen. initialize(groupid) records the group and binds the service, and
 * onServiceConnected stores the AIDL proxy and registers the update callback. sendUpdateSubject
 * starts a worker thread that sends the subject, waits up to 15 seconds for the callback's result
 * code, and then calls onUpdateFinish for code 0 or onError otherwise. destroy() unregisters and
 * unbinds.
 */
package com.rennorex.ecloud.ui.chat.mvc.controller;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.rennorex.communication.service.CommunicationService;
import com.rennorex.communication.service.aidl.ICommunicationService;
import com.rennorex.communication.service.aidl.IUpdateChatCallback;
import com.rennorex.communication.ui.UpdateChatScreen;

import java.util.Vector;

public class UpdateChatController {

    private Context context;
    private UpdateChatScreen screen;
    private String groupid;
    private ICommunicationService iCommunicationService;
    private UpdateChatTimeOutThread chatTimeOutThread;

    public UpdateChatController(Context context, UpdateChatScreen screen) {
        this.context = context;
        this.screen = screen;
    }

    public void initialize(String groupid) {
        this.groupid = groupid;
        Intent intent = new Intent(context, CommunicationService.class);
        context.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    public void destroy() {
        // Skips both unregistering and unbinding when the service never connected.
        if (mServiceConnection != null && iCommunicationService != null) {
            try {
                iCommunicationService.unregisterUpdateChat(mCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            context.unbindService(mServiceConnection);
        }
    }

    public void sendUpdateSubject(String subject) {
        // Uses the groupid given to initialize. Each call replaces chatTimeOutThread, so callbacks
        // then reach only the newest request.
        chatTimeOutThread = new UpdateChatTimeOutThread(groupid, subject);
        chatTimeOutThread.start();
    }

    // Sends the group update and waits for the service's callback, reporting an error on timeout.
    private class UpdateChatTimeOutThread extends Thread {
        private String groupid;
        private String subject;
        private final Vector<Integer> notifier = new Vector<>();

        UpdateChatTimeOutThread(String groupid, String subject) {
            this.groupid = groupid;
            this.subject = subject;
        }

        @Override
        public void run() {
            try {
                // A RemoteException is only logged; the thread still waits and then reports a
                // timeout.
                iCommunicationService.updateChatGroup(groupid, subject);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            synchronized (notifier) {
                try {
                    // Checking isEmpty first covers a callback that arrived before the wait began;
                    // the wait lasts at most 15000 ms.
                    if (notifier.isEmpty()) notifier.wait(15000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (notifier.isEmpty()) {
                    // Screen methods are called on this worker thread, not on the main thread.
                    screen.onError("更新失败,网络超时");
                } else {
                    int code = notifier.remove(0);
                    if (code == 0) screen.onUpdateFinish(subject);
                    else screen.onError("更新失败");
                }
            }
        }

        /**
         * Runs on a binder thread and adds the code under the same lock that run() waits on.
         */
        void notifyReuslt(int code) {
            synchronized (notifier) {
                notifier.add(code);
                notifier.notify();
            }
        }
    }

    private IUpdateChatCallback.Stub mCallback = new IUpdateChatCallback.Stub() {
        @Override
        public void onGroupUpdate(int result, String group_id, String group_name) throws RemoteException {
            // Forwards only the result code; group_id and group_name are not used.
            if (chatTimeOutThread != null) chatTimeOutThread.notifyReuslt(result);
        }
    };

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            try {
                iCommunicationService.unregisterUpdateChat(mCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            iCommunicationService = ICommunicationService.Stub.asInterface(service);
            try {
                iCommunicationService.registerUpdateChat(mCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    };
}
