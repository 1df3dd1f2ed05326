/*
 * Wraps a list of Contacts. Each Contacts is a mutable holder with a setter per field. Its equals
 * and hashCode both use name, phone and email only, so a Contacts can serve as a HashSet or
 * HashMap key that merges one person listed under different ids.
 */
package com.cydelix.http.biz.resp;

import java.util.List;

/** One page of an organisation's contacts. */
public class GetAllContactsResp {
    private List<Contacts> contacts;

    /**
     * Returns the stored list itself, or null when the page had none.
     */
    public List<Contacts> getContacts() {
        return contacts;
    }

    /** A contact of the organisation; two are the same contact when name, phone and email match. */
    public static class Contacts {
        private String id;
        private String name;
        private String phone;
        private String email;
        private String avatar;
        private String position;
        private String organization;
        private int from;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public void setEmail(String email) {
            this.email = email;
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

        public void setPosition(String position) {
            this.position = position;
        }

        public String getOrganization() {
            return organization;
        }

        public void setOrganization(String organization) {
            this.organization = organization;
        }

        public int getFrom() {
            return from;
        }

        public void setFrom(int from) {
            this.from = from;
        }

        @Override
        public boolean equals(Object other) {
            if (!(other instanceof Contacts)) {
                return false;
            }
            Contacts that = (Contacts) other;
            // Objects.equals lets nulls match, so two contacts with the same name and null phone
            // and email are equal. id, avatar, position, organization and from are ignored:
            // entries with ids 1 and 2 but the same three values match. A null argument fails the
            // instanceof test.
            return java.util.Objects.equals(name, that.name) && java.util.Objects.equals(phone, that.phone)
                    && java.util.Objects.equals(email, that.email);
        }

        @Override
        public int hashCode() {
            // Hashes exactly the fields that equals compares, so equal contacts share a hash.
            // Changing name, phone or email while a contact sits in a hashed set leaves it under
            // its old hash.
            return java.util.Objects.hash(name, phone, email);
        }
    }
}
