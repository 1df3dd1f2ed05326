/*
 * Lists the stages a call participant can be in, from not joined to left.
 */
package com.tang.gnettangsdkui.entity;

/** Where a call participant is. */
public enum UserStatus {
    UserStatus_NotJoined, UserStatus_Joined, UserStatus_Rejected, UserStatus_Left
}
