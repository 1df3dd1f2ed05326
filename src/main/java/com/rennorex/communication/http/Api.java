/*
 * Holds the base address of each HTTP backend in mutable static strings. The static block picks
 * them once from Const.is_publish, and the setters can replace them later. getHost maps a HostType
 * code to one of these strings, so a setter must run before the getHost call that should see its
 * value. PHOTO_HEAD and XSERVICE_HOST have no HostType case, so code reaches them only through the
 * public fields.
 */
package com.rennorex.communication.http;

import android.text.TextUtils;

import com.rennorex.communication.Const;

/**
 * desc:  http 的 api
 */
public class Api {

    // 署后接口
    private static String REST_HOST;
    // 微信朋友圈接口
    private static String FRIEND_HOST;
    // 云服务文件服务
    private static String CLOUD_FILE_MIDDLE;
    // 照片中间件
    public static String PHOTO_HEAD;
    // 视频会议
    public static String MEETING_MIDDLE;
    // 配置接口
    public static String XSERVICE_HOST;
    // 扫一扫
    public static String SCAN_HOST;
    // 消息记录接收地址
    public static String RECORD_MSG;

    static {
        // Both branches assign every field, so no address is null after class loading. The flag is
        // read only here, so changing it later leaves these values as they are.
        if (Const.is_publish) {
            FRIEND_HOST="https://im.corp.example:19022/api/";
            REST_HOST="https://im.corp.example:18081/rest/";
            CLOUD_FILE_MIDDLE="https://im.corp.example:9005/";
            PHOTO_HEAD="https://im.corp.example:18091/";
            MEETING_MIDDLE="https://im.corp.example:18082/video/bee/";
            XSERVICE_HOST="https://im.corp.example:18091/nsimsapi/";
            SCAN_HOST="https://im.corp.example:18081/rest/";
            RECORD_MSG="http://imuat.corp.example:9022/";
        } else {
            FRIEND_HOST="http://203.0.113.25:9022/api/";
            REST_HOST="http://203.0.113.25:9003/rest/news/";
            CLOUD_FILE_MIDDLE="http://203.0.113.25:9005/";
            PHOTO_HEAD="http://203.0.113.25:8091/";
            MEETING_MIDDLE="http://203.0.113.25:9010/video/bee/";
            XSERVICE_HOST="http://203.0.113.25:9022/nsimsapi/";
            SCAN_HOST="http://203.0.113.25:8090/rest/";
            RECORD_MSG="http://imuat.corp.example:9022/";
        }
    }

    /**
     * 获取host
     *
     * @param hostType @HostType 所定义的一种类型
     * @return host, 若hostType未定义则返回空字符串""
     */
    public static String getHost(@HostType.HostTypeChecker int hostType) {
        String host;
        // Example: getHost(HostType.SCAN_REST) returns the current SCAN_HOST, including any value
        // set through setScanHost.
        switch (hostType) {
            case HostType.HOME_REST:
                host = REST_HOST;
                break;
            case HostType.FRIEND_CIRCLE_QUERY:
                host = FRIEND_HOST;
                break;
            case HostType.CLOUD_FILE_MIDDLE:
                host = CLOUD_FILE_MIDDLE;
                break;
            case HostType.MEETING_MIDDLE:
                host = MEETING_MIDDLE;
                break;
            case HostType.SCAN_REST:
                host = SCAN_HOST;
                break;
            case HostType.RECORD_MSG:
                host = RECORD_MSG;
                break;
            // Any code outside the six HostType constants, such as 0 or 7, gives an empty string
            // rather than null, so callers must treat an empty result as an unknown type.
            default:
                host = "";
        }
        return host;
    }


    /**
     * @param httpURl 地址前缀，如：https://192.168.1.253:9005/ ，其后拼接 "api/"
     */
    public static void setFriendHost(String httpURl) {
        // TextUtils.isEmpty is true for both null and "", so either input throws
        // NullPointerException and leaves FRIEND_HOST unchanged.
        if (TextUtils.isEmpty(httpURl)) {
            throw new NullPointerException("http url is null.");
        }
        // The prefix must end with '/', since "api/" is appended directly; without the slash the
        // segment is glued onto the port.
        FRIEND_HOST = httpURl + "api/";
    }

    /**
     * @param httpURl 地址前缀，如：https://192.168.1.253:9003/ ，其后拼接 "rest/"
     */
    public static void setRestHost(String httpURl) {
        if (TextUtils.isEmpty(httpURl)) {
            throw new NullPointerException("http url is null.");
        }
        // Same rule as the friend host: "rest/" is appended, and the next
        // getHost(HostType.HOME_REST) returns the new value.
        REST_HOST = httpURl + "rest/";
    }

    /**
     * @param httpURl 地址前缀，如：https://192.168.1.253:9005/
     */
    public static void setCloudFileMiddle(String httpURl) {
        if (TextUtils.isEmpty(httpURl)) {
            throw new NullPointerException("http url is null.");
        }
        // Stored exactly as given, with no path segment appended.
        CLOUD_FILE_MIDDLE = httpURl;
    }

    /**
     * @param httpURl 地址前缀，如：https://192.168.1.253:8091/
     */
    public static void setPhotoHead(String httpURl) {
        if (TextUtils.isEmpty(httpURl)) {
            throw new NullPointerException("http url is null.");
        }
        // No HostType case returns PHOTO_HEAD, so only code that reads the field itself sees this
        // value.
        PHOTO_HEAD = httpURl;
    }

    /**
     * @param httpURl 地址前缀，如：https://192.168.1.253:9010/ ，其后拼接 "bee/"
     */
    public static void setMeetingMiddle(String httpURl) {
        if (TextUtils.isEmpty(httpURl)) {
            throw new NullPointerException("http url is null.");
        }
        // Only "bee/" is appended, so the prefix has to carry any path that comes before it.
        MEETING_MIDDLE = httpURl + "bee/";
    }

    /**
     * 设置配置接口前缀
     *
     * @param httpURl 地址前缀，如：https://192.168.1.253:9005/
     */
    public static void setXserviceHost(String httpURl) {
        if (TextUtils.isEmpty(httpURl)) {
            throw new NullPointerException("http url is null.");
        }
        // Stored unchanged; like PHOTO_HEAD, getHost never returns it.
        XSERVICE_HOST = httpURl;
    }

    /**
     * 扫一扫
     *
     * @param httpURl 地址前缀，如：https://192.168.1.253:9005/
     */
    public static void setScanHost(String httpURl) {
        if (TextUtils.isEmpty(httpURl)) {
            throw new NullPointerException("http url is null.");
        }
        // Stored unchanged and returned by getHost(HostType.SCAN_REST).
        SCAN_HOST = httpURl;
    }
}
