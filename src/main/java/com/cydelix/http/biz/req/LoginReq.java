package com.cydelix.http.biz.req;

/** Account login. */
public class LoginReq {
}
