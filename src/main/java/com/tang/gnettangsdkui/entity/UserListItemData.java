/*
 * One row of the participant list: a UserEntity for identity and status, plus the conference-side
 * numeric id, phone number, audio kind, video surface and flags for self, speaking and shared
 * video. The user id and status are not stored in the row. Each call reads them through the held
 * UserEntity, so they follow later changes to that entity, and both answer null while no entity is
 * set.
 */
package com.tang.gnettangsdkui.entity;

/** A row of the call's participant list. */
public class UserListItemData {
    private UserEntity userEntity;
    /**
     * A numeric id on the conference side, separate from the held entity's string user id; it is
     * zero until set.
     */
    private long confUserId;
    private String phoneNumber;
    private VoiceType voiceType;
    private TangUserType tangUserType;
    /**
     * Kept as Object, so no view type is enforced here; it is null until set.
     */
    private Object videoSurface;
    private boolean isMySelf;
    private boolean isSpeaking;
    private boolean isVideoShared;
    private boolean isMute;
    private boolean isDesktopShared;

    public UserEntity getUserEntity() {
        return userEntity;
    }

    public void setUserEntity(UserEntity userEntity) {
        this.userEntity = userEntity;
    }

    public long getConfUserId() {
        return confUserId;
    }

    public void setConfUserId(long confUserId) {
        this.confUserId = confUserId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public UserStatus getUserStatus() {
        // Answers null when no entity is held, rather than throwing.
        return userEntity == null ? null : userEntity.getUserStatus();
    }

    public VoiceType getVoiceType() {
        return voiceType;
    }

    public void setVoiceType(VoiceType voiceType) {
        this.voiceType = voiceType;
    }

    public void setTangUserType(TangUserType tangUserType) {
        this.tangUserType = tangUserType;
    }

    public Object getVideoSurface() {
        return videoSurface;
    }

    public void setVideoSurface(Object videoSurface) {
        this.videoSurface = videoSurface;
    }

    /** The participant's user id. */
    public String getUserID() {
        return userEntity == null ? null : userEntity.getUserId();
    }

    public boolean isMySelf() {
        return isMySelf;
    }

    public void setIsMySelf(boolean isMySelf) {
        this.isMySelf = isMySelf;
    }

    public boolean isSpeaking() {
        return isSpeaking;
    }

    public void setIsSpeaking(boolean isSpeaking) {
        this.isSpeaking = isSpeaking;
    }

    public boolean isVideoShared() {
        return isVideoShared;
    }

    public void setIsVideoShared(boolean isVideoShared) {
        this.isVideoShared = isVideoShared;
    }

    public void setIsMute(boolean isMute) {
        this.isMute = isMute;
    }

    public void setIsDesktopShared(boolean isDesktopShared) {
        this.isDesktopShared = isDesktopShared;
    }
}
