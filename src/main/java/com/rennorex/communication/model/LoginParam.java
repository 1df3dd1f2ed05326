/*
 * Carries what the login step returns: timestamps for departments, users, groups and lists, a
 * permission int, permission attributes, and many server limits and intervals. The private fields
 * go through getters and setters, while the block of configuration fields at the end is public and
 * read or written directly. Permission attributes accumulate one at a time through putPurviewAttr.
 * purview and the attribute map have the int and Map types that LoginInfo.setPurviews and
 * setPurviewParams take, and setPurviewParams accepts a null map.
 */
package com.rennorex.communication.model;

import java.util.HashMap;
import java.util.Map;

/**
 * com.rennorex.communication.model
 * 
 *         登陆时获得的各部门、用户、群组的时间标记
 */
public class LoginParam {

	private int dtimestamp;// 2byte 部门时间戳
	private int etimestamp;// 2byte 用户时间戳
	private int utimestamp;// 2byte 群组时间戳
	private int vgutimestamp;// 2byte Vgroup时间戳
	private int ranktimestamp;// 2byte 职务列表时间戳
	private int protimestamp;// 2byte 岗位列表时间戳
	private int areatimestamp;// 2byte 地区列表时间戳
	
	/**
	 * A single int, so at most 32 permission bits can be carried. LoginInfo.containsPurview
	 * numbers these bits from 1.
	 */
	private int purview;//可变长权限描述
	private Map<Integer, Integer> purviewAttr;//权限属性
	private int syntype; //4bytes====(0x04)同步类型
    private int selfInfoTime;//tlv======(0x07)更新6个月一次个人信息时间戳supportYPHead='Y'才有；format='String|String|Int' 格式：时间戳|上次更新个人信息时的时间戳|系统甲醛上次要求更新个人信息时间
	private int specialTimeStamp; // 2byte
									// 校验群与企业组时间戳
    private int companyID;
	private int servercurrenttime;//远程时间戳
	private int dutimestamp;//微信部门时间戳
	
	public int getEtimestamp() {
		return etimestamp;
	}
	public void setEtimestamp(int etimestamp) {
		this.etimestamp = etimestamp;
	}
	public int getDtimestamp() {
		return dtimestamp;
	}
	public void setDtimestamp(int dtimestamp) {
		this.dtimestamp = dtimestamp;
	}
	public int getUtimestamp() {
		return utimestamp;
	}
	public void setUtimestamp(int utimestamp) {
		this.utimestamp = utimestamp;
	}
	public int getDutimestamp() {
		return dutimestamp;
	}
	public void setDutimestamp(int dutimestamp) {
		this.dutimestamp = dutimestamp;
	}
	public int getVgutimestamp() {
		return vgutimestamp;
	}
	public void setVgutimestamp(int vgutimestamp) {
		this.vgutimestamp = vgutimestamp;
	}
	public int getServercurrenttime() {
		return servercurrenttime;
	}
	public void setServercurrenttime(int servercurrenttime) {
		this.servercurrenttime = servercurrenttime;
	}
	public int getSpecialTimeStamp() {
		return specialTimeStamp;
	}
	public void setSpecialTimeStamp(int specialTimeStamp) {
		this.specialTimeStamp = specialTimeStamp;
	}
	public int getRanktimestamp() {
		return ranktimestamp;
	}
	public void setRanktimestamp(int ranktimestamp) {
		this.ranktimestamp = ranktimestamp;
	}
	public int getProtimestamp() {
		return protimestamp;
	}
	public void setProtimestamp(int protimestamp) {
		this.protimestamp = protimestamp;
	}
	public int getAreatimestamp() {
		return areatimestamp;
	}
	public void setAreatimestamp(int areatimestamp) {
		this.areatimestamp = areatimestamp;
	}
	public int getPurview() {
		return purview;
	}
	public void setPurview(int purview) {
		this.purview = purview;
	}
	/**
	 * Returns null until putPurviewAttr has been called once, and afterwards the live map itself,
	 * so changes made through the result alter this object.
	 */
	public Map<Integer, Integer> getPurviewAttr() {
		return purviewAttr;
	}
	/**
	 * The map is created on the first call; putting a type that is already present overwrites its
	 * value.
	 */
	public void putPurviewAttr(Integer type, Integer value) {
		if(purviewAttr == null)
			purviewAttr = new HashMap<Integer, Integer>();
		purviewAttr.put(type, value);
	}
	public int getSyntype() {
		return syntype;
	}
	public void setSyntype(int syntype) {
		this.syntype = syntype;
	}
	public int getSelfInfoTime() {
		return selfInfoTime;
	}
	public void setSelfInfoTime(int selfInfoTime) {
		this.selfInfoTime = selfInfoTime;
	}
	public int getCompanyID() {
		return companyID;
	}
	public void setCompanyID(int companyID) {
		this.companyID = companyID;
	}
	
    /// 单次最大上传消息个数(手机端与PC端)
    public int wMobileUploadRecentContact; 
    /**
     * PC counterpart of wMobileUploadRecentContact.
     */
    public int wPCUploadRecentContact;
    // PC端登录后状态获取间隔(单位分钟)
    public int cPCGetStatusInterval;
    // 手机端登录后状态获取间隔(单位分钟)
    public int cMobileGetStatusInterval; 
    /// PC端状态订阅间隔(单位分钟)
    public int cPCSubscribeInterval; 
    /// 一次性获取状态最大个数
    public int wGetStatusMaxNum;
    // 模糊搜索关注人数
    public int concernUserTime; 
    // 某一部门时间戳
    public int freqDeptTime; 
    // 默认常用联系人时间戳
    public int defaultFreqContactTime;
    // 个人头像时间戳
    public int selfPortraitTime; 
    // 其他人头像时间戳
    public int othersPortraitTime;
    // 机器人信息时间戳
    public int dwRobotInfoUpdatetime; 
    // 是否启用部门成员陌生排列
    public int cDeptUserLanguageDisplay; 
    // 特殊白名单时间戳
    public int specialWhiteTime; 
    // PC端发送消息字节数最大长度(单位K)
    public int wPCMaxSendFileSize; 
    // 移动端发送消息字节数最大长度(单位K)
    public int cMobileMaxSendFileSize; 
    // PC发送短信最大长度(单位K)
    public int wPCSMSMaxLength;
    // PC发送短信分隔大小(单位K)
    public int wPCSMSSplitLength;
    // 建群最大人数
    public int wGroupMaxMemberNum; 
    // 个人信息修改的审核的缺省周期(单位天,0表示移动端不进行周期性询问，其它值为周期本身)
    public int cModifyPersonalAuditPeriod;
    // 联系路径
    public String aszContactPath;
    // 部门路径
    public String aszDeptPath;
    // 移动端过期时间(单位小时)
    public int cMobileServiceExpiry; 
    /// pC端保持活跃时间间隔(单位分钟) 
    public int wPCAliveMaxInterval; 
    // 临时状态订阅最大个数
    public int wPCTempSubscribeMaxNum; 
    // 移动端保持活跃时间间隔(单位分钟) 
    public int wMobileAliveMaxInterval; 
    // PC最近使用联系人个数
    public int freqContactTime;
}
