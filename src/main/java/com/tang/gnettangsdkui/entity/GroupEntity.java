/*
 * Holds a group's id, name, avatar and participants. The name and avatar can change after
 * creation; the id and the list reference cannot.
 */
package com.tang.gnettangsdkui.entity;

import java.util.List;

/** A group called together. */
public class GroupEntity {
    private String groupId;
    private String groupName;
    private String groupAvatar;
    private List<UserEntity> participants;

    public GroupEntity(String groupId, String groupName, String groupAvatar, List<UserEntity> participants) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.groupAvatar = groupAvatar;
        this.participants = participants;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupAvatar() {
        return groupAvatar;
    }

    public void setGroupAvatar(String groupAvatar) {
        this.groupAvatar = groupAvatar;
    }

    /**
     * Returns the list passed to the constructor, not a copy, so changes made through it change
     * this group.
     */
    public List<UserEntity> getParticipants() {
        return participants;
    }
}
