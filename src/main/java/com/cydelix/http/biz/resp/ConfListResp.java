package com.cydelix.http.biz.resp;

/** A conference of the user's list. */
public class ConfListResp {
}
