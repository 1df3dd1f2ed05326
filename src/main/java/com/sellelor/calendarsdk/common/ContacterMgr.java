/*
 * Keeps an in-memory contact cache for the logged-in user and keeps it in step with the local
 * database and the contact server. A singleton holds two structures: a SparseArray keyed by user
 * id for any contacter looked up, and a sorted list of the user's own contacters. Lookups try the
 * cache, then the DAO, then the server client; server results are written back to the database
 * before they are cached. Cache changes that touch the contact list send the "newContacter"
 * broadcast. Push messages about contact relations and card versions are applied through the same
 * paths.
 */
package com.sellelor.calendarsdk.common;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import com.sellelor.calendarsdk.activity.select.task.ContacterTask;
import com.sellelor.calendarsdk.db.AppFactory;
import com.sellelor.calendarsdk.db.ContacterDAO;
import com.sellelor.calendarsdk.entity.Contacter;
import com.sellelor.calendarsdk.entity.CustomTag;
import com.sellelor.calendarsdk.entity.Department;
import com.sellelor.calendarsdk.entity.MemberInfo;
import com.sellelor.calendarsdk.entity.ReturnMessage;
import com.sellelor.calendarsdk.entity.UserInfo;
import com.sellelor.calendarsdk.msgmgr.Message;
import com.sellelor.calendarsdk.rest.contacter.UCContacterClient;
import com.sellelor.calendarsdk.thrift.CardUpdateContent;
import com.sellelor.calendarsdk.thrift.ContacterRelationUpdateMessageId;
import com.sellelor.calendarsdk.util.BroadcastUtil;
import com.sellelor.calendarsdk.util.LogUtil;
import com.sellelor.calendarsdk.util.PreferenceMgr;
import com.sellelor.calendarsdk.util.StringUtil;
import com.sellelor.calendarsdk.util.ThreadPool;
import com.sellelor.calendarsdk.util.VerifyUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.ArrayUtils;

/**
 * 该类主要负责保管好联系人、派发缓存，同时更新缓存中的联系人信息
 */
@SuppressWarnings("unchecked")
public class ContacterMgr {
    private static final String TAG = "ContacterMgr";
    private static ContacterMgr instance = null;

    /**
     * Holds the user's own contacters kept sorted; cacheContacterByUserId only adds entries
     * flagged isMyContacter that are not the logged-in user, while getAllContactersFromLocal fills
     * it with whatever queryContacterList returns.
     */
    private List<Contacter> mContacters; // 所有联系人的缓存
    /**
     * Lookup by userID for every contacter cached, including ones not in mContacters; null after
     * clearContacterCache until the next load or cache call.
     */
    private SparseArray<Contacter> mContacterArray;// 联系人的缓存
    /**
     * Reset to 0 by clearCache; it is read and written under the TAG monitor, which is separate
     * from the instance monitor that the synchronized methods use.
     */
    private volatile int contacterFirstSyncState = 0;// 获取联系人是否首次同步。

    private ContacterMgr() {
    }

    /**
     * Lazily creates the singleton with a second null check inside the class lock, so two threads
     * racing on first use still build one instance.
     */
    public static ContacterMgr getInstance() {
        if (instance == null) {
            synchronized (ContacterMgr.class) {
                if (instance == null) {
                    instance = new ContacterMgr();
                }
            }
        }

        return instance;
    }

    public int getContacterFirstSyncState() {
        // Locks on the TAG string constant rather than the instance, so these accessors never wait
        // on the synchronized cache methods.
        synchronized (TAG) {
            return contacterFirstSyncState;
        }
    }

    public void setContacterFirstSyncState(int contacterFirstSyncState) {
        synchronized (TAG) {
            this.contacterFirstSyncState = contacterFirstSyncState;
        }
    }

    /**
     * Drops both cache structures to null rather than leaving empty ones, which makes
     * getContacters reload from the database on its next call.
     */
    public synchronized void clearContacterCache() {
        if (mContacters != null) {
            mContacters.clear();
            mContacters = null;
        }

        if (mContacterArray != null) {
            mContacterArray.clear();
            mContacterArray = null;
        }

        System.gc();
    }

    /**
     * Goes through clearContacterCache first, then resets the first-sync flag, while holding the
     * instance lock.
     */
    public synchronized void clearCache() {
        clearContacterCache();
        contacterFirstSyncState = 0;
    }

    /**
     * 联系人基本信息
     *
     * @param userId
     * @return String[0] 头像
     * String[1] 姓名
     */
    public synchronized String[] getNameAndAvatar(int userId) {
        Contacter contacter = getContacterFromCache(userId);
        if (contacter == null) {
            return null;
        }

        return createNameAvatarArray(contacter);
    }

    public synchronized String getAvatar(int userId) {
        Contacter contacter = getContacterFromCache(userId);
        if (contacter == null) {
            return null;
        } else {
            return contacter.avatarUrl;
        }
    }

    public synchronized String getName(int userId) {
        return getName(userId, false);
    }

    /**
     * When needNotify is true, a cache miss is passed on to the background task, so a caller that
     * got null can pick up the name later.
     */
    public synchronized String getName(int userId, boolean needNotify) {
        Contacter contacter = getContacterFromCache(userId, needNotify);
        if (contacter == null) {
            return null;
        } else {
            return contacter.realName;
        }
    }

    /**
     * Index 0 holds avatarUrl and index 1 holds realName, matching the order documented on
     * getNameAndAvatar.
     */
    public String[] createNameAvatarArray(Contacter contacter) {
        if (contacter == null) {
            return null;
        }

        String[] nameAarry = new String[2];
        nameAarry[0] = contacter.avatarUrl;
        nameAarry[1] = contacter.realName;

        return nameAarry;
    }

    /**
     * 获取联系人信，如果缓存中没有，则从数据库获取
     */
    public synchronized Contacter getContacterFromCache(int userId) {
        return getContacterFromCache(userId, false);
    }

    /**
     *
     * @param userId
     * @param needNotify 如果缓存中不存在要请求的联系人，获取到之后是否需要发送广播通知
     * @return
     */
    public synchronized Contacter getContacterFromCache(int userId, boolean needNotify) {
        Contacter contacter = null;
        if (userId <= 0) {
            return null;
        }

        //如果缓存中没有，去数据库获取
        if (mContacterArray != null) {
            contacter = mContacterArray.get(userId);

            if (contacter == null) {
                ContacterTask task = new ContacterTask(null, userId, null);
                task.needNotify = needNotify;
                task.executeOnExecutor(ThreadPool.COMMON_THREAD_POOL);
            }
        }

        return contacter;
    }

    /**
     * 初始化联系人缓存
     */
    public void initMemoryCache() {
        getInstance().getAllContactersFromLocal();
    }

    /**
     * 获取联系人
     *
     * @param userId
     * @return
     */
    public Contacter getContacter(int userId) {
        if (MyApplication.getInstance().getLoginUserId() == userId) {
            UserInfo me = MyApplication.getInstance().getUser();
            cacheContacterByUserId(me.userID, me);
            return me;
        }
        Contacter contacter = null;
        if (mContacterArray != null) {
            contacter = mContacterArray.get(userId);
            if (contacter != null)
                return contacter;
        }

        ReturnMessage result = AppFactory.getContacterDAO().queryUserInfo(userId);
        if (result.isSuccessFul()) {
            contacter = (Contacter) result.body;
            cacheContacterByUserId(contacter.userID, contacter);
        }
        return contacter;
    }

    /**
     * Reads the database directly and neither consults nor updates the cache.
     */
    public Contacter getContacterDetailInfo(int userId) {
        Contacter contacter = null;
        ReturnMessage result = AppFactory.getContacterDAO().queryUserInfo(userId);
        if (result.isSuccessFul()) {
            contacter = (Contacter) result.body;
        } else {
            LogUtil.e(TAG, "getContacterDetailInfo failed");
        }
        return contacter;
    }

    /**
     * 获取联系人名片
     *
     * @param userId
     * @param wait
     * @return
     */
    public ReturnMessage getContacterCard(int userId, long wait) {
        return getContacterCard(userId, false);
    }

    /**
     * Without forceRefresh, a database hit is cached and returned unless it is the logged-in user
     * with fellowNum 0; that case, a database miss, or forceRefresh makes needUpdate true and the
     * server is asked. A non-positive id returns error 101 without any lookup.
     */
    public ReturnMessage getContacterCard(int userId, boolean forceRefresh) {
        ReturnMessage result = null;

        if (userId <= 0) {
            return new ReturnMessage(101);
        }
        boolean needUpdate = true;
        // 先从本地数据库中获取
        if (!forceRefresh) {
            result = AppFactory.getContacterDAO().queryUserInfo(userId);
            if (result.isSuccessFul()) {
                Contacter contacter = (Contacter) result.body;
                if (MyApplication.getInstance().getLoginUserId() == userId && contacter != null && contacter.detail.fellowNum == 0) {
                    // 否则异常为 本地数据库存在用户信息，但是拉取数据时因网络异常导致的下属个数没有被更新的情况。
                    needUpdate = true;
                } else {
                    needUpdate = false;
                }

                cacheContacterByUserId(userId, contacter);
            } else {
                needUpdate = true;
            }
        }

        if (needUpdate) {
            LogUtil.d(TAG, "get this contacter info from server");

            // Reads the existing isMyContacter flag before the server call so it can be copied
            // onto the fresh copy; the server copy then does not reset the relation.
            Contacter oldContacter = getContacter(userId);
            boolean isMyContacter = false;
            if (oldContacter != null) {
                isMyContacter = oldContacter.isMyContacter;
            }
            // 本地不存在则从服务器拉取
            result = UCContacterClient.getInstance().requestContacterInfo(new int[]{userId}, 1);
            if (result.isSuccessFul()) {
                List<Contacter> contacters = (List<Contacter>) result.body;
                if (contacters.size() > 0) {
                    Contacter contacter = contacters.get(0);
                    contacter.isMyContacter = isMyContacter;

                    AppFactory.getContacterDAO().saveOrUpdateContacter(contacter);
                    AppFactory.getContacterDAO().saveTags(userId, contacter.detail.user_tags);

                    cacheContacterByUserId(userId, contacter);
                    result.body = contacter;
                    // other = true marks that the body came from the server rather than the local
                    // database.
                    result.other = true;
                } else {
                    // A successful call with an empty list is turned into errorCode -1 with a null
                    // body.
                    result.errorCode = -1;
                    result.body = null;
                }
            }
        }
        return result;
    }

    public ReturnMessage getContacterList(Context context, int[] userIds) {
        return getContacterList(context, userIds, 0);
    }

    /**
     * reason and subaction default to 0 in the shorter overloads.
     */
    public ReturnMessage getContacterList(Context context, int[] userIds, int reason) {
        return getContacterList(context, userIds, reason, 0);
    }

    /**
     * @param context
     * @param userIds
     * @param reason
     * @param subaction 默认为0
     * @return
     */
    public ReturnMessage getContacterList(Context context, int[] userIds, int reason, int subaction) {
        ReturnMessage result = null;

        if (userIds != null && userIds.length > 0) {
            result = UCContacterClient.getInstance().requestContacterInfo(userIds, reason, subaction);

            if (result.isSuccessFul()) {
                List<Contacter> contacters = (List<Contacter>) result.body;

                saveContacterList(context, contacters, true);
            }
        }
        return result;
    }

    /**
     * Serves ids from the database first and asks the server only for the rest. Example: for ids
     * {1,2,3} with 1 and 3 stored locally, only {2} is requested and the two lists are merged.
     * errorCode stays -1 only if both the database step and the server step fail.
     */
    public ReturnMessage getStaffList(int deptId, int[] valueArray) {
        if (valueArray != null && valueArray.length > 0) {
            ReturnMessage result = new ReturnMessage(-1);

            List<Contacter> needRequestList = new ArrayList<>(0);

            ReturnMessage dbResult = AppFactory.getContacterDAO().queryStaffListByIds(valueArray);
            if (dbResult.isSuccessFul()) {
                List<Contacter> queryList = (List<Contacter>) dbResult.body;

                needRequestList.addAll(queryList);
                result.errorCode = 0;
                result.body = needRequestList;

                //获取剩下需要从服务器请求的id
                if (!VerifyUtil.isNullOrEmpty(queryList)) {
                    for (Contacter contacter : queryList) {
                        // Removes each locally found id from the copy so that only unresolved ids
                        // are sent to getStaffListByIds.
                        valueArray = ArrayUtils.removeElement(valueArray, contacter.userID);
                    }

                }
            }

            if (valueArray != null && valueArray.length > 0) {
                ReturnMessage sonResult = getStaffListByIds(valueArray);

                if (sonResult.isSuccessFul()) {
                    List<Contacter> requestedList = (List<Contacter>) sonResult.body;
                    needRequestList.addAll(requestedList);

                    result.errorCode = 0;
                    result.body = needRequestList;
                }
            }

            return result;
        }
        return new ReturnMessage(-1);
    }

    /**
     * Splits the ids into batches of MAXCOUNT. Example: 250 ids give processLen 2 and leftLen 50,
     * so requests of 100, 100 and 50 are sent, each saved as staff before the next. With 80 ids,
     * processLen is 0 and one request carries all 80.
     */
    public ReturnMessage getStaffListByIds(int[] valueArray) {
        if (valueArray != null && valueArray.length > 0) {
            int step = MAXCOUNT;
            int processLen = valueArray.length / step;
            int leftLen = valueArray.length % step;

            ReturnMessage result = null;
            if (processLen > 0) {
                List<Contacter> contacterList = new ArrayList<>(valueArray.length);
                for (int i = 0; i < processLen; i++) {
                    int[] tmp = new int[step];
                    System.arraycopy(valueArray, i * step, tmp, 0, step);
                    result = UCContacterClient.getInstance().requestContacterInfo(tmp);
                    if (!result.isSuccessFul()) {
                        // Stops at the first failed batch and returns its error; batches already
                        // fetched stay saved in the database, but their list is not returned.
                        return result;
                    }

                    List<Contacter> stepContacterList = (List<Contacter>) result.body;
                    AppFactory.getContacterDAO().saveOrUpdateStaffList(stepContacterList);

                    contacterList.addAll(stepContacterList);
                }

                if (leftLen > 0) {
                    int[] tmp = new int[leftLen];
                    System.arraycopy(valueArray, processLen * step, tmp, 0, leftLen);
                    result = UCContacterClient.getInstance().requestContacterInfo(tmp);
                    if (!result.isSuccessFul()) {
                        return result;
                    }

                    List<Contacter> stepContacterList = (List<Contacter>) result.body;
                    AppFactory.getContacterDAO().saveOrUpdateStaffList(stepContacterList);
                    contacterList.addAll(stepContacterList);
                }

                // A fresh message carries the merged list of every batch.
                result = new ReturnMessage();
                result.errorCode = 0;
                result.body = contacterList;
            } else {
                result = UCContacterClient.getInstance().requestContacterInfo(valueArray);
                if (result.isSuccessFul()) {
                    List<Contacter> contacters = (List<Contacter>) result.body;
                    AppFactory.getContacterDAO().saveOrUpdateStaffList(contacters);
                }
            }

            return result;
        }
        return new ReturnMessage(-1);
    }

    /**
     * 根据用户id，联系人对象
     *
     * @param context
     * @param userId
     * @param action
     * @param subaction 默认为0
     * @return
     */
    public ReturnMessage getContacterByIdFromServer(Context context, final int userId, int action, int subaction) {
        ReturnMessage result = getContacterList(context, new int[]{userId}, action, subaction);
        if (result.isSuccessFul()) {
            List<Contacter> contacters = (List<Contacter>) result.body;
            result.body = (contacters != null && contacters.size() > 0) ? contacters.get(0) : null;
        }
        return result;
    }

    /**
     * 获得所有联系人
     *
     * @return
     */
    public ReturnMessage getAllContactersFromLocal() {
        // The database query runs before the lock is taken. Clearing, rebuilding the id array and
        // sorting then happen under the singleton's monitor, which is the same one the
        // synchronized methods hold, so readers never see a half-built cache.
        ReturnMessage result = AppFactory.getContacterDAO().queryContacterList();
        synchronized (instance) {
            clearContacterCache();

            // A null body becomes an empty list, so the cache is considered loaded even when the
            // query found nothing.
            mContacters = result.body == null ? new ArrayList<Contacter>(0) : (List<Contacter>) result.body;
            if (mContacters != null) {
                mContacterArray = new SparseArray<Contacter>(mContacters.size());
                for (Contacter contacter : mContacters) {
                    mContacterArray.put(contacter.userID, contacter);
                }

                Collections.sort(mContacters);
            }

            return result;
        }

    }

    /**
     * 将新的用户信息缓存
     *
     * @param userId
     * @param contacter
     */
    public synchronized void cacheContacterByUserId(int userId, Contacter contacter) {
        if (mContacters == null) {
            mContacters = new ArrayList<>(0);
        }
        if (mContacterArray == null) {
            mContacterArray = new SparseArray<>();
        }

        mContacterArray.put(userId, contacter);
        if (contacter.isMyContacter && contacter.userID != MyApplication.getInstance().getLoginUserId()) {
            int index = mContacters.indexOf(contacter);
            if (index >= 0) {
                mContacters.set(index, contacter);
            } else {
                mContacters.add(contacter);
                Collections.sort(mContacters);
            }
            BroadcastUtil.sendBroadcast(new Intent("com.sellelor.uc.action.newContacter"));
        }
    }

    /**
     * 【非我的联系人】移除联系人缓存
     */
    public synchronized void removeContacterCacheByUserId(int userId) {
        if (mContacterArray != null && mContacters != null) {
            Contacter contacter = mContacterArray.get(userId);
            if (contacter != null) {
                mContacterArray.remove(userId);
                mContacters.remove(contacter);
                Collections.sort(mContacters);
                BroadcastUtil.sendBroadcast(new Intent("com.sellelor.uc.action.newContacter"));
            }
        }
    }

    /**
     * 【我的联系人】删除联系人
     */
    public synchronized void removeMyContacterCache(int userId) {
        if (mContacters != null && mContacterArray != null) {
            Contacter contacter = mContacterArray.get(userId);
            if (contacter != null) {
                mContacters.remove(contacter);
                Collections.sort(mContacters);
                BroadcastUtil.sendBroadcast(new Intent("com.sellelor.uc.action.newContacter"));
            }
        }
    }

    /**
     * May return the list reloaded from the database when the cache was cleared; the returned list
     * is the live cache, not a copy.
     */
    public List<Contacter> getContacters() {
        if (mContacters == null) {
            getAllContactersFromLocal();
        }
        return mContacters;
    }

    /**
     * 从服务器获取通讯录
     *
     * @param orgID
     * @param action
     * @param subaction 0
     * @return
     */
    public ReturnMessage getFellowsFromServer(int orgID, int action, int subaction) {

        ReturnMessage result = null;

        // param check
        if (orgID <= 0) {
            LogUtil.e(TAG, "getOrganizationList->param of orgID less than 0");
            result = new ReturnMessage(101);
            return result;
        }

        result = UCContacterClient.getInstance().requestWorkmateList(orgID, action, subaction);
        return result;
    }

    /**
     * 获取云端用户列表
     *
     * @return
     */
    public ReturnMessage getCloudUserFromServer() {
        // These two requests ask for page 1 with size 1000 and time 0, and differ only in the
        // final argument.
        return UCContacterClient.getInstance().requestContacterList(1, 1000, 0L, 1);
    }

    /**
     * 获取任务用户列表
     *
     * @return
     */
    public ReturnMessage getTaskUserFromServer() {
        return UCContacterClient.getInstance().requestContacterList(1, 1000, 0L, 2);
    }

    /**
     * 获取联系人列表
     *
     * @return
     */
    public ReturnMessage getContactersFromServer(Context context) {

        ReturnMessage returnMessage = null;
        long last_contactsync_time = PreferenceMgr.getUserInstance(context)
                .getLongConfigValue(context, "last_contactersync_time");
        int pageNo = 0;
        long syncTime = 0;
        int list_size = 0;

        do {
            returnMessage = UCContacterClient.getInstance()
                    .requestContacterList(++pageNo, 200, last_contactsync_time);

            if (returnMessage.isSuccessFul()) {
                // save contacters
                List<Contacter> contacters = (List<Contacter>) returnMessage.body;
                list_size = contacters == null ? 0 : contacters.size();
                AppFactory.getContacterDAO().saveOrUpdateContacterList(contacters);

                // Splits the page by isDelete: rows flagged 1 lose the my-contacter mark in the
                // database, and all others gain it.
                List<Integer> add = new ArrayList<>(list_size / 2);
                List<Integer> del = new ArrayList<>(list_size / 2);
                // updateContacterGroup
                if (list_size > 0) {
                    for (Contacter contacter : contacters) {
                        if (contacter.isDelete == 1) {
                            del.add(contacter.userID);
                        } else {
                            add.add(contacter.userID);
                        }
                    }

                    if (!add.isEmpty()) {
                        int[] user_ids = new int[add.size()];
                        int i = 0;
                        for (Integer uid : add) {
                            user_ids[i] = uid;
                            i++;
                        }
                        AppFactory.getContacterDAO().setMyContacter(user_ids, true);
                    }

                    if (!del.isEmpty()) {
                        int[] user_ids = new int[del.size()];
                        int i = 0;
                        for (Integer uid : del) {
                            user_ids[i] = uid;
                            i++;
                        }
                        AppFactory.getContacterDAO().setMyContacter(user_ids, false);
                    }
                }

                if (pageNo == 1) {
                    // The next sync time is taken from the first page's errorMessage, falling back
                    // to the current time if it does not parse, so changes made while later pages
                    // load are fetched again next time.
                    syncTime = StringUtil.parseStringToLong(returnMessage.errorMessage, System.currentTimeMillis());
                }
            } else {
                LogUtil.e(TAG, "getContactersFromServer->error code:%d", returnMessage.errorCode);
                list_size = 0;
            }

        } while (list_size >= 200);

        // Custom tags are synced only when the final page succeeded, and the sync time is saved
        // only after the tag sync also succeeds, so any failure repeats the same window on the
        // next run. The returned message is the tag result once that request is made.
        if (returnMessage.isSuccessFul()) {
            // 同步标签
            ReturnMessage messageResult = AppFactory.getContacterDAO().queryContacterUserIds();
            if (messageResult.isSuccessFul()) {
                int[] uids = (int[]) messageResult.body;
                returnMessage = UCContacterClient.getInstance().requestSyncTagList(uids, last_contactsync_time);
                if (returnMessage.isSuccessFul()) {
                    // 更新 customtag
                    List<CustomTag> customTags = (List<CustomTag>) returnMessage.body;
                    AppFactory.getContacterDAO().saveOrUpdateCustomTags(customTags);

                    if (syncTime > 0) {
                        PreferenceMgr.getUserInstance(context).setLongConfigValue(
                                "last_contactersync_time", syncTime);
                    }
                }
            }

            // list_size here is the size of the final page; the memory cache is rebuilt from the
            // database only when that page held rows.
            if (list_size > 0) {
                getAllContactersFromLocal();
            }
        }

        return returnMessage;
    }

    /**
     * 添加联系人
     *
     * @param userID
     * @return
     */
    public ReturnMessage addStarContacter(int userID) {
        ReturnMessage result = null;

        // param check
        if (userID <= 0) {
            LogUtil.e(TAG, "addConcern->request param is invalid, userID = %d", userID);
            result = new ReturnMessage(101);
            return result;
        }
        result = UCContacterClient.getInstance().addStarContacter(userID);
        return result;

    }

    /**
     * 保存联系人列表
     *
     * @param context
     * @param contacters
     * @param needRefreshCache 是否以更新方式保存到数据库
     */
    public void saveContacterList(Context context, List<Contacter> contacters, boolean needRefreshCache) {
        if (contacters == null) {
            return;
        }
        ContacterDAO contacterDAO = new ContacterDAO(context);
        if (needRefreshCache) {
            contacterDAO.saveOrUpdateContacterList(contacters);
        } else {
            contacterDAO.saveContacterList(contacters);
        }

        for (Contacter contacter : contacters) {
            contacterDAO.saveTags(contacter.userID, contacter.detail.user_tags);
            cacheContacterByUserId(contacter.userID, contacter);
        }
    }

    /**
     * 删除联系人
     *
     * @param userId
     * @return
     */
    public ReturnMessage requestDelContacter(Context context, int userId) {
        ReturnMessage result = null;
        result = UCContacterClient.getInstance().requestDelContacter(userId);
        if (result.isSuccessFul()) {
            ContacterDAO contacterDAO = new ContacterDAO(context);
            contacterDAO.setMyContacter(userId, false);

            removeMyContacterCache(userId);
        }

        return result;
    }

    /**
     * 从本地获取部门列表
     *
     * @param context
     * @param orgID
     * @return key:当前部门、子部门和员工信息(Map<String, Deprtment>)<br/>
     * key:子部门和员工信息(List<Department>)
     */
    public ReturnMessage getOrgListFromLocal(Context context, int orgID) {
        ReturnMessage result = null;

        // param check
        if (orgID < 0) {
            LogUtil.e(TAG, "getOrgListFromLocal->param of orgID less than 0");
            result = new ReturnMessage(101);
            return result;
        }

        Map<String, Object> retMap = new HashMap<>();
        List<Department> childList = new ArrayList<>();
        ContacterDAO contacterDAO = new ContacterDAO(context);
        ReturnMessage res = contacterDAO.queryDepartmentInfo(orgID);//当前部门信息
        if (res.isSuccessFul()) {
            Department CurDepartment = (Department) res.body;
            retMap.put("org_current_info", CurDepartment);
        }

        // 获取子部门和员工信息
        res = contacterDAO.querySonStaffList(orgID);
        if (res.isSuccessFul()) {
            childList.addAll((List<Department>) res.body);
        }

        res = contacterDAO.querySonDepartmentList(orgID);
        if (res.isSuccessFul()) {
            childList.addAll((List<Department>) res.body);
        }
        retMap.put("org_child_list", childList);
        // Reuses the sub-department query message as the result, then overwrites its body and sets
        // errorCode to 0 only when at least one child was found, so an empty department reports
        // -1.
        result = res;
        result.body = retMap;
        result.errorCode = (childList.size() > 0 ? 0 : -1);

        return result;
    }

    /**
     * Returns null rather than an empty list when the sub-department query fails.
     */
    public List<Department> getChildOrgListFromLocal(Context context, int orgId) {
        List<Department> childList = null;

        ContacterDAO contacterDAO = new ContacterDAO(context);
        ReturnMessage res = null;
        // 获取子部门信息
        res = contacterDAO.querySonDepartmentList(orgId);
        if (res.isSuccessFul()) {
            childList = (List<Department>) res.body;
        }

        return childList;
    }

    /**
     * 从服务器获取部门列表
     *
     * @param orgID
     * @param action
     * @return key:当前部门和子部门信息(Map<String, Deprtment>)<br/>
     * key:子部门信息(List<Department>)
     */
    public ReturnMessage getOrgListFromServer(int orgID, int action) {
        return getOrgListFromServer(orgID, true, action);
    }

    public ReturnMessage getOrgListFromServer(int orgID, boolean needChild) {
        return getOrgListFromServer(orgID, needChild, 0);
    }

    /**
     * On success, the staff list under "need_cache_stafflist" and the departments under
     * "need_cache_deptlist" are written to the database before the full server map is returned.
     */
    public ReturnMessage getOrgListFromServer(int orgID, boolean needChild, int action) {
        ReturnMessage result = null;

        // param check
        if (orgID < 0) {
            LogUtil.e(TAG, "getOrgListFromServer->param of orgID less than 0");
            result = new ReturnMessage(101);
            return result;
        }

        result = UCContacterClient.getInstance().requestOrganizationList(orgID, needChild, action);
        if (result.isSuccessFul()) {
            Map<String, Object> retMap = (Map<String, Object>) result.body;
            List<Contacter> contacterList = (List<Contacter>) retMap.get("need_cache_stafflist");
            // 保存员工到数据库中
            AppFactory.getContacterDAO().saveOrUpdateStaffList(contacterList);

            List<Department> deptList = (List<Department>) retMap.get("need_cache_deptlist");
            // 保存所有部门到数据库中
            AppFactory.getContacterDAO().saveOrUpdateDeptList(deptList);
        }
        return result;
    }

    /**
     * 从服务器获取部门员工ID列表
     *
     * @param orgID
     * @param action
     * @param subaction 0
     * @return orgID对应的部门以及部门下所有员工id列表
     */
    public ReturnMessage getStaffIdsFromServer(int orgID, int action, int subaction) {
        ReturnMessage result = null;

        // param check
        if (orgID < 0) {
            LogUtil.e(TAG, "getStaffIdsFromServer->param of orgID less than 0");
            result = new ReturnMessage(101);
            return result;
        }

        result = UCContacterClient.getInstance().requestStaffUserIds(orgID, action, subaction);
        if (result.isSuccessFul()) {
            int[] retMap = (int[]) result.body;
            AppFactory.getContacterDAO().saveDeptStaffRelation(orgID, retMap);
        }

        return result;
    }

    /**
     * 处理联系人更新消息
     *
     * @param msg 消息
     * @return
     */
    public ReturnMessage processContacterUpdateMsg(Message msg) {
        ReturnMessage result = null;
        if (msg == null) {
            LogUtil.e(TAG, "processContacterUpdateMsg->param of msg is null");
            result = new ReturnMessage(101);
            return result;
        }

        result = new ReturnMessage();
        int me = MyApplication.getInstance().getLoginUserId();

        int from = msg.from.userID;
        int to = msg.to.userID;

        if (from == me) {
            Contacter contacter = getContacter(to);
            // 本地数据库没有最新联系人信息，则从服务器拉取
            if (msg.protocolid == ContacterRelationUpdateMessageId.ContacterAdd.getValue()) {
                // 添加联系人消息通知
                if (contacter == null) {
                    ReturnMessage messageResult = UCContacterClient.getInstance().requestContacterInfo(new int[]{to});
                    if (messageResult.isSuccessFul() && !VerifyUtil.isNullOrEmpty((List<Contacter>) messageResult.body)) {
                        List<Contacter> contacters = (List<Contacter>) messageResult.body;
                        contacter = contacters.get(0);

                        AppFactory.getContacterDAO().saveOrUpdateContacter(contacter);
                        AppFactory.getContacterDAO().setMyContacter(contacter.userID, true);
                        contacter.isMyContacter = true;
                        cacheContacterByUserId(contacter.userID, contacter);
                    } else {
                        result.errorCode = 176;
                    }
                    // 本地数据库有新联系人信息，将该联系人设置成我的联系人
                } else {
                    contacter.isMyContacter = true;
                    AppFactory.getContacterDAO().setMyContacter(contacter.userID, true);
                    cacheContacterByUserId(to, contacter);
                    result.errorCode = 0;
                }
                // 删除联系人消息通知
            } else if (msg.protocolid == ContacterRelationUpdateMessageId.ContacterDel.getValue()) {
                if (contacter != null) {
                    contacter.isMyContacter = false;
                    AppFactory.getContacterDAO().setMyContacter(contacter.userID, false);
                    removeMyContacterCache(contacter.userID);
                    result.errorCode = 0;
                }
            }

        } else if (to == me) {
            // 本地数据库没有最新联系人信息，则从服务器拉取
            Contacter contacter = getContacter(from);
            if (msg.protocolid == ContacterRelationUpdateMessageId.ContacterAdd.getValue()) {
                // 添加联系人消息通知
                if (contacter == null) {
                    ReturnMessage messageResult = UCContacterClient.getInstance().requestContacterInfo(new int[]{from});
                    if (messageResult.isSuccessFul() && !VerifyUtil.isNullOrEmpty((List<Contacter>) messageResult.body)) {
                        List<Contacter> contacters = (List<Contacter>) messageResult.body;
                        contacter = contacters.get(0);

                        AppFactory.getContacterDAO().saveOrUpdateContacter(contacter);
                        AppFactory.getContacterDAO().setMyContacter(contacter.userID, true);
                        contacter.isMyContacter = true;
                        cacheContacterByUserId(contacter.userID, contacter);
                    } else {
                        result.errorCode = 176;
                    }
                    // 本地数据库有新联系人信息，将该联系人设置成我的联系人
                } else {
                    contacter.isMyContacter = true;
                    AppFactory.getContacterDAO().setMyContacter(contacter.userID, true);
                    cacheContacterByUserId(contacter.userID, contacter);
                    result.errorCode = 0;
                }
                // 删除联系人消息通知
            } else if (msg.protocolid == ContacterRelationUpdateMessageId.ContacterDel.getValue()) {
                if (contacter != null) {
                    contacter.isMyContacter = false;
                    AppFactory.getContacterDAO().setMyContacter(contacter.userID, false);
                    removeMyContacterCache(contacter.userID);
                    result.errorCode = 0;
                }
            }
        }

        // Sent for every non-null message, including ones that matched neither the user nor a
        // known protocol.
        BroadcastUtil.sendBroadcast(new Intent("com.sellelor.uc.action.newContacter"));

        return result;
    }

    /**
     * Skips the refresh when the local cardVersion is already at least the pushed one. Example:
     * local 5 with pushed 5 returns 0, while pushed 6 refetches. A pushed version of 0 or an
     * unknown contacter always refetches.
     */
    public ReturnMessage processCardVersionUpdateMsg(Context context, Message msg) {
        ReturnMessage result = null;
        if (msg == null) {
            LogUtil.e(TAG, "processContacterUpdateMsg->param of msg is null");
            result = new ReturnMessage(101);
            return result;
        }

        CardUpdateContent content = (CardUpdateContent) msg.content;
        int userId = content.userId;
        int version = content.cardVersion;
        Contacter contacter = getContacter(userId);
        if (version > 0 && contacter != null && contacter.cardVersion >= version) {
            return new ReturnMessage(0);
        }

        result = getContacterList(context, new int[]{userId});
        if (result.isSuccessFul()) {
            int me = MyApplication.getInstance().getLoginUserId();
            List<Contacter> lst = (List<Contacter>) result.body;
            if (lst != null && lst.size() > 0) {
                Contacter c = lst.get(0);
                // For the logged-in user, the application's UserInfo is also updated so it matches
                // the refreshed card.
                if (userId == me) {
                    MyApplication.getInstance().getUser().updateInfoFromContacter(c);
                }

                cacheContacterByUserId(userId, c);
                BroadcastUtil.sendCardUpdateBroadcast(c);
            }
        }

        return result;
    }

    /**
     * 获取转换类型，取前四个
     *
     * @param list 用户列表
     */
    public static String getContacterNameStr(List<Contacter> list) {
        if (list == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (int i = 0; i < list.size(); i++) {
            Contacter user = list.get(i);
            if (user.realName != null && user.realName.length() < 25) {
                if (count < 4) {
                    sb.append(user.realName);
                    count++;
                } else {
                    break;
                }
            }
        }
        return sb.toString();
    }

    /**
     * 获取转换类型，取前三个
     *
     * @param list 用户列表
     */
    public static String getGroupNameStr(List<MemberInfo> list) {
        if (list == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int total = list.size();
        LogUtil.d(TAG, "contactContacterByName->member length = %d", total);
        int num = 0;
        for (MemberInfo user : list) {
            sb.append(user.realName);
            if (num >= 3 || num >= total - 1) {
                break;
            }
            sb.append("、");
            num++;
        }
        return sb.toString();
    }

    /**
     * 获取同事圈
     *
     * @param orgID
     * @param type
     * @return
     */
    public ReturnMessage getEcosystemList(int orgID, int type) {
        ReturnMessage result = null;

        if (orgID < 0) {
            LogUtil.e(TAG, "getEcosystemList->param of orgId less than 0");
            result = new ReturnMessage(101);
            return result;
        }

        result = UCContacterClient.getInstance().requestEcoSystemList(orgID, type);

        return result;
    }

    /**
     * 根据PBX分机号获取联系人
     *
     * @param context
     * @param pbxExtNo
     * @return
     */
    public ReturnMessage getContacterByPbxExtNumber(final Context context, String pbxExtNo) {
        ReturnMessage result = null;

        ReturnMessage tempMsg = AppFactory.getContacterDAO().queryTagByTagValue("tag_u_pbx_extension", pbxExtNo);
        if (tempMsg.isSuccessFul()) {
            CustomTag tag = (CustomTag) tempMsg.body;
            tempMsg = AppFactory.getContacterDAO().queryUserInfo(tag.userId);
            if (tempMsg.isSuccessFul()) {
                return tempMsg;
            } // 否则从服务器获取用户信息
        }
        result = UCContacterClient.getInstance().requestContacterByNumber(pbxExtNo);
        if (result.isSuccessFul()) {
            final int contacterId = ((Contacter) result.body).userID;
            ThreadPool.executeAsyncTask(new Runnable() {
                @Override
                public void run() {
                    getInstance().getContacterList(context, new int[]{contacterId}, 1);
                }
            });
        }
        return result;
    }

    /**
     * 根据PBX号段号码获取联系人信息
     *
     * @param pbxNo
     * @return
     */
    public ReturnMessage getContacterByPbxNumber(String pbxNo) {
        ReturnMessage result = null;

        // 先利用本地数据库数据查询
        ReturnMessage queryMessage = AppFactory.getContacterDAO().queryContacterByPBXNumber(pbxNo);
        if (queryMessage.isSuccessFul()) {
            return queryMessage;
        }

        result = UCContacterClient.getInstance().requestContacterByNumber(pbxNo);
        if (result.isSuccessFul()) {
            Contacter contacter = (Contacter) result.body;
            queryMessage = AppFactory.getContacterDAO().saveOrUpdateContacter(contacter);
            if (!queryMessage.isSuccessFul()) {
                LogUtil.w(TAG, "getContacterByPbxNumber->save failure, errorCode: %d",
                        queryMessage.errorCode);
            }
        }

        return result;
    }

    /**
     * 根据对接手机号，获取联系人对象
     *
     * @param context
     * @param number
     * @return
     */
    public ReturnMessage getContacterByPhoneNumber(final Context context, String number) {
        ReturnMessage result = null;

        // 先利用本地数据库数据查询
        ReturnMessage queryMessage = AppFactory.getContacterDAO().queryContacterByMobileNumber(number);
        if (queryMessage.isSuccessFul()) {
            return queryMessage;
        }

        result = UCContacterClient.getInstance().requestContacterByNumber(number);
        if (result.isSuccessFul()) {
            final int contacterId = ((Contacter) result.body).userID;
            ThreadPool.executeAsyncTask(new Runnable() {
                @Override
                public void run() {
                    getInstance().getContacterList(context, new int[]{contacterId}, 1);
                }
            });
        }

        return result;
    }

    /**
     * 根据用户ID获取用户信息
     *
     * @param context
     * @param userIds 用户ID
     * @return
     */
    public ReturnMessage getContacterByIds(Context context, int[] userIds) {
        ReturnMessage result = null;

        if (userIds == null || userIds.length <= 0) {
            return new ReturnMessage(101);
        }

        ReturnMessage resultTmp = AppFactory.getContacterDAO().queryContactersByUserIds(userIds);
        // 如果本地数据库全部查到则直接走本地数据库
        if (resultTmp.isSuccessFul() && ((List<?>) resultTmp.body).size() >= userIds.length) {
            result = resultTmp;
        } else { //从服务器获取
            result = getContacterList(context, userIds);
        }

        return result;
    }

    /**
     * Batch size that getStaffListByIds uses when splitting id arrays into server requests.
     */
    private static final int MAXCOUNT = 100;
}
