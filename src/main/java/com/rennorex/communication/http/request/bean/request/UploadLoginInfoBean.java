/*
 * Request body whose two strings are fixed at construction and have no getters, so only a
 * reflective serialiser reads them.
 */
package com.rennorex.communication.http.request.bean.request;

/**
 * Body of the login log upload.
 */
public class UploadLoginInfoBean {
    private String account;
    private String content;

    public UploadLoginInfoBean(String account, String content) {
        this.account = account;
        this.content = content;
    }

}
