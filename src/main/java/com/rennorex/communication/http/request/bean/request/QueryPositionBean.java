/*
 * Request body whose two values are fixed in the constructor and have no getters, so only
 * reflection, such as Gson, reads them.
 */
package com.rennorex.communication.http.request.bean.request;

/**
 * Body of the position query of a user.
 */
public class QueryPositionBean {
    private int companyId;
    private String usercode;

    public QueryPositionBean(int companyId, String usercode) {
        this.companyId = companyId;
        this.usercode = usercode;
    }
}
