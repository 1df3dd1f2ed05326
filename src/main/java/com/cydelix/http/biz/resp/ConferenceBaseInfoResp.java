package com.cydelix.http.biz.resp;

/** A conference's basic info. */
public class ConferenceBaseInfoResp {
}
