/*
 * Loads the contact list for the view and hands it back through getAddressBookToTableLocal, which
 * shows the data and dismisses the progress dialog. On the first contact request it asks for the
 * contacts permission. If the permission is granted, it runs ReadAddressBookToLocalTask with this
 * presenter as the callback; if refused, it reports null, which gives the empty state. Otherwise a
 * background thread reads every row from DaoContactLocal and posts the list to contactHandler, so
 * the view is updated on the handler's thread rather than the worker thread.
 */
package com.cydelix.tangmeeting.invitation.Personal;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;

import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.cydelix.core.base.BasePresenter;
import com.cydelix.db.bean.BeanContactLocal;
import com.cydelix.db.dao.DaoContactLocal;
import com.cydelix.sdk.BaseResp;
import com.cydelix.sdk.TangCallback;
import com.cydelix.tangmeeting.invitation.Task.IGetAddressBookToLocal;
import com.cydelix.tangmeeting.invitation.Task.ReadAddressBookToLocalTask;
import com.cydelix.tangmeeting.state.LoginContext;
import com.cydelix.tangmeeting.util.CommonUtil;
import com.cydelix.tangmeeting.util.PermissionManager;

import java.util.List;

/***** 个人通讯录页面Presenter层 **************************/

public class PersonalPresenter extends BasePresenter implements PersonalContract.Presenter, IGetAddressBookToLocal {
    public static final int MESSAGE_LOCAL_LIST = 1;

    private Activity mContext = null;
    private Handler mHandler = null;            // UI（主线程）Handler
    /**
     * Created with the no-argument constructor while the presenter is being built, so it delivers
     * messages on the looper of the thread that constructs the presenter.
     */
    private Handler contactHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MESSAGE_LOCAL_LIST) {
                List<BeanContactLocal> list = (List<BeanContactLocal>) msg.obj;
                getAddressBookToTableLocal(list);
            }

        }
    };
    private final PersonalContract.View mView;

    public PersonalPresenter(@NonNull PersonalContract.View view, Activity context){
        mView = CommonUtil.checkNotNull(view, "mView cannot be null!");
        // Registers with the view inside the constructor, so the view has its presenter as soon as
        // this object exists.
        mView.setPresenter(this);

        mContext = context;
        mHandler = new Handler();
    }

    public Handler getHandler(){
        // mHandler is already set in the constructor; this only falls back to a main-looper
        // handler if it is null.
        if(mHandler == null){
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }

    @Override
    public void getLocalContracts() {
        // On the refused and database paths, the dialog opened here is closed in
        // getAddressBookToTableLocal; the task path relies on the task calling that same method.
        mView.showQsDialog();

        if(LoginContext.getInstance().isFirstRequestContact()){
            PermissionManager.checkContactsPermission(mContext, new TangCallback<Boolean>() {
                @Override
                public void onCallback(BaseResp<Boolean> resp) {
                    if (resp.getData()) {
                        ReadAddressBookToLocalTask task = new ReadAddressBookToLocalTask(mContext, PersonalPresenter.this , true);
                        Void[] params = new Void[0];
                        // Goes through NetworkBench's instrumented execute when the task is an
                        // AsyncTask, and otherwise calls execute directly.
                        if (!(task instanceof AsyncTask)) {
                            task.execute(params);
                        } else {
                            NBSAsyncTaskInstrumentation.execute((AsyncTask) task, params);
                        }
                    }else {
                        getAddressBookToTableLocal(null);
                    }
                }
            });
        }else{
            new Thread(){
                @Override
                public void run() {
                    super.run();

                    List<BeanContactLocal> contactLocalList = DaoContactLocal.getInstance().getAllContact();
                    Message msg = Message.obtain();
                    msg.what = MESSAGE_LOCAL_LIST;
                    msg.obj = contactLocalList;
                    contactHandler.sendMessage(msg);
                }
            }.start();
        }
    }

    @Override
    public void getAddressBookToTableLocal(List<BeanContactLocal> datas) {
        mView.showDatas(datas);
        mView.cancelQsDialog();
    }
}
