/*
 * Pages chats from ChatDAO into a list the caller owns and remembers whether the last page came
 * back full. That flag then decides whether the list view keeps its load-more footer, so
 * loadChatRecordFromDb must run before loadRencentChatRecord if the footer is to reflect the
 * latest page.
 */
package com.rennorex.communication.controller;

import com.rennorex.communication.model.ChatModel;
import com.rennorex.communication.store.ChatDAO;
import com.rennorex.communication.ui.ChatRecordScreen;
import com.rennorex.ecloud.widget.BottomRefreshListView;

import java.util.ArrayList;

/**
 * Loads the stored chats of the chat record screen page by page.
 */
public class IMChatRecordController {
	private static final int PAGE_SIZE = 20;
	private final int userid;
	private boolean hasMore = true;

	public IMChatRecordController(ChatRecordScreen screen, int userid, String usercode) {
		this.userid = userid;
	}

	/** Appends the next page of chats to the list and returns it. */
	public ArrayList<ChatModel> loadChatRecordFromDb(ArrayList<ChatModel> list) {
		int before = list.size();
		// The second argument is the count already loaded divided by the page size: 40 loaded
		// items gives 2, and a count that is not a multiple of 20 rounds down.
		ChatDAO.getInstance().loadChat(PAGE_SIZE, before / PAGE_SIZE, userid, "", list);
		// A short page means nothing more is stored: 20 new rows leave hasMore true and 7 set it
		// false. A last page that is exactly full leaves it true, so one more load comes back
		// empty.
		hasMore = list.size() - before >= PAGE_SIZE;
		return list;
	}

	/** Ends the list's loading state and hides its footer when all chats are shown. */
	public void loadRencentChatRecord(int userid, BottomRefreshListView listView) {
		listView.onRefreshComplete();
		if (hasMore) {
			listView.showFootView();
		} else {
			listView.removeFootView();
		}
	}
}
