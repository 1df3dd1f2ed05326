/*
 * Read-only triple of domain, key and value Strings, each null until filled reflectively;
 * TokenResModel holds a list of these.
 */
package com.rennorex.communication.model;

/**
 * A cookie of the OA token reply.
 */
public class CookieTokeModel {
    private String domain;
    private String key;
    private String value;

    public String getDomain() {
        return domain;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

}
