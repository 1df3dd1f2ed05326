/*
 * Defines integer result codes for login, group, server-load and SSO outcomes, plus a static map
 * from most of those codes to the Chinese message text shown for them. The map is filled once,
 * when the class is first loaded. Callers compare a received code against the constants and look
 * it up in ResultMessage to get display text. A code with no entry in the map yields null from
 * get.
 */
package com.rennorex.communication.communication;

import android.annotation.SuppressLint;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static constants and the message table, so no instance carries any state.
 */
public final class Result {
    /**
     * Codes 0 to 17 cover session, group and load outcomes. The SSO block starts at 20 and jumps
     * from 41 to 60, so values 18 and 19 and values 42 to 59 have no named constant here.
     */
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_NOLOGIN = 1;
    public static final int RESULT_RELOGIN = 2;
    public static final int RESULT_INVALIDPASSWD = 3;
    public static final int RESULT_INVALIDUSER = 4;
    public static final int RESULT_REQTIMEOUT = 5;
    /**
     * No message is put for this code or for RESULT_MSGLEN_OVERLOAD, so ResultMessage.get returns
     * null for 6 and 7.
     */
    public static final int RESULT_NOGROUP = 6;
    public static final int RESULT_MSGLEN_OVERLOAD = 7;
    public static final int RESULT_UNKNOWN = 8;
    public static final int RESULT_NOVGROUP = 9;
    /**
     * RESULT_NETWORK has the same value, 9, as RESULT_NOVGROUP, so both names select the single
     * map entry put under RESULT_NOVGROUP below.
     */
    public static final int RESULT_NETWORK = 9;
    public static final int RESULT_GROUPEXIST = 10;
    public static final int RESULT_GROUPCREATE = 11;
    public static final int RESULT_FORBIDDEN = 12;
    public static final int RESULT_INCALIDREQ = 13;
    public static final int RESULT_SYSTEM_OVERLOAD = 14;
    public static final int RESULT_SYSTEM_MAX_CONNECT = 15;
    public static final int RESULT_USER_IN_BLACKLIST = 16;
    public static final int RESULT_CLIENT_VERSION_TOO_LITTLE = 17;
    public static final int RESULT_CONNECT_SSO_FAIL = 20;
    public static final int RESULT_SSO_AD_NOFOUND = 21;
    public static final int RESULT_SSO_DB_NOFOUND = 22;
    public static final int RESULT_SSO_SET_ADPASSWD_FAIL = 23;
    public static final int RESULT_SSO_SET_DBPASSWD_FAIL = 24;
    public static final int RESULT_SSO_SET_RTXPASSWD_FAIL = 25;
    public static final int RESULT_SSO_SET_NCPASSWD_FAIL = 26;
    public static final int RESULT_SSO_VISIT_AD_FAIL = 27;
    public static final int RESULT_SSO_ORI_PASSWD_ERR = 28;


    public static final int RESULT_SSO_IDENTITY_FAIL = 29;
    public static final int RESULT_SSO_CALL_FAIL = 30;
    public static final int RESULT_SSO_NOMEMORY = 31;
    public static final int RESULT_SSO_CONNECT_AD_FAIL = 32;
    public static final int RESULT_SSO_UPDATE_AD_FAIL = 33;
    public static final int RESULT_SSO_OTHER_ERR = 34;


    public static final int RESULT_SSO_USER_OR_PASSWD_ERR = 35;
    public static final int RESULT_SSO_USER_FORBID_ERR = 36;

    public static final int RESULT_SSO_USER_EXPIRE_ERR = 37;

    public static final int RESULT_SSO_USER_ORIGINALPASSWD_ERR = 38;

    public static final int RESULT_SSO_PASSWD_EXPIRE_NEXT_SET = 39;

    public static final int RESULT_SSO_PASSWD_EXPIRE_ERR = 40;

    public static final int RESULT_SSO_NO_VISIT_POWER = 41;

    public static final int RESULT_SSO_IP_ILLEGAL_ERR = 60;
    public static final int RESULT_SSO_USER_OR_PASSWD_EMPTY = 61;
    public static final int RESULT_SSO_SYSCODE_EMPTY = 62;
    public static final int RESULT_SSO_HTTP_GET_FORBID = 63;
    public static final int RESULT_SSO_HTTP_POST_FORBID = 64;
    public static final int RESULT_SSO_HTTP_CONTENTTYPE_ERR = 65;
    public static final int RESULT_SSO_FUNCTION_FORBID = 66;
    /**
     * Codes 68 to 71 have no entries in ResultMessage either, so a lookup of any of them yields
     * null.
     */
    public static final int RESULT_VGROUP_OFFLINE = 68;
    public static final int RESULT_VIRGTOUP_SVC_DENIED = 69;
    public static final int RESULT_GROUPMEMBERISVIRTUAL = 70;
    public static final int RESULT_CLEARDATA = 71;
    /**
     * The lint suppression keeps a HashMap with boxed Integer keys in place of Android's
     * SparseArray. The map is public and mutable, so a put from any caller changes the text every
     * other caller reads.
     */
    @SuppressLint("UseSparseArrays")
    public static final Map<Integer, String> ResultMessage =
            new HashMap<Integer, String>();

    static {
        // Entries are keyed by the constants above, so renumbering a constant moves its message
        // with it.
        ResultMessage.put(RESULT_SUCCESS, "成功");
        ResultMessage.put(RESULT_NOLOGIN, "未登录");
        ResultMessage.put(RESULT_RELOGIN, "重复登录");
        ResultMessage.put(RESULT_INVALIDPASSWD, "无效密码");
        ResultMessage.put(RESULT_INVALIDUSER, "无效用户");
        ResultMessage.put(RESULT_REQTIMEOUT, "请求超时");
        ResultMessage.put(RESULT_UNKNOWN, "未知错误");
        ResultMessage.put(RESULT_NOVGROUP, "网络异常");
        // RESULT_FORBIDDEN is put again further down, and HashMap keeps the later value, so
        // get(12) returns the second text, not this one.
        ResultMessage.put(RESULT_FORBIDDEN, "账号已被禁用");


        ResultMessage.put(RESULT_GROUPEXIST, "群组已存在");
        ResultMessage.put(RESULT_GROUPCREATE, "群组创建失败");
        // This put replaces the text stored for code 12 a few lines above.
        ResultMessage.put(RESULT_FORBIDDEN, "禁用用户");
        ResultMessage.put(RESULT_INCALIDREQ, "无效请求");
        ResultMessage.put(RESULT_SYSTEM_OVERLOAD, "超过整体过载保护（200条/秒）");
        ResultMessage.put(RESULT_SYSTEM_MAX_CONNECT, "系统达到最大连接数");
        ResultMessage.put(RESULT_USER_IN_BLACKLIST, "用户在黑名单中（停止尝试登录）");
        ResultMessage.put(RESULT_CLIENT_VERSION_TOO_LITTLE, "客户端版本过低" +
                "(强制升级且是移动端才提示)");

        ResultMessage.put(RESULT_CONNECT_SSO_FAIL, "SSO 连接问题");
        ResultMessage.put(RESULT_SSO_AD_NOFOUND, "登录时在AD中不存在");
        ResultMessage.put(RESULT_SSO_DB_NOFOUND, "登录时在数据库中不存在（可能原因是没有从AD中将用户同步过来）");
        ResultMessage.put(RESULT_SSO_SET_ADPASSWD_FAIL, "Ad密码修改失败");
        ResultMessage.put(RESULT_SSO_SET_DBPASSWD_FAIL, "db密码修改失败");
        ResultMessage.put(RESULT_SSO_SET_RTXPASSWD_FAIL, "rtx密码修改失败");
        ResultMessage.put(RESULT_SSO_SET_NCPASSWD_FAIL, "nc密码修改失败");
        ResultMessage.put(RESULT_SSO_VISIT_AD_FAIL, "AD服务器拒绝访问");
        ResultMessage.put(RESULT_SSO_ORI_PASSWD_ERR, "原密码错误");


        ResultMessage.put(RESULT_SSO_IDENTITY_FAIL, "身份验证失败");
        ResultMessage.put(RESULT_SSO_CALL_FAIL, "当前调用无效");
        ResultMessage.put(RESULT_SSO_NOMEMORY, "没有足够的内存继续执行程序");
        ResultMessage.put(RESULT_SSO_CONNECT_AD_FAIL, "无法连接AD服务器");
        ResultMessage.put(RESULT_SSO_UPDATE_AD_FAIL, "在更新AD存储区的过程中发生错误");
        ResultMessage.put(RESULT_SSO_OTHER_ERR, "其它错误");

        ResultMessage.put(RESULT_SSO_USER_OR_PASSWD_ERR, "用户名或密码错误");

        ResultMessage.put(RESULT_SSO_USER_FORBID_ERR, "用户被禁用");

        ResultMessage.put(RESULT_SSO_USER_EXPIRE_ERR, "账户已经过期");

        ResultMessage.put(RESULT_SSO_USER_ORIGINALPASSWD_ERR, "密码仍然为初始密码(123321)" +
                "必须修改密码之后才能访问");

        ResultMessage.put(RESULT_SSO_PASSWD_EXPIRE_NEXT_SET, "密码已经过期，" +
                "需要修改密码后才能登录(用户下次登录必须更改密码)");

        ResultMessage.put(RESULT_SSO_PASSWD_EXPIRE_ERR, "密码已经过期，需要修改密码后才能登录");

        ResultMessage.put(RESULT_SSO_NO_VISIT_POWER, "您没有访问该系统的权限");
        ResultMessage.put(RESULT_SSO_IP_ILLEGAL_ERR, "请求IP不在TrustAccessorIPs范围内");

        ResultMessage.put(RESULT_SSO_USER_OR_PASSWD_EMPTY, "用户名或密码为空");
        ResultMessage.put(RESULT_SSO_SYSCODE_EMPTY, "系统代码为空");
        ResultMessage.put(RESULT_SSO_HTTP_GET_FORBID, "不能使用Get获取数据");
        ResultMessage.put(RESULT_SSO_HTTP_POST_FORBID, "不能使用POST获取数据");
        ResultMessage.put(RESULT_SSO_HTTP_CONTENTTYPE_ERR, "Content-Type 格式错误");
        // Messages split across lines are joined at compile time into a single constant string.
        ResultMessage.put(RESULT_SSO_FUNCTION_FORBID, "该功能未启用，" +
                "无法通过该接口验证用户，请联系管理员");
    }

}
