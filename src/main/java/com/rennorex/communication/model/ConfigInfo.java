/*
 * Holds client configuration values, all ints except the background string, each prefilled with a
 * default and exposed through a setter and getter pair. The defaults stay in force until a setter
 * overwrites them, so a caller that reads before any settings arrive gets these starting numbers.
 * Nothing here is computed from the fields, and no setter checks the range of its value.
 */
package com.rennorex.communication.model;

public class ConfigInfo {
	/**
	 * The switch-like fields start at 1 (startup_run, show_noti_icon, sych_msg, is_voice_permit)
	 * or 0 (micro_mode, font, font_size). The code treats them only as ints, so any number is
	 * accepted and returned.
	 */
	private int startup_run = 1;
	private int show_noti_icon = 1;
	private int sych_msg = 1;
	private int micro_mode = 0;
	private int msg_noti_type = 3;
	private int language = 1;
	private int font = 0;
	private int font_size = 0;
	private String background = "";
	/**
	 * These limits and spans default to 5, 180, 100, 60, 24, 400, 100 and 24 in declaration order.
	 * No setter bounds them, so 0 or a negative number is stored and returned as given.
	 */
	private int file_size_max = 5;
	private int status_pull_timeout = 180;
	private int subscribe_max = 100;
	private int heartbeat_interval = 60;
	private int serverip_valid_span = 24;
	private int status_pull_max = 400;
	private int status_pull_max_recent_contact = 100;
	private int self_info_submit_span = 24;
	private int is_voice_permit = 1;
	/**
	 * Defaults to 80 until setGroupMaxMemberNum replaces it; unlike the other fields it is named
	 * in mixed case.
	 */
	private int  GroupMaxMemberNum = 80 ;
	
	public void setStartupRun(int startup_run) {
		this.startup_run = startup_run;
	}
	
	public int getStartupRun() {
		return this.startup_run;
	}
	
	public void setShowNotiIcon(int show_noti_icon) {
		this.show_noti_icon = show_noti_icon;
	}
	
	public int getShowNotiIcon() {
		return this.show_noti_icon;
	}
	
	public void setSychMsg(int sych_msg) {
		this.sych_msg = sych_msg;
	}
	
	public int getSychMsg() {
		return this.sych_msg;
	}
	
	/**
	 * The accessors say MicoMode while the field is micro_mode; both pairs read and write that one
	 * field, which defaults to 0.
	 */
	public void setMicoMode(int micro_mode) {
		this.micro_mode = micro_mode;
	}
	
	public int getMicoMode() {
		return this.micro_mode;
	}
	
	public void setMsgNotiType(int msg_noti_type) {
		this.msg_noti_type = msg_noti_type;
	}
	
	public int getMsgNotiType() {
		return this.msg_noti_type;
	}
	
	public void setLanguage(int language) {
		this.language = language;
	}
	
	public int getLanguage() {
		return this.language;
	}
	
	public void setFont(int font) {
		this.font = font;
	}
	
	public int getFont() {
		return this.font;
	}
	
	public void setFontSize(int font_size) {
		this.font_size = font_size;
	}
	
	public int getFontSize() {
		return this.font_size;
	}
	
	public void setBackground(String background) {
		this.background = background;
	}
	
	public String getBackground() {
		return this.background;
	}
	
	public void setFileSizeMax(int file_size_max) {
		this.file_size_max = file_size_max;
	}
	
	public int getFileSizeMax() {
		return this.file_size_max;
	}
	
	public void setStatusPullTimeout(int status_pull_timeout) {
		this.status_pull_timeout = status_pull_timeout;
	}
	
	public int getStatusPullTimeout() {
		return this.status_pull_timeout;
	}
	public void setSubscribeMax(int subscribe_max) {
		this.subscribe_max = subscribe_max;
	}
	
	public int getSubscribeMax() {
		return this.subscribe_max;
	}
	
	public void setHeartbeatInterval(int heartbeat_interval) {
		this.heartbeat_interval = heartbeat_interval;
	}
	
	public int getHeartbeatInterval() {
		return this.heartbeat_interval;
	}
	
	/**
	 * The accessors say Serviceip while the field is serverip_valid_span; they read and write that
	 * one field, which defaults to 24.
	 */
	public void setServiceipValidSpan(int serverip_valid_span) {
		this.serverip_valid_span = serverip_valid_span;
	}
	
	public int getServiceipValidSpan() {
		return this.serverip_valid_span;
	}
	
	public void setStatusPullMax(int status_pull_max) {
		this.status_pull_max = status_pull_max;
	}
	
	public int getStatusPullMax() {
		return this.status_pull_max;
	}
	
	public void setStatusPullMaxRecentContact(int status_pull_max_recent_contact) {
		this.status_pull_max_recent_contact = status_pull_max_recent_contact;
	}
	
	public int getStatusPullMaxRecentContact() {
		return this.status_pull_max_recent_contact;
	}
		
	public void setSelfInfoSubmitSpan(int self_info_submit_span) {
		this.self_info_submit_span = self_info_submit_span;
	}
	
	public int getSelfInfoSubmitSpan() {
		return this.self_info_submit_span;
	}
			
	public void setIsVoicePermit(int is_voice_permit) {
		this.is_voice_permit = is_voice_permit;
	}
	
	public int getIsVoicePermit() {
		return this.is_voice_permit;
	}
	 /**
	 * 设置当前群聊最大成员数
	 * @param GroupMaxMemberNum
	 */
	public void setGroupMaxMemberNum(int GroupMaxMemberNum){
		// Overwrites the default of 80 without checking the value, so 0 or a negative limit is
		// kept as given.
		this.GroupMaxMemberNum = GroupMaxMemberNum;
	}
	/**
	 * 获取当前群聊最大成员数
	 */
	public int getGroupMaxMemberNum(){
		return this.GroupMaxMemberNum;
	}
}
