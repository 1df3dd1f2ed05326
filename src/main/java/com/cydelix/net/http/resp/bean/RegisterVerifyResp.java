package com.cydelix.net.http.resp.bean;

/** Reply to a registration code check. */
public class RegisterVerifyResp {
}
