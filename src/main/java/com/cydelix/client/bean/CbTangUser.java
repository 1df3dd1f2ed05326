/*
 * Holds one conference participant's state copied from the SDK user object, plus client-side view
 * state such as list index, sort letters, video display and call result. makeUser takes the copy
 * once; the nested constant classes decode the raw numeric codes for audio status, user type,
 * client type, role bits, speaking and video share, and the instance predicates apply them to the
 * stored fields. Customized roles are a semicolon-separated string of numeric ids that hasRole and
 * allowChat search by exact token. setShowVideo, setSync and setVideoState all write videoState,
 * so whichever of them runs last decides it.
 */
package com.cydelix.client.bean;

import android.text.TextUtils;

import com.cydelix.TangSdkApp;
import com.cydelix.tangmeeting.R;
import com.tang.gnettangsdk.IGNetTangUser;

import java.io.Serializable;

public class CbTangUser implements Serializable {

	private long userId;
	private long userType;
	private long clientType;
	private long audioStatus;
	private long roles;
	private long isSpeaking;
	private String userName;
	private String mobile;
	private String email;
	private String phoneNumber;
	private long umsUserId;
	private String jobTitle;
	private String department;
	private String imagePath;
	/**
	 * List position given to makeUser; 0 until set.
	 */
	private int index = 0;
	private PropertyChangeType propertyChangeType;
	private int videoShareStatus;
	private boolean showVideo;
	private boolean isOnline;
	private boolean isNewMessage;
	private String sortType;
	private String letters;
	private boolean isSync = false;
	private VideoState videoState = VideoState.OFF;
	/**
	 * Every new object, including one from makeUser, starts with an empty call result and calling
	 * set to true.
	 */
	private String callResult = "";
	private boolean calling = true;
	/**
	 * Semicolon-separated numeric role ids such as "7;16", read by hasRole and allowChat.
	 */
	private String userCustomizedRoles;
	
	/**
	 * A null user yields an empty object with zero ids and null strings rather than null. Only the
	 * clientType property is checked for absence; every other getProperty result is dereferenced
	 * directly. The index argument is stored unchanged.
	 */
	public static CbTangUser makeUser(IGNetTangUser user, int index) {

		CbTangUser tangUser = new CbTangUser();
		if (user == null) {
			return tangUser;
		}
		// 通用属性
		tangUser.userId = user.getUserID();
		tangUser.audioStatus = user.getAudioStatus();
		tangUser.email = user.getEmail();
		tangUser.mobile = user.getMobile();
		tangUser.phoneNumber = user.getPhoneNumber();
		tangUser.userType = user.getUserType();
		tangUser.roles = user.getRoles();
		tangUser.isSpeaking = user.getProperty("isSpeaking").getUintVal();
		tangUser.videoShareStatus = user.getProperty("videoShareStatus").getIntVal();
		// If the clientType property is missing, the user is treated as ClientType.none (0).
		tangUser.clientType = user.getProperty("clientType")==null ? ClientType.none : user.getProperty("clientType").getUintVal();
		tangUser.umsUserId = user.getProperty("umsUserID").getUintVal();
		tangUser.imagePath = user.getProperty("imagePath").getPUtf8Val();
		tangUser.department = user.getProperty("department").getPUtf8Val();
		tangUser.jobTitle = user.getProperty("jobTitle").getPUtf8Val();
		tangUser.index = index;
		tangUser.userCustomizedRoles = user.getProperty("userCustomizedRoles").getPUtf8Val();
		// 特殊属性
		if (tangUser.getClientType() == ClientType.hardware) {
			tangUser.userName = TangSdkApp.getAppContext().getString(R.string.gnet_hardware_video);
		} else {
			tangUser.userName = user.getUserName().trim();
		}
		// A user whose share status is 1 starts as HIDE, anyone else as OFF.
		tangUser.videoState = tangUser.isVideoShare() ? VideoState.HIDE : VideoState.OFF;
		return tangUser;
	}

	public static enum PropertyChangeType {
		none, chgAudioStatus, // 1
		chgEmail, // 2
		chgIsSpeaking, // 3
		chgMobile, // 4
		chgPhoneNum, // 5
		chgUserName, // 6
		chgUserRoles, // 7
		chgUserType, // 8
		chgVideoShareStatus, // 9
		chgClientType, // 10
		chgCmsUserId, // 11
		chgImagePath, // 12
		chgDepartment, // 13
		chgJobTitle, // 14
		chgUserCustomizedRoles // 15
	};

	/**
	 * Codes 1 to 3 are VoIP states and 4 to 6 phone states, in each case open, self-muted or
	 * host-muted; 0 means no audio, and 7 (pstnCalling) counts as neither VoIP nor phone nor open
	 * in the predicates below.
	 */
	public static class AudioStatus {
		public static final int none = 0;
		public static final int voipOpen = 1;
		public static final int voipSelfMute = 2;
		public static final int voipMasterMute = 3;
		public static final int phoneOpen = 4;
		public static final int phoneSelfMute = 5;
		public static final int phoneMasterMute = 6;
		public static final int pstnCalling = 7;

		public static boolean isAudioVoip(long audioStatus) {
			return voipOpen == audioStatus || voipSelfMute == audioStatus || voipMasterMute == audioStatus;
		}

		public static boolean isAudioPstn(long audioStatus) {
			return phoneOpen == audioStatus || phoneSelfMute == audioStatus || phoneMasterMute == audioStatus;
		}

		public static boolean isAudioOpen(long audioStatus) {
			// A range check over 1 to 6, so both 0 and 7 return false.
			return audioStatus <= phoneMasterMute && audioStatus >= voipOpen;
		}

		public static boolean isAudioMute(long audioStatus) {
			return voipSelfMute == audioStatus || voipMasterMute == audioStatus || phoneSelfMute == audioStatus || phoneMasterMute == audioStatus;
		}

		public static boolean isAudioMuteByHost(long audioStatus) {
			return voipMasterMute == audioStatus || phoneMasterMute == audioStatus;
		}

		/**
		 * True when audio goes from 0 to any non-zero state or moves between the VoIP and phone
		 * families. A change inside one family returns false: 1 to 2 (self-mute) gives false,
		 * while 2 to 4 gives true. Since 7 is in neither family, 7 to 4 also gives true.
		 */
		public static boolean isAudioChangeToOpen(long audioStatusOld, long audioStatusNow) {
			if (audioStatusOld == audioStatusNow) {
				return false;
			}
			if (none == audioStatusNow) {
				return false;
			}
			if (none != audioStatusOld) {
				if (isAudioVoip(audioStatusOld) && isAudioVoip(audioStatusNow)) {
					return false;
				}
				if (isAudioPstn(audioStatusOld) && isAudioPstn(audioStatusNow)) {
					return false;
				}
			}
			return true;
		}

		/**
		 * True for any change that ends at 0, such as 4 to 0; staying at 0 is the
		 * isAudioOpenFailed case instead.
		 */
		public static boolean isAudioChangeToClose(long audioStatusOld, long audioStatusNow) {
			if (audioStatusOld != audioStatusNow && none == audioStatusNow) {
				return true;
			}
			return false;
		}

		/**
		 * True only when the old and new status are both 0, meaning the user is still without
		 * audio after the update.
		 */
		public static boolean isAudioOpenFailed(long audioStatusOld, long audioStatusNow) {
			if (audioStatusOld == audioStatusNow && AudioStatus.none == audioStatusNow) {
				return true;
			}
			return false;
		}
	}

	public static class UserType {
		public static final int net = 0;
		public static final int phone = 1;
	}

	/**
	 * Only pc, phone and box have predicates here; makeUser compares against hardware directly.
	 */
	public static class ClientType {
		public static final int none = 0;
		public static final int pc = 2;
		public static final int phone = 6;
		public static final int hardware = 13;
		public static final int box = 14;

		public static boolean isPc(long clientType) {
			if (pc == clientType) {
				return true;
			}
			return false;
		}

		public static boolean isPhone(long clientType) {
			if (phone == clientType) {
				return true;
			}
			return false;
		}

		public static boolean isBox(long clientType) {
			if (box == clientType) {
				return true;
			}
			return false;
		}
	}

	/**
	 * The roles value combines these as bit flags, so 6 means speaker and master but not common;
	 * each predicate tests a single bit.
	 */
	public static class Role {
		public static final int ROLE_COMMON = 1;
		public static final int ROLE_SPEAKER = 2;
		public static final int ROLE_MASTER = 4;

		public static boolean isCommon(long roles) {
			return 0 < (ROLE_COMMON & roles);
		}

		public static boolean isMaster(long roles) {
			return 0 < (ROLE_MASTER & roles);
		}

		public static boolean isSpeaker(long roles) {
			return 0 < (ROLE_SPEAKER & roles);
		}
	}

	public static class IsSpeaking {
		public static final int none = 0;
		public static final int speaking = 1;

		/**
		 * Reads the live SDK property, not the copied field, so its answer can differ from the
		 * instance isSpeaking(), which uses the value copied in makeUser or written by
		 * setIsSpeaking.
		 */
		public static boolean isSpeaking(IGNetTangUser user) {
			if (speaking == user.getProperty("isSpeaking").getUintVal()) {
				return true;
			} else {
				return false;
			}
		}
	}

	public static class VideoShareStatus {
		public static final int close = 0;
		public static final int open = 1;
	}
	
	public void setIndex(int index) {
		this.index = index;
	}

	public int getIndex() {
		return this.index;
	}
	
	public boolean isAudioMute() {
		return AudioStatus.isAudioMute(audioStatus);
	}

	public boolean isAudioVoip() {
		return AudioStatus.isAudioVoip(audioStatus);
	}

	public boolean isAudioPstn() {
		return AudioStatus.isAudioPstn(audioStatus);
	}

	public boolean isAudioOpen() {
		return AudioStatus.isAudioOpen(audioStatus);
	}

	public boolean isAudioMuteByHost() {
		return AudioStatus.isAudioMuteByHost(audioStatus);
	}

	public boolean isRoleCommon() {
		return Role.isCommon(roles);
	}

	public boolean isRoleMaster() {
		return Role.isMaster(roles);
	}

	public boolean isRoleMainSpeaker() {
		return Role.isSpeaker(roles);
	}

	public boolean isSpeaking() {
		return IsSpeaking.speaking == isSpeaking;
	}

	/**
	 * Stores 1 for true and 0 for false, the same codes isSpeaking() and the SDK check compare
	 * against.
	 */
	public void setIsSpeaking(boolean isSpeaing) {
		this.isSpeaking = isSpeaing ? IsSpeaking.speaking : IsSpeaking.none;
	}

	public boolean isPhoneUser() {
		return UserType.phone == this.userType;
	}

	public boolean isNetUser() {
		return this.userType == UserType.net;
	}

	public String getCallResult() {
		return callResult;
	}

	public void setCallResult(String callResult) {
		this.callResult = callResult;
	}

	public boolean isCalling() {
		return calling;
	}

	public void setCalling(boolean calling) {
		this.calling = calling;
	}

	public boolean isVideoShare() {
		return VideoShareStatus.open == videoShareStatus;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return this.userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public long getUserType() {
		return userType;
	}

	public void setUserType(long userType) {
		this.userType = userType;
	}

	public long getClientType() {
		return clientType;
	}

	public void setClientType(long clientType) {
		this.clientType = clientType;
	}

	public PropertyChangeType getPropertyChangeType() {
		return propertyChangeType;
	}

	public long getRoles() {
		return roles;
	}

	public void setRoles(long roles) {
		this.roles = roles;
	}

	public long getAudioStatus() {
		return audioStatus;
	}

	public boolean isShowVideo() {
		return showVideo;
	}

	public long getUmsUserId() {
		return umsUserId;
	}

	public void setUmsUserId(long umsUserId) {
		this.umsUserId = umsUserId;
	}

	public String getJobTitle() {
		return jobTitle;
	}

	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	/**
	 * Showing sets SHOW and hiding sets HIDE, replacing any SYNC or OFF state set earlier.
	 */
	public void setShowVideo(boolean showVideo) {
		this.showVideo = showVideo;
		this.videoState = showVideo ? VideoState.SHOW : VideoState.HIDE;
	}

	public void setVideoShareStatus(int videoShareStatus) {
		this.videoShareStatus = videoShareStatus;
	}

	public void setAudioStatus(long audioStatus) {
		this.audioStatus = audioStatus;
	}

	public void setOnline(boolean isOnline) {
		this.isOnline = isOnline;
	}

	public boolean isOnline() {
		return isOnline;
	}

	public boolean isNewMessage() {
		return this.isNewMessage;
	}

	public void setIsNewMessage(boolean isNewMessage) {
		this.isNewMessage = isNewMessage;
	}

	public boolean isBox() {
		return ClientType.isBox(this.clientType);
	}

	/**
	 * isMobile and isPhone both test client type 6, so they always agree.
	 */
	public boolean isMobile() {
		return ClientType.isPhone(clientType);
	}

	public boolean isPC() {
		return ClientType.isPc(clientType);
	}

	public boolean isPhone() {
		return ClientType.isPhone(clientType);
	}

	public String getSortType() {
		return sortType;
	}

	public void setSortType(String sortType) {
		this.sortType = sortType;
	}

	public String getLetters() {
		return letters;
	}

	public void setLetters(String letters) {
		this.letters = letters;
	}

	public boolean isSync() {
		return isSync;
	}

	/**
	 * Turning sync off gives OFF, not HIDE, even for a user who is sharing video.
	 */
	public void setSync(boolean isSync) {
		this.isSync = isSync;
		this.videoState = isSync ? VideoState.SYNC : VideoState.OFF;
	}
	

	public VideoState getVideoState() {
		return videoState;
	}

	public void setVideoState(VideoState videoState) {
		this.videoState = videoState;
	}
	
	public String getUserCustomizedRoles() {
		return this.userCustomizedRoles;
	}

	public void setPropertyChangeType(
			PropertyChangeType propertyChangeType) {
		this.propertyChangeType = propertyChangeType;
	}

	/**
	 * 举手权限 
	 */
	public boolean hasHandupRole() {
		// "20" must match a whole token, so a role string of "120;3" does not grant it.
		return hasRole("20");
	}

	/**
	 * 发言权限 
	 */
	public boolean hasSpeakRole() {
		return hasRole("21");
	}
	
	/**
	 * 人工监控
	 */
	public boolean isManualMonitor() {
		return hasRole("99");
	}
	
	/**
	 * 自由发言
	 */
	public boolean hasUnmuteRole() {
		return hasRole("16");
	}
	
	/**
	 * 视频共享
	 */
	public boolean hasShareVideoRole() {
		// Either id is enough; with roles "14" the first check fails and the second succeeds.
		return hasRole("4") || hasRole("14");
	}

	/**
	 * 获取是否有聊天权限
	 */
	public boolean hasChatRole() {
		return hasRole("7");
	}
	
	/**
	 * 是否可以进行私聊
	 */
	public boolean allowChat() {
		if(TangSdkApp.getmCmdLine().isMyConf()) {// 我参与的会议，不管什么角色都有私聊权限
			return true;
		}

		// A host may always chat. Other participants need the id 7, the same token hasChatRole
		// checks, so null or empty customized roles mean no private chat.
		if(this.isRoleMaster()) {// 与会人主持人
			return true;
		}else {// 与会人普通人
			if (TextUtils.isEmpty(this.userCustomizedRoles)) return false;

			String[] roleIds = this.userCustomizedRoles.split(";");
			if (roleIds.length > 0) {
				for (String roleId : roleIds) {
					if (TextUtils.equals(roleId, "7")) return true;
				}
			}
		}
		return false;
	}

	/**
	 * 是否为我的角色
	 */
	private boolean hasRole(String role) {
		if (TextUtils.isEmpty(userCustomizedRoles)) return false;
		
		String[] roleIds = userCustomizedRoles.split(";");
		int roleCount = roleIds.length;
		if (roleCount > 0) {
			for (int idx = roleCount - 1; idx >= 0; idx--) {
				if (TextUtils.equals(roleIds[idx], role)) {
					return true;
				}
			}
		}
		return false;
	}
}
