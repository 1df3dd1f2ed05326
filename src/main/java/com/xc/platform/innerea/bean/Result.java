/*
 * Bean for a punch request's answer: success flag, address, message, and time or records, with
 * getters only.
 */
package com.xc.platform.innerea.bean;

/**
 * 打卡接口的结果：value 为提示语（"#n" 表示换行），objValue 为打卡时间 yyyy-MM-dd HH:mm:ss 或今日记录。
 */
public class Result {
    private boolean success;
    private String address;
    private String value;
    private String objValue;

    public boolean isSuccess() {
        return success;
    }

    public String getAddress() {
        return address;
    }

    public String getValue() {
        return value;
    }

    public String getObjValue() {
        return objValue;
    }
}
