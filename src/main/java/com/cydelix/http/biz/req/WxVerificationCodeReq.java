package com.cydelix.http.biz.req;

/** Checks a WeChat login code. */
public class WxVerificationCodeReq {
}
