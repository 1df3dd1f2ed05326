/*
 * Holds a contact for the search screens as a plain Serializable value, so it can be passed
 * between components, e.g. in an Intent or Bundle. It has no table mapping. Callers fill it
 * through the setters, and only the name, phone, email, company, user id and avatar can be read
 * back.
 */
package com.cydelix.db.bean;

import java.io.Serializable;

/** A contact as the search screens show it. */
public class BeanContact implements Serializable {
    private int gid;
    /**
     * Fields that are only ever written, such as gid, id and letters, still go into the serialized
     * form, because Serializable writes every non-transient field.
     */
    private String id;
    private int cId;
    private String name;
    private String nameAbb;
    private String phone;
    private String email;
    private String letters;
    private String company;
    private String szm;
    private String userId;
    private String avatar;
    private int rawDataId;
    private String status;

    public void setGid(int gid) {
        this.gid = gid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setcId(int cId) {
        this.cId = cId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameAbb(String nameAbb) {
        this.nameAbb = nameAbb;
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

    public void setLetters(String letters) {
        this.letters = letters;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setSzm(String szm) {
        this.szm = szm;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setRawDataId(int rawDataId) {
        this.rawDataId = rawDataId;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
