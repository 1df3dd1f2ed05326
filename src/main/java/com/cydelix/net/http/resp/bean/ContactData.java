/*
 * Carries one address-book person. All fields are set by the constructor and only avatar can
 * change afterwards. Because it is Serializable with only String fields, it can be passed whole
 * through Java serialization.
 */
package com.cydelix.net.http.resp.bean;

/** A person of the enterprise address book. */
public class ContactData implements java.io.Serializable {
    private String userId;
    private String name;
    private String phone;
    private String email;
    private String avatar;
    private String position;
    private String company;

    /**
     * All seven parameters are Strings, so the compiler cannot catch a swapped order. The order is
     * userId, name, phone, email, avatar, position, company.
     */
    public ContactData(String userId, String name, String phone, String email, String avatar, String position, String company) {
        this.userId = userId;
        this.name = name;
        this.phone = phone;
        this.email = email;
        this.avatar = avatar;
        this.position = position;
        this.company = company;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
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

    public String getCompany() {
        return company;
    }
}
