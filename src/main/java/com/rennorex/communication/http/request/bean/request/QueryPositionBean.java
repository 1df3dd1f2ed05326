package com.rennorex.communication.http.request.bean.request;

/**
 * Body of the position query.
 */
public class QueryPositionBean {

}
