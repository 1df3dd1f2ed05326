/*
 * Wraps a contact search result as a list of ContactsBean; contacts is null until filled, so
 * callers must allow for that.
 */
package com.cydelix.net.http.resp.bean;

import java.util.List;

/** Contacts found by a search. */
public class SearchContactsData {
    private List<ContactsBean> contacts;

    public List<ContactsBean> getContacts() {
        return contacts;
    }

    /** A contact found. */
    public static class ContactsBean {
        private String user_id;
        private String name;
        private String mobile;
        private String email;
        private String avatar;
        private String position;
        private String organization;

        public String getUser_id() {
            return user_id;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getEmail() {
            return email;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getPosition() {
            return position;
        }

        public String getOrganization() {
            return organization;
        }
    }
}
