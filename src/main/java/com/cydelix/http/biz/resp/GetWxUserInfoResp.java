package com.cydelix.http.biz.resp;

/** A WeChat user's profile. */
public class GetWxUserInfoResp {
}
