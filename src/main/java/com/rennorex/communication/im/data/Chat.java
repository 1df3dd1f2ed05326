package com.rennorex.communication.im.data;

import android.net.Uri;

/**
 * <p>类描述：</p>
 * 聊天会话
 */
public class Chat {

    /**
     * CONTENT_URI below does not use this authority.
     */
    public static final String AUTHORITY = "com.rennorex.ecloud.im.im_chat";

    /**
     * This is a separate literal with the authority com.rennorex.ecloud.im_chat, without the
     * ".im." segment. Changing AUTHORITY does not change this Uri.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.rennorex.ecloud.im_chat");

    // 数据项的MIME类型字符串
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/im_chat";

    // multiple items just use a different CONTENT_TYPE form item
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/im_chat";

    /**
     * USER_ID here is "userid", while ContactColumns.USER_ID is "user_id".
     */
    public interface ChatColumns {

        /**
         * 会话Id
         */
        public static final String CHAT_ID = "chatid";

        /**
         * userid
         */
        public static final String USER_ID = "userid";
        /**
         * 讨论组的creatorId
         */
        public static final String CREATOR_ID = "creatorid";
        /**
         * 群聊标记
         */
        public static final String CHAT_TYPE = "chattype";

        /**
         * 群聊类型
         */
        public static final String GROUP_TYPE = "group_type";
        /**
         * 消息类型
         */
        public static final String MSG_TYPE = "msg_type";
        public static final String CREATE_TIME = "create_time";
        /**
         * 群组Id
         */
        public static final String GROUP_ID = "groupid";

        /**
         * 最新消息时间
         */
        public static final String CHAT_TIME = "chattime";

        /**
         * This is a column name, not the MIME string Chat.CONTENT_TYPE.
         */
        public static final String CONTENT_TYPE = "contenttype";
        public static final String DELETED = "deleted";
        /**
         * 最新消息内容
         */
        public static final String CONTENT = "content";
        /**
         * 主题
         */
        public static final String SUBJECT = "subject";
        /**
         * 新消息条数
         */
        public static final String NEWS_COUNT = "newcount";

        public static final String RECEIPT = "receipt";
        /**
         * 是否置顶
         */
        public static final String IS_TOP = "is_top";

    }

    /**
     * 用于存储群组会话默认接收时间段
     */
    public interface GroupTimespanColumns {

        // 数据表id
        public static final String ID = "_id";

        /**
         * 群会话Id
         */
        public static final String GROUP_ID = "group_id";

        /**
         * 该群会话的接收时间段
         */
        public static final String TIMESPAN = "timespan";
    }

}
