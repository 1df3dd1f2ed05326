/*
 * Runs the login flow for the login view. start fills in stored credentials and binds
 * CommunicationService; once the service connects, mCallback is registered with it. signUp
 * validates the input and calls initService on a worker thread, then accessHandler handles any
 * required or optional upgrade and calls login(). login() saves the server details and starts a
 * LoginTimeOut thread, which asks the service to log in and waits up to 15 seconds for mCallback
 * to deliver a result. That result reaches loginHandler, which reports failure or saves
 * credentials and opens MainActivity. detachView unregisters the callback and unbinds.
 */
package com.rennorex.ecloud.ui.main.mvp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.rennorex.base.mvp.BasePresenter;
import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.communication.impl.ECloudMessengerFactory;
import com.rennorex.communication.http.request.Net;
import com.rennorex.communication.http.request.RequestFactory;
import com.rennorex.communication.http.request.bean.request.UploadLoginInfoBean;
import com.rennorex.communication.service.CommunicationService;
import com.rennorex.communication.service.aidl.ICommunicationService;
import com.rennorex.communication.service.aidl.ILoginCallback;
import com.rennorex.communication.store.OrganizationDAO;
import com.rennorex.config.ResultNew;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.common.UpgradeActivity;
import com.rennorex.ecloud.ui.main.MainActivity;
import com.rennorex.ecloud.ui.main.mvp.contract.LoginContract;
import com.rennorex.utils.LogU;
import com.rennorex.utils.ToastUtils;
import com.rennorex.utils.Utils;
import com.rennorex.utils.ValidUtils;
import com.rennorex.widget.dialog.AppDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Vector;

@SuppressLint("HandlerLeak")
public class LoginPresenter extends BasePresenter<LoginContract.Model, LoginContract.View>
    implements LoginContract.Presenter {

    /**
     * what codes posted from the signUp worker thread to accessHandler.
     */
    private static final int CONNECTION_FAIL = 0x00;
    private static final int CONNECTION_SUCCESS = 0x01;

    private ECloudApp app;
    private SharedPreferences mPrefs;
    private String username, password;
    private Context context;
    public static final String TAG = "LoginPresenter";
    private LoginTimeOut loginTimeOut;

    @Override
    public void detachView() {
        // service 解绑
        super.detachView();
        // The catch takes any Exception, so it also covers iCommunicationService still being null
        // when the service never connected.
        if (mServiceConnection != null) {
            try {
                iCommunicationService.unregisterLoginCallback(mCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // isBinding is set in start just before bindService; clearing it means a second detach
            // skips unbindService.
            if (isBinding) {
                context.unbindService(mServiceConnection);
            }
             isBinding = false;
        }
    }


    /**
     * service 绑定
     */
    private ICommunicationService iCommunicationService;
    private boolean isBinding = false;
    /**
     * The result is not acted on here; it is handed to the waiting LoginTimeOut thread through
     * notifyLogin.
     */
    private ILoginCallback.Stub mCallback = new ILoginCallback.Stub() {
        @Override
        public void onLogin(int result) throws RemoteException {
            app.SetIsLoginActivity(false);

            // LoginTimeOut notify
            loginTimeOut.notifyLogin(result);
        }
    };

    /**
     * 登录Service的ServiceConnection.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        public void onServiceDisconnected(ComponentName name) {
            try {
                iCommunicationService.unregisterLoginCallback(mCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        public void onServiceConnected(ComponentName name, IBinder binder) {
            iCommunicationService = ICommunicationService.Stub.asInterface(binder);
            try {
                // The callback is registered only after the connection is up, so results sent by
                // the service before that point never reach notifyLogin.
                iCommunicationService.registerLoginCallback(mCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void signUp() {
        // With no view attached nothing is read, saved or started.
        if (!isViewAttached()) return;

        // The username is lower-cased and then trimmed, so " Alice " is stored as "alice"; the
        // password is only trimmed.
        username = getView().getUsername().toLowerCase().trim();
        password = getView().getPassword().trim();
        if (TextUtils.isEmpty(username)) {
            ToastUtils.show(context, context.getString(R.string.login_label_username));
            getView().setUserNameEditFocus();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show(context, context.getString(R.string.login_label_password));
            getView().setPasswordEditFocus();
            return;
        }

        //继续登录操作
        mPrefs.edit().putString("userCodeNewSave", username).apply();
        mPrefs.edit().putString("tmpLoginName", username).apply();
        showLoading();
        // 耗时操作,放在子线程里
        new Thread(() -> {
            // initService can block, so it runs off the main thread, and its boolean becomes
            // CONNECTION_SUCCESS or CONNECTION_FAIL for accessHandler.
            ECloudMessengerFactory instance = ECloudMessengerFactory.getInstance();
            instance.setUser(username);
            accessHandler.sendEmptyMessage(instance.initService(context) ? CONNECTION_SUCCESS : CONNECTION_FAIL);
        }).start();


    }

    /**
     * A no-argument Handler uses the looper of the thread that builds the presenter; the
     * startActivity and dialog calls below rely on that being the main thread.
     */
    private Handler accessHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == CONNECTION_SUCCESS) {
                // A required upgrade opens UpgradeActivity and finishes the login screen, ending
                // the attempt. An optional upgrade stores the offered version and URL and opens
                // UpgradeActivity unless the user chose to upgrade later; login() runs only in
                // that case or when no upgrade is pending.
                if (app.isNeedUpgrade()) {
                    getContext().startActivity(new Intent(getContext(), UpgradeActivity.class));
                    ((Activity) getContext()).finish();
                    return;
                } else if (app.isHasUpgrade()) {
                    // 非强制更新
                    LogU.e("app.isHasUpgrade()-- app.getOptVersion()="
                        + app.getOptVersion() + ",app.getOptVersionURL()=" + app.getOptVersionURL());
                    SharedPreferences.Editor editor = mPrefs.edit();
                    editor.putString("version", app.getOptVersion());

                    // 更新地址
                    editor.putString("upgradeurl", app.getOptVersionURL());
                    // 备份地址
                    editor.putString("upgradeurl2", app.getOptVersionURL());
                    editor.apply();

                    if (!app.isUpgradeLater()) { // 未选择以后再升级
                        dismissLoading();
                        getContext().startActivity(new Intent(getContext(), UpgradeActivity.class));
                        return;
                    }
                }
                login();
            } else {
                dismissLoading();
                loginFailed("网络异常，请重试！");
            }
        }
    };

    /**
     * msg.what carries the result code from LoginTimeOut: the service's result,
     * RESULT_NETWORK_ERROR or RESULT_REQUEST_TIME_OUT.
     */
    private Handler loginHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogU.e("LoginHandler接收到result=" + msg.what);
            dismissLoading();
            if (!isViewAttached()) return;
            final int result = msg.what;
            String logContent = ResultNew.getResultMessage(result);
            // The outcome text is uploaded for every result, success or failure, before branching.
            uploadLoginInfo(username, logContent);
            if (result != ResultNew.RESULT_SUCCESS) {
                loginFailed(logContent);
            } else {
                boolean needLogin = mPrefs.getBoolean("NeedLogin", false);
                // When isLoginAndWait is set and NeedLogin is false, only the in-memory login info
                // and the user code preference are updated. Otherwise the credentials go to
                // OrganizationDAO, the config is loaded and the cache directory is emptied.
                if (app.isLoginAndWait
                    && !needLogin) { // 不需要重新登陆
                    app.getLoginInfo().setLoginName(username);
                    app.getLoginInfo().setLoginPassword(password);
                    app.getLoginInfo().setSaveFlag(getView().isSavePassword() ? 1 : 0);

                    // 登录成功后将用户名保存，下次显示
                    mPrefs.edit().putString("loginUserCode",
                        app.getLoginInfo().getUsercode()).apply();

                    // 进入到首页
                    loginSuccess();
                    return;
                }
                final OrganizationDAO sharefileDataHelper = OrganizationDAO.getInstance();
                sharefileDataHelper.SaveLoginInfo(app.getLoginInfo().getUserid(),
                    app.getLoginInfo().getUsercode(), app.getLoginInfo().getCompanyid(), username,
                    password, getView().isSavePassword());
                app.getLoginInfo().setLoginName(username);
                app.getLoginInfo().setLoginPassword(password);
                // 加载配置
                sharefileDataHelper.loadConfigInfo(app.getLoginInfo().getUserid(), app.getConfigInfo());

                // 删除缓存目录
                String cachePath = "data/data/" + Utils.getPackageName() + "/cache/";
                File cachedir = new File(cachePath);
                if (cachedir.exists() && cachedir.isDirectory()) {
                    // Only direct children are removed, and File.delete returns false rather than
                    // throwing when an entry cannot be removed.
                    File[] files = cachedir.listFiles();
                    for (File file : files) {
                        file.delete();
                    }
                    cachedir.delete();
                }

                // With NeedLogin true, a successful login leaves this screen open, because nothing
                // else here navigates.
                if (!needLogin) {
                    loginSuccess();
                }
            }
        }
    };

    /**
     * 登录耗时较长,有可能超时
     * 用一个线程来作超时检测
     */
    private class LoginTimeOut extends Thread {
        /** 用于返回登录结果. */
        private final Vector<Integer> notifier = new Vector<>();
        private final String  password;
        private final String username;
        LoginTimeOut(String username, String password) {
            this.username = username;
            this.password = password;
        }

        @Override
        public void run() {
            // login blocks on the service; both a false return and a RemoteException post
            // RESULT_NETWORK_ERROR without waiting for a callback.
            boolean request = false;
            try {
                request = iCommunicationService.login(username, password);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            if (!request) {
                loginHandler.sendEmptyMessage(ResultNew.RESULT_NETWORK_ERROR);
                return;
            }

            synchronized (notifier) {
                try {
                    // The vector is checked before and after the wait rather than trusting the
                    // wakeup. A result that came in before wait began is delivered at once.
                    if (notifier.isEmpty()) notifier.wait(15000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // An empty vector after the wait means there was no result within 15000 ms or the
                // wait was interrupted, and both cases post the time-out code.
                if (notifier.isEmpty()) {
                    // 超时
                    loginHandler.sendEmptyMessage(ResultNew.RESULT_REQUEST_TIME_OUT);
                } else {
                    // The earliest result delivered is the one reported.
                    int result = notifier.remove(0);
                    loginHandler.sendEmptyMessage(result);
                }
            }
        }

        /**
         * 设置登录返回的结果, 并且唤醒当前线程.
         *
         * @param result 登录的状态码.
         */
        void notifyLogin(int result) {
            // Holding the same lock as run means the add and notify cannot land between run's
            // empty check and its wait, so no result is lost.
            synchronized (notifier) {
                this.notifier.add(result);
                notifier.notify();
            }
        }
    }


    private void login() {
        ECloudMessengerFactory instance = ECloudMessengerFactory.getInstance();
        LogU.e("登录返回accessResult=" + instance.getAccessResult());
        // Any access result other than 0 stops the login with that result's message.
        if (0 != instance.getAccessResult()) {
            dismissLoading();
            loginFailed(ResultNew.getResultMessage(instance.getAccessResult()));
            return;
        }
        SharedPreferences.Editor edtior = mPrefs.edit();
        edtior.putString("serviceip", instance.getServiceip());
        edtior.putInt("serviceport", instance.getServiceport());
        edtior.putString("version", instance.getUpgradeVer());
        edtior.putString("upgradeurl", instance.getUpgradeUrl());
        // 保存用户代码
        edtior.putString("login_user_code", username);
        // 登录次数
        edtior.putInt("login_times", mPrefs.getInt("login_times", 0) + 1);
        edtior.apply();


        final Intent intent = new Intent(app, CommunicationService.class);
        // The service is started here in addition to being bound in start, before the timeout
        // thread asks it to log in.
        context.startService(intent);

        // 启动登录超时计时器
        loginTimeOut = new LoginTimeOut(username, password);
        // run() calls iCommunicationService, so the connection from start() must already be
        // established by this point.
        loginTimeOut.start();
    }

    private static void uploadLoginInfo(String accountNumber, String logContent) {
        LogU.e("uploadLoginInfo-----------accountNumber=" + accountNumber + "----logContent="
            + logContent);
        // Fire-and-forget: the request runs on the io scheduler, the response is ignored and
        // errors are only printed, so the caller never waits.
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            Net.enqueue(RequestFactory.uploadLoginInfoRequest(
                new UploadLoginInfoBean(accountNumber, logContent)), String.class)
                .subscribe(emitter::onNext, emitter::onError);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(s -> { }, Throwable::printStackTrace);
    }


    @Override
    public void start() {
        // start must run before signUp, because it sets mPrefs, context and app, which every later
        // path uses.
        mPrefs = getContext().getSharedPreferences(getContext().getString(R.string.packagename),
            Context.MODE_PRIVATE);
        context = getContext();

        app = ECloudApp.i();
        username = app.getLoginInfo().getLoginName();
        password = app.getLoginInfo().getLoginPassword();
        int saveflag = app.getLoginInfo().getSaveFlag();

        if (ValidUtils.isValid(username) && ValidUtils.isValid(password)) {
            getView().setUsername(username);
            // The password and the save box are filled in only when saveflag is 1; otherwise only
            // the username is shown.
            if (saveflag == 1) {
                getView().setPassword(password);
                getView().setSavePassword(true);
            }
        }

        Intent intent = new Intent(context, CommunicationService.class);
        // Marks the binding so that detachView knows it has to unbind.
        isBinding = true;
        context.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    private void loginSuccess() {
        // Finishing after starting MainActivity keeps the login screen off the back stack;
        // getContext must be an Activity for the cast.
        getContext().startActivity(new Intent(context, MainActivity.class));

        ((Activity) getContext()).finish();
    }

    private void loginFailed(String errMsg) {
        // A missing or invalid message falls back to the same text as the title.
        new AppDialog(context).setTitle("登录失败")
            .setContent(!ValidUtils.isValid(errMsg) ? "登录失败" : errMsg)
            .setSingleButton("确定").show();
    }

    @Override
    protected LoginContract.Model createModel() {
        // No model is used, so null is returned.
        return null;
    }
}
