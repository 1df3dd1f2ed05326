/*
 * Carries one user's profile: identity, contact numbers, organisation, avatar references, a login
 * token, and integer status and time fields. Each field has a plain getter and setter except two
 * public ints that are read and written directly. toString builds one line of text from most
 * fields. Strings start null apart from parentname and ints start at 0, so an employee built with
 * the no-arg constructor reads as user 0 with null names until setters fill it.
 */
package com.rennorex.communication.model;

public class Employee {
	private int userid;
	private String username;
	private String username_en;
	private String usercode;
	private int sex;
	private String address;
	private String position;
	private String tel;
	private String phone;
	private String hometel;
	private String emergencytel;
	private String email;
	private String postcode;
	private String fax;
	private int enterpriseid;
	/**
	 * album and localalbum are separate strings, and setting one leaves the other unchanged.
	 */
	private String album;
	private String sign;
	/**
	 * pinyin is stored as given, and nothing here derives it from username. If only setUsername is
	 * called, pinyin keeps its old value.
	 */
	private String pinyin;
	/**
	 * Holds department text only, with no link to a DeptInfo, so a change made to a department
	 * object does not reach this value.
	 */
	private String deptname;
	private String parentname = "'";

	/**
	 * selfInfoDisplay and selfInfoEdit are public with no accessors, so callers read and write
	 * them directly, and toString includes both.
	 */
	public int selfInfoDisplay;

	public int selfInfoEdit;

	public String getParentname() {
		return parentname;
	}

	public void setParentname(String parentname) {
		this.parentname = parentname;
	}

	// 本地头像
	private String localalbum;

	private int initialize;
	private String token;
	private int hideType;

	/**
	 * The time fields are ints, so a value must fit in 32 bits. toString prints them as raw
	 * numbers.
	 */
	private int updateTime;
	private int updateType;
	private int albumUpdateTime;

	private int msgSynType;
	private int userType;
	private int isForbidden;

	private int birth;

	/**
	 * onlineStatus and loginType are plain ints with no validation, so any value set is returned
	 * and printed unchanged.
	 */
	private int onlineStatus;

	private int loginType;

	@Override
	public String toString() {
		// Joins the fields with string concatenation, so a null string prints as the word null
		// instead of throwing. The two public ints appear after token rather than in declaration
		// order.
		return "Employee [userid=" + userid + ", username=" + username
				+ ", username_en=" + username_en + ", usercode=" + usercode
				+ ", sex=" + sex + ", address=" + address + ", position="
				+ position + ", tel=" + tel + ", phone=" + phone
				+ ", hometel=" + hometel + ", emergencytel=" + emergencytel
				+ ", email=" + email + ", postcode=" + postcode + ", fax="
				+ fax + ", enterpriseid=" + enterpriseid + ", album=" + album
				+ ", sign=" + sign + ", pinyin=" + pinyin + ", deptname="
				+ deptname + ", localalbum=" + localalbum + ", initialize="
				+ initialize + ", token=" + token + ", selfInfoDisplay="
				+ selfInfoDisplay + ", selfInfoEdit=" + selfInfoEdit
				+ ", hideType=" + hideType + ", updateTime=" + updateTime
				+ ", updateType=" + updateType + ", albumUpdateTime="
				+ albumUpdateTime + ", msgSynType=" + msgSynType
				+ ", userType=" + userType + ", isForbidden=" + isForbidden
				+ ", birth=" + birth + ", onlineStatus=" + onlineStatus
				+ ", loginType=" + loginType + "]";
	}

	/**
	 * Leaves every field at its declared default, and values arrive later through the setters.
	 */
	public Employee() {

	}

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * getUsernameEn and setUsernameEn read and write the field username_en; the accessor names
	 * drop the underscore.
	 */
	public String getUsernameEn() {
		return username_en;
	}

	public void setUsernameEn(String username_en) {
		this.username_en = username_en;
	}

	public String getUsercode() {
		return usercode;
	}

	public void setUsercode(String usercode) {
		this.usercode = usercode;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getHometel() {
		return hometel;
	}

	public void setHometel(String hometel) {
		this.hometel = hometel;
	}

	public String getEmergencytel() {
		return emergencytel;
	}

	public void setEmergencytel(String emergencytel) {
		this.emergencytel = emergencytel;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public int getEnterpriseid() {
		return enterpriseid;
	}

	public void setEnterpriseid(int enterpriseid) {
		this.enterpriseid = enterpriseid;
	}

	public String getAlbum() {
		return album;
	}

	public void setAlbum(String album) {
		this.album = album;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getDeptname() {
		return deptname;
	}

	public void setDeptname(String deptname) {
		this.deptname = deptname;
	}

	public String getLocalalbum() {
		return localalbum;
	}

	public void setLocalalbum(String localalbum) {
		this.localalbum = localalbum;
	}

	public int getInitialize() {
		return initialize;
	}

	public void setInitialize(int initialize) {
		this.initialize = initialize;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public int getHideType() {
		return this.hideType;
	}

	public void setHideType(int hideType) {
		this.hideType = hideType;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getPostcode() {
		return postcode;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public int getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(int updateTime) {
		this.updateTime = updateTime;
	}

	public int getUpdateType() {
		return updateType;
	}

	public void setUpdateType(int updateType) {
		this.updateType = updateType;
	}

	public int getAlbumUpdateTime() {
		return albumUpdateTime;
	}

	public void setAlbumUpdateTime(int albumUpdateTime) {
		this.albumUpdateTime = albumUpdateTime;
	}

	public int getMsgSynType() {
		return msgSynType;
	}

	public void setMsgSynType(int msgSynType) {
		this.msgSynType = msgSynType;
	}

	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public int getIsForbidden() {
		return isForbidden;
	}

	public void setIsForbidden(int isForbidden) {
		this.isForbidden = isForbidden;
	}

	public int getBirth() {
		return birth;
	}

	public void setBirth(int birth) {
		this.birth = birth;
	}

	public int getOnlineStatus() {
		return onlineStatus;
	}

	public void setOnlineStatus(int onlineStatus) {
		this.onlineStatus = onlineStatus;
	}

	public int getLoginType() {
		return loginType;
	}

	public void setLoginType(int loginType) {
		this.loginType = loginType;
	}

}
