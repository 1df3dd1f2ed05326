/*
 * Loads chat messages for one chat on a worker thread, one queued request at a time, and hands
 * each batch to the listener. Callers queue LoadModel requests through notifyContentLoad; run()
 * takes each in turn, picks the ChatDAO query by type and sends the list with the type to
 * loadComplete. lastDate and the contentid set persist across requests, so single-message loads
 * use the date of earlier loads and skip ids already loaded. stopLoad ends the loop.
 */
package com.rennorex.communication.service;

import com.rennorex.communication.model.ChatContentModel;
import com.rennorex.communication.store.ChatDAO;
import com.rennorex.communication.utils.L;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Vector;

public class ChatMessageLoad extends Thread {
	/**
	 * Largest gap between a single message's chattime and lastDate before lastDate moves to that
	 * message.
	 */
	public static final int INTERVAL = 180;
	private Vector<LoadModel> queue;
	private ArrayList<ChatContentModel> chatList;
	private LoadMessageLisenter lisenter;
	private ChatDAO chatDAO ;
	private String chatid; 
	private int userid;
	private boolean isRunning ;
	/**
	 * Zero means not yet set; the first batch that returns messages sets it from its last entry.
	 */
	private int lastDate = 0;
	/**
	 * Passed to each ChatDAO load and checked by single-message loads, so one id is added once at
	 * most.
	 */
	private HashSet<Integer> contentid;
	
	public ChatMessageLoad(String chatid, int userid, LoadMessageLisenter lisenter) {
		isRunning  =  true;
		chatDAO = ChatDAO.getInstance();
		queue = new Vector<LoadModel>();
		contentid = new HashSet<Integer>();
		this.userid = userid;
		this.chatid = chatid;
		this.lisenter = lisenter;
	}
	
	public void run() {
		while (isRunning) {
			synchronized (queue) {
				if (queue.isEmpty()) {
					if (!isRunning) return;
					try {
						// No timeout: only notifyContentLoad or stopLoad wakes it, and an
						// interrupt ends the thread.
						queue.wait();
					} catch (InterruptedException e) {
						return;
					}
				}
				
				if (!queue.isEmpty()) { 
					LoadModel model = queue.remove(0);
					// A new list per request, as the listener gets this object and may keep it.
					chatList = new ArrayList<ChatContentModel>();
					L.test("ChatMessageLoad----model.type ="+model.type);
					if (model.type == 0) {
						// Limit is the count asked for plus 5, never below 20: 30 gives 35, 10
						// gives 20.
						int limit = model.parameter;
						if (limit >= 20) {
							limit = limit + 5;
						} else{
							limit = 20;
						}
						
						chatDAO.loadNewChatContent(chatid, userid, chatList,limit,contentid);
						L.test("35撤回=============>>>>>>>>>>>>>>>>>>>>>>>>");
						if (lastDate == 0 && chatList.size() > 0) {
							lastDate = chatList.get(chatList.size()-1).getChattime();
						}
						L.test("ChatMessageLoad----model.type ="+model.type+"--chatList.size="+chatList.size());
						 
					} else if (model.type == 1) { 
						chatDAO.loadChatContents(chatid, userid, model.parameter, chatList,contentid);
						if(lastDate == 0 && chatList.size() > 0) {
							lastDate = chatList.get(chatList.size()-1).getChattime();
						}
						L.test("ChatMessageLoad----model.type ="+model.type+"--chatList.size="+chatList.size());
					} else if (model.type == 2 || model.type == 3) {
						// Types 2 and 3 load one message by id; one already in contentid yields an
						// empty list for the listener.
						if (!contentid.contains(model.parameter)) {
							contentid.add(model.parameter);
							ChatContentModel chatContent = new ChatContentModel();
							chatDAO.loadChatContent(model.parameter, chatContent);
							int time = chatContent.getChattime();
							chatContent.setChatdate(ChatDAO.getLastDate(lastDate, time));
							chatList.add(chatContent);
							// With lastDate 1000 and INTERVAL 180, a message at 1100 leaves
							// lastDate at 1000, while one at 1200 moves it to 1200.
							if (time - lastDate > INTERVAL || lastDate == 0) {
								lastDate = time;
							}
						}
					}else if(model.type == LoadModel.TYPE_SEEK_TO_MSG) {
						chatList.addAll(chatDAO.loadSeekToMsgChatContent(chatid, userid, model.parameter));
						if (lastDate == 0 && chatList.size() > 0) {
							lastDate = chatList.get(chatList.size()-1).getChattime();
						}
						// reported to the listener as a history load
						model.type = 1;
					}else if (model.type == LoadModel.TYPE_MORE_MSG) {
						chatList.addAll(chatDAO.loadMoreMsgChatContent(chatid, userid, model.parameter));
						if (lastDate == 0 && chatList.size() > 0) {
							lastDate = chatList.get(chatList.size()-1).getChattime();
						}
					}
					
					// Runs on this thread while the queue lock is held, so other threads calling
					// notifyContentLoad or stopLoad wait until the listener returns.
					lisenter.loadComplete(model.type, chatList);
				} else {
					// Reached when woken with an empty queue, as after stopLoad.
					isRunning = false;
					return;
				}
			}
		}
	}
	
	public void notifyContentLoad(LoadModel model) {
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
	
	/**
	 * Gets the request type and the loaded messages; types 4 are reported as 1.
	 */
	public interface LoadMessageLisenter {
		void loadComplete(int type, ArrayList<ChatContentModel> chatList);
		
	}
	
	/**
	 * Not static, so each instance needs an enclosing ChatMessageLoad. parameter means a count for
	 * type 0 and a message id for types 2 and 3.
	 */
	public class LoadModel {
		public static final int TYPE_SEEK_TO_MSG = 4;
		public static final int TYPE_MORE_MSG = 8;
		public int type;
		public int parameter;
	}
	
}
