/*
 * Immutable attendee record whose equality uses both type and content, so it can be kept in sets
 * or used as a map key without duplicates.
 */
package com.sellelor.calendarsdk.entity;

import java.io.Serializable;

/**
 * An attendee from outside the organisation, known by an e-mail address or a phone number.
 */
public class ExternalContact implements Serializable {
    private final byte type;
    private final String content;

    public ExternalContact(byte type, String content) {
        this.type = type;
        this.content = content;
    }

    public byte getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ExternalContact)) {
            return false;
        }
        ExternalContact other = (ExternalContact) o;
        // Null content equals only null content of the same type.
        return type == other.type && (content == null ? other.content == null : content.equals(other.content));
    }

    @Override
    public int hashCode() {
        // Example: type 1 with null content hashes to 31.
        return 31 * type + (content == null ? 0 : content.hashCode());
    }
}
