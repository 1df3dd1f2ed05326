package com.cydelix.net.http.req;

/** Checks an SMS verification code. */
public class ReqVerfyResetPhoneCode {
}
