/*
 * One level of the address book: the departments under a node and the node's own contacts, both
 * exposed only through getters.
 */
package com.cydelix.net.http.resp.bean;

import java.util.List;

/** A department's sub-departments and members. */
public class NodesData {
    private List<NodeData> nodes;
    private List<ContactData> contacts;

    public List<NodeData> getNodes() {
        return nodes;
    }

    public List<ContactData> getContacts() {
        return contacts;
    }
}
