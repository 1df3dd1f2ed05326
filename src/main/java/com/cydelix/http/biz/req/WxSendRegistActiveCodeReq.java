package com.cydelix.http.biz.req;

/** Asks for a registration code for a WeChat login. */
public class WxSendRegistActiveCodeReq {
}
