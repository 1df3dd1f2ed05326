/*
 * Describes one department (id, names, parent id, edit type, update time, sequence, phone) and can
 * also sit in an in-memory tree. It does this through links to child departments, a parent
 * DeptInfo and member users. The parentid number and the parentDept link are stored independently,
 * and no setter updates the other.
 */
package com.rennorex.communication.model;

import java.util.ArrayList;

public class DeptInfo {
	private int deptid;
	private String deptname;
	private String deptname_en;
	private int parentid;
	/**
	 * edittype is the only field given an explicit start value (0). The other ints default to 0,
	 * and the strings and tree links default to null.
	 */
	private int edittype = 0;
	private int updatetime;
	private int sequence;
	private String deptphone;
	// 树状结构

	private ArrayList<DeptInfo> childrenDept;
	private DeptInfo parentDept; //父节点
	private ArrayList<UserShortInfo> childrenUser;
	private int showlevel;

	public int getDeptid() {
		return this.deptid;
	}

	public void setDeptid(int deptid) {
		this.deptid = deptid;
	}

	public String getDeptname() {
		return this.deptname;
	}

	public void setDeptname(String deptname) {
		this.deptname = deptname;
	}

	public String getDeptname_en() {
		return this.deptname_en;
	}

	/**
	 * Stores into deptname_en even though the parameter is named deptname.
	 */
	public void setDeptname_en(String deptname) {
		this.deptname_en = deptname;
	}

	public int getParentid() {
		return this.parentid;
	}

	public void setParentid(int parentid) {
		this.parentid = parentid;
	}

	public int getEdittype() {
		return this.edittype;
	}

	public void setEdittype(int edittype) {
		this.edittype = edittype;
	}

	public int getUpdatetime() {
		return this.updatetime;
	}

	public void setUpdatetime(int updatetime) {
		this.updatetime = updatetime;
	}

	public int getSequence() {
		return this.sequence;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public String getDeptphone() {
		return this.deptphone;
	}

	public void setDeptphone(String deptphone) {
		this.deptphone = deptphone;
	}

	public ArrayList<DeptInfo> getChildrenDept() {
		return childrenDept;
	}

	public void setChildrenDept(ArrayList<DeptInfo> childrenDept) {
		this.childrenDept = childrenDept;
	}

	public DeptInfo getParentDept() {
		return parentDept;
	}

	public void setParentDept(DeptInfo parentDept) {
		this.parentDept = parentDept;
	}

	public ArrayList<UserShortInfo> getChildrenUser() {
		return childrenUser;
	}

	public void setChildrenUser(ArrayList<UserShortInfo> childrenUser) {
		this.childrenUser = childrenUser;
	}

	public int getShowlevel() {
		return showlevel;
	}

	public void setShowlevel(int showlevel) {
		this.showlevel = showlevel;
	}
}
