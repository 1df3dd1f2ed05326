/*
 * Plain holder for a request with terminal fixed at 1, a user id, a timestamp and a digest; it has
 * no accessors.
 */
package com.rennorex.communication.http.request;

/**
 * des:是否要初始化
 */
public class GetInitFilesRequest {
    private int terminal = 1;
    private long userid;
    private long t;
    private String mdkey;
}
