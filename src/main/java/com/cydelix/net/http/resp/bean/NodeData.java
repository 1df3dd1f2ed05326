/*
 * One address-book department, made of a numeric node_id and a display name, read only through
 * getters.
 */
package com.cydelix.net.http.resp.bean;

/** A department of the enterprise address book. */
public class NodeData {
    private int node_id;
    private String name;

    public int getNode_id() {
        return node_id;
    }

    public String getName() {
        return name;
    }
}
