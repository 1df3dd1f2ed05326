/*
 * Immutable carrier: the constructor stores userId, contactsVersion, keyword and groupVersion as
 * given, nulls included. The class offers no getter or setter to read or change them.
 */
package com.cydelix.net.http.req;

/** Asks for the user's contact list changed since the given versions. */
public class ReqContactsList {
    private String userId;
    private String contactsVersion;
    private String keyword;
    private String groupVersion;

    public ReqContactsList(String userId, String contactsVersion, String keyword, String groupVersion) {
        this.userId = userId;
        this.contactsVersion = contactsVersion;
        this.keyword = keyword;
        this.groupVersion = groupVersion;
    }
}
