/*
 * Holds either a local BeanContact or an enterprise ContactData beside a type that tells which one
 * to read; nothing checks that the type matches the filled field.
 */
package com.cydelix.tangmeeting.invitation.Search;

import com.cydelix.db.bean.BeanContact;
import com.cydelix.net.http.resp.bean.ContactData;

/** A search hit: a local contact (type 1) or an enterprise contact (type 2). */
public class BeanSearchItem {
    private int type;
    private BeanContact contact;
    private ContactData contactData;

    public BeanSearchItem(int type, BeanContact contact, ContactData contactData) {
        this.type = type;
        this.contact = contact;
        this.contactData = contactData;
    }

    public int getType() {
        return type;
    }

    public BeanContact getContact() {
        return contact;
    }

    public ContactData getContactData() {
        return contactData;
    }
}
