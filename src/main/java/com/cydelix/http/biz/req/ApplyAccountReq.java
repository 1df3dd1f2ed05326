/*
 * Request body for an account application: the user id, port and clientPV, all strings set before
 * the call; the class has no getters.
 */
package com.cydelix.http.biz.req;

/** Body of the trial account application. */
public class ApplyAccountReq {
    private String userId;
    private String port;
    private String clientPV;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setClientPV(String clientPV) {
        this.clientPV = clientPV;
    }
}
