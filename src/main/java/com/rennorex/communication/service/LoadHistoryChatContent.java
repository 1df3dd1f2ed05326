/*
 * Worker thread that loads stored chat history one page of 100 messages at a time on request.
 * notifyContentLoad queues a HistoryModel, and run takes requests in order. It counts matching
 * messages, loads the requested page if it exists, and reports total pages, next page index and
 * messages to the listener. The last loaded chat time carries over for type 2 requests and is
 * reset for others.
 */
package com.rennorex.communication.service;

import com.rennorex.communication.model.ChatContentModel;
import com.rennorex.communication.store.ChatDAO;

import java.util.ArrayList;
import java.util.Vector;

public class LoadHistoryChatContent extends Thread {

	private static  final int PAGESIZE = 100;
	private String chatid;
	private int userid;
	private int lastDate ;
	private Vector<HistoryModel> queue;
	private ChatDAO chatDAO;
	private boolean isRunning;
	private LoadHistoryMessageLisenter lisenter;
	
	public LoadHistoryChatContent(int userid,String chatid,LoadHistoryMessageLisenter lisenter)
	{
		this.userid = userid;
		this.chatid = chatid;
		lastDate = 0;
		isRunning = true;
		chatDAO = ChatDAO.getInstance();		
		queue = new Vector<LoadHistoryChatContent.HistoryModel>();
		this.lisenter = lisenter;
	}
	
	/**
	 * currentPage is zero-based; type 2 continues from the last message time of the previous load.
	 */
	public class HistoryModel
	{
		public int type;
		public int currentPage;
		public String queryParam;
	}
	
	public void run() {
		while(isRunning)
		{
			synchronized(queue)
			{
				if(queue.isEmpty())
				{
					 if(!isRunning)
						break;
					try {
						queue.wait();
					} catch (InterruptedException e) {
						break;
					}	
				}
				if(queue.isEmpty())
				{
					 isRunning = false;
					break;
				}

				HistoryModel model = queue.remove(0);

				
				ArrayList<ChatContentModel> content = new ArrayList<ChatContentModel>();
				
				if(model.type!=2)
					lastDate = 0;
				
				String queryParam = model.queryParam;
				int contentcount = chatDAO.getChatContentTotalCount(chatid,userid,model.queryParam);

				int currentpage = model.currentPage;
				// Ceiling division: 250 messages give 2 full pages plus a remainder of 50, so 3
				// pages.
				int remainder = contentcount%PAGESIZE;
				int totalpage = contentcount/PAGESIZE;
				
				if(remainder>0)
					totalpage++;
				
				// With 3 pages, page 2 is loaded and 3 is reported as next; asking for page 3
				// loads nothing and reports it unchanged with an empty list.
				if(currentpage<=totalpage-1)
				{
					chatDAO.loadHistoryChatContent(chatid,PAGESIZE,currentpage,queryParam,content,userid,lastDate);//根据pagesize和currentpage计算偏移量
					currentpage++;
				}

				if(content.size()>0)
					lastDate = content.get(content.size()-1).getChattime();
				// Runs on this thread while the queue lock is held, so other threads calling
				// notifyContentLoad or stopLoad block until it returns.
				lisenter.loadComplete(totalpage, currentpage,content);

			}
		}
	}
	
	public void notifyContentLoad(HistoryModel model)
	{
		synchronized(queue)
		{
			queue.add(model);
			queue.notifyAll();
		}
	}
	
	/**
	 * Requests still queued are left unprocessed, though one more may run if the worker had not
	 * yet reached its wait.
	 */
	public void stopLoad()
	{
		synchronized(queue)
		{
			isRunning = false;
			queue.notifyAll();
		}
	}
	
	public boolean isRunning()
	{
		return isRunning;
	}
	
	public interface LoadHistoryMessageLisenter
	{
		public void loadComplete(int total,int currentpage,ArrayList<ChatContentModel> singleChatList);
	}
}
