/*
 * A serializable record of one chosen entry, filled either from raw fields or from an enterprise
 * ContactData. Identity ignores uid, type, from and count. equals and hashCode use only phone and
 * name, so two picks of the same person from different lists collapse into one in a set or map.
 */
package com.cydelix.tangmeeting.invitation.ContactCollection;

import com.cydelix.net.http.resp.bean.ContactData;

/** Someone or a department chosen for an invitation. type 1 is a department, 2 a person; from tells which list it came from; count how often it was chosen. */
public class BeanCollection implements java.io.Serializable {
    /**
     * uid, email and avatar are set only through a constructor and have no setters.
     */
    private String uid;
    private String name;
    private String phone;
    private String email;
    private String avatar;
    private String node_id;
    private int type;
    private int from;
    private int count;

    public BeanCollection() {
    }

    public BeanCollection(String uid, String name, String phone, String email, String avatar) {
        this.uid = uid;
        this.name = name;
        this.phone = phone;
        this.email = email;
        this.avatar = avatar;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNode_id() {
        return node_id;
    }

    public void setNode_id(String node_id) {
        this.node_id = node_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public BeanCollection(ContactData contact) {
        // Copies the contact's fields once, so later changes to the contact are not seen; a null
        // contact throws NullPointerException.
        this(contact.getUserId(), contact.getName(), contact.getPhone(), contact.getEmail(), contact.getAvatar());
    }

    /** The same person as ContactCollection matches them: by phone plus name. */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BeanCollection)) {
            return false;
        }
        BeanCollection other = (BeanCollection) o;
        // Objects.equals lets either field be null. Example: two entries with null phones and the
        // same name are equal.
        return java.util.Objects.equals(phone, other.phone) && java.util.Objects.equals(name, other.name);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields as equals, so equal entries share a hash. Changing phone or
        // name through the setters while the entry sits in a HashSet leaves it under its old hash.
        return java.util.Objects.hash(phone, name);
    }
}
