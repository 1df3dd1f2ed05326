/*
 * Gathers the column names of the favorites table for saved chat messages into one nested
 * interface, so code that reads or writes those rows names each column through a shared constant.
 */
package com.rennorex.communication.im.collection;

/**
 * 类描述：收藏聊天历史记录
 */
public class ChatFavoriteContent {
    /**
     * The columns cover the message itself (id, type, size, text and its actual content), who sent
     * it and when, whether it came from a group and which group, and an attached file's path, URL,
     * name and length. UPDATETIME and UPDATETYPE hold the time and the kind of the favorite.
     */
    public interface ChatFavoriteColumns {
        /**
         * id
         */
        public static final String _ID = "_id";
        /**
         * 用户id
         */
        public static final String USER_ID = "userid";
        /**
         * 消息id
         */
        public static final String MSG_ID = "msg_id";
        /**
         * 消息类型
         */
        public static final String MSG_TYPE = "msgtype";
        /**
         * 消息大小
         */
        public static final String MSG_SIZE = "msgsize";
        /**
         * 收藏时间
         */
        public static final String UPDATETIME = "updatetime";
        /**
         * 发送人
         */
        public static final String SENDER = "serder";
        /**
         * 发送时间
         */
        public static final String SEND_TIME = "sendtime";
        /**
         * 是否群消息
         */
        public static final String ISGROUP = "isgroup";
        /**
         * 群组id
         */
        public static final String GROUPID = "groupid";
        /**
         * 收藏类型
         */
        public static final String UPDATETYPE = "updatetype";
        /**
         * 收藏文件路径
         */
        public static final String FILEPATH = "filepath";
        /**
         * 收藏内容URl
         */
        public static final String FILEURL = "fileurl";
        /**
         * 文件名
         */
        public static final String FILENAME = "filename";
        /**
         * 文件长度
         */
        public static final String FILELENGTH = "filelen";
        /**
         * 文字消息内容
         */
        public static final String MESSAGE = "message";
        /**
         * 文字消息实际内容
         */
        public static final String CONTENT = "content";
    }
}
