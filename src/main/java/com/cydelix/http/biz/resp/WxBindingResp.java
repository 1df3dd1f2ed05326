package com.cydelix.http.biz.resp;

/** Reply to binding WeChat. */
public class WxBindingResp {
}
