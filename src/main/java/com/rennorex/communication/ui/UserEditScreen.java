/*
 * Extends Screen with setters only: strings for code, phones, email, sign, name, dept and
 * position, an int sex, and an album given as a Bitmap or a resource id.
 */
package com.rennorex.communication.ui;

import android.graphics.Bitmap;

public interface UserEditScreen extends Screen {
    public void setUserCode(String userCode);

    public void setPhone(String phone);

    public void setTel(String tel);

    public void setHomeTel(String homeTel);

    public void setEmeTel(String emeTel);

    public void setEmail(String email);

    public void setSign(String sign);

    public void setAlbum(Bitmap album);

    public void setAlbumRes(int res);

    public void setUserName(String name);

    public void setSex(int sex);

    public void setDept(String dept);

    public void setPosition(String postion);
}
