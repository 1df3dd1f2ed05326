package com.cydelix.http.biz.req;

/** Asks for the logged-in user's profile. */
public class GetUserInfoReq {
}
