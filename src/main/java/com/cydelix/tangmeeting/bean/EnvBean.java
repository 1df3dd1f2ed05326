/*
 * A plain value with public, mutable fields and no checks: id and name label the environment, and
 * the three addresses are stored exactly as given.
 */
package com.cydelix.tangmeeting.bean;

/** A server environment the module can use: its REST, file-share and meeting-service addresses. */
public class EnvBean {
    public String id;
    public String name;
    public String url;
    public String fileShareUrl;
    public String meetServiceUrl;

    public EnvBean(String id, String name, String url, String fileShareUrl, String meetServiceUrl) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.fileShareUrl = fileShareUrl;
        this.meetServiceUrl = meetServiceUrl;
    }
}
