/*
 * Describes one add or remove change to a white list. It names the object being changed, the
 * member ID, a timestamp, the operation code and whether the ID is a user or a group.
 */
package com.rennorex.communication.model;

/**
 * 增加成员
 */
public class WhiteMemberModel {
	/**
	 *  增/删成员对象Id
	 */
	private int specialId;
	/**
	 * 新增成员Id
	 */
	private int whiteId;
	/**
	 * 白名单时间戳
	 */
	private int WhiteTimeStamp;
	/**
	 * 操作类型  1 添加  2 删除成员
	 */
	private int operType;
	/**
	 * id 类型 	0用户 1群组
	 */
	private int idType;
	
	public int getSpecialId() {
		return specialId;
	}
	public void setSpecialId(int specialId) {
		this.specialId = specialId;
	}
	public int getWhiteId() {
		return whiteId;
	}
	public void setWhiteId(int whiteId) {
		this.whiteId = whiteId;
	}
	public int getWhiteTimeStamp() {
		return WhiteTimeStamp;
	}
	public void setWhiteTimeStamp(int whiteTimeStamp) {
		// The field name is capitalised while the parameter is not. The bare assignment therefore
		// writes the field without needing this.
		WhiteTimeStamp = whiteTimeStamp;
	}
	public int getOperType() {
		return operType;
	}
	public void setOperType(int operType) {
		this.operType = operType;
	}
	
	public int getIdType() {
		return idType;
	}
	public void setIdType(int idType) {
		this.idType = idType;
	}
	@Override
	public String toString() {
		// The label WhiteTimeStamp keeps the field's capitalised spelling.
		return "WhiteMemberModel [specialId=" + specialId + ", whiteId="
				+ whiteId + ", WhiteTimeStamp=" + WhiteTimeStamp + ", operType="
				+ operType + ", idType=" + idType + "]";
	}

}
