/*
 * Built in one step by the four-argument constructor, which stores each argument unchanged; there
 * are no getters or setters to read or change them later.
 */
package com.rennorex.communication.model;

/**
 * Upload of a scanned code.
 */
public class ScanRequestModel {
    private int userid;
    private String usercode;
    private String appId;
    private String url;

    public ScanRequestModel(int userid, String usercode, String appId, String url) {
        this.userid = userid;
        this.usercode = usercode;
        this.appId = appId;
        this.url = url;
    }

}
