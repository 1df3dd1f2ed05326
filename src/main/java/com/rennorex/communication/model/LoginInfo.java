/*
 * Holds the logged-in user's profile, login name and password, server address, permissions and a
 * set of per-user int values, each behind a plain getter and setter. Permissions come in as one
 * int through setPurviews, which keeps its binary digits so that containsPurview can test a single
 * bit; until setPurviews runs, containsPurview answers false. Permissions that carry a value are
 * merged into a map by setPurviewParams and read back one type at a time by getPurviewParam.
 */
package com.rennorex.communication.model;

import java.util.HashMap;
import java.util.Map;

/**
 * 登陆用户的信息
 */
public class LoginInfo {

	private String username;//用户名
	private String username_en;
	private int sex;//性别
	private String sign;//个性签名
	private String usercode;//用户编号
	private int userid;//用户ID
	private int companyid;//用户所在公司ID
	private int cModifyPersonalAuditPeriod = 2;//个人信息修改审核的缺省周期 0 表示手机端不进行周期性询问，其他值为周期本身，单位为天。
	
	/**
	 * Starts as an empty string rather than null, so getDeptPath returns "" before any set.
	 */
	private String deptPath = "";
	public String getDeptPath() {
		return deptPath;
	}

	public void setDeptPath(String deptPath) {
		this.deptPath = deptPath;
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

	public String getUsername_en() {
		return username_en;
	}

	public void setUsername_en(String username_en) {
		this.username_en = username_en;
	}
	
	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getUsercode() {
		return usercode;
	}

	public void setUsercode(String usercode) {
		this.usercode = usercode;
	}

	public int getCompanyid() {
		return companyid;
	}

	public void setCompanyid(int companyid) {
		this.companyid = companyid;
	}

	// 用户权限集合
    private char[] purviews;
	
	/**
	 * purview counts bits from 1 at the lowest bit, so the digit read is counted back from the end
	 * of the stored array. Example: after setPurviews(5) the digits are "101"; purview 1 reads
	 * index 2 ('1', true), purview 2 reads index 1 ('0', false), purview 3 reads index 0 ('1',
	 * true).
	 */
	public boolean containsPurview(int purview) {
		if (purviews == null)
			return false;
		// No leading zeros are stored, so any bit above the highest set bit is reported false
		// here; with "101", purview 4 returns false.
		if(purview > purviews.length)
			return false;
		return purviews[purviews.length - 1 - (purview - 1)] == '1';
	}
	// 用户权限带参数集合
    private Map<Integer, Integer> purviewParams = new HashMap<Integer, Integer>();
	
	/**
	 * A type that was never stored gives 0, so a stored value of 0 cannot be told apart from an
	 * absent one.
	 */
	public int getPurviewParam(int type) {
		Integer value = purviewParams.get(type);
		return value != null ? value : 0;
	}
	
	/**
	 * Merges rather than replaces: keys already present are overwritten, keys missing from the
	 * argument are kept, and a null or empty map changes nothing. Entries are copied into this
	 * object's own map.
	 */
	public void setPurviewParams(Map<Integer, Integer> cPermissionAttrmap) {
		if (cPermissionAttrmap == null || cPermissionAttrmap.isEmpty()) {
			return;
		}
		for (Integer key : cPermissionAttrmap.keySet()) {
			purviewParams.put(key, cPermissionAttrmap.get(key));
		}
	}
	
	/**
	 * Integer.toBinaryString gives the digits most significant first without leading zeros, so 0
	 * becomes "0" and a negative value becomes 32 digits, making bit 32 testable. Each call
	 * replaces the previous digits.
	 */
	public void setPurviews(int purviews) {
		String binaryString = Integer.toBinaryString(purviews);
		this.purviews = binaryString.toCharArray();
	}
	
	// 登陆的用户名
    private String loginName = "";
	
	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	// 登陆的密码
    private String loginPassword = "";
	
	public String getLoginPassword() {
		return loginPassword;
	}

	public void setLoginPassword(String loginPassword) {
		this.loginPassword = loginPassword;
	}

	// 保存登陆的用户名、密码标志 0表示否；1表示是
    private int saveFlag = 0;
	
	public int getSaveFlag() {
		return saveFlag;
	}

	public void setSaveFlag(int saveFlag) {
		this.saveFlag = saveFlag;
	}
	
	private int specialTimeStamp;
	public int getSpecialTimeStamp() {
		return specialTimeStamp;
	}
	
	public void setSpecialTimeStamp(int specialTimeStamp) {
		this.specialTimeStamp = specialTimeStamp;
	}
	
	private int loginTime;
	public int geloginTime() {
		return loginTime;
	}

	
	public void setloginTime(int loginTime) {
		this.loginTime = loginTime;
	}	
	
	private int autoFlag;
	public int getautoFlag() {
		return autoFlag;
	}

	public void setautoFlag(int autoFlag) {
		this.autoFlag = autoFlag;
	}	
	
	private String serverIP;
	public String getserverIP() {
		return serverIP;
	}
	public void setserverIP(String serverIP) {
		this.serverIP = serverIP;
	}	
	
	private int serverPort;
	public int getserverPort() {
		return serverPort;
	}

	public void setserverPort(int serverPort) {
		this.serverPort = serverPort;
	}	
	private int albumtime_self;
	
	public int getalbumtime_self() {
		return albumtime_self;
	}
	public void setalbumtime_self(int tmpalbumtime_self) {
		albumtime_self = tmpalbumtime_self;
	}
	
	private int infotime_self;
	
	public int getinfotime_self() {
		return infotime_self;
	}
	public void setinfotime_self(int tmpinfotime_self) {
		infotime_self = tmpinfotime_self;
	}
	
	// 是否需要提交信息，0表示否；1表示是	
    private int Is_info_submit;
	public int getIs_info_submit() {
		return Is_info_submit;
	}
	public void setIs_info_submit(int tmpis_info_submit) {
		Is_info_submit = tmpis_info_submit;
	}
	
	// 指定信息提交提示时间	
    private int Info_submit_time;
	public int getInfo_submit_time() {
		return Info_submit_time;
	}
	public void setInfo_submit_time(int tmpinfo_submit_time) {
		Info_submit_time = tmpinfo_submit_time;
	}	
	
    private int vgrouptime;
	public int getvgrouptime() {
		return vgrouptime;
	}
	public void setvgrouptime(int tmpvgrouptime) {
		vgrouptime = tmpvgrouptime;
	}
	
	private int blacktime;
	public int getblacktime() {
		return blacktime;
	}
	public void setblacktime(int tmpblacktime) {
		blacktime = tmpblacktime;
	}

	private int defaultfreqcontacttime;
	public int getdefaultfreqcontacttime() {
		return defaultfreqcontacttime;
	}
	public void setdefaultfreqcontacttime(int tmpdefaultfreqcontacttime) {
		defaultfreqcontacttime = tmpdefaultfreqcontacttime;
	}
	
	private int freqdepttime;
	public int getfreqdepttime() {
		return freqdepttime;
	}
	public void setfreqdepttime(int tmpfreqdepttime) {
		freqdepttime = tmpfreqdepttime;
	}
	
	private int freqcontacttime;
	public int getfreqcontacttime() {
		return freqcontacttime;
	}
	public void setfreqcontacttime(int tmpfreqcontacttime) {
		freqcontacttime = tmpfreqcontacttime;
	}
	
	private int grouptime;
	public int getgrouptime() {
		return grouptime;
	}
	public void setgrouptime(int tmpgrouptime) {
		grouptime = tmpgrouptime;
	}

	public int getcModifyPersonalAuditPeriod() {
		return cModifyPersonalAuditPeriod;
	}

	public void setcModifyPersonalAuditPeriod(int cModifyPersonalAuditPeriod) {
		this.cModifyPersonalAuditPeriod = cModifyPersonalAuditPeriod;
	}
}
