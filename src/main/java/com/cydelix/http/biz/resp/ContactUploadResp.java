/*
 * Carries one int count for the reply, which is 0 unless filled.
 */
package com.cydelix.http.biz.resp;

/** Reply to uploading contacts. */
public class ContactUploadResp {
    private int count;
}
