package com.cydelix.http.biz.req;

/** Asks for the WeChat user's profile. */
public class GetWxUserInfoReq {
}
