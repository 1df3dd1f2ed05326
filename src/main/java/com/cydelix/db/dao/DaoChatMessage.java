/*
 * Gives the app one shared point of access to the chat_message table. getInstance creates the
 * singleton lazily, and its constructor fetches the Dao from the app's DatabaseManager. insert
 * stores each message as BeanChatMessage built it, and selectByPeer reads a conversation back one
 * page at a time. SQL errors are logged and swallowed: insert then stores nothing and selectByPeer
 * returns an empty list.
 */
package com.cydelix.db.dao;

import com.cydelix.TangSdkApp;
import com.cydelix.db.bean.BeanChatMessage;
import com.j256.ormlite.dao.Dao;
import com.cydelix.net.utils.LogUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The meeting's chat messages: stored as they come and go, read per conversation. */
public class DaoChatMessage {
    public static final String tag = "DaoChatMessage";
    private static DaoChatMessage instance;
    private Dao<BeanChatMessage, Integer> mChatMessageDao;

    private DaoChatMessage() {
        try {
            mChatMessageDao = TangSdkApp.getDbManager().getChatMessageDao();
        } catch (SQLException e) {
            LogUtil.e(tag, "DaoChatMessage() SQLException: " + e.getMessage());
        }
    }

    /**
     * synchronized, so two threads calling at once cannot build two instances.
     */
    public static synchronized DaoChatMessage getInstance() {
        if (instance == null) {
            instance = new DaoChatMessage();
        }
        return instance;
    }

    public void insert(BeanChatMessage message) {
        try {
            mChatMessageDao.create(message);
        } catch (SQLException e) {
            LogUtil.e(tag, "insert() SQLException: " + e.getMessage());
        }
    }

    /**
     * A page of the conversation with peerId (0: the messages to everyone), counted from the
     * newest message: offset messages are skipped, then up to limit older ones come, oldest first.
     */
    public List<BeanChatMessage> selectByPeer(long peerId, long offset, long limit) {
        try {
            // Sorted newest first, with id breaking ties at equal time, so offset counts back from
            // the latest message. For example, offset 20 and limit 20 over 50 messages take the
            // 21st to the 40th newest.
            List<BeanChatMessage> page = mChatMessageDao.queryBuilder().orderBy("msg_time", false).orderBy("id", false)
                    .offset(offset).limit(limit).where().eq("peer_id", peerId).query();
            // Reversed to oldest first, so the page reads from top to bottom in time order.
            Collections.reverse(page);
            return page;
        } catch (SQLException e) {
            LogUtil.e(tag, "selectByPeer() SQLException: " + e.getMessage());
            return new ArrayList<>();
        }
    }
}
