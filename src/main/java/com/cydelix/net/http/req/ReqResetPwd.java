package com.cydelix.net.http.req;

/** Sets a new password. */
public class ReqResetPwd {
}
