/*
 * Holds one node of a department and contact tree: a fixed id and type code, a title, a depth
 * level, fold and check state, and links up to a parent and down to a list of children. Nothing
 * here keeps those links consistent. Callers set the parent through a constructor or
 * setParentElement and attach children separately with setChildElements. The level is stored as
 * given, not derived from the parent.
 */
package com.rennorex.communication.im;

import java.util.ArrayList;

public class DeptElement {
	/**
	 * Type codes for elementType; getElementType returns whatever int the constructor received,
	 * and it is not checked against this set.
	 */
	public static final int DEPT_TYPE = 0;
	public static final int CONTACT_TYPE = 1;
	public static final int RECENTGROUP_TYPE = 2;
	public static final int RECENTCONTACT_TYPE = 3;
	public static final int LABEL_TYPE = 4;
	public static final int GROUP_TYPE = 5;

	private final int id;
	private String title;
	private final int elementType;
	private int elementLevel;
	private String elementRemark;
	/**
	 * Defaults give an unfolded node that can be checked but is not yet checked, with status 0.
	 */
	private boolean fold = false;
	private boolean checkEnable = true;
	private boolean checked;
	private int hideType;
	private int status = 0;
	private int sex;

	private DeptElement parentElement;
	private String stringid;
	private boolean showUserDept = false;
	/**
	 * Stays null until setChildElements is called, so getChildElement returns null for a node that
	 * never had a list assigned.
	 */
	private ArrayList<DeptElement> childElement;

	public void setElementLevel(int elementLevel) {
		this.elementLevel = elementLevel;
	}

	//根节点
	public DeptElement(int id, String title) {
		// Root form: depth 0, no parent, and the type fixed to CONTACT_TYPE.
		this.id = id;
		this.title = title;
		this.elementLevel = 0;
		this.elementType = CONTACT_TYPE;
		this.parentElement = null;
		this.showUserDept = false;
	}

	public DeptElement(int id, String title, int elementType,
			int elementLevel, DeptElement pe) {
		this.id = id;
		this.title = title;
		this.elementLevel = elementLevel;
		this.elementType = elementType;
		// The parent link is only stored here; pe's child list is not updated to include this
		// node.
		this.parentElement = pe;
		this.showUserDept = false;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getElementType() {
		return elementType;
	}

	public int getElementLevel() {
		return elementLevel;
	}

	public boolean isFold() {
		return fold;
	}

	public void setFold(boolean fold) {
		this.fold = fold;
	}

	public String getElementRemark() {
		return elementRemark;
	}

	public void setElementRemark(String elementRemark) {
		this.elementRemark = elementRemark;
	}

	public ArrayList<DeptElement> getChildElement() {
		return childElement;
	}

	/**
	 * Keeps the caller's list object itself, so later changes to that list show up in this node's
	 * children.
	 */
	public void setChildElements(ArrayList<DeptElement> childElement) {
		this.childElement = childElement;
	}

	public DeptElement getParentElement() {
		return parentElement;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public boolean isCheckEnable() {
		return checkEnable;
	}

	public void setCheckEnable(boolean checkEnable) {
		this.checkEnable = checkEnable;
	}

	public void setParentElement(DeptElement parentElement) {
		this.parentElement = parentElement;
	}

	public int getHideType() {
		return hideType;
	}

	public void setHideType(int hideType) {
		this.hideType = hideType;
	}

	public String getStringid() {
		return stringid;
	}

	public void setStringid(String stringid) {
		this.stringid = stringid;
	}

	public boolean getShowUserDept() {
		return showUserDept;
	}

	public void setShowUserDept(boolean showUserDept) {
		this.showUserDept = showUserDept;
	}
}
