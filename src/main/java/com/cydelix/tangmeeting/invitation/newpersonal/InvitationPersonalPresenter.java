/*
 * Drives the contacts screen: it reads the local contact table for display and synchronizes the
 * device address book with the server. Sync is a chain of callbacks: syncLocalAddressbook checks
 * the contacts permission and a ReadLocalAddressBookTask fills the local table. serverHasContacts
 * then asks whether the server holds any contact, deleteSeverContact clears that copy, and
 * uploadContacts sends the local table page by page. The continueSync and synchronizing flags and
 * the upload offset are shared by these callbacks. Local reads run on worker threads and reach the
 * view through contactHandler.
 */
package com.cydelix.tangmeeting.invitation.newpersonal;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;

import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cydelix.TangSdkApp;
import com.cydelix.core.base.BasePresenter;
import com.cydelix.db.bean.BeanContactLocal;
import com.cydelix.db.dao.DaoContactLocal;
import com.cydelix.http.biz.req.ContactDeleteReq;
import com.cydelix.http.biz.req.ContactGetReq;
import com.cydelix.http.biz.req.ContactUploadReq;
import com.cydelix.http.biz.resp.ContactDeleteResp;
import com.cydelix.http.biz.resp.ContactGetResp;
import com.cydelix.http.biz.resp.ContactUploadResp;
import com.cydelix.http.subscriber.BaseSubscriber;
import com.cydelix.http.util.HttpMethods;
import com.cydelix.sdk.BaseResp;
import com.cydelix.sdk.TangCallback;
import com.cydelix.tangmeeting.invitation.Task.ReadLocalAddressBookTask;
import com.cydelix.tangmeeting.state.LoginContext;
import com.cydelix.tangmeeting.util.CommonUtil;
import com.cydelix.tangmeeting.util.PermissionManager;

import java.math.BigInteger;
import java.util.List;

/**
 * @desc 联系人
 */
@NBSInstrumented
public class InvitationPersonalPresenter extends BasePresenter implements InvitationPersonalContract.Presenter {

    /**
     * Message codes for contactHandler; each one selects which view method receives the loaded
     * list.
     */
    public static final int MESSAGE_LOCAL_LIST = 1;
    public static final int MESSAGE_LOCAL_LIST_SUCCESS = 2;
    /**
     * Page size for uploads, and also the step added to offset after each page is read.
     */
    private static final long UPLOAD_TO_SERVER_CONTACT_COUNT = 1000;
    private InvitationPersonalContract.View mView;
    private ReadLocalAddressBookTask readLocalAddressBookTask;
    private int userId;
    /**
     * Cleared through setContinueSync to stop the chain; it is checked after the local read and
     * after each uploaded page.
     */
    private boolean continueSync = true;
    /**
     * True from init until the chain ends; reported by synchronizing().
     */
    private boolean synchronizing = false;
    private Activity mContext;
    /**
     * Row offset of the next upload page in the local table; reset by init and after the last
     * page.
     */
    private long offset = 0;


    public InvitationPersonalPresenter(@NonNull InvitationPersonalContract.View view, Activity context) {
        mView = CommonUtil.checkNotNull(view, "mView cannot be null!");
        mView.setPresenter(this);
        mContext = context;
        // The server user id comes from the command-line puid; Integer.parseInt throws
        // NumberFormatException if that is not a decimal int.
        userId = Integer.parseInt(TangSdkApp.getmCmdLine().getPuid());
    }


    /**
     * Runs first in syncLocalAddressbook, so a new sync starts from page zero and synchronizing()
     * reports true during the asynchronous permission check.
     */
    private void init() {
        offset = 0;
        continueSync = true;
        synchronizing = true;
    }

    @Override
    public void queryLocalMailList() {
            // The full table read runs off the calling thread, and the list returns through
            // contactHandler so showPersonDatas runs on the handler's thread.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    List<BeanContactLocal> allContacts = DaoContactLocal.getInstance().getAllContact();
                    Message message = Message.obtain();
                    message.what = MESSAGE_LOCAL_LIST;
                    message.obj = allContacts;
                    contactHandler.sendMessage(message);
                }
            }.start();
    }

    /**
     * step1 : 检查通讯录权限
     * step2 : 读本地通讯录
     * step3 : 判断服务器是否有联系人
     * step4 : 如果有，删除
     * step5 : 分割本地通讯录，调用服务端上传接口上传
     */
    @Override
    public void syncLocalAddressbook() {
        init();
        PermissionManager.checkContactsPermission(mContext, new TangCallback<Boolean>() {
            @Override
            public void onCallback(BaseResp<Boolean> result) {
                if (result.getData()) {
                    mView.showReadAndWriteLocalContact();
                    getLocalContact();
                } else {
                    // A denied permission clears the LoginContext pending flag and the
                    // synchronizing flag before the view is told.
                    syncUnComplete(false);
                    synchronizing = false;
                    mView.renderReadAndWriteLocalContact(196610);
                }
            }
        });
    }

    @Override
    public void setContinueSync(boolean continueSync) {
        // The value is also forwarded to the running read task, which is then cancelled with
        // cancel(true).
        this.continueSync = continueSync;
        if (readLocalAddressBookTask != null) {
            readLocalAddressBookTask.setContinueSync(continueSync);
            readLocalAddressBookTask.cancel(true);
        }
    }

    @Override
    public boolean getContinueSync() {
        return continueSync;
    }

    private void getLocalContact() {
        // Marks the sync as pending in LoginContext until a later step clears it.
        syncUnComplete(true);
        readLocalAddressBookTask = new ReadLocalAddressBookTask(mContext);
        readLocalAddressBookTask.setmImpl(new ReadLocalAddressBookTask.ILocalGetAddressBook() {
            @Override
            public void getLocalAddressBookToTable(List<BeanContactLocal> contacts) {
                // An empty read ends the sync here; a stop request returns before any server call.
                if (contacts == null || contacts.isEmpty()) {
                    syncUnComplete(false);
                    synchronizing = false;
                    mView.renderReadAndWriteLocalContact(196608);
                } else {
                    if (!continueSync) {
                        mView.renderReadAndWriteLocalContact(196612);
                        return;
                    }
                    serverHasContacts();
                }
            }
        });
        Void[] params = new Void[0];
        // The task runs through NBSAsyncTaskInstrumentation.execute when it is an AsyncTask, and
        // through its own execute otherwise, with no parameters.
        if (!(readLocalAddressBookTask instanceof AsyncTask)) {
            readLocalAddressBookTask.execute(params);
        } else {
            NBSAsyncTaskInstrumentation.execute((AsyncTask) readLocalAddressBookTask, params);
        }
    }

    private void serverHasContacts() {
        mView.showReadAndWriteUploadContact();
        ContactGetReq contactGetReq = new ContactGetReq();
        contactGetReq.setUser_id(userId);
        // Only one record of page one is requested, because the next step needs to know only
        // whether any valid contact exists.
        contactGetReq.setCount(1);
        contactGetReq.setPage(1);
        contactGetReq.setValid_contact(1);
        contactGetReq.setLast_request_time(BigInteger.valueOf(0));
        HttpMethods.getInstance().incrementalGet(contactGetReq
            , new BaseSubscriber<ContactGetResp>() {
                @Override
                public void onSuccess(ContactGetResp response) {
                    // A non-empty result leads to deleting the server copy and then uploading. An
                    // empty or null result goes straight to the upload.
                    if (response != null && response.getData() != null && response.getData().size() > 0) {
                        deleteSeverContact();
                    } else {
                        uploadContacts();
                    }
                }

                @Override
                public void onFailed(int errorCode, String errorMsg, Object data) {
                    syncUnComplete(false);
                    synchronizing = false;
                    mView.renderReadAndWriteUploadContact(196611);
                }
            });


    }

    private void deleteSeverContact() {
        ContactDeleteReq contactDeleteReq = new ContactDeleteReq();
        contactDeleteReq.setUser_id(userId);
        HttpMethods.getInstance().contactDelete(contactDeleteReq, new BaseSubscriber<ContactDeleteResp>() {
            @Override
            public void onSuccess(ContactDeleteResp response) {
                // Upload starts only after the delete succeeds; a failed delete stops the chain.
                uploadContacts();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg, Object data) {
                synchronizing = false;
                mView.renderReadAndWriteUploadContact(196611);
            }
        });
    }

    /**
     * 判断以偏移，上传数据
     */
    private void uploadContacts() {
        // Reads the page at offset and advances offset before sending, so the success callback
        // fetches the next page. With 2,500 local contacts, pages of 1000, 1000 and 500 rows go
        // out at offsets 0, 1000 and 2000. The read at 3000 is empty, so offset is reset, both
        // flags are cleared and status 0 is reported.
        List<BeanContactLocal> localContacts = DaoContactLocal.getInstance().getContactsByPage(offset, UPLOAD_TO_SERVER_CONTACT_COUNT);
        if (localContacts != null && localContacts.size() > 0) {
            offset += UPLOAD_TO_SERVER_CONTACT_COUNT;
            uploadContacts(localContacts);
        } else {
            offset = 0;
            syncUnComplete(false);
            synchronizing = false;
            mView.renderReadAndWriteUploadContact(0);
        }
    }

    private void uploadContacts(List<BeanContactLocal> localContacts) {

        ContactUploadReq contactUploadReq = new ContactUploadReq();
        contactUploadReq.setUser_id(userId);
        // The whole page goes in one request after conversion by BeanContactLocal.toDataBeanList.
        contactUploadReq.setData(BeanContactLocal.toDataBeanList(localContacts));
        HttpMethods.getInstance().contactUpload(contactUploadReq, new BaseSubscriber<ContactUploadResp>() {
            @Override
            public void onSuccess(ContactUploadResp response) {
                // Each success moves on to the next page unless a stop was requested, in which
                // case the chain ends here.
                if (continueSync) {
                    uploadContacts();
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg, Object data) {
                synchronizing = false;
                mView.renderReadAndWriteUploadContact(196611);
            }
        });
    }

    @Override
    public void deleteContact() {
        mView.showQsDialog();
        ContactDeleteReq contactDeleteReq = new ContactDeleteReq();
        contactDeleteReq.setUser_id(userId);
        HttpMethods.getInstance().contactDelete(contactDeleteReq, new BaseSubscriber<ContactDeleteResp>() {
            @Override
            public void onSuccess(ContactDeleteResp response) {
                mView.cancelQsDialog();
                mView.renderDelete(true, "");
                // The local table is cleared only after the server delete succeeds and the view
                // has been told.
                DaoContactLocal.getInstance().clearContactLocal();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg, Object data) {
                mView.cancelQsDialog();
                mView.renderDelete(false, errorMsg);
            }
        });
    }

    /**
     * Stores, in the LoginContext singleton, whether a sync has started but not finished.
     */
    private void syncUnComplete(boolean uncomplete) {
        LoginContext.getInstance().setSyncContactUnComplete(uncomplete);
    }

    @Override
    public boolean synchronizing() {
        return synchronizing;
    }

    @Override
    public void loadSuccess() {
        // The same background read as queryLocalMailList, tagged so that the result goes to
        // showSuccess.
        new Thread() {
            @Override
            public void run() {
                super.run();
                List<BeanContactLocal> allContacts = DaoContactLocal.getInstance().getAllContact();
                Message message = Message.obtain();
                message.what = MESSAGE_LOCAL_LIST_SUCCESS;
                message.obj = allContacts;
                contactHandler.sendMessage(message);
            }
        }.start();
    }

    /**
     * Built with the no-argument Handler constructor while the presenter is constructed, so it
     * uses the constructing thread's Looper. The presenter must therefore be created on a thread
     * that has one, such as the main thread.
     */
    private Handler contactHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_LOCAL_LIST:
                    List<BeanContactLocal> allContacts = (List<BeanContactLocal>) msg.obj;
                    mView.showPersonDatas(allContacts);
                    break;
                case MESSAGE_LOCAL_LIST_SUCCESS:
                    List<BeanContactLocal> successContacts = (List<BeanContactLocal>) msg.obj;
                    mView.showSuccess(successContacts);
                    break;
            }
        }
    };


}
