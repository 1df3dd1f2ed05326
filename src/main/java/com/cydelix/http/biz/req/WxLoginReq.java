/*
 * The class has getters only, with no constructor or setters, so all four fields stay null unless
 * they are filled from outside the class.
 */
package com.cydelix.http.biz.req;

/** WeChat access-token request. */
public class WxLoginReq {
    private String appid;
    private String secret;
    private String code;
    private String grant_type;

    public String getAppid() {
        return appid;
    }

    public String getSecret() {
        return secret;
    }

    public String getCode() {
        return code;
    }

    public String getGrant_type() {
        return grant_type;
    }
}
