/*
 * Carries one fileUrl string, which is null unless filled from outside.
 */
package com.cydelix.http.biz.resp;

/** Where the server stored an uploaded log file. */
public class UploadlogResp {
    private String fileUrl;
}
