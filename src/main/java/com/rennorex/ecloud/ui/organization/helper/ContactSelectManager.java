/*
 * Holds one shared selection of contacts and a separate list of fixed contacts, and reports each
 * change to the chosen list to every registered listener. Each init call builds a
 * ContactSelectProxy for an activity's selection view and registers it, so all open proxies mirror
 * the same list. A proxy must unregister through removeListener when it is done. Membership is
 * decided by equal objects or equal ids, and in single mode add first removes the earliest chosen
 * user.
 */
package com.rennorex.ecloud.ui.organization.helper;

import android.app.Activity;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;

import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.im.DeptElement;
import com.rennorex.ecloud.R;
import com.rennorex.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 联系人选择管理（单选/多选）
 */
public class ContactSelectManager {
    /**
     * Values held in mode; MULTI is the starting mode.
     */
    public static final int MULTI = 0;
    public static final int SINGLE = 1;
    private List<DeptElement> mUsers;
    private List<DeptElement> mFixedUsers;
    private List<OnSelectChangeListener> mListeners;
    private int mode;
    /**
     * The one instance, created through the Holder class; the constructor is private, so no other
     * instance can be made.
     */
    public static final ContactSelectManager inst = Holder.holder;

    private ContactSelectManager() {
        mUsers = new ArrayList<>();
        mFixedUsers = new ArrayList<>();
        mListeners = new ArrayList<>();
        mode = MULTI;
    }

    private static final class Holder {
        private static final ContactSelectManager holder = new ContactSelectManager();
    }


    /**
     * 传入选中的View控件
     */
    public ContactSelectProxy init(Activity activity, @NonNull ContactSelectProxy.OnSubmitListener listener) {
        // Uses the default container id, so the activity's layout must contain a view with
        // R.id.contact_select_container.
        return init(activity, R.id.contact_select_container, listener);
    }


    /**
     * 传入选中的View控件
     *
     * @param activity
     * @param selectContainId 注入选择View
     * @param listener        消息回调
     */
    public ContactSelectProxy init(Activity activity, @IdRes int selectContainId, @NonNull ContactSelectProxy.OnSubmitListener listener) {
        // If the proxy constructor throws because the container, list or submit button is missing,
        // nothing is registered.
        ContactSelectProxy proxy = new ContactSelectProxy(activity, selectContainId, listener);
        mListeners.add(proxy);
        return proxy;
    }


    /**
     * 多选
     */
    public void multi() {
        mode = MULTI;
    }

    public boolean isMulti() {
        return mode == MULTI;
    }

    /**
     * 单选
     */
    public void single() {
        mode = SINGLE;
    }

    public boolean isSingle() {
        return mode == SINGLE;
    }

    public void removeListener(OnSelectChangeListener listener) {
        mListeners.remove(listener);
    }

    public boolean add(DeptElement element) {
        // This limit check runs before the single-mode swap and the duplicate check. It refuses
        // only when the list already holds more users than the configured maximum, e.g. 51 users
        // with a maximum of 50. A refusal shows a toast and returns false.
        if (mUsers.size() > ECloudApp.i().getConfigInfo().getGroupMaxMemberNum()) {
            ToastUtils.show(ECloudApp.i(), "不能再选择更多的联系人了");
            return false;
        }
        if (isSingle()) {
            synchronized (inst) {
                // Removal goes through remove(DeptElement), so listeners hear about the dropped
                // user before the new one is added.
                if (mUsers.size() > 0) {
                    remove(mUsers.get(0));
                }
            }
        }
        // A duplicate, by object or by id, is ignored but still reported as success; fixed users
        // count as present too, so they never enter the chosen list here.
        if (!contains(element)) {
            mUsers.add(element);
            for (OnSelectChangeListener listener : mListeners) {
                listener.add(element);
            }
        }
        return true;
    }

    public void remove(DeptElement element) {
        // Listeners are told only when a user with a matching id was found and removed.
        if (remove(element, mUsers)) {
            for (OnSelectChangeListener listener : mListeners) {
                listener.remove(element);
            }
        }
    }

    public void clear() {
        mUsers.clear();
        // Fixed users are cleared as well, and each listener empties its own copy.
        mFixedUsers.clear();
        for (OnSelectChangeListener listener : mListeners) {
            listener.clear();
        }
    }

    public boolean contains(DeptElement element) {
        if (mUsers.contains(element) || mFixedUsers.contains(element)){
            return true;
        }else {
            for (DeptElement e : mUsers){
                if (e.getId()==element.getId()) return true;
            }
            for (DeptElement e : mFixedUsers){
                if (e.getId()==element.getId()) return true;
            }
        }

        return false;
    }

    /**
     * 添加固定用户
     */
    public void addFixed(DeptElement element) {
        // Fixed users are not announced to listeners, and no duplicate check is made.
        mFixedUsers.add(element);
    }

    public void addFixed(List<DeptElement> users) {
        mFixedUsers.addAll(users);
    }


    public boolean containsFixed(DeptElement element) {
        if (mFixedUsers.contains(element)){
            return true;
        }
        else {
            for (DeptElement e : mFixedUsers){
                if (e.getId()==element.getId()) return true;
            }
        }

        return false;
    }

    /**
     * Removes only the first element whose id matches, comparing ids rather than equality.
     * ContactSelectProxy also calls it, so its own list drops users by the same rule.
     */
    static boolean remove(DeptElement element, List<DeptElement> elements) {
        Iterator<DeptElement> iterator = elements.iterator();
        DeptElement index;
        while (iterator.hasNext()) {
            index=iterator.next();
            if (element.getId()==index.getId()){
                iterator.remove();
                return true;
            }

        }
        return false;
    }

    public List<DeptElement> getUserList() {
        // Returns copies, so callers cannot change the manager's lists through them.
        return new ArrayList<>(mUsers);
    }

    public List<DeptElement> getFixedList() {
        return new ArrayList<>(mFixedUsers);
    }

    /**
     * Called after the manager's chosen list changes; ContactSelectProxy is the implementation
     * here.
     */
    public interface OnSelectChangeListener {
        void add(DeptElement element);

        void remove(DeptElement element);

        void clear();
    }
}
