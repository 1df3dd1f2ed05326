package com.cydelix.net.http.req;

/** Asks to reset the password. */
public class ReqReset {
}
