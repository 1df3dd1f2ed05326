package com.cydelix.http.biz.resp;

/** Reply to a WeChat registration code request. */
public class WxLoginResistResp {
}
