/*
 * Extends Screen with name and sign setters, Bitmap or resource-id album setters, and a change
 * notice.
 */
package com.rennorex.communication.ui;

import android.graphics.Bitmap;

public interface MyScreen extends Screen {
    public void setUserName(String name);

    public void setUserSign(String sign);

    public void setAlbum(Bitmap bitmap);

    public void setAlbumRes(int res);

    public void notifyChangeData();
}
