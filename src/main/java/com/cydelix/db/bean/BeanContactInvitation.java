/*
 * Stores one batch of invitations in contact_invitation and builds it from the contacts that were
 * invited. getBeanContactInvitation folds the collection into three parallel strings, so the n-th
 * entry of name, email and phone all belong to the same contact.
 */
package com.cydelix.db.bean;

import com.cydelix.http.biz.resp.GetAllContactsResp;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collection;

/**
 * One invitation record: the invited people's names, emails and phones, each list joined by "、"
 * in the same order, and when the invitation was sent.
 */
@DatabaseTable(tableName = "contact_invitation")
public class BeanContactInvitation {
    /**
     * It is public; splitting the stored strings by it gives back the entries for each contact.
     */
    public static final String SEPARATOR = "、";
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(columnName = "name")
    private String name;
    @DatabaseField(columnName = "email")
    private String email;
    @DatabaseField(columnName = "phone")
    private String phone;
    @DatabaseField(columnName = "time")
    private long time;

    public BeanContactInvitation() {
    }

    public static BeanContactInvitation getBeanContactInvitation(Collection<GetAllContactsResp.Contacts> contacts) {
        StringBuilder names = new StringBuilder();
        StringBuilder emails = new StringBuilder();
        StringBuilder phones = new StringBuilder();
        int count = 0;
        // An empty collection skips the loop and yields three empty strings.
        for (GetAllContactsResp.Contacts contact : contacts) {
            // The separator goes before every contact but the first, so contacts A, B and C give A
            // SEP B SEP C, with no separator at the end.
            if (count++ > 0) {
                names.append(SEPARATOR);
                emails.append(SEPARATOR);
                phones.append(SEPARATOR);
            }
            // A null field becomes an empty entry rather than the text "null", which keeps the
            // three lists lined up: names A, null, C give A, an empty slot, then C.
            names.append(contact.getName() == null ? "" : contact.getName());
            emails.append(contact.getEmail() == null ? "" : contact.getEmail());
            phones.append(contact.getPhone() == null ? "" : contact.getPhone());
        }
        BeanContactInvitation bean = new BeanContactInvitation();
        bean.name = names.toString();
        bean.email = emails.toString();
        bean.phone = phones.toString();
        // Set when the record is built, not when it is saved; DaoContactInvitation orders records
        // by this value.
        bean.time = System.currentTimeMillis();
        return bean;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }
}
