/*
 * Maps a department member to the invitation_department table and is filled through setters. The
 * id is an assigned primary key, not a generated one, so the caller must supply it. Two members
 * with the same id cannot be stored as separate rows.
 */
package com.cydelix.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/** A member of an enterprise department, kept for inviting the whole department. */
@DatabaseTable(tableName = "invitation_department")
public class BeanInvitationDepartment {
    /**
     * id = true makes this the key OrmLite uses for queryForId, update and delete, so it must be
     * set before any of them is called.
     */
    @DatabaseField(columnName = "id", id = true)
    private int id;
    /**
     * groupId is text and has no getter, so it can be written through this class but not read
     * back.
     */
    @DatabaseField(columnName = "group_id")
    private String groupId;
    @DatabaseField(columnName = "phone")
    private String phone;
    @DatabaseField(columnName = "name")
    private String name;
    @DatabaseField(columnName = "email")
    private String email;
    @DatabaseField(columnName = "avatar")
    private String avatar;
    @DatabaseField(columnName = "organization")
    private String organization;
    @DatabaseField(columnName = "position")
    private String position;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
