/*
 * Translates numeric result codes into user-facing Chinese messages through one static map, which
 * is filled when the class is first initialized. Only the success, timeout and network codes are
 * public; the other codes are private and can only be reached through getResultMessage.
 */
package com.rennorex.config;

import android.annotation.SuppressLint;

import java.util.HashMap;

public class ResultNew {

    public static final int RESULT_SUCCESS = 0; // 成功
    
    public static final int RESULT_REQUEST_TIME_OUT = 98; // 请求超时
    public static final int RESULT_NETWORK_ERROR = 99; // 网络异常

    private static final int RESULT_USER_OR_PWD_ERROR = 2; // 用户名或者密码错误
    private static final int RESULT_USER_NOT_EXIST = 3; // 用户不存在
    private static final int RESULT_USER_BANNED = 4;// 用户被禁用
    private static final int RESULT_USER_NEX_LOGIN_CHANGE_PWD = 5;// 用户下次登录时需要修改密码
    private static final int RESULT_USER_BE_OVERDUE = 6;// 用户被过期
    private static final int RESULT_PWD_BE_OVERDUE = 7;// 密码过期了，下次登录需要修改密码
    private static final int RESULT_EXCEPTION_ERROR = 8; // 异常错误
    private static final int RESULT_NO_ACCESS_RIGHTS = 9;// 没有访问权限
    private static final int RESULT_USER_NOT_IN_DATABASE = 10; // 用户不存在于数据库
    private static final int RESULT_USER_LOCKED_IN_DATABASE = 11; // 数据中该用户被锁定
    private static final int RESULT_USER_LOCKED_IN_AD = 12; // AD中该用户被锁定
    private static final int RESULT_USER_LOCKED = 127; // 用户被锁定，暂时无法登陆
    private static final int RESULT_OTHER_ERROR = -1; // 其他错误

    /**
     * Filled once by the static block below and only read afterwards. Integer keys mean each int
     * is boxed on every put and lookup.
     */
    @SuppressLint("UseSparseArrays")
    private static final HashMap<Integer, String> ResultMessage = new HashMap<Integer, String>();

    static {
        ResultMessage.put(RESULT_SUCCESS, "成功");
        ResultMessage.put(RESULT_USER_OR_PWD_ERROR, "用户名或密码错误");
        ResultMessage.put(RESULT_USER_NOT_EXIST, "用户不存在");
        ResultMessage.put(RESULT_USER_BANNED, "用户被禁用");
        // Codes 5 and 7 map to the same text, so the message alone cannot tell them apart.
        ResultMessage.put(RESULT_USER_NEX_LOGIN_CHANGE_PWD, "密码过期，请电脑端修改");
        ResultMessage.put(RESULT_USER_BE_OVERDUE, "账户过期，需要联系管理员");
        ResultMessage.put(RESULT_PWD_BE_OVERDUE, "密码过期，请电脑端修改");
        ResultMessage.put(RESULT_EXCEPTION_ERROR, "发生异常错误");
        ResultMessage.put(RESULT_NO_ACCESS_RIGHTS, "没有访问权限");
        ResultMessage.put(RESULT_USER_NOT_IN_DATABASE, "数据库中该用户不存在");
        ResultMessage.put(RESULT_USER_LOCKED_IN_DATABASE, "数据库中该用户被锁定");
        ResultMessage.put(RESULT_USER_LOCKED_IN_AD, "AD中该用户被锁定");
        ResultMessage.put(RESULT_USER_LOCKED, "用户被锁定，暂时无法登陆");
        ResultMessage.put(RESULT_OTHER_ERROR, "其他错误");
        ResultMessage.put(RESULT_NETWORK_ERROR, "网络异常");
        ResultMessage.put(RESULT_REQUEST_TIME_OUT, "请求超时");
    }

    /**
     * Falls back to the message for RESULT_OTHER_ERROR (-1) when a code has no entry. For example,
     * getResultMessage(1) gives "其他错误", while getResultMessage(127) gives the locked-account text.
     * It never returns null, since -1 always has an entry.
     */
    public static String getResultMessage(int ResultCode) {
        if (!ResultMessage.containsKey(ResultCode)) {
            return ResultMessage.get(RESULT_OTHER_ERROR);
        } else {
            return ResultMessage.get(ResultCode);
        }
    }

}
