/*
 * Groups the provider authority, one Uri holder with MIME types, and four column sets for the chat
 * message store. ChatContentColumns is the message row: session, sender, owner, direction, content
 * and its types, read and send state, receipt and mention flags, attachment fields, cloud file id
 * and a voice-played flag. ChatReaderColumns records who read a message and when, keyed by msg_id.
 * ChatMemberColumns lists user ids and names, and AttachmentColumns keeps a read flag per
 * attachment id.
 */
package com.rennorex.communication.im.data;

import android.net.Uri;

/**
 * <p/>
 * 类描述：群发消息和普通消息的聊天表
 */
public class ChatContent {

    /**
     * Only ChatContents builds a Uri from this authority, by adding the path ecloud_chat_content.
     */
    public static final String AUTHORITY = "com.rennorex.ecloud.im.chat_content";

    public interface ChatContentColumns {

        // 数据表id
        public static final String _ID = "_id";

        /**
         * 会话Id
         */
        public static final String CHAT_ID = "chatid";

        /**
         * 聊天人员
         */
        public static final String USER_ID = "userid";
        /**
         * 拥有者
         */
        public static final String OWNERID = "ownerid";

        /**
         * 发送接收标记
         */
        public static final String FROMTOFLAG = "fromToFlag";

        /**
         * 会话内容
         */
        public static final String CONTENT = "content";

        /**
         * 时间戳
         */
        public static final String CHAT_TIME = "chattime";

        public static final String CONTENT_TYPE = "contenttype";

        public static final String RECEIPT = "receipt";

        // 读状态
        public static final String READ_FLAG = "readflag";

        // 读的时间
        public static final String READ_TIME = "readtime";
        /**
         * 消息id
         */
        public static final String MSG_ID = "msg_id";

        /**
         * 收发状态
         */
        public static final String SEND_FLAG = "sendflag";

        /**
         * MSG_TYPE (msg_type) and CONTENT_TYPE (contenttype) are separate columns, so a row holds
         * both a message type and a content type.
         */
        public static final String MSG_TYPE = "msg_type";

        public static final String RECEIPT_TAG = "receipt_read_tag";

        /**
         * 云附件文件编号
         */
        public static final String YUNFILEID = "cloudfileid";
        /**
         * 附件
         */
        public static final String ATTACHMENT_URL = "attachment_url";
        public static final String ATTACHMENT_SIZE = "attachment_size";
        public static final String ATTACHMENT_NAME = "attachment_name";
        public static final String ISTHUMBNAIL = "isthumbnail";
        /**
         * 是否@消息
         */
        public final static String ISAITE = "isaite";
        /**
         * 附件
         */
        public static final String ATTACHMENT = "attachment";

        //读报标记
        public static final String YHBY_READ_TAG = "yhby_read_tag";

        //读报自己发的的原来的消息id
        public static final String YHWY_SRC_MSG_ID = "yhwy_src_msg_id";

        /**
         * 是否语音已经播放
         */
        public static final String LISTEN_FLAG = "listenflag";
    }

    /**
     * Holds the message Uri and its item and dir MIME types. The column interfaces here have no
     * Uri of their own.
     */
    public static final class ChatContents {
        // 消息体
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/ecloud_chat_content";
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/ecloud_chat_content";
        public static final Uri CONTENT_URI = Uri.parse("content://"
                + AUTHORITY + "/ecloud_chat_content");
    }

    public interface ChatReaderColumns {

        // 数据表id
        public static final String _ID = "_id";


        public static final String READ_FLAG = "read_flag";

        public static final String USER_ID = "userid";
        public static final String USER_NAME = "username";

        /**
         * Reader rows refer to a message by the same msg_id column name used in
         * ChatContentColumns.
         */
        public static final String MSG_ID = "msg_id";

        public static final String READ_TIME = "read_time";
    }


    public interface ChatMemberColumns {
        // 数据表id
        public static final String _ID = "_id";

        /**
         * userid
         */
        public static final String USER_ID = "userid";

        public static final String USER_NAME = "username";
    }

    /**
     * Per-attachment read state, kept apart from the message-level READ_FLAG in
     * ChatContentColumns, which uses readflag without an underscore.
     */
    public interface AttachmentColumns {

        // 数据表id
        public static final String _ID = "_id";

        public static final String ATTACMENT_ID = "attachment_id";

        public static final String READ_FLAG = "read_flag";
    }
}
