/*
 * getNodes returns the stored NodesData as it is, or null when it was never filled.
 */
package com.cydelix.net.http.resp.bean;

/** A department of the enterprise address book with its content. */
public class EnterpriseContactsData {
    private NodesData nodes;

    public NodesData getNodes() {
        return nodes;
    }
}
