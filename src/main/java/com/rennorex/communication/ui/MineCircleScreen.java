/*
 * Extends Screen with album and user name setters, two int time getters, a typed refresh taking an
 * ArrayList, and an update taking a position and a List.
 */
package com.rennorex.communication.ui;

import android.graphics.Bitmap;

import com.rennorex.communication.model.CircleItemModel;

import java.util.ArrayList;
import java.util.List;

public interface MineCircleScreen extends Screen {
    public void setAlbum(Bitmap album);

    public void setUserName(String userName);

    public int getFirstTime();

    public int getLastTime();

    public void refreshListView(int type, ArrayList<CircleItemModel> results);

    void update2loadData(int position, List<CircleItemModel> data);
}
