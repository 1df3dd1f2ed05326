/*
 * Extends Screen with setters for text fields, an int sex, favorite flags and an album image, plus
 * hide and check actions.
 */
package com.rennorex.communication.ui;

import android.graphics.Bitmap;

public interface EmployeeScreen extends Screen {
    public void setUserCode(String no);

    public void setPhone(String phone);

    public void setTel(String tel);

    public void setFax(String fax);

    public void setEmail(String email);

    public void setSign(String sign);

    /**
     * The album can come from a decoded Bitmap here or from an int resource id via setAlbumRes;
     * both must be implemented.
     */
    public void setAlbum(Bitmap album);

    public void setAlbumRes(int resId);

    public void setUserName(String name);

    public void setSex(int sex);

    public void changeFavorite(boolean isfavorite);

    public void setDept(String dept);

    public void setPosition(String positon);

    public void setFavorite(boolean isFav);

    public void hiddenButton();

    public void hiddenUserInfo(int vis);

    public void checkForRobot();

    public void setJodDuties(String dutyName);

    public void SetAddress(String addr);
}
