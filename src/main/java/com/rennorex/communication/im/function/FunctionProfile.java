/*
 * Holds fixed server addresses as format strings for meeting, group-sync and permission requests,
 * plus fixed ids and a static token. Each URL is filled by String.format, with its %s placeholders
 * taken in the order they appear, so callers must pass arguments in exactly that order. Most
 * endpoints come in a pair, one ending in _DEBUG, and callers choose between them. The exception
 * is PERMISSION_FORMAT, which is picked once from isDebug.
 */
package com.rennorex.communication.im.function;

import android.text.TextUtils;

public class FunctionProfile {

    /**
     * This flag is read only when PERMISSION_FORMAT is initialized at class load, so changing it
     * later does not switch that URL.
     */
    public static boolean isDebug = false;
    /**
     * Private and assigned here only by clearToken, which nulls it. getToken returns whatever it
     * holds, so callers must handle null.
     */
    private static String TOKEN;
    public static final String EFFACE_FORMAT = "http://im.server.example/";
    public static final String BRC = "http://im.server.example";

    /**
     * Placeholders are userid, timestamp and flag, in that order.
     */
    public static final String GROUP_SYNC_FORMAT = "http://im.server.example:8086/FilesService/usercommongroup?userid=%s&timestamp=%s&flag=%s";
    public static final String GROUP_SYNC_FORMAT_DEBUG = "http://10.0.11.81:8080/FilesService/usercommongroup?userid=%s&timestamp=%s&flag=%s";

    /**
     * 会议列表
     *
     */
    public static final String LIST_URL_FORMAT = "http://im.server.example/middleware/conference/getMeetingList?md5key=%s&timeStamp=%s&account=%s&access_token=%s&type=%s&showrows=%s&page=%s";
    public static final String LIST_URL_FORMAT_DEBUG = "http://203.0.113.10:9013/middleware/conference/getMeetingList?md5key=%s&timeStamp=%s&account=%s&access_token=%s&type=%s&showrows=%s&page=%s";

    public static final String DETAIL_URL_FORMAT = "http://im.server.example/middleware/conference/getMeetingById?md5key=%s&timeStamp=%s&account=%s&access_token=%s&id=%s";
    public static final String DETAIL_URL_FORMAT_DEBUG = "http://203.0.113.10:9013/middleware/conference/getMeetingById?md5key=%s&timeStamp=%s&account=%s&access_token=%s&id=%s";

    /**
     * 签到
     */
    public static final String SIGN_FORMAT = "http://im.server.example/middleware/conference/meetingSign?access_token=%s&id=%s&timestamp=%s&account=%s&md5key=%s&type=%s";
    /**
     * In the sign endpoints access_token comes first and md5key fifth. The list and detail
     * endpoints put md5key first, so argument order differs between them.
     */
    public static final String SIGN_FORMAT_DEBUG = "http://203.0.113.10:9013/middleware/conference/meetingSign?access_token=%s&id=%s&timestamp=%s&account=%s&md5key=%s&type=%s";

    /**
     * 排查服务器与本机时间
     */
    public static final String SYSTEM_TIME_FORMAT = "http://im.server.example/middleware/conference/getDateTime?account=%s&timeStamp=%s&md5key=%s";
    public static final String SYSTEM_TIME_FORMAT_DEBUG = "http://203.0.113.10:9013/middleware/conference/getDateTime?account=%s&timeStamp=%s&md5key=%s";

    /**
     * 获取人员权限信息
     */
    public static final String PERMISSION_FORMAT = isDebug ? "http://203.0.113.10:8080/FilesService/getUserPowerExtInfo?userid=%s" : "http://im.server.example:8086/FilesService/getUserPowerExtInfo?userid=%s";

    /**
     * 获取会议详情中参会人员头像
     */
    public static final String DETAIL_HEADER_URL_FORMAT = "http://api.server.example:8088/open/org/list_person_image?access_token=%s&id=%s";
    /**
     * 获取未读会议数量
     */
    public static final String BACKLOG_COUNT_FORMAT = "http://im.server.example/middleware/conference/getTotal?access_token=%s&timestamp=%s&md5key=%s&account=%s";
    /**
     * Placeholder order here is access_token, timestamp, md5key, account.
     */
    public static final String BACKLOG_COUNT_FORMAT_DEBUG = "http://203.0.113.10:9013/middleware/conference/getTotal?access_token=%s&timestamp=%s&md5key=%s&account=%s";

    /**
     * 未读数id
     */
    public static final String MEEING_USER_ID = "12551";
    /**
     * These ids are strings, so compare them with equals, not as numbers.
     */
    public static final String BACKLOG_ID = "10001";
    public static final String MEETING_ID = "10002";
    public static final String NEWS_ID = "10003";

    /**
     * 会议认证
     */
    public static final String ACCRADITATION_MEMBER_FORMAT = "http://im.server.example/middleware/longRange/workFlow/?bizId=%s&procUnitId=%s&taskId=%s&access_token=%s&account=%s&timestamp=%s&md5key=%s";
    /**
     * Seven placeholders: bizId, procUnitId, taskId, access_token, account, timestamp, md5key.
     */
    public static final String ACCRADITATION_MEMBER_FORMAT_DEBUG = "http://203.0.113.10:9013/middleware/longRange/workFlow/?bizId=%s&procUnitId=%s&taskId=%s&access_token=%s&account=%s&timestamp=%s&md5key=%s";


    /**
     * Returns the stored token as it is, including null after clearToken.
     */
    public static String getToken(){
        TextUtils.isEmpty(TOKEN);
        return TOKEN;
    }

    public static void clearToken(){
        // After this, getToken returns null until the field is assigned again.
        TOKEN = null;
    }
}
