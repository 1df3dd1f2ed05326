package com.cydelix.http.biz.req;

/** A request naming a user. */
public class UserIdReq {
}
