/*
 * Holds a robot account's user id, attribute, user type and greeting string through plain setters
 * and getters, with no checks. The attribute is stored in a signed int, so a DWORD value above
 * Integer.MAX_VALUE reads back as negative.
 */
package com.rennorex.communication.model;

//机器人对象

public class RobotUser {

	private int userId;
	private int attribute;		//DWORD		机器人属性
	private int userType;		//BYTE		机器人用户类型，0
	private String	greetingStr;// 后面的greetingStr和guideStr
	
	public void setUserId(int value){this.userId = value;}
    public int getUserId(){return this.userId;}

	public void setAttribute(int value){this.attribute = value;}
    public int getAttribute(){return this.attribute;}

	public void setUserType(int value){this.userType = value;}
    public int getUserType(){return this.userType;}

	public void setGreetingStr(String str){this.greetingStr = str;}
    public String getGreetingStr(){return this.greetingStr;}

}
