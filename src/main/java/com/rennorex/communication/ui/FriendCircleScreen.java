/*
 * Extends Screen with two int time getters and a typed refresh that receives a CircleItemModel
 * list.
 */
package com.rennorex.communication.ui;

import com.rennorex.communication.model.CircleItemModel;

import java.util.ArrayList;

public interface FriendCircleScreen extends Screen {
    public int getFirstTime();

    public int getLastTime();

    public void refreshListView(int type, ArrayList<CircleItemModel> results);
}
