package com.cydelix.http.biz.req;

/** Asks for a verification code by SMS. */
public class SendPhoneCodeReq {
}
