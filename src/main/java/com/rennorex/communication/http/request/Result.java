/*
 * Integer status codes 0 to 16 kept as interface constants, each name marking one outcome of a
 * request.
 */
package com.rennorex.communication.http.request;

public interface Result {

    int SUCCESS = 0;
    int FAILURE = 1;
    int INVALID = 2;
    int PRESENT = 3;
    int NOT_PRESENT = 4;
    int EXCEPTION = 5;
    int NOT_FOUND = 6;
    int TIME_OUT = 7;
    int FORBIDDEN = 8;

    int FORMAT_ERROR = 9;
    int MISSING_PARAMETER = 10; // 缺少参数
    int UNSUPPORTED = 11; // 不支持的操作

    int NO_AUTH = 12; // 未登录

    int NO_PERMISSION = 13;
    int NO_RECORD = 14;
    int OVER_LIMIT = 15;
    int DUPLICATE_OPER = 16;
}
