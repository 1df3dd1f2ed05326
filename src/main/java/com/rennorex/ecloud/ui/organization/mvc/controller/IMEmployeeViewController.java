/*
 * Fills an EmployeeScreen from the local OrganizationDAO record, binds to CommunicationService to
 * ask for fresh contact info, and redraws the screen when the service calls back. initialize must
 * run before initData, since it sets the ids and the dao that initData reads. A ContactViewThread
 * waits up to 15 seconds for the callback and passes the result to ContactViewHandler, which
 * closes the progress dialog and reloads on a nonzero value. Other methods act on the loaded
 * employee through dialogs, intents and chat, or wrap network requests as Observables that emit a
 * fallback value on error; destroy recycles the album and unbinds.
 */
package com.rennorex.ecloud.ui.organization.mvc.controller;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.model.Employee;
import com.rennorex.communication.service.CommunicationService;
import com.rennorex.communication.service.aidl.ICommunicationService;
import com.rennorex.communication.service.aidl.IContactViewCallback;
import com.rennorex.communication.store.ChatDAO;
import com.rennorex.communication.store.OrganizationDAO;
import com.rennorex.communication.ui.EmployeeScreen;
import com.rennorex.communication.utils.AlbumDownLoad;
import com.rennorex.communication.utils.BitmapUtil;
import com.rennorex.communication.utils.FileHelper;
import com.rennorex.communication.utils.ImageUtil;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.chat.ChatActivity;
import com.rennorex.ecloud.ui.organization.AlbumViewActivity;
import com.rennorex.ecloud.ui.organization.bean.EHRLabel;
import com.rennorex.ecloud.ui.organization.mvp.model.request.EHRLabelRequest;
import com.rennorex.ecloud.ui.organization.mvp.model.request.SeePhoneRequest;
import com.rennorex.ecloud.ui.organization.mvp.model.request.SeeResumeInfoRequest;
import com.rennorex.ecloud.ui.organization.mvp.model.request.SeeResumePower;
import com.rennorex.net.volley.VolleyProxy;
import com.rennorex.utils.ActivityToActivity;
import com.rennorex.utils.PermissionsUtils;
import com.rennorex.utils.ToastUtils;
import com.rennorex.utils.ValidUtils;
import com.rennorex.widget.dialog.AppDialog;
import com.rennorex.widget.dialog.DialogType;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * 通讯录细览view的对应控制，需要控制contactview事件
 */
@NBSInstrumented
public class IMEmployeeViewController {
    /**
     * View that receives every employee field; its UI screen is also the source of the activity
     * below.
     */
    private EmployeeScreen screen;
    private OrganizationDAO dao;
    private ContactViewHandler contactViewHandler;
    private ContactViewThread contactView;
    /**
     * Obtained by casting screen.getUiScreen(), so a screen whose UI is not an Activity fails with
     * ClassCastException in the constructor; it is used for every dialog, intent and the service
     * binding.
     */
    private Activity activity;
    /**
     * Last decoded album bitmap, set by setAlbum on the caller's thread and again by the download
     * thread and recycled in destroy; viewAlbum opens the viewer only while it is non-null.
     */
    private Bitmap albumBitmap;
    /**
     * Local record loaded by initData and replaced by reLoadUserInfo; every action method
     * dereferences it, so initData has to run before any of them.
     */
    private Employee employee;

    /**
     * contactid is the employee being shown and userid the signed-in user; when the two are equal
     * initData hides the action buttons.
     */
    private int contactid;
    private int userid;
    /**
     * Stays null until initData shows it; onServiceConnected checks it to decide whether to
     * request fresh contact info.
     */
    private ProgressDialog progressDialog = null;

    public IMEmployeeViewController(EmployeeScreen employeeScreen) {

        this.screen = employeeScreen;
        this.activity = (Activity) employeeScreen.getUiScreen();

    }

    /**
     * Stores the ids and starts an asynchronous bind; the binder arrives later in
     * mServiceConnection, so iCommunicationService stays null until then.
     */
    public void initialize(int userid, int contactid) {
        this.contactid = contactid;
        this.userid = userid;

        dao = OrganizationDAO.getInstance();

        Intent intent = new Intent(activity, CommunicationService.class);
        activity.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Unregistering and unbinding happen only if the service connected; if it never did,
     * unbindService is not called.
     */
    public void destroy() {
        if (albumBitmap != null) {
            albumBitmap.recycle();
        }

        if (iCommunicationService != null) {
            try {
                iCommunicationService.unregisterContactView(mCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            activity.unbindService(mServiceConnection);
        }
    }


    /**
     * Shows the local data at once, then opens a progress dialog and starts the wait thread; the
     * handler is created before the thread starts because the thread posts to it.
     */
    public void initData() {
        //先初始化本地人员信息
        employee = dao.getEmployee(contactid);

        // Language 0 shows the native name; any other language uses the English name, falling back
        // to the user code when that name is null or empty.
        if (ECloudApp.i().GetCurrnetLang() == 0) {
            screen.setUserName(employee.getUsername());
        } else {
            if (employee.getUsernameEn() != null && employee.getUsernameEn().length() > 0) {
                screen.setUserName(employee.getUsernameEn());
            } else {
                screen.setUserName(employee.getUsercode());
            }
        }
        screen.setUserCode(employee.getUsercode());
        screen.setDept(employee.getDeptname());

        //设置默认图片
        Bitmap defaultBitmap = NBSBitmapFactoryInstrumentation.decodeResource(ECloudApp.i()
                        .getResources(),
                ImageUtil.getRandomResid(employee.getUserid()));

        // Placeholder avatar built from a background picked by user id plus the user name;
        // setAlbum then replaces it with the stored or downloaded album when one exists.
        Bitmap album = ImageUtil
                .getDefaultAlbum(ECloudApp.i(), defaultBitmap, employee.getUsername(),
                        12,
                        R.color.paint_white, false);

        //使用默认图
        screen.setAlbum(album);
        setAlbum();

        screen.setPosition(employee.getPosition());
        screen.setPhone(employee.getPhone());

        screen.setEmail(employee.getEmail());
        screen.setTel(employee.getTel());
        screen.setSign(employee.getSign());
        screen.SetAddress(employee.getAddress());
        screen.setFax(employee.getFax());
        // Job duties reuse the signature text; a null or empty signature becomes a single space.
        if (employee.getSign() != null && !employee.getSign().isEmpty()) {
            screen.setJodDuties(employee.getSign());
        } else {
            screen.setJodDuties(" ");
        }

        boolean favorite = dao.isFavorite(userid, contactid);
        screen.setFavorite(favorite);


        if (userid == contactid) {
            screen.hiddenButton();
        }

        ECloudApp.i();
        employee.getHideType();


        // Non-cancelable dialog; only ContactViewHandler dismisses it, after the callback or the
        // 15-second timeout.
        progressDialog = ProgressDialog.show(activity, null,
                activity.getResources().getString(R.string.updating_common_contact), false,
                false);
        contactViewHandler = new ContactViewHandler(progressDialog, this);

        // A callback that arrives before the thread starts waiting stays in its queue and is
        // handled without any wait.
        contactView = new ContactViewThread();
        contactView.start();


        screen.hiddenUserInfo(employee.getHideType());
    }

    /**
     * Runs on the handler's thread after the service reports back: re-reads the record from the
     * dao and refreshes every shown field and the album, then runs checkForRobot, which initData
     * does not call; favorites and the dialog are left alone.
     */
    private void reLoadUserInfo() {
        employee = dao.getEmployee(contactid);

        if (ECloudApp.i().GetCurrnetLang() == 0) {
            screen.setUserName(employee.getUsername());
        } else {
            if (employee.getUsernameEn() != null && employee.getUsernameEn().length() > 0) {
                screen.setUserName(employee.getUsernameEn());
            } else {
                screen.setUserName(employee.getUsercode());
            }
        }
        screen.setUserCode(employee.getUsercode());
        screen.setDept(employee.getDeptname());

        setAlbum();
        screen.setPosition(employee.getPosition());
        screen.setPhone(employee.getPhone());

        screen.setEmail(employee.getEmail());
        screen.setTel(employee.getTel());

        screen.setSign(employee.getSign());
        screen.SetAddress(employee.getAddress());
        screen.setFax(employee.getFax());

        screen.hiddenUserInfo(employee.getHideType());
        screen.checkForRobot();
    }

    /**
     * 加载相册资源
     */
    public void setAlbum() {

        // With no mounted SD card nothing is read or downloaded, and the placeholder stays.
        if (FileHelper.isSDCardMounted()) {
            //从网络获取相册
            int sertime;
            int albumUpdateTime;

            // The two update times stored in the dao for this contact decide below whether the
            // album is fetched again.
            sertime = dao.getSerAlbumUpdateTime(contactid);
            albumUpdateTime = dao.getAlbumUpdateTime(contactid);

            albumBitmap = FileHelper.readUserAlbum(contactid, 120, 120, 1);

            if (albumBitmap != null) {
                Bitmap roundedCornerBitmap = BitmapUtil.getRoundedCornerBitmap(BitmapUtil.cropBitmap(albumBitmap));
                screen.setAlbum(roundedCornerBitmap);
            }

            // Downloads when a server time exists and either the local time is older or no file
            // could be read; e.g. sertime 200 with albumUpdateTime 150 downloads, while sertime 0
            // never does.
            if (sertime > 0 && (albumUpdateTime < sertime || albumBitmap == null)) {

                // Download runs off the UI thread; the result is posted back through runOnUiThread
                // because the screen's views must be changed on the main thread.
                Thread getalbum = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        AlbumDownLoad albumDown = new AlbumDownLoad(activity);

                        boolean bDown = albumDown.download(userid, contactid, 1);
                        if (bDown) {
                            // The time is saved only after a successful download, so a failed one
                            // is tried again the next time setAlbum runs.
                            dao.saveAlbumUpdateTime(contactid, sertime);

                            albumBitmap = FileHelper.readUserAlbum(contactid, 90, 120, 1);

                            if (albumBitmap != null) {
                                albumBitmap = BitmapUtil.cropBitmap(albumBitmap);
                                albumBitmap = BitmapUtil.getRoundedCornerBitmap(albumBitmap);


                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        screen.setAlbum(albumBitmap);
                                    }
                                });

                            }
                        }
                    }
                });
                getalbum.start();
            }
        }

    }


    //##############################################################
    //
    //              联系人操作
    //
    //##############################################################

    public void showHomeCall() {
        // Item 0 dials the office number and item 1 copies it; indexes follow the order of the
        // label array.
        AppDialog appDialog = new AppDialog(activity, DialogType.BOTTOM_IN)
                .addMultipleItems(new String[]{activity.getResources().getString(R.string.make_call), activity.getResources().getString(R.string.copy)}, position -> {
                    if (position == 0) {
                        callPhone(employee.getTel());
                    } else if (1 == position) {
                        ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                        if (clipboardManager != null) {
                            clipboardManager.setPrimaryClip(ClipData.newPlainText(null, employee.getTel()));
                            ToastUtils.show(activity,"电话号码已复制到粘贴板");
                        }
                    }
                });
        appDialog.show();
    }

    public void showPhoneCall() {
        // Three items: 0 sends an SMS, 1 dials the mobile number, 2 copies it to the clipboard.
        AppDialog appDialog = new AppDialog(activity, DialogType.BOTTOM_IN)
                .addMultipleItems(new String[]{activity.getResources().getString(R.string.send_message), activity.getResources().getString(R.string.make_call), activity.getResources().getString(R.string.copy)}, position -> {
                    if (position == 0) {
                        sendSMS();
                    } else if (1 == position) {
                        callPhone(employee.getPhone());
                    } else if (2 == position) {
                        ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                        if (clipboardManager != null) {
                            clipboardManager.setPrimaryClip(ClipData.newPlainText(null, employee.getPhone()));
                            ToastUtils.show(activity,"电话号码已复制到粘贴板");
                        }
                    }
                });
        appDialog.show();
    }

    /**
     * Offers only copying the email address; if the clipboard service is null, both the copy and
     * the toast are skipped.
     */
    public void showMail() {
        AppDialog appDialog = new AppDialog(activity, DialogType.BOTTOM_IN)
                .addMultipleItems(new String[]{activity.getResources().getString(R.string.copy)},  position -> {
                    if (position == 0) {
                        ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                        if (clipboardManager != null) {
                            clipboardManager.setPrimaryClip(ClipData.newPlainText(null, employee.getEmail()));
                            ToastUtils.show(activity,"邮箱已复制到粘贴板");
                        }
                    }
                });
        appDialog.show();
    }


    //##############################################################
    //
    //      扩展点击事件

    public void addToBook(Context context) {
        // If the phone-book lookup throws, the contact is treated as absent and a new entry is
        // inserted.
        String strContactName = "";
        boolean isContactExist = false;
        try {
            strContactName = ChatDAO.getInstance().getContactNameFromPhoneBook(activity, employee.getPhone());
            isContactExist = !TextUtils.isEmpty(strContactName);
        } catch (Exception e) {
        }
        // A matching phone number leads to an offer to edit the existing phone-book entry; the
        // edit intent carries the name, title and email but not the phone, which already matches.
        if (isContactExist) {
            AppDialog appDialog = new AppDialog(activity, DialogType.NO_TITLE)
                    .setContent("当前通讯中“" + strContactName + "”和您要保存的联系人的电话一样，是否覆盖？")
                    .setRightButton(() -> {
                        // 获取当前匹配的联系人ID
                        String contactID = ChatDAO.getInstance().getContactIdFromPhoneBook(activity, employee.getPhone());
                        // 更新用户信息
                        Intent intent = new Intent(Intent.ACTION_EDIT, Uri.parse("content://com.android.contacts/contacts/" + contactID));
                        intent.putExtra(ContactsContract.Intents.Insert.NAME, employee.getUsername());
                        intent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, employee.getPosition());
                        intent.putExtra(ContactsContract.Intents.Insert.EMAIL, employee.getEmail());
                        // The edit starts only if some app can handle it; the insert branch below
                        // starts without that check.
                        if (intent.resolveActivity(activity.getPackageManager()) != null) {
                            activity.startActivity(intent);
                        }
                    });
            appDialog.show();

        } else {
            // Insert form prefilled with the employee's name, title, phone and email, with the
            // email typed as home.
            Intent intent = new Intent(Intent.ACTION_INSERT);
            intent.setType("vnd.android.cursor.dir/person");
            intent.setType("vnd.android.cursor.dir/contact");
            intent.setType("vnd.android.cursor.dir/raw_contact");
            intent.putExtra(ContactsContract.Intents.Insert.NAME, employee.getUsername());
            intent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, employee.getPosition());
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, employee.getPhone());
            intent.putExtra(ContactsContract.Intents.Insert.EMAIL, employee.getEmail());
            intent.putExtra(ContactsContract.Intents.Insert.EMAIL_TYPE, ContactsContract.CommonDataKinds.Email.TYPE_HOME);
            activity.startActivity(intent);
        }
    }

    public void sendMessage() {
        // Hide type 8 blocks chatting: a toast is shown and no chat opens.
        if (employee.getHideType() == 8) {
            ToastUtils.show(activity,employee.getUsername() + "设置了消息屏蔽,您无法与之会话");
            return;
        }
        // Opens chat type 0 with the employee's id as chat id, then finishes this screen so back
        // does not return here.
        int chatType = 0;
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("subject", employee.getUsername());
        param.put("chatid", String.valueOf(employee.getUserid()));
        param.put("chattype", chatType);
        ActivityToActivity.toActivity(activity, ChatActivity.class, param);
        activity.finish();
    }


    public void sendSMS() {
        // A null or empty phone opens no SMS screen.
        if (employee.getPhone() == null || "".equals(employee.getPhone())) {
            return;
        }
        Uri uri = Uri.parse("smsto:" + employee.getPhone());
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        activity.startActivity(intent);
    }

    /**
     * Invalid numbers are ignored; the call starts only once call permission is granted, and a
     * denial does nothing.
     */
    private void callPhone(String numberPhone) {
        if (ValidUtils.isValid(numberPhone)) {
            PermissionsUtils.checkCallPhone(activity).subscribe(granted -> {
                if (granted) {
                    activity.startActivity(new Intent(Intent.ACTION_CALL).setData(Uri.parse("tel:" + numberPhone)));
                }
            });
        }
    }

    private ICommunicationService iCommunicationService;
    /**
     * Called by the service on a binder thread; rank goes to the wait thread and becomes the
     * handler's message code, so a rank of 0 is handled like a timeout.
     */
    private IContactViewCallback.Stub mCallback = new IContactViewCallback.Stub() {
        @Override
        public void onGetContactInfo(int contactid, int rank) throws RemoteException {
            contactView.notifyLoad(rank);
        }
    };

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            try {
                iCommunicationService.unregisterContactView(mCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Registers the callback before asking, so the reply to getContactInfo has a receiver;
            // the request is sent only if initData has already shown the progress dialog.
            iCommunicationService = ICommunicationService.Stub.asInterface(service);
            try {
                iCommunicationService.registerContactView(mCallback);

                if (progressDialog != null) {
                    iCommunicationService.getContactInfo(contactid, 0);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * favor is the current state: true removes the favorite and false adds it. The dao and the
     * screen change first, then the service gets RoamDataEdit with 2 for removal or 1 for
     * addition, for the single contact id.
     */
    public void changeFavorite(boolean favor) {

        if (favor) {
            dao.removeFavorite(userid, contactid);
            screen.changeFavorite(false);
            int[] ids = new int[1];
            ids[0] = contactid;
            try {
                iCommunicationService.RoamDataEdit(1, 2, ids);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            dao.add2Favorite(userid, contactid);
            screen.changeFavorite(true);
            int[] ids = new int[1];
            ids[0] = contactid;
            try {
                iCommunicationService.RoamDataEdit(1, 1, ids);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the viewer only once an album bitmap has loaded, passing the employee's id, name and
     * album fields as extras.
     */
    public void viewAlbum() {
        if (albumBitmap != null) {
            Intent intent = new Intent(activity, AlbumViewActivity.class);
            intent.putExtra("contactid", employee.getUserid());
            intent.putExtra("contactname", employee.getUsername());
            intent.putExtra("albumname", employee.getLocalalbum());
            intent.putExtra("album", employee.getAlbum());
            activity.startActivity(intent);
        }
    }

    /**
     * 等待联系人信息更新的通知，最多等待15秒后通知界面
     */
    public class ContactViewThread extends Thread {

        /**
         * Ranks from the service callback, guarded by its own monitor because the binder thread
         * writes it and this thread reads it.
         */
        private Vector<Integer> queue = new Vector<>();

        @Override
        public void run() {
            boolean bHas;

            // Handles one result and ends: a rank queued before run starts is sent at once;
            // otherwise it waits up to 15 s, and wait releases the monitor so notifyLoad can add.
            // Either way exactly one message reaches the handler.
            synchronized (queue) {
                bHas = !queue.isEmpty();
                if (bHas == false) {
                    {
                        try {
                            queue.wait(15000L);
                        } catch (InterruptedException e) {
                        }

                        // An empty queue after the wait means a timeout or a spurious wakeup, and
                        // both are reported as 0.
                        if (queue.isEmpty()) {
                            contactViewHandler.sendEmptyMessage(0);
                        } else {
                            int notifycontactid = queue.remove(0);
                            contactViewHandler.sendEmptyMessage(notifycontactid);
                        }
                    }
                } else {
                    int notifycontactid = queue.remove(0);
                    contactViewHandler.sendEmptyMessage(notifycontactid);
                }
            }
        }

        /**
         * Adding and notifying under the same lock means a rank added before the wait is seen by
         * the isEmpty check, and one added during the wait wakes the thread.
         */
        public void notifyLoad(int queuedata) {
            synchronized (queue) {
                queue.add(queuedata);
                queue.notify();
            }
        }
    }

    /**
     * Static handler holding the controller explicitly; created on the thread that runs initData,
     * so its messages are handled on that thread's looper.
     */
    static class ContactViewHandler extends Handler {
        private ProgressDialog progressDialog;
        private IMEmployeeViewController controller;

        public ContactViewHandler(ProgressDialog progressDialog,IMEmployeeViewController controller) {
            this.progressDialog = progressDialog;
            this.controller = controller;

        }

        @Override
        public void handleMessage(Message msg) {
            // Every message closes the dialog; what 0 (timeout or rank 0) keeps the local data,
            // and any other value reloads it.
            progressDialog.dismiss();
            if (msg.what == 0) {
            } else {
                // 刷新
                controller.reLoadUserInfo();
            }
        }
    }

    /**
     * 获取当前的rank值
     */
    public int getUserRankId(int userid) {
        // Read only from the local dao, with no network call.
        return dao.getRankId(userid);
    }

    /**
     * 获取被屏蔽员工电话
     */
    public Observable<String> getHidePhone(String staffId) {
        // A request error becomes an empty string instead of onError, and nothing calls
        // onComplete; values are delivered on the main thread.
        return Observable.<String>create(emitter -> VolleyProxy.enqueue(SeePhoneRequest.newInstance(staffId, emitter::onNext, error -> emitter.onNext("")))).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 查看简历权限
     */
    public Observable<Boolean> getResumePoser(String name) {
        // A request error emits false, so a failure looks like having no permission.
        return Observable.<Boolean>create(emitter -> VolleyProxy.enqueue(SeeResumePower.newInstance(name, emitter::onNext, error -> emitter.onNext(false)))).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 查询简历信息
     */
    public Observable<String> lookResumeInfo(String name) {
        // A request error emits an empty string, the same as in getHidePhone.
        return Observable.<String>create(emitter -> VolleyProxy.enqueue(SeeResumeInfoRequest.newInstance(name, emitter::onNext, error -> emitter.onNext("")))).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 查询标签个数
     */
    public Observable<EHRLabel> getEHRLabel(String staffId){
        // A request error emits a new empty EHRLabel instead of failing.
        return Observable.<EHRLabel>create(emitter -> VolleyProxy.enqueue(EHRLabelRequest.newInstance(staffId, emitter::onNext, error -> emitter.onNext(new EHRLabel())))).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
