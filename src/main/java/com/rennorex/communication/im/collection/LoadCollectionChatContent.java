/*
 * Loads pages of favorite messages on a background thread. Callers queue a HistoryModel with
 * notifyContentLoad. run takes requests one at a time under the queue's lock, asks ChatDAO for the
 * total row count and one page of rows, and passes the page count, next page index and rows to the
 * listener. stopLoad clears the running flag and wakes the thread so it exits. The listener runs
 * while the lock is held, so a slow listener also blocks notifyContentLoad and stopLoad.
 */
package com.rennorex.communication.im.collection;

import com.rennorex.communication.im.collection.bean.ChatFavoriteModel;
import com.rennorex.communication.store.ChatDAO;

import java.util.ArrayList;
import java.util.Vector;

/**
 * <p>类描述:</p>
 * 加载收藏的聊天消息,数据库操作在线程里面完成
 *
 */
public class LoadCollectionChatContent extends Thread {
	private Vector<HistoryModel> queue;
	private ChatDAO chatDAO;
	private  LoadCollectionMessageLisenter lisenter;
	private int userid;
	/**
	 * Update time of the last row of the previous page, passed into the next page query. It is
	 * reset to 0 for any request whose type is not 6, so only type 6 requests continue from it.
	 */
	private int lastDate = 0;
	private boolean isRunning = true;

	private static final int PAGESIZE = 100;

	public LoadCollectionChatContent(int userid,
			  LoadCollectionMessageLisenter lisenter) {
		this.userid = userid;
		this.chatDAO = ChatDAO.getInstance();
		this.queue = new Vector<HistoryModel>();
		this.lisenter = lisenter;
	}

	public void run() {
		while (isRunning) {
			synchronized (queue) {
				if (queue.isEmpty()) {
					if (isRunning) {
						try {
							queue.wait();
						} catch (InterruptedException e) {
							break;
						}
					} else {
						break;
					}
				}
				if (!queue.isEmpty()) {
					HistoryModel model = queue.remove(0);
					int totalRows;
					int cupageRows;
					int currentPage;
					String queryParam;
					ArrayList<ChatFavoriteModel> array = new ArrayList<ChatFavoriteModel>();

					if (model.type != 6) {
						lastDate = 0;
					}

					queryParam = model.queryParam;
					totalRows = chatDAO.getChatCollectionTotalCount(userid, model);
					int lastPageRows = totalRows % PAGESIZE;
					// The page count rounds up: 250 rows give 2 full pages plus 50 more, so 3. If
					// currentPage is past the last page, no query runs and the listener gets an
					// empty list.
					cupageRows = (totalRows / PAGESIZE) + (lastPageRows > 0 ? 1 : 0);
					currentPage = model.currentPage;
					if (currentPage <= cupageRows - 1) {
						chatDAO.loadCollectionChatContent(PAGESIZE,
								currentPage, model, array, userid,
								lastDate);
						currentPage++;
					}
					if (array.size() > 0) {
						lastDate = array.get(array.size() - 1).getUpdatetime();
					}

					lisenter.loadComplete(cupageRows, currentPage, array);
				} else {
					isRunning = false;
					break;
				}
			}
		}
	}

	public void notifyContentLoad(HistoryModel model) {
		synchronized (queue) {
			queue.add(model);
			queue.notifyAll();
		}
	}

	public void stopLoad() {
		synchronized (queue) {
			isRunning = false;
			queue.notifyAll();
		}
	}

	public boolean isRunning() {
		return isRunning;
	}

	public class HistoryModel {
		public int type;
		public String queryParam;
		public int currentPage;
	}

    public interface LoadCollectionMessageLisenter {
        public void loadComplete(int sumpage,int current,ArrayList<ChatFavoriteModel> array);
    }
}
