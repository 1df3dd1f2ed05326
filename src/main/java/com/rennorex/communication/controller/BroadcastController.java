/*
 * Backs the broadcast list screen. Constructing it marks all of the user's broadcasts read and
 * notifies observers of the Broadcast and Chat URIs. loadBroadcas then hands out one 30-item page
 * per call, and getCurrentPage, getTotalPage and isPageEnd report the paging state. Detail loading
 * goes through NoticeDAO.
 */
package com.rennorex.communication.controller;

import android.content.Context;

import com.rennorex.communication.im.data.Broadcast;
import com.rennorex.communication.im.data.Chat;
import com.rennorex.communication.store.ChatDAO;
import com.rennorex.communication.store.NoticeDAO;

import java.util.ArrayList;

/**
 * 广播 Controller
 */
public class BroadcastController {  

	private static final int PAGESIZE = 30;
	private int mUserid = 0;
	private int totalCount = 0;
	private int totalPage = 0;
	private int currentPage = 0; 
	private ChatDAO chatDao;
	private NoticeDAO noticeDao;
	
	public BroadcastController(Context context ,int userid) {
		chatDao = ChatDAO.getInstance();
		mUserid = userid;  
		 
		chatDao.updateBroadcastRead(mUserid);
		context.getContentResolver().notifyChange(Broadcast.CONTENT_URI, null);    
		context.getContentResolver().notifyChange(Chat.CONTENT_URI, null); 
	}
	
	public ArrayList<com.rennorex.communication.model.Broadcast> loadBroadcasListDetail(int msgSeq) {
		noticeDao = NoticeDAO.getInstance();
		ArrayList<com.rennorex.communication.model.Broadcast> list =new ArrayList<com.rennorex.communication.model.Broadcast>();
		noticeDao.loadNoticeListDetail(list, msgSeq);
		noticeDao.updateReadedAppCount(msgSeq);
		return list;
	}
	
	public ArrayList<com.rennorex.communication.model.Broadcast> loadBroadcas() {
		 
		ArrayList<com.rennorex.communication.model.Broadcast> list = new ArrayList<com.rennorex.communication.model.Broadcast>(); 
		totalCount = chatDao.getBroadcastCount(mUserid);
		
		// Rounds the page count up. For example, 65 broadcasts give 2 full pages plus a remainder
		// of 5, so totalPage is 3, and three calls load pages 0, 1 and 2.
		final int remainder = totalCount % PAGESIZE;
		totalPage = totalCount / PAGESIZE;
        if (remainder > 0) 
        { 
        	totalPage++;
        }   
        // Once every page has been loaded, further calls return an empty list. The total is
        // recounted on each call, so pages can be added or lost if the count changes.
        if (currentPage <= totalPage-1) {
        	chatDao.loadBroadcasts(mUserid, PAGESIZE, currentPage, list); 
        	currentPage++;
        }  
		return list;
  }
	
	public int getTotalPage() {
		return totalPage;
	}
	
	public int getCurrentPage() {
		return currentPage;
	}
	
	public void deleteBroadcast(int broadcastId) {
		chatDao.deleteBroadcast(broadcastId);
	}
	
	public void deleteBroadcasts() {
		chatDao.deleteBroadcasts(mUserid);
	}

	public boolean isPageEnd() {
		// True once currentPage reaches totalPage; with zero broadcasts this holds before any
		// load.
		if (currentPage > totalPage-1) {
			return true;
		}else {
			return false;
		}
	}
}
