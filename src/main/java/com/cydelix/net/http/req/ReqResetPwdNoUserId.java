package com.cydelix.net.http.req;

/** Sets a new password for an account given by phone. */
public class ReqResetPwdNoUserId {
}
