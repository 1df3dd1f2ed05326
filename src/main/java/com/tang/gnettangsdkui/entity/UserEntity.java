/*
 * Holds one call participant's identity, role, display name, avatar and join status. Every field
 * can be changed after construction, and UserListItemData reads the id and status through the
 * entity it holds, so a change made here shows in the participant row that holds this same object.
 */
package com.tang.gnettangsdkui.entity;

/** A participant of a peer or group call. */
public class UserEntity {
    private String userId;
    private UserType userType;
    private String userName;
    private String avatar;
    private UserStatus userStatus;
    /**
     * The constructor does not set it, so it stays null until setBindPhoneNumber is called.
     */
    private String bindPhoneNumber;

    /**
     * Takes every field but the bound phone number; no argument is checked, so nulls are kept as
     * given.
     */
    public UserEntity(String userId, UserType userType, String userName, String avatar, UserStatus userStatus) {
        this.userId = userId;
        this.userType = userType;
        this.userName = userName;
        this.avatar = avatar;
        this.userStatus = userStatus;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public UserType getUserType() {
        return userType;
    }

    public void setUserType(UserType userType) {
        this.userType = userType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public UserStatus getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(UserStatus userStatus) {
        this.userStatus = userStatus;
    }

    public String getBindPhoneNumber() {
        return bindPhoneNumber;
    }

    public void setBindPhoneNumber(String bindPhoneNumber) {
        this.bindPhoneNumber = bindPhoneNumber;
    }
}
