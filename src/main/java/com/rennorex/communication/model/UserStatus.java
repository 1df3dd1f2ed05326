package com.rennorex.communication.model;

/**
 * com.rennorex.communication.model
 * <p>
 * 用户的在线后的状态,例如 手机0在线 1PC在线 2隐身 4第三方
 */

public class UserStatus {
    /**
     * Both start at 0, which by these comments reads as online on mobile and not logged in.
     */
    private int onLinetype; // 0手机端在线 1PC端在线 2隐身 4第三方在线
    private int logintype; // 0未登陆 1登陆

    public int getLogintype() {return logintype;}
    public void setLogintype(int value) { logintype = value;}
    public int getOnLinetype() {return onLinetype;}
    public void setOnLinetype(int value) { onLinetype = value; }
}
