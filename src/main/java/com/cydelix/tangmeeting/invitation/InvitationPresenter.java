/*
 * Runs the invitation screen: it loads the personal address book, server contacts and the
 * enterprise department tree, and sends a meeting invitation link through QQ or WeChat. Loading
 * starts at getData, which shows the progress dialog and checks the contacts permission before
 * reading the phone book on a background task. getContactsList refills the shared server list and
 * starts a task that is handed this presenter. When getAddressBookToTableServer is called, it
 * moves on to the enterprise tree. Contact picks live in the ContactCollection singleton, and
 * department members fetched once are cached in the department DAO.
 */
package com.cydelix.tangmeeting.invitation;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;

import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.cydelix.TangSdkApp;
import com.cydelix.core.base.BasePresenter;
import com.cydelix.db.bean.BeanContactInvitation;
import com.cydelix.db.bean.BeanContactLocal;
import com.cydelix.db.bean.BeanContactServer;
import com.cydelix.db.bean.BeanLoginData;
import com.cydelix.db.dao.DaoContactInvitation;
import com.cydelix.db.dao.DaoContactLocal;
import com.cydelix.db.dao.DaoContactServer;
import com.cydelix.db.dao.DaoInvitationDepartment;
import com.cydelix.db.dao.DaoLoginData;
import com.cydelix.http.biz.req.ConfLinkToUCReq;
import com.cydelix.http.biz.resp.GetAllContactsResp;
import com.cydelix.http.subscriber.BaseSubscriber;
import com.cydelix.http.util.HttpMethods;
import com.cydelix.net.http.req.ReqContactsList;
import com.cydelix.net.http.resp.bean.ContactsListData;
import com.cydelix.net.http.resp.bean.EnterpriseContactsData;
import com.cydelix.net.http.resp.bean.MeetingInfoResp;
import com.cydelix.net.http.resp.bean.NodeData;
import com.cydelix.sdk.BaseResp;
import com.cydelix.sdk.TangCallback;
import com.cydelix.tangmeeting.R;
import com.cydelix.tangmeeting.bean.BeanInvitation;
import com.cydelix.tangmeeting.invitation.ContactCollection.BeanCollection;
import com.cydelix.tangmeeting.invitation.ContactCollection.ContactCollection;
import com.cydelix.tangmeeting.invitation.Task.GetAddressBookToServerTask;
import com.cydelix.tangmeeting.invitation.Task.IGetAddressBookToLocal;
import com.cydelix.tangmeeting.invitation.Task.IGetAddressBookToServer;
import com.cydelix.tangmeeting.invitation.Task.ReadAddressBookToLocalTask;
import com.cydelix.tangmeeting.invitation.Util.ThemeUtil;
import com.cydelix.tangmeeting.share.ShareModel;
import com.cydelix.tangmeeting.share.ShareType;
import com.cydelix.tangmeeting.state.LimitCountContext;
import com.cydelix.tangmeeting.state.LoginContext;
import com.cydelix.tangmeeting.util.CommonUtil;
import com.cydelix.tangmeeting.util.PermissionManager;
import com.cydelix.tangmeeting.util.SharedUtil.SpfUtil;
import com.cydelix.tangmeeting.util.SystemUtils;
import com.cydelix.tangmeeting.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Acts both as the screen's presenter and as the callback for the two address-book tasks, so those
 * tasks report back into this same object.
 */
public class InvitationPresenter extends BasePresenter implements InvitationContract.Presenter, IGetAddressBookToLocal,IGetAddressBookToServer {

    private final InvitationContract.View mView;
    private DaoLoginData mDaoLogin = null;
    private DaoContactLocal mDaoContactLocal = null;
    private DaoContactServer mDaoContactServer = null;
    private DaoContactInvitation mDaoContactInvitation;

    private DaoInvitationDepartment mDaoInvitationDepartment;
    private Activity mContext = null;
    private ReadAddressBookToLocalTask mTask = null;

    /**
     * Filled by getContactsList and then passed by reference to GetAddressBookToServerTask, so
     * clearing or refilling it changes the list the task sees.
     */
    private List<BeanContactServer> mContactsServer = null;

    private ShareType mShareType;



    /**
     * Keeps the last login user name between share calls. If no login row is found, the previous
     * value (initially "") is sent again.
     */
    private String paramName = "";
    private String paramPcode2 = "";


    /**
     * Built with no looper argument, so it runs on the thread that constructed the presenter; this
     * lets chooseDepartment's worker thread hand the render step back to that thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Posted only by chooseDepartment once the fetched department has been saved; obj
                // carries the list position to re-render.
                case 1:
                    mView.renderDepartmentChoose(((Integer) msg.obj).intValue());
                    break;
            }
        }
    };

    public InvitationPresenter(@NonNull InvitationContract.View view, Activity context) {
        mView = CommonUtil.checkNotNull(view, "mView cannot be null!");
        // The view must hold its presenter before any loading call, since each callback below
        // talks to mView.
        mView.setPresenter(this);

        mContext = context;
        mDaoContactLocal = DaoContactLocal.getInstance();
        mDaoContactServer = DaoContactServer.getInstance(mContext);

        mDaoInvitationDepartment = DaoInvitationDepartment.getInstance();

        mDaoLogin = DaoLoginData.getInstance();

        mContactsServer = new ArrayList<>();

        mDaoContactInvitation = DaoContactInvitation.getInstance();
    }

    @Override
    public List<BeanContactInvitation> getContactInvitationList() {
        // Reads saved invitation records through the DAO, passing a fixed count argument.
        return mDaoContactInvitation.getAllInvitation(5L);
    }

    @Override
    public void checkEnterpriseCount () {

        // Queries the root node "0" for the current user and only decides from the result whether
        // the enterprise entry is shown.
        HttpMethods.getInstance().getNodeInfoById("0", TangSdkApp.getmCmdLine().getPuid(), new BaseSubscriber<EnterpriseContactsData>() {
            @Override
            public void onSuccess(EnterpriseContactsData enterpriseContacts) {

                // A null response, a null node wrapper or a null node list all hide the entry, the
                // same as an empty list or a failed request.
                if (enterpriseContacts == null || enterpriseContacts.getNodes() == null|| enterpriseContacts.getNodes().getNodes()==null) {

                    mView.setEnterpriseVisibility(8, 0, "");

                } else {

                    if(enterpriseContacts.getNodes().getNodes().size()==0){

                        mView.setEnterpriseVisibility(8, 0, "");

                    }else {

                        // Only the first top-level node's id and name reach the view; any further
                        // nodes are ignored here.
                        mView.setEnterpriseVisibility(0,enterpriseContacts.getNodes().getNodes().get(0).getNode_id(),enterpriseContacts.getNodes().getNodes().get(0).getName());

                    }


                }

            }

            @Override
            public void onFailed(int errorCode, String errorMsg, Object msg) {

                mView.setEnterpriseVisibility(8, 0, "");

            }
        });
    }

    @Override
    public void getContactsList() {

        // Sends the stored contacts and group versions so the server can answer relative to what
        // was last saved.
        ReqContactsList reqContactsList = new ReqContactsList(TangSdkApp.getmCmdLine().getPuid(), SpfUtil.getInstance(mContext).getContactsVerson(), "", SpfUtil.getInstance(mContext).getGroupversion());

        HttpMethods.getInstance().getContactsList(reqContactsList, new BaseSubscriber<ContactsListData>() {
            @Override
            public void onSuccess(ContactsListData contactsVersion) {

                System.out.println(contactsVersion);

                // The pull-needed flag is cleared on every successful reply, including a null one.
                SpfUtil.getInstance(mContext).setIsNeedPullAddressFromServer(false);

                // The list is emptied before the null check, so a null reply leaves it empty and
                // starts no task.
                if (mContactsServer != null)
                    mContactsServer.clear();

                if (contactsVersion != null) {

                    System.out.println(contactsVersion.getContactsVersion() + "/" + contactsVersion.getContactsVersion());

                    // The new version is saved even when the reply carries no contacts, so the
                    // next request asks from this version.
                    SpfUtil.getInstance(mContext).setContactsVerson(contactsVersion.getContactsVersion() + "");

                    if(contactsVersion.getContactsList()!=null&&contactsVersion.getContactsList().size()>0){

                        List<ContactsListData.ContactsListBean> contactsListBeen = contactsVersion.getContactsList();

                        for(ContactsListData.ContactsListBean bean:contactsListBeen){

                            // Each server contact gets an avatar derived from its name before
                            // being wrapped, so the same name gives the same input to ThemeUtil.
                            bean.setAvatar(ThemeUtil.getRandomAvator(bean.getName()));

                            mContactsServer.add(new BeanContactServer(bean));

                        }

                    }


                    // Runs only for a non-null reply, even if the list is empty; the task gets
                    // this presenter as its callback.
                    GetAddressBookToServerTask task = new GetAddressBookToServerTask(mContext, InvitationPresenter.this, mContactsServer);
                    Void[] params = new Void[0];
                    // async tasks are started through the NBS agent so they are traced
                    if (!(task instanceof AsyncTask)) {
                        task.execute(params);
                    } else {
                        NBSAsyncTaskInstrumentation.execute((AsyncTask) task, params);
                    }
                }

            }

            @Override
            public void onFailed(int errorCode, String errorMsg, Object msg) {


            }
        });
    }

    @Override
    public void getEnterpriseContacts() {

        // Starts from the root node "0". The number of top-level nodes decides whether the
        // personal book, one department's children or the top level is shown.
        HttpMethods.getInstance().getNodeInfoById("0", TangSdkApp.getmCmdLine().getPuid(), new BaseSubscriber<EnterpriseContactsData>() {
            @Override
            public void onSuccess(EnterpriseContactsData enterpriseContacts) {

                // Rows built here are type 1, which MulitInvitationAdapter draws as department
                // rows.
                List<BeanInvitation> mDatas = new ArrayList<>();

                if (enterpriseContacts == null) {
                    return;
                }

                // With no enterprise nodes the screen falls back to the personal address book and
                // closes the dialog.
                if (enterpriseContacts.getNodes().getNodes().size() == 0) {
                    mView.showPersonalAddressBook();
                    mView.cancelQsDialog();
                    return;
                } else if (enterpriseContacts.getNodes().getNodes().size() == 1) {
                    // With exactly one top-level node, its name becomes the header and a second
                    // request fetches its children. For example, one node with four
                    // sub-departments shows four rows under that name.
                    mView.showFirstNodeName(enterpriseContacts.getNodes().getNodes().get(0).getName());

                    HttpMethods.getInstance().getNodeInfoById(enterpriseContacts.getNodes().getNodes().get(0).getNode_id() + "",
                            TangSdkApp.getmCmdLine().getPuid(), new BaseSubscriber<EnterpriseContactsData>() {
                                @Override
                                public void onSuccess(EnterpriseContactsData enterpriseContacts) {

                                    // The dialog stays open until this nested request ends, and it
                                    // is closed whether that request succeeds or fails.
                                    mView.cancelQsDialog();

                                    if (enterpriseContacts != null && enterpriseContacts.getNodes() != null && enterpriseContacts.getNodes().getNodes() != null
                                            && enterpriseContacts.getNodes().getNodes().size() > 0) {

                                        for (int i = 0; i < enterpriseContacts.getNodes().getNodes().size(); i++) {
                                            NodeData nodeData = enterpriseContacts.getNodes().getNodes().get(i);

                                            BeanInvitation beanInvitation = new BeanInvitation(1, nodeData, null);

                                            mDatas.add(beanInvitation);

                                        }

                                        mView.showDatas(mDatas);

                                    }
                                }

                                @Override
                                public void onFailed(int errorCode, String errorMsg, Object msg) {
                                    mView.cancelQsDialog();

                                }
                            });

                } else if (enterpriseContacts.getNodes().getNodes().size() > 1) {

                    // With two or more top-level nodes they are listed directly, e.g. three nodes
                    // give three type-1 rows, and no second request is made.
                    mView.cancelQsDialog();

                    if (enterpriseContacts.getNodes() != null && enterpriseContacts.getNodes().getNodes() != null
                            && enterpriseContacts.getNodes().getNodes().size() > 0) {

                        for (int i = 0; i < enterpriseContacts.getNodes().getNodes().size(); i++) {
                            NodeData nodeData = enterpriseContacts.getNodes().getNodes().get(i);

                            BeanInvitation invitation = new BeanInvitation(1, nodeData, null);

                            mDatas.add(invitation);

                        }

                        mView.showDatas(mDatas);

                    }

                }

            }

            @Override
            public void onFailed(int errorCode, String errorMsg, Object msg) {

                // A failed root request passes null to the view rather than an empty list.
                mView.showDatas(null);

            }
        });


    }

    @Override
    public void getLocalContacts() {

        // Without permission the phone book is not read, and the view gets null as the personal
        // address book.
        PermissionManager.checkContactsPermission(mContext,new TangCallback<Boolean>(){
            @Override
            public void onCallback(BaseResp<Boolean> resp) {
                if (resp.getData()) {

                    // The task is handed this presenter as its callback; the boolean flag is
                    // passed through unchanged.
                    ReadAddressBookToLocalTask task = new ReadAddressBookToLocalTask(mContext, InvitationPresenter.this, true);
                    Void[] params = new Void[0];
                    // async tasks are started through the NBS agent so they are traced
                    if (!(task instanceof AsyncTask)) {
                        task.execute(params);
                    } else {
                        NBSAsyncTaskInstrumentation.execute((AsyncTask) task, params);
                    }

                } else {
                    getAddressBookToTableLocal(null);
                }
            }
        });

    }

    @Override
    public void getData() {

        // The dialog opened here is closed later by the enterprise-contacts callbacks or by the
        // view, not by this method.
        mView.showQsDialog();

        getLocalContacts();
    }

    @Override
    public void sendQQMeetingInvite() {

        shared(ShareType.QQ);

    }

    @Override
    public void sendWechatMeetingInvite() {

        shared(ShareType.WX);
    }

    @Override
    public void chooseItem(List<BeanCollection> list,boolean isRemove) {

        // Removal goes one item at a time while adding passes the whole list. Either way the view
        // recounts afterwards from the shared collection.
        if(isRemove){

            for(BeanCollection b:list)
                ContactCollection.getInstance().removeContact(b);

        }else {

            ContactCollection.getInstance().addContacts(list);

        }

        mView.renderCount();

    }

    @Override
    public void chooseDepartment(final int position, final int departmentId, int page) {

        // Department members are cached by the department id as a string; any cached entry means
        // no request is made, whatever the page.
        List<GetAllContactsResp.Contacts> contacts = mDaoInvitationDepartment.getContactByDepartment(String.valueOf(departmentId));

        if(contacts!=null&&contacts.size()>0){

            mView.renderDepartmentChoose(position);
            return;
        }

        mView.showQsDialog();

        // Only the requested page is fetched, and only a non-empty reply is cached.
        HttpMethods.getInstance().getAllContactsByOrgId("" + departmentId, "" + page, new BaseSubscriber<GetAllContactsResp>() {
            @Override
            public void onSuccess(final GetAllContactsResp contacts) {
                mView.cancelQsDialog();

                // A null or empty reply ends here with the dialog already closed, so the
                // department is not rendered and nothing is cached.
                if (contacts == null)
                    return;
                else {

                    List<GetAllContactsResp.Contacts> contactsLists = contacts.getContacts();

                    if (contactsLists == null)
                        return;
                    else if (contactsLists.size() <= 0)
                        return;
                }

                // The DAO write runs off the callback thread. The handler message is sent only
                // after addOne returns, so renderDepartmentChoose finds the data cached.
                new Thread() {
                    @Override
                    public void run() {

                        mDaoInvitationDepartment.addOne(contacts.getContacts(), String.valueOf(departmentId));

                        Message msg = Message.obtain();
                        msg.obj = position;
                        msg.what = 1;
                        mHandler.sendMessage(msg);
                    }
                }.start();

            }

            @Override
            public void onFailed(int errorCode, String errorMsg, Object msg) {
                mView.cancelQsDialog();
                // This one error code opens the limit dialog; every other failure shows the server
                // message as a toast.
                if (errorCode == 53201) {

                    LimitCountContext.getInstance().showMaxInvitePSTNDialog(mContext);

                } else {

                    mView.showToast(errorMsg);

                }
            }
        });
    }

    @Override
    public void clearAllData() {

        mDaoInvitationDepartment.clearData();
    }

    @Override
    public void saveInvitationRecord() {

        Set<GetAllContactsResp.Contacts> beanInvitationList = ContactCollection.getInstance().getInvitationContractSet();

        // An empty pick set writes nothing, so no empty record is stored.
        if(beanInvitationList.size()<=0)
            return;

        mDaoContactInvitation.saveContactRecord(BeanContactInvitation.getBeanContactInvitation(beanInvitationList));
    }

    @Override
    public void getAddressBookToTableLocal(List<BeanContactLocal> listLocalAddressBook) {

        mView.renderPersonalAddressBook(listLocalAddressBook);

    }

    @Override
    public void getAddressBookToTableServer(List<BeanContactServer> listServerAddressBook) {

        // The server list is not used here; finishing the server load only triggers the enterprise
        // tree load.
        getEnterpriseContacts();
    }

    /**
     * Builds the share from meeting info saved in preferences. It first asks the server for a
     * meeting link, and only the link in the reply goes into the share.
     */
    private void shared(final ShareType type){

        mView.showQsDialog();

        final MeetingInfoResp infoData = SpfUtil.getInstance(mContext).getMeetingInfoData();

        // Without saved meeting info no request is made, and the dialog is closed before the
        // toast.
        if(infoData==null){
            mView.cancelQsDialog();
            mView.showToast(mContext.getString(R.string.gnet_meeting_invitation_obtain_failed));

            return;
        }

        int userId = LoginContext.getInstance().getLoginUserId();

        BeanLoginData loginData = mDaoLogin.getLoginDataByUserId(userId);
        if (loginData != null) {
            paramName = loginData.getUserName();
        }

        paramPcode2 = infoData.getPcode2();

        String paramConferenceId = infoData.getConferenceId();

        // The user id is sent as text next to the name, pcode and conference id.
        ConfLinkToUCReq confLinkToUCReq = new ConfLinkToUCReq(paramName, paramPcode2, paramConferenceId, userId+"");

        HttpMethods.getInstance().getConfLinkToUC(confLinkToUCReq, new BaseSubscriber<String>() {
            @Override
            public void onSuccess(String roomLinkToUCResp) {
                mView.cancelQsDialog();

                // The title puts the conference title into a localized template. The description
                // adds the time range and a label chosen by the device language, with the time
                // text converted when the language is not Chinese.
                String title = String.format(mContext.getString(R.string.gnet_meeting_invitation_share_message), infoData.getConferenceTitle());
                String description = "";

                String time = Util.getMeetingTimeString(infoData.getStartTime(), infoData.getEndTime());
                if (SystemUtils.isZh(mContext)) {
                    description = mContext.getString(R.string.gnet_meeting_conf_info_time, time);
                    description += "\n主题：";
                    description += infoData.getConferenceTitle();
                } else {
                    description = mContext.getString(R.string.gnet_meeting_conf_info_time, Util.getEnTime(time));
                    description += "\nSubject:";
                    description += infoData.getConferenceTitle();
                }

                // Only QQ and WX are used; any other share type closes the dialog and shares
                // nothing.
                switch (type){

                    case QQ:
                        TangSdkApp.getShareManger().qqShare(mContext,new ShareModel(title,description,roomLinkToUCResp));
                        break;
                    case WX:
                        TangSdkApp.getShareManger().wechatShare(mContext,new ShareModel(title,description,roomLinkToUCResp));
                        break;
                    default:
                        break;

                }

            }

            @Override
            public void onFailed(int errorCode, String errorMsg, Object msg) {

                mView.cancelQsDialog();
                // Any failure shows the same network error text, and the server message is not
                // shown.
                mView.showToast(mContext.getString(R.string.gnet_meeting_invitation_network_error));

            }
        });
    }
}
