/*
 * Contact-list entry whose id, title and element type are fixed at construction, while status,
 * tag, group id, sex and sign are filled in afterwards through setters.
 */
package com.rennorex.communication.im;

/**
 * A group (fixed, frequent or favourite) in the contact lists, with the same element types as
 * DeptElement.
 */
public class GroupElement {
	private final String id;
	private final String title;
	private final int elementType;
	private int status;
	private int grouptag;
	private String groupid;
	private int sex;
	private String sign;

	public GroupElement(String id, String title, int elementType) {
		this.id = id;
		this.title = title;
		this.elementType = elementType;
	}

	/**
	 * Returns the title given to the constructor; the class has no separate name field.
	 */
	public String getName() {
		return title;
	}

	/**
	 * Null until setGroupid is called, because the constructor leaves it unset.
	 */
	public String getGroupid() {
		return groupid;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setGrouptag(int grouptag) {
		this.grouptag = grouptag;
	}

	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
