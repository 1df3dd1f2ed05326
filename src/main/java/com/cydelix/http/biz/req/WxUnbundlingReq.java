package com.cydelix.http.biz.req;

/** Unbinds a WeChat account. */
public class WxUnbundlingReq {
}
