package com.cydelix.http.biz.resp;

/** A status reply. */
public class StatusResp {
}
