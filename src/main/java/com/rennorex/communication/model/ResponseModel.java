/*
 * Generic reply holding a status, a message and a payload of type T; erasure means the concrete T
 * is not recorded in an instance.
 */
package com.rennorex.communication.model;

/**
 * Reply of the scan REST requests.
 */
public class ResponseModel<T> {
    private int status;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

}
