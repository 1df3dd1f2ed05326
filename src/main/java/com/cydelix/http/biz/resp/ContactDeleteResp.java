/*
 * Carries one int count, which is 0 unless filled.
 */
package com.cydelix.http.biz.resp;

/** Reply to deleting the uploaded contacts. */
public class ContactDeleteResp {
    private int count;
}
