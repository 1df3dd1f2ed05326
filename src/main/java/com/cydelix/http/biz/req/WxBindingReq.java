package com.cydelix.http.biz.req;

/** Binds a WeChat account. */
public class WxBindingReq {
}
