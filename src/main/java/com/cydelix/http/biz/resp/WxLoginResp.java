package com.cydelix.http.biz.resp;

/** WeChat access token. */
public class WxLoginResp {
}
