/*
 * Each setReturn overload writes only the fields it takes; the others keep their defaults (false,
 * 0, null) or any earlier values.
 */
package com.cydelix.sdk;

/**
 * Result handed to a TangCallback: success flag, error code and message, and the data.
 */
public class BaseResp<T> {
    private boolean result;
    private int code;
    private String msg;
    private T data;

    public void setReturn(boolean result) {
        this.result = result;
    }

    public void setReturn(boolean result, T data) {
        this.result = result;
        this.data = data;
    }

    public void setReturn(boolean result, int code, String msg) {
        this.result = result;
        this.code = code;
        this.msg = msg;
    }

    /**
     * Calls the three-argument form first and then sets data, so all four fields end up written.
     */
    public void setReturn(boolean result, int code, String msg, T data) {
        setReturn(result, code, msg);
        this.data = data;
    }

    public boolean getResult() {
        return result;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
