/*
 * Holds the contact list and a contactsVersion string. Neither has a constructor or setter, so
 * both stay null unless filled from outside the class, and callers of getContactsList must handle
 * a null list.
 */
package com.cydelix.net.http.resp.bean;

import java.util.List;

/** The user's contacts changed since a version, with the new version. */
public class ContactsListData {
    private String contactsVersion;
    private List<ContactsListBean> contactsList;

    public String getContactsVersion() {
        return contactsVersion;
    }

    public List<ContactsListBean> getContactsList() {
        return contactsList;
    }

    /** A contact of the list. */
    public static class ContactsListBean {
        /**
         * Each entry has getters only, except avatar, which setAvatar can replace after the entry
         * is built. cId is read through getCId. Every field is null until filled.
         */
        private String cId;
        private String name;
        private String nameAbb;
        private String phoneDefault;
        private String emailDefault;
        private String letters;
        private String company;
        private String szm;
        private String userId;
        private String avatar;

        public String getName() {
            return name;
        }

        public String getNameAbb() {
            return nameAbb;
        }

        public String getPhoneDefault() {
            return phoneDefault;
        }

        public String getEmailDefault() {
            return emailDefault;
        }

        public String getLetters() {
            return letters;
        }

        public String getCompany() {
            return company;
        }

        public String getSzm() {
            return szm;
        }

        public String getUserId() {
            return userId;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getCId() {
            return cId;
        }
    }
}
