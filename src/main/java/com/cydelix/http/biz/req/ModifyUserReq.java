package com.cydelix.http.biz.req;

/** Changes the user's profile. */
public class ModifyUserReq {
}
