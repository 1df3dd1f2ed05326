/*
 * Repeats the login with the name and password stored in ECloudApp through the bound
 * CommunicationService, showing a progress dialog until a result arrives. The constructor binds
 * the service, and onServiceConnected stores the AIDL proxy and registers the login callback;
 * login() relies on that connection having completed. login() starts a LoginTimeOut thread that
 * calls the service, waits for the callback's result code and posts it to loginHandler. The
 * handler dismisses the dialog and shows a message for any nonzero code. destroy() unregisters the
 * callback and unbinds.
 */
package com.rennorex.ecloud.ui.chat.mvc.controller;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;

import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.communication.NetworkUtil;
import com.rennorex.communication.service.CommunicationService;
import com.rennorex.communication.service.aidl.ICommunicationService;
import com.rennorex.communication.service.aidl.ILoginCallback;
import com.rennorex.config.ResultNew;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.chat.mvc.view.ReLoginView;
import com.rennorex.utils.LogU;
import com.rennorex.widget.dialog.AppDialog;

import java.util.Vector;

@SuppressLint("HandlerLeak")
public class ReLoginController {

    private Context activity;
    private ReLoginView view;
    private ECloudApp app;
    private ProgressDialog progressDialog;
    private LoginTimeOut loginTimeOut;
    private ICommunicationService iCommunicationService;

    public ReLoginController(Context activity, ReLoginView view) {
        this.activity = activity;
        this.view = view;
        initialize();
    }

    private void initialize() {
        app = ECloudApp.i();
        Intent intent = new Intent(activity, CommunicationService.class);
        activity.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Unregisters while still bound, then unbinds; unbindService runs even if the service never
     * connected.
     */
    public void destroy() {
        try {
            if (iCommunicationService != null) {
                iCommunicationService.unregisterLoginCallback(mCallback);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        activity.unbindService(mServiceConnection);
    }

    public void login() {
        LogU.e("ReLoginController-------login");
        String loginName = app.getLoginInfo().getLoginName();
        String loginPsw = app.getLoginInfo().getLoginPassword();
        // Not cancelable, so it stays on screen until loginHandler dismisses it.
        progressDialog = ProgressDialog.show(activity, null, activity.getResources().getString(R.string.logining),
                false, false);
        loginTimeOut = new LoginTimeOut(loginName, loginPsw);
        loginTimeOut.start();
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the controller. msg.what carries the result code, and 0 only closes the progress
     * dialog.
     */
    private Handler loginHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            progressDialog.dismiss();
            int result_code = msg.what;
            if (result_code != 0) {
                String message;
                // The overload and forbidden flags take precedence over the code's own text, but
                // only when NetworkUtil reports a network other than "none". For example, code 98
                // with the overload flag set and a network available shows server_overload_hint.
                if (app.isServerOverload() && !NetworkUtil.isNetworkAvailable().equals("none")) {
                    message = activity.getResources().getString(R.string.server_overload_hint);
                } else if (app.isForbidden() && !NetworkUtil.isNetworkAvailable().equals("none")) {
                    message = activity.getResources().getString(R.string.forbidden_notify_title);
                } else {
                    // Otherwise the code, including the locally produced 98 and 99, is turned into
                    // text by ResultNew.
                    message = ResultNew.getResultMessage(result_code);
                }
                LogU.e("showCommonConfirmDialog-------message=" + message + ",what=" + result_code);
                new AppDialog(activity)
                        .setContent(message)
                        .setCancelable(false)
                        .setSingleButton(() -> view.loginFailed())
                        .show();
            }
        }
    };

    // Logs in through the service and waits for its callback; reports 99 if the call fails and 98 on timeout.
    private class LoginTimeOut extends Thread {

        private final String username;
        private final String password;
        /**
         * Holds codes pushed from the binder callback and doubles as the monitor that run() waits
         * on. Because of that, a code that arrives before the wait starts is still seen.
         */
        private final Vector<Integer> notifier = new Vector<>();

        LoginTimeOut(String username, String password) {
            this.username = username;
            this.password = password;
        }


        @Override
        public void run() {
            boolean success = false;
            try {
                LogU.e("LoginTimeOut----iCommunicationService.login");
                // Blocking AIDL call; a RemoteException leaves success false, so it is reported as
                // 99 like a refused call.
                success = iCommunicationService.login(username, password);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            if (!success) {
                loginHandler.sendEmptyMessage(99);
            } else {
                synchronized (notifier) {
                    try {
                        // Waits only if no code has arrived yet, for at most 35000 ms. A notify,
                        // the timeout and a spurious wakeup all fall through to the isEmpty check
                        // below.
                        if (notifier.isEmpty()) notifier.wait(35000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (notifier.isEmpty()) {
                        loginHandler.sendEmptyMessage(98);
                    } else {
                        // Only the first queued code is used.
                        int rsp = notifier.remove(0);
                        loginHandler.sendEmptyMessage(rsp);
                    }
                }
            }
        }

        /**
         * Runs on a binder thread; adding under the same lock before notify lets the waiting run()
         * pick the code up.
         */
        void notifyLogin(int code) {
            synchronized (notifier) {
                notifier.add(code);
                notifier.notify();
            }
        }
    }

    private ILoginCallback.Stub mCallback = new ILoginCallback.Stub() {
        @Override
        public void onLogin(int result) throws RemoteException {
            // A result that arrives before any login() call is dropped; after repeated logins only
            // the newest thread receives it.
            if (loginTimeOut != null) loginTimeOut.notifyLogin(result);
        }
    };

    private ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            try {
                iCommunicationService.unregisterLoginCallback(mCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Stores the proxy that LoginTimeOut.run() and destroy() use.
            iCommunicationService = ICommunicationService.Stub.asInterface(service);
            try {
                iCommunicationService.registerLoginCallback(mCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    };
}
