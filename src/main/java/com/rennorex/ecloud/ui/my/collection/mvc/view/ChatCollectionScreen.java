/*
 * Callback through which the collection controller delivers each loaded page: its item count, the
 * next page number and the items.
 */
package com.rennorex.ecloud.ui.my.collection.mvc.view;

import com.rennorex.communication.im.collection.bean.ChatFavoriteModel;

import java.util.ArrayList;

public interface ChatCollectionScreen {

	void loadComplete(int currentCount, int nextPageNum, ArrayList<ChatFavoriteModel>  alldata);

}
