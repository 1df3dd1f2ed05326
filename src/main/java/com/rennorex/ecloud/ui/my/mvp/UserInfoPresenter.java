/*
 * Loads the current user's profile through the model, adds their EHR label data, and hands a
 * display list to the view; it also binds to CommunicationService so the avatar can be changed.
 * start() has to run before updateAlbum, because only the binding sets iCommunicationService. Each
 * avatar change starts a TimeoutThread that waits up to 30 seconds for a result code, which comes
 * from the service callback or from an upload error. settingHandler then reports any nonzero code
 * to the view. On success, saveUserInfo stores the new update time on the employee and in the
 * model, and moves the temp avatar file into place.
 */
package com.rennorex.ecloud.ui.my.mvp;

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
import com.rennorex.communication.model.Employee;
import com.rennorex.communication.service.CommunicationService;
import com.rennorex.communication.service.aidl.ICommunicationService;
import com.rennorex.communication.service.aidl.IEditUserCallback;
import com.rennorex.communication.utils.AlbumUpLoad;
import com.rennorex.communication.utils.CRC8;
import com.rennorex.communication.utils.FileHelper;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.common.OnDataCallBack;
import com.rennorex.ecloud.ui.my.bean.ItemBean;
import com.rennorex.ecloud.ui.my.mvp.contract.UserInfoContract;
import com.rennorex.ecloud.ui.my.mvp.model.UserInfoModel;
import com.rennorex.ecloud.ui.organization.bean.EHRLabel;
import com.rennorex.utils.ValidUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class UserInfoPresenter extends BasePresenter<UserInfoModel, UserInfoContract.View> implements UserInfoContract.Presenter{

    /**
     * Edit-type code sent with editUserInfo; saveUserInfo compares against it to recognise avatar
     * edits.
     */
    private static int EDIT_ALBUM = 15;

    /**
     * Replaced on every updateAlbum call; mCallback and the upload listener notify whichever
     * instance is current.
     */
    private TimeoutThread timeoutThread;
    /**
     * Set only by a non-null initUserDate result; saveUserInfo changes and persists it.
     */
    private Employee employee;
    /**
     * Stays null until onServiceConnected runs.
     */
    private ICommunicationService iCommunicationService;

    @Override
    protected UserInfoModel createModel() {
        return new UserInfoModel();
    }

    @Override
    public void start() {
        initUserDate();
        Intent intent = new Intent(getContext(), CommunicationService.class);
        // BIND_AUTO_CREATE creates the service if needed; the binder arrives later,
        // asynchronously, in mServiceConnection.
        getContext().bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void detachView() {
        // Unregister before unbinding, while the binder can still reach the service. If the
        // service never connected, neither call is made.
        if (iCommunicationService != null) {
            try {
                iCommunicationService.unregisterUserSetting(mCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            getContext().unbindService(mServiceConnection);
        }
        super.detachView();
    }

    @Override
    public void initUserDate() {
        // Both the loading UI and getCurUserId need an attached view.
        if (!isViewAttached()) {
            return;
        }
        showLoading();
        getModel().loadUserInfo(getView().getCurUserId(), new OnDataCallBack<Employee>() {
            @Override
            public void onSuccess(Employee info) {
                // A null profile only hides the loading state, leaving the view and any earlier
                // employee unchanged.
                if (info == null){
                    dismissLoading();
                    return;
                }
                employee = info;
                String name;
                // Language code 0 shows username; any other code shows the English name, or
                // usercode when that is not valid.
                if (0 == ECloudApp.getInstance().GetCurrnetLang()){
                    name = info.getUsername();
                } else {
                    if (!ValidUtils.isValid(info.getUsernameEn())) {
                        name = info.getUsercode();
                    } else {
                        name = info.getUsernameEn();
                    }
                }
                // A second request runs after the profile loads, keyed by getUserCode. The loading
                // state stays visible until it succeeds or fails.
                getModel().getEHRLabel(getView().getUserCode())
                        .subscribe(result -> {
                            dismissLoading();
                            EHRLabel label = result;
                            List<ItemBean> list = new ArrayList<>();

                            // The award, punishment and latest 360-evaluation rows are added only
                            // when their data is valid, so they may be missing.
                            if (ValidUtils.isValid(label.getAward())) {
                                list.add(new ItemBean("奖", label.getAward()));
                            }
                            if (ValidUtils.isValid(label.getPunish())) {
                                list.add(new ItemBean("惩", label.getPunish()));
                            }
                            // Element 0 is read only after isValid(..., 0) passes; its time and
                            // score become the row's label and value.
                            if (ValidUtils.isValid(label.getEva360(), 0)) {
                                EHRLabel.Eva360 eva360 = label.getEva360().get(0);
                                list.add(new ItemBean(eva360.getLastTime(), eva360.getLastScore()));
                            }

                            // These six rows are always appended in this order, even when a value
                            // is empty.
                            list.add(new ItemBean(getContext().getString(R.string.user_sign_label), info.getSign()));
                            list.add(new ItemBean(getContext().getString(R.string.user_post_label), info.getPosition()));
                            list.add(new ItemBean(getContext().getString(R.string.user_dept_label), info.getDeptname()));
                            list.add(new ItemBean(getContext().getString(R.string.user_mobile_label), info.getPhone()));
                            list.add(new ItemBean(getContext().getString(R.string.user_tel_label), info.getTel()));
                            list.add(new ItemBean(getContext().getString(R.string.user_email_label), info.getEmail()));
                            // The header is set only here, so a label failure leaves the view with
                            // neither name nor list.
                            getView().setUserInfo(name, info.getPosition(), info.getUsercode());
                            getView().itemList(list);
                        }, throwable -> dismissLoading());
            }

            @Override
            public void onFailed(String msg) {
                dismissLoading();
            }
        });
    }

    /**
     * Gets result codes from TimeoutThread: 0 is success and stays silent, any other code (1 for
     * failure or timeout) calls onError with empty strings.
     */
    @SuppressLint("HandlerLeak")
    private Handler settingHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what != 0){
                getView().onError("", "");
            }
        }
    };

    private ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            try {
                // Tries to remove the callback when the connection drops.
                iCommunicationService.unregisterUserSetting(mCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceConnected(ComponentName name,
                                       IBinder service) {
            // The wrapped binder is kept for updateAlbum and detachView.
            iCommunicationService = ICommunicationService.Stub.asInterface(service);;
            try {
                // Registration routes edit results to mCallback.
                iCommunicationService.registerUserSetting(mCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Result type 0 counts as success and is saved; any other type is signalled to the waiting
     * thread as failure code 1.
     */
    private IEditUserCallback.Stub mCallback = new IEditUserCallback.Stub() {

        @Override
        public void onSuccess(int type, int subType, String result) throws RemoteException {
            if (type == 0) {
                saveUserInfo(subType, result);
                // Saving comes before the notify, so the data is stored by the time the handler
                // runs.
                timeoutThread.notifySetting(0);
            } else {
                timeoutThread.notifySetting(1);
            }
        }
    };

    /**
     * A single-use waiter: it delivers one result code, or 1 on timeout, to settingHandler, then
     * ends.
     */
    private class TimeoutThread extends Thread {

        final Vector<Integer> notifier = new Vector<Integer>();

        public void run() {
            synchronized (notifier) {
                try {
                    // If notifySetting got the lock first, the code is already queued and no wait
                    // happens. Otherwise it waits up to 30000 ms. An empty queue after waking
                    // means a timeout.
                    if (notifier.isEmpty()) notifier.wait(30 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (notifier.isEmpty()){
                    settingHandler.sendEmptyMessage(1);
                } else {
                    int type = notifier.remove(0);
                    settingHandler.sendEmptyMessage(type);
                }
            }
        }

        void notifySetting(int type) {
            synchronized (notifier) {
                // Adding and notifying happen under the same lock as run's check, so a result
                // cannot slip between the check and the wait.
                notifier.add(type);
                notifier.notify();
            }
        }
    }

    @Override
    public void updateAlbum(String filePath) {
        // The waiter starts before any request, so a result that arrives at once is still queued.
        timeoutThread = new TimeoutThread();
        timeoutThread.start();
        // An empty path skips the upload and sends the edit at once with an empty value.
        if ("".equals(filePath)){
            try {
                iCommunicationService.editUserInfo(EDIT_ALBUM, "");
            } catch (RemoteException e) {
            }
        } else {
            // Non-empty paths are treated as relative to the album directory.
            filePath = FileHelper.ecloud_album + filePath;
            AlbumUpLoad albumUpLoad = new AlbumUpLoad(new AlbumUpLoad.UploadListener() {
                @Override
                public void onTransferred(int num) {

                }

                @Override
                public void onSuccess(String time) {
                    try {
                        long seconds = System.currentTimeMillis() / 1000;
                        // The value is the current time in seconds; for example, 1700000000123 ms
                        // becomes "1700000000".
                        iCommunicationService.editUserInfo(EDIT_ALBUM, "" + seconds);
                    } catch (RemoteException e) {
                    }
                }

                @Override
                public void onError() {
                    // A failed upload signals failure straight away without calling the service.
                    timeoutThread.notifySetting(1);
                }

                @Override
                public void onCancel() {

                }

            }, getContext());
            // token: userId + timeStamp + crc8(userId + timeStamp)
            String timeStamp = "" + (System.currentTimeMillis() / 1000);
            // For example, user 42 with stamp 1700000000 gives "421700000000", which is then
            // CRC8-hashed.
            String userTimeStamp = getView().getCurUserId() + timeStamp;
            String crc8 = CRC8.getCrc8(userTimeStamp);
            albumUpLoad.upload(String.valueOf(getView().getCurUserId()), timeStamp, crc8, filePath);
        }
    }

    /**
     * 保存头像修改
     */
    private void saveUserInfo(int type, String result) {
        // For avatar edits, the temp file "temp<id>" replaces "<id>" and the "small<id>" copy is
        // deleted.
        if (type == EDIT_ALBUM){
            employee.setAlbumUpdateTime(Integer.parseInt(result));
            getModel().saveAlbumUpdateTime(getView().getCurUserId(), Integer.parseInt(result));
            //修改成功后更新头像文件
            File file = new File(FileHelper.ecloud_album+ "temp" + getView().getCurUserId() );
            if(file.exists()){
                file.renameTo(new File(FileHelper.ecloud_album + getView().getCurUserId()));
            }
            FileHelper.deleteUserAlbum("small" + getView().getCurUserId());
        }
        // This runs for every type, so result must be a decimal int string; otherwise
        // Integer.parseInt throws.
        employee.setAlbumUpdateTime(Integer.parseInt(result));
        getModel().saveLoginInfo(employee);
    }

}
