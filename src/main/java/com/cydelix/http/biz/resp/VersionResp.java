package com.cydelix.http.biz.resp;

/** The newest app version. */
public class VersionResp {
}
