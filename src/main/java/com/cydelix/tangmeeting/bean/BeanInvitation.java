/*
 * The constructor takes both a NodeData and a ContactData and does not check them against type, so
 * a caller passes the one that matches type and may leave the other null.
 */
package com.cydelix.tangmeeting.bean;

import com.cydelix.net.http.resp.bean.ContactData;
import com.cydelix.net.http.resp.bean.NodeData;

/** A row of the invitation list: a department (type 1) or a person (type 2), and whether it is selected. */
public class BeanInvitation {
    private int type;
    private NodeData mNode;
    private ContactData mContact;
    /**
     * Starts false; only setChecked changes it.
     */
    private boolean checked;

    public BeanInvitation(int type, NodeData mNode, ContactData mContact) {
        this.type = type;
        this.mNode = mNode;
        this.mContact = mContact;
    }

    public int getType() {
        return type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public NodeData getmNode() {
        return mNode;
    }

    public ContactData getmContact() {
        return mContact;
    }
}
