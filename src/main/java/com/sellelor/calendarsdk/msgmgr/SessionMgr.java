/*
 * Process-wide singleton that tracks chat-session state and forwards message operations to the
 * network and delivery layers. The current chat session ID and the first-sync state are read and
 * written under a shared lock on TAG, while per-session sync flags live in a sparse array keyed by
 * chat session ID. After a page of messages is synced, processSyncTimeStamp rewrites the stored
 * timestamp markers and flags the session as synced; clearSessionCache(true) resets both kinds of
 * sync state. Sending, read-state updates, history queries and document sends are validated here
 * and then delegated to UCClient or MessageDeliver.
 */
package com.sellelor.calendarsdk.msgmgr;

import android.support.v4.util.LongSparseArray;

import com.sellelor.calendarsdk.common.Constants;
import com.sellelor.calendarsdk.common.ContacterMgr;
import com.sellelor.calendarsdk.common.MyApplication;
import com.sellelor.calendarsdk.db.AppFactory;
import com.sellelor.calendarsdk.entity.Conference;
import com.sellelor.calendarsdk.entity.ReturnMessage;
import com.sellelor.calendarsdk.http.UCClient;
import com.sellelor.calendarsdk.mq.msgsender.MessageDeliver;
import com.sellelor.calendarsdk.util.LogUtil;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.ArrayUtils;

/**
 *@Description: 消息会话管理器
 */
public class SessionMgr {
    private static final String TAG = "SessionMgr";
    private static SessionMgr instance;
    private long lastItemUpdateTimetamp = 0;
    private long curChatSessionID;
    private volatile long lastPromptTime;

    //已同步过的会话 <chatSessionID,Boolean>
    private LongSparseArray<Boolean> sessionSyncFlagList = new LongSparseArray<Boolean>();

    //首次同步状态 0--未完成
    private int firstSyncState = 0;

    /**
     * Double-checked creation: the inner null test stops a second thread that was waiting on the
     * class lock from building another instance.
     */
    public static SessionMgr getInstance() {
        if (instance == null) {
            synchronized (SessionMgr.class) {
                if (instance == null) {
                    instance = new SessionMgr();
                }
            }
        }

        return instance;
    }

    public int getFirstSyncState() {
        // These accessors all lock on the TAG constant, so the current session ID and the
        // first-sync state are guarded by one lock.
        synchronized (TAG) {
            return firstSyncState;
        }
    }

    public void setFirstSyncState(int state) {
        synchronized (TAG) {
            firstSyncState = state;
        }
    }

    public long getCurChatSessionID() {
        synchronized (TAG) {
            return curChatSessionID;
        }
    }

    public void setCurChatSessionID(long chatSessionId) {
        synchronized (TAG) {
            curChatSessionID = chatSessionId;
        }
    }

    /**
     * Clears only when the given ID is still current, so closing an older session cannot wipe a
     * newer one; with current 5, resetCurChatSessionID(3) leaves 5.
     */
    public void resetCurChatSessionID(long chatSessionId) {
        synchronized (TAG) {
            if (curChatSessionID == chatSessionId) {
                curChatSessionID = 0;
            }
        }
    }

    public boolean getSyncFlag(long chatSessionID) {
        // A session with no entry reads as false, so a session never seen counts as unsynced.
        Boolean flag = sessionSyncFlagList.get(chatSessionID);
        return flag == null ? false : flag;
    }

    public void putSyncFlag(long chatSessionID, boolean syncSuccess) {
        sessionSyncFlagList.put(chatSessionID, syncSuccess);
    }

    public void clearSyncFlag() {
        sessionSyncFlagList.clear();
    }

    public synchronized Collection<Message> getMsgListFromCache(long chatSessionID) {
        LogUtil.d(TAG, "getMsgListFromCache");
        return null;
    }

    public synchronized void putMsgListToCache(long chatSessionID, Collection<Message> msgList) {
        LogUtil.d(TAG, "putMsgListToCache");
    }

    /**
     * 清除会话消息
     */
    public synchronized void clearSessionCache(boolean isAll) {
        // Only a full clear drops every sync flag and sets first-sync state back to 0, making all
        // sessions look unsynced again.
        if (isAll) {
            clearSyncFlag();
            setFirstSyncState(0);
        }
    }

    private void processSyncTimeStamp(long chatSessionID, int pageSize, int msgListSize, long syncMinTimeStamp, long syncMaxTimeStamp) {
        //删除本地该时间范围的时间戳
        AppFactory.getTimestampDAO().delete('t', chatSessionID, syncMinTimeStamp, syncMaxTimeStamp);
        // A marker flagged 1 is stored at the minimum only when the page came back full, e.g. 20
        // messages for a page size of 20; the maximum always gets a marker flagged 0.
        if (msgListSize >= pageSize) {
            AppFactory.getTimestampDAO().insert('t', chatSessionID, syncMinTimeStamp, (byte) 1);

        }
        AppFactory.getTimestampDAO().insert('t', chatSessionID, syncMaxTimeStamp, (byte) 0);

        putSyncFlag(chatSessionID, true);
    }

    /**
     * @param chatSessionID sessionID
     */
    public void updateMsgStateRead(long chatSessionID) {
        LogUtil.i(TAG, "updateMsgStateRead->chatSessionID = %d", chatSessionID);

        // The high 32 bits hold the conversation type and the low 32 bits the session ID; for (3L
        // << 32) | 42 this gives type 3 and ID 42. The int cast sign-extends, so a low half with
        // its top bit set yields a negative ID, which the check below rejects.
        int conversationType = (int) (chatSessionID >> 32);
        int sessionType = Message.getSessionTypeByConvType(conversationType);
        long sessionId = (int) chatSessionID;

        // For a conference, the read update goes to the related discussion ID of the locally
        // stored conference; a failed lookup logs and sends nothing.
        if (conversationType == Constants.SESSION_TYPE_CONFERENCE) {
            ReturnMessage rm = AppFactory.getConferenceDAO().queryConference(sessionId, 0);
            if (rm == null || !rm.isSuccessFul() || rm.body == null) {
                LogUtil.w(TAG, "updateMsgStateRead->failed to query conf group id From db: %d", chatSessionID);
                return;
            }

            Conference conf = (Conference) rm.body;
            int relateDiscussionID = conf.relateDiscussionID;
            UCClient.getInstance().requestUpdateMsgState(sessionType, relateDiscussionID);
            return;
        }

        // A session type of -1 or a non-positive ID sends no request.
        if (sessionType != -1 && sessionId > 0) {
            UCClient.getInstance().requestUpdateMsgState(sessionType, sessionId);
        }
    }

    public ReturnMessage sendDocumentP2P(Object msgContent, int from, int to) {

        DocumentInfo entity = DocumentInfo.fromMsgContent(msgContent);
        // An unparseable document returns code 102 without any network call.
        if (entity == null) {
            LogUtil.w(TAG, "sendDocumentP2P->Invalid document msg = %s", msgContent);
            return new ReturnMessage(102);
        }

        return UCClient.getInstance().requestSendDocumentP2P(from, to, entity);
    }


    public boolean sendChatMsg(Message msg) {
        boolean result = false;
        if (msg != null) {
            result = MessageDeliver.sendChatMessage(msg);
        } else {
            // A null message is only logged, and false is returned.
            LogUtil.e(TAG, "saveMsg->param of msg is null");
        }

        return result;
    }

    public void processMsgListRelateUIds(List<Message> msgList) {
        if (msgList == null) {
            return;
        }

        // The set collapses duplicate user IDs across all messages, and non-positive IDs are
        // skipped.
        Set<Integer> uidSet = new HashSet<Integer>();
        for (Message tmp : msgList) {
            if (tmp.relateUIds == null) {
                continue;
            }

            int[] relateUIds = tmp.relateUIds;

            for (int uid : relateUIds) {
                if (uid > 0) {
                    uidSet.add(uid);
                }
            }
        }

        // Unboxes the set into an int array; an empty message list yields an empty array.
        int[] userIds = ArrayUtils.toPrimitive(uidSet.toArray(new Integer[uidSet.size()]));
        int[] notExistIds = AppFactory.getContacterDAO().queryLocalNotExistsIds(userIds);
        LogUtil.i(TAG, "processMsgListRelateUIds->userIds.length = %d", userIds.length);

        // A null result gets a single repeat query.
        if (notExistIds == null) {
            notExistIds = AppFactory.getContacterDAO().queryLocalNotExistsIds(userIds);
        }

        if (notExistIds != null && notExistIds.length > 0) {
            LogUtil.i(TAG, "processMsgListRelateUIds->notExistIds.length = %d", notExistIds.length);
            // Only users missing from the local contact store are requested.
            ContacterMgr.getInstance().getContacterList(MyApplication.getInstance().getContext(), notExistIds);
        }
    }

    public void setLastItemUpdateTimetamp(long ts) {
        lastItemUpdateTimetamp = ts;
    }

    /**
     * 获取聊天记录
     *
     * @param from       用户ID
     * @param to         目标用户ID
     * @param sessionType 分组或好友的聊天
     * @param startTime  开始时间
     * @param endTime    结束时间
     * @param limit      取聊天的条数
     * @param page       分页的页码
     * @return
     */
    public ReturnMessage getHistoryMsgList(int from, int to, int sessionType, long startTime, long endTime, int limit, int page) {
        // Non-positive user IDs return code 101 before any request is made.
        if (from <= 0 || to <= 0) {
            LogUtil.w(TAG, " getMsgListFromServer->invalid param, fromUserId = %d,toUserId=%d", from, to);
            return new ReturnMessage(101);
        }

        return UCClient.getInstance().requestMsgListById(from, to, sessionType, startTime, endTime, limit, page);
    }

    private SessionMgr() {
    }
}
