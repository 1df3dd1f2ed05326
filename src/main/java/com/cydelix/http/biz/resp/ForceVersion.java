/*
 * Carries the version and downloadUrl strings, both null unless filled.
 */
package com.cydelix.http.biz.resp;

/** The app version the server requires. */
public class ForceVersion {
    private String version;
    private String downloadUrl;
}
