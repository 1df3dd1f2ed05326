/*
 * Names the provider authority, Uris, MIME types and columns for received broadcast notices. Each
 * row holds the notice id, sender, send time, title, content, a URL, the receiver and its id, and
 * a read flag.
 */
package com.rennorex.communication.im.data;

import android.net.Uri;

/**
 * <p>类描述：</p>
 * 广播会话创建的消息
 */
public class Broadcast {

    public static final String AUTHORITY = "com.rennorex.ecloud.im.broadcast";

    /**
     * CONTENT_URI and CONTENT_URI_WORK parse the same string, so both address the im_broadcast
     * path and compare equal.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY
            + "/im_broadcast");
    public static final Uri CONTENT_URI_WORK = Uri.parse("content://" + AUTHORITY
            + "/im_broadcast");


    // 数据项的MIME类型字符串
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/im_broadcast";

    // multiple items just use a different CONTENT_TYPE form item
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/im_broadcast";

    public interface BroadcastColumns {

        // 数据表id
        public static final String _ID = "_id";

        /**
         * 广播Id
         */
        public static final String NOTICE_ID = "noticeid";
        /**
         * 广播发送人
         */
        public static final String SENDER_NAME = "sender";
        /**
         * 信息状态
         */
        public static final String READ_FLAG = "read_flag";
        /**
         * 广播发送时间
         */
        public static final String SEND_TIME = "sendtime";
        /**
         * 标题
         */
        public static final String TITLE = "title";

        /**
         * 接收方
         */
        public static final String RECVER = "recver";

        public static final String CONTENT = "content";

        public static final String URL = "url";
        public static final String RECVER_ID = "recverid";
    }
}
