/*
 * Process-wide cache and fan-out of user presence states. Presence messages enter through
 * processStatusMsg, which stores the state, posts the change to listeners on the application
 * handler and keeps the logged-in user's Busy state as the do-not-disturb flag. Query, subscribe
 * and unsubscribe requests run as QueryUserStatusTask on ThreadPool.COMMON_THREAD_POOL. Cache
 * inserts, listener registration and requests are gated by isShow, which returns true.
 */
package com.sellelor.calendarsdk.common;

import android.content.Context;

import com.sellelor.calendarsdk.R;
import com.sellelor.calendarsdk.msgmgr.Message;
import com.sellelor.calendarsdk.thrift.MessagePresence;
import com.sellelor.calendarsdk.thrift.PresenceType;
import com.sellelor.calendarsdk.util.LogUtil;
import com.sellelor.calendarsdk.util.PreferenceMgr;
import com.sellelor.calendarsdk.util.ThreadPool;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@NBSInstrumented
public class UserStatusManager {
	private static final String TAG = UserStatusManager.class.getSimpleName();

	/** 实例 */
	private static UserStatusManager instance;

	/** 缓存用户状态 */
	private HashMap<Integer, PresenceType> cacheStatus = new HashMap<Integer, PresenceType>();
	
	/** 用户状态变更监听 */
	private List<OnUserStatusChangeListener> listeners = new ArrayList<OnUserStatusChangeListener>(5);

	/** 是否开启请勿打扰 */
	private boolean no_disturb;
	
	/**
	 * 获取实例
	 * 
	 * @return
	 */
	public static synchronized UserStatusManager getInstance() {
		// Created lazily under the class lock, so concurrent first calls get the same instance.
		if (instance == null) {
			instance = new UserStatusManager();
		}
		return instance;
	}

	/**
	 * 构造器私有化
	 */
	private UserStatusManager() {
	}

	/**
	 * 获取缓存的状态
	 * 
	 * @param userID
	 * @return
	 */
	public PresenceType getCachedStatus(int userID) {
		// Returns null for a user whose state was never cached.
		return cacheStatus.get(userID);
	}

	/**
	 * 清空缓存
	 */
	public void clearCache() {
		cacheStatus.clear();
	}

	/**
	 * 添加缓存
	 * 
	 * @param userID
	 * @param presenceType
	 */
	public synchronized void addCachedStatus(int userID, PresenceType presenceType) {
		// Unlike updateCachedStatus, this inserts entries for users not yet cached.
		if (isShow()) {
			cacheStatus.put(userID, presenceType);
		}
	}

	/**
	 * 更新缓存
	 * 
	 * @param userID
	 * @param presenceType
	 */
	public synchronized void updateCachedStatus(int userID, PresenceType presenceType) {
		// Only users already in the cache change; an unknown userID is ignored rather than added.
		if (isShow() && cacheStatus.containsKey(userID)) {
			cacheStatus.put(userID, presenceType);
		}
	}

	/**
	 * 注册监听器
	 * 
	 * @param listener
	 */
	public void registerUserStatusChangedListener(OnUserStatusChangeListener listener) {
		if (isShow()) {
			// Duplicates are skipped so a listener is not notified twice for one change.
			if (!listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
	}

	/**
	 * 反注册监听器
	 * 
	 * @param listener
	 */
	public void unRegisterUserStatusChangedListener(OnUserStatusChangeListener listener) {
		listeners.remove(listener);
	}

	/**
	 * 查询状态
	 * 
	 * @param userID
	 */
	public void queryUserStatus(int userID) {
		queryUserStatus(new int[] { userID });
	}

	/**
	 * 查询用户状态
	 * 
	 * @param userIDs
	 */
	public void queryUserStatus(int[] userIDs) {
		if (isShow()) {
			// Query only: subscribe and unsubscribe arrays are null and unsubAll is false.
			QueryUserStatusTask queryTask = new QueryUserStatusTask(userIDs, null, null, false);
			NBSAsyncTaskInstrumentation.executeOnExecutor(queryTask, ThreadPool.COMMON_THREAD_POOL, new Void[0]);
		}
	}

	/**
	 * 订阅用户状态
	 * 
	 * @param userIDs
	 */
	public void subscribeUserStatus(int[] userIDs) {
		if (isShow()) {
			QueryUserStatusTask subscribeTask = new QueryUserStatusTask(null, userIDs, null, false);
			NBSAsyncTaskInstrumentation.executeOnExecutor(subscribeTask, ThreadPool.COMMON_THREAD_POOL, new Void[0]);
		}
	}

	/**
	 * 取消所有订阅
	 */
	public void unsuballUserStatus() {
		if (isShow()) {
			// Listeners and cache are cleared right away, before the background unsubscribe-all
			// request runs.
			listeners.clear();
			clearCache();
			QueryUserStatusTask unsubscribeTask = new QueryUserStatusTask(null, null, null, true);
			NBSAsyncTaskInstrumentation.executeOnExecutor(unsubscribeTask, ThreadPool.COMMON_THREAD_POOL, new Void[0]);
		}
	}

	/**
	 * 查询用户状态,兼顾订阅/退订
	 * 
	 * @param queryUserIDs
	 * @param subsUserIDs
	 * @param unsubUserIDs
	 * @param unsubAll
	 */
	public void queryUserStatus(int[] queryUserIDs, int[] subsUserIDs, int[] unsubUserIDs, boolean unsubAll) {
		if (isShow()) {
			QueryUserStatusTask saveTask = new QueryUserStatusTask(queryUserIDs, subsUserIDs, unsubUserIDs, unsubAll);
			NBSAsyncTaskInstrumentation.executeOnExecutor(saveTask, ThreadPool.COMMON_THREAD_POOL, new Void[0]);
		}
	}

	/**
	 * 根据消息内容更新用户状态
	 * 
	 * @param msg
	 */
	public void processStatusMsg(Message msg) {
		if ((null != msg) && (isShow())) {
			// A message whose content is not a MessagePresence throws ClassCastException here.
			final MessagePresence p = (MessagePresence) msg.content;
			if ((null != p) && (p.status != null)) {
				int userID = msg.from.userID;
				// The raw status is mapped back to a PresenceType; an unknown value gives null and
				// the message is dropped without notifying anyone.
				PresenceType pt = PresenceType.findByValue(p.status.getValue());
				if (pt != null) {
					addCachedStatus(userID, pt);
					final List<UserStatus> data = new ArrayList<UserStatus>(1);
					data.add(new UserStatus(userID, pt));
					// Listeners are called on the application handler instead of the calling
					// thread, with isUpdate true.
					MyApplication.getInstance().getHandler().post(new Runnable() {
						@Override
						public void run() {
							UserStatusManager.getInstance().notifyAllListener(true, data);
						}
					});
					/**
					 * 更新当前用户请勿打扰状态,本地缓存
					 */
					if (userID == MyApplication.getInstance().getLoginUserId()) {
						// Busy from the logged-in user turns do-not-disturb on; any other state
						// from that user turns it off.
						no_disturb = (pt == PresenceType.Busy);
					}
				}
			} else {
				LogUtil.w(TAG, "processStatusMsg->error presence content = %s", p);
			}
		} else {
			LogUtil.e(TAG, "processStatusMsg-> msg is null or no show");
		}
	}

	/**
	 * 通知监听者更新状态
	 * 
	 * @param isUpdate
	 * @param data
	 */
	public void notifyAllListener(boolean isUpdate, List<UserStatus> data) {
		for (OnUserStatusChangeListener listener : listeners) {
			listener.onReceive(isUpdate, data);
		}
	}

	/**
	 * 只通知最后一个订阅者
	 * 
	 * @param data
	 */
	public void notifyLastListener(List<UserStatus> data) {
		if(!listeners.isEmpty()) {
			// Only the most recently registered listener receives the data, with isUpdate false.
			listeners.get(listeners.size() - 1).onReceive(false, data);
		}
	}

	public boolean isNoDisturb(Context context) {
		if(!this.no_disturb) {
			// Only a false in-memory flag triggers a read of the preference keyed "status" plus
			// the login user id, e.g. user 42 reads status42; once true it is returned without
			// reading.
			this.no_disturb = PreferenceMgr.getInstance(context).getBooleanConfigValue(context, "status" + MyApplication.getInstance().getLoginUserId());
		}
		return no_disturb;
	}

	public void setNoDisturb(boolean isNoDisturb) {
		this.no_disturb = isNoDisturb;
	}

	public boolean isShow() {
		return true;
	}

	/**
	 * 获取对应状态显示icon
	 * 
	 * @param pt
	 * @return
	 */
	public static int getResourceId(PresenceType pt) {
		int resId = 0;
		// A null pt throws NullPointerException at this switch; unlisted states log a warning and
		// fall back to the online icon.
		switch (pt) {
		case Online:
			resId = R.mipmap.user_status_online_icon;
			break;
		case Busy:
			resId = R.mipmap.user_status_busy_icon;
			break;
		case Away:
			resId = R.mipmap.user_status_away_icon;
			break;
		case Meeting:
			resId = R.mipmap.user_status_conf_icon;
			break;
		case Offline:
			resId = R.mipmap.user_status_offline_icon;
			break;
		case Call:
		case Meeting_Ctrl:
		case Meeting_Phone:
			resId = R.mipmap.user_status_call_icon;
			break;
		default:
			LogUtil.w(TAG, "getResourceId->unkown PresenceType " + pt.getValue());
			resId = R.mipmap.user_status_online_icon;
			break;
		}
		return resId;
	}

	public interface OnUserStatusChangeListener {
		public void onReceive(boolean isUpdate, List<UserStatus> data);
	}

	/**
	 * Pair of user id and presence state delivered to listeners.
	 */
	public static class UserStatus {
		public int userID;
		public PresenceType status;

		public UserStatus(int userID, PresenceType status) {
			this.userID = userID;
			this.status = status;
		}
	}
}
