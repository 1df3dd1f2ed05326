/*
 * Serves the contacts screens with lists built from the local organisation and chat stores, and
 * runs favourite toggles. initialize must come first: it stores the company id that every
 * department, member and search query is scoped to, and it starts binding the communication
 * service. Once the service connects, the held reference and the registered callback let contact
 * updates reach onGetContactInfo on the main thread and let colleague favourite changes be roamed.
 * unbindService undoes both and can be called even if binding never finished.
 */
package com.rennorex.ecloud.ui.organization.mvc.controller;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.http.request.Net;
import com.rennorex.communication.http.request.RequestFactory;
import com.rennorex.communication.http.request.bean.request.QueryPositionBean;
import com.rennorex.communication.im.DeptElement;
import com.rennorex.communication.im.GroupElement;
import com.rennorex.communication.model.DeptInfo;
import com.rennorex.communication.service.CommunicationService;
import com.rennorex.communication.service.aidl.ICommunicationService;
import com.rennorex.communication.service.aidl.IContactViewCallback;
import com.rennorex.communication.store.ChatDAO;
import com.rennorex.communication.store.OrganizationDAO;
import com.rennorex.communication.ui.OrganizationScreen;
import com.rennorex.communication.utils.thread.ThreadExecutorProxy;
import com.rennorex.widget.dialog.AppDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The company tree, favourites, groups and search of the contacts screens, read from the local
 * organisation database. It binds the communication service to hear contact-info updates and
 * to roam favourite changes.
 */
public class IMOrganizationController {

    /** Ids of the group rows: discussion groups (chattype 1) and company groups (chattype 2). */
    private static final int DISCUSSION_ID = -3;
    private static final int FIX_GROUP_ID = -4;

    private final Context context;
    private final OrganizationScreen screen;
    /**
     * Handler on the main looper; search results and service callbacks are posted through it so
     * the screen is only touched on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set by initialize; it stays 0 until then, and every query below is scoped to it.
     */
    private int companyId;
    /**
     * Null until the service connects, and null again after a disconnect or unbindService; every
     * use checks it first.
     */
    private ICommunicationService iCommunicationService;

    public IMOrganizationController(Context context, OrganizationScreen screen) {
        this.context = context;
        this.screen = screen;
    }

    public void initialize(int companyId) {
        this.companyId = companyId;
        // BIND_AUTO_CREATE starts the service if needed, but the connection arrives later in
        // serviceConnection, so roaming is skipped until then.
        context.bindService(new Intent(context, CommunicationService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Colleagues of the department, then its sub-departments one level below. deptId 0 gives
     * the root departments.
     */
    public List<DeptElement> getDeptElement(int deptId, int level, DeptElement parent) {
        List<DeptElement> result = new ArrayList<>();
        OrganizationDAO dao = OrganizationDAO.getInstance();
        // Only a real department has members; for 0 the list holds the root departments alone.
        if (deptId > 0) {
            // Without a parent, a placeholder one level up with an empty name stands in, so the
            // DAO still gets the department id.
            DeptElement dept = parent != null ? parent : new DeptElement(deptId, "", DeptElement.DEPT_TYPE, level - 1, null);
            for (DeptElement employee : dao.getEmployeesByDept(dept, companyId)) {
                // Members are placed at the requested level, the same level as the sub-departments
                // added below.
                employee.setElementLevel(level);
                result.add(employee);
            }
        }
        // Any language code other than 0 takes the English names.
        boolean english = ECloudApp.i().GetCurrnetLang() != 0;
        for (DeptInfo info : dao.getDepts(deptId, companyId)) {
            // Falls back to the default name when the English one is null or empty; e.g. deptname
            // "X" with deptname_en "" shows "X".
            String name = english && info.getDeptname_en() != null && info.getDeptname_en().length() > 0
                    ? info.getDeptname_en() : info.getDeptname();
            // Sub-departments link to the given parent, which may be null.
            result.add(new DeptElement(info.getDeptid(), name, DeptElement.DEPT_TYPE, level, parent));
        }
        return result;
    }

    /** Favourite colleagues and then favourite departments of the user. */
    public List<DeptElement> getFavoriteContact(int userId) {
        // Colleagues come first and departments after; the new ArrayList means the DAO's own list
        // is not extended.
        List<DeptElement> result = new ArrayList<>(OrganizationDAO.getInstance().getEmployeesByFavorite(userId));
        result.addAll(OrganizationDAO.getInstance().getFavoriteDept(userId));
        return result;
    }

    /** Company (fixed) groups the user belongs to. */
    public List<DeptElement> getFixGroup(int userId) {
        ArrayList<GroupElement> groups = new ArrayList<>();
        // The DAO fills the given list instead of returning one.
        OrganizationDAO.getInstance().loadFixGroup(userId, groups);
        List<DeptElement> result = new ArrayList<>();
        for (GroupElement group : groups) {
            // Every group row shares the id FIX_GROUP_ID; the group itself is identified by the
            // string id set next.
            DeptElement element = new DeptElement(FIX_GROUP_ID, group.getName(), DeptElement.DEPT_TYPE, 0, null);
            element.setStringid(group.getGroupid());
            result.add(element);
        }
        return result;
    }

    /** Discussion groups (group chats) of the user. */
    public List<DeptElement> getDiscussions(int userId) {
        return ChatDAO.getInstance().getDiscussions(userId);
    }

    /**
     * Colleagues and departments whose names match the key; answered on the main thread through
     * {@link OrganizationScreen#onQueryResult}.
     */
    public void search(String key) {
        // The database queries run off the main thread, and the result list is only handed to the
        // screen once it is complete.
        ThreadExecutorProxy.execute(() -> {
            ArrayList<DeptElement> result = new ArrayList<>();
            OrganizationDAO dao = OrganizationDAO.getInstance();
            // Members first, then the matching departments, which are all placed at level 1 with
            // no parent.
            dao.searchmember(companyId, key, result);
            ArrayList<DeptInfo> depts = new ArrayList<>();
            dao.searchdept(key, companyId, depts);
            for (DeptInfo info : depts) {
                result.add(new DeptElement(info.getDeptid(), info.getDeptname(), DeptElement.DEPT_TYPE, 1, null));
            }
            handler.post(() -> screen.onQueryResult(result));
        });
    }

    /**
     * Long-press menu of a colleague or department: adds it to or removes it from the user's
     * favourites; a colleague's change is roamed through the service as on the contact card.
     */
    public void showContextDialog(DeptElement element) {
        // Negative ids, such as the FIX_GROUP_ID rows, and types above CONTACT_TYPE return without
        // a dialog.
        if (element.getId() < 0 || element.getElementType() > DeptElement.CONTACT_TYPE) {
            return;
        }
        int userId = ECloudApp.i().getLoginInfo().getUserid();
        OrganizationDAO dao = OrganizationDAO.getInstance();
        boolean isDept = element.getElementType() == DeptElement.DEPT_TYPE;
        // The state is read once when the dialog opens. The confirm action works on that snapshot:
        // it removes if the element was a favourite and adds otherwise.
        boolean favorite = isDept ? dao.isFavoriteDept(userId, element.getId()) : dao.isFavorite(userId, element.getId());
        new AppDialog(context)
                .setTitle(element.getTitle())
                .setContent(favorite ? "从常用联系人中移除？" : "添加到常用联系人？")
                .setLeftButton("取消")
                .setRightButton("确定", () -> {
                    if (isDept) {
                        if (favorite) {
                            dao.deleteFavoriteDept(userId, element.getId());
                            // Only removals tell the screen; additions change only the database
                            // here.
                            screen.removeFreqDept(element);
                        } else {
                            dao.add2FavoriteDept(userId, element.getId());
                        }
                    } else {
                        if (favorite) {
                            dao.removeFavorite(userId, element.getId());
                            screen.removeFreqContact(element);
                        } else {
                            dao.add2Favorite(userId, element.getId());
                        }
                    }
                    // Department changes stay local. A colleague's change is sent with 2 for a
                    // removal and 1 for an addition. If the service is not connected, the roam is
                    // skipped while the local change stays.
                    if (!isDept && iCommunicationService != null) {
                        try {
                            iCommunicationService.RoamDataEdit(1, favorite ? 2 : 1, new int[]{element.getId()});
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .show();
    }

    /**
     * Unregisters the callback while the binder is still held, then unbinds. Clearing the field
     * stops later favourite changes from roaming.
     */
    public void unbindService() {
        if (iCommunicationService != null) {
            try {
                iCommunicationService.unregisterContactView(callback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            iCommunicationService = null;
        }
        try {
            // Throws IllegalArgumentException when this connection was never bound, as when
            // initialize was not called.
            context.unbindService(serviceConnection);
        } catch (IllegalArgumentException notBound) {
            // the service was never bound
        }
    }

    /** Called on the main thread when the service reports new info of a contact. */
    protected void onGetContactInfo(int userId, int handleId) {
    }

    /**
     * Position of a colleague from the xservice (JSON with "local"), when the local database
     * has none.
     */
    public static Observable<String> queryPosition(int companyId, String usercode) {
        // Nothing is sent until the Observable is subscribed; the request runs on the io scheduler
        // and results are delivered on the main thread.
        return Observable.create((ObservableOnSubscribe<String>) emitter ->
                Net.enqueue(RequestFactory.queryPositionRequest(new QueryPositionBean(companyId, usercode)), String.class)
                        .subscribe(OrganizationNextConsumer.create(emitter), OrganizationErrorConsumer.create(emitter)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Binder calls arrive on a binder thread, so the call is posted to the main thread before it
     * reaches the overridable method.
     */
    private final IContactViewCallback.Stub callback = new IContactViewCallback.Stub() {
        @Override
        public void onGetContactInfo(int userId, int handleId) {
            handler.post(() -> IMOrganizationController.this.onGetContactInfo(userId, handleId));
        }
    };

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Converts the raw binder into the AIDL interface, either the local object or a remote
            // proxy.
            iCommunicationService = ICommunicationService.Stub.asInterface(service);
            try {
                // A failed registration is only logged; the service stays usable for roaming.
                iCommunicationService.registerContactView(callback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Called when the service process goes away; service calls are skipped until the
            // binding reconnects.
            iCommunicationService = null;
        }
    };
}
