/*
 * Names the provider authority, Uri, MIME types and four column sets for mass-sent messages.
 * BroadcastChatColumns describes the session list with its latest message. BroadcastContentColumns
 * describes each sent message and its attachment. BroadcastReciverColumns records who a session
 * went to, by user or by department, with a send status. BroadcastMemberColumns holds per-user
 * counts and the latest receive time. Session, content and receiver rows share the chatid column,
 * and content and member rows share broadcast_id. SELF_ID appears in session and content rows.
 */
package com.rennorex.communication.im.data;

import android.net.Uri;

/**
 * <p>类描述：</p>
 * 广播会话
 */
public class BroadcastChat {

    public static final String AUTHORITY = "com.rennorex.ecloud.im.broadcast_chat";

    /**
     * This Uri is the bare authority, with no path segment.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);

    // 数据项的MIME类型字符串
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/im_broadcast_chat";

    // multiple items just use a different CONTENT_TYPE form item
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/im_broadcast_chat";

    /*
     * 所有的群发消息
     */

    public interface BroadcastChatColumns {
        //唯一标识自己，登录Id
        public static final String SELF_ID = "self_id";

        /**
         * 群发Id
         */
        public static final String CHAT_ID = "chatid";

        /**
         * 主题
         */
        public static final String SUBJECT = "subject";
        /**
         * 最新消息类型
         */
        public static final String CONTENT_TYPE = "contenttype";
        /**
         * 最新消息内容
         */
        public static final String CONTENT = "content";

        /**
         * 接收者
         */
        public static final String RECIVER = "reciver";
        /**
         * 发送时间
         */
        public static final String SEND_TIME = "sendtime";
        // 数据表id
        public static final String _ID = "_id";
    }


    /**
     * 群发会话
     */
    public interface BroadcastContentColumns{

        // 数据表id
        public static final String _ID = "_id";


        //唯一标识自己，登录Id
        public static final String SELF_ID = "self_id";
        /**
         * 群发Id
         */
        public static final String CHAT_ID = "chatid";

        public static final String TITLE = "title";
        public static final String CONTENT = "content";
        /**
         * Inside this interface, and in any class that implements it, CONTENT_TYPE means the
         * column contenttype and hides BroadcastChat.CONTENT_TYPE, the dir MIME string. Qualify
         * the name wherever both are in scope.
         */
        public static final String CONTENT_TYPE = "contenttype";
        public static final String SEND_FLAG = "sendflag";
        public static final String BROADCAST_ID = "broadcast_id";

        public static final String ATTACHMENT_URL = "attachment_url";

        public static final String ATTACHMENT_SIZE = "attachment_size";

        public static final String ATTACHMENT_NAME = "attachment_name";
        public static final String ATTACHMENT = "attachment";
        public static final String SEND_TIME = "sendtime";
        public static final String RECIVERCOUNT = "reciver_count";
        public static final String EXT = "ext";
    }
    public interface BroadcastReciverColumns{
        // 数据表id
        public static final String _ID = "_id";

        public static final String CHATID="chatid";

        public static final String USER_ID="user_id";
        
        public static final String DEPT_ID="dept_id";

        //收发状态
        public static final String SEND_STATUS = "send_status";
    }

    /**
     * 群发接收人员
     */
    public interface BroadcastMemberColumns {

        // 数据表id
        public static final String _ID = "_id";

        /**
         * Member rows are keyed by broadcast_id, while receiver rows are keyed by chatid.
         */
        public static final String BROADCAST_ID = "broadcast_id";
        /**
         * 用户Id
         */
        public static final String USER_ID = "userid";

        /**
         *接收人数量
         */
        public static final String TOTAL_COUNT = "recive_count";

        /**
         * 新消息数量
         */
        public static final String NEW_COUNT = "new_count";

        /**
         * 最新时间
         */
        public static final String RECIVE_TIME = "recive_time";
    }
}
