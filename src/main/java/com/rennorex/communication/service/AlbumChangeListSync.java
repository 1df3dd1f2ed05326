/*
 * Collects pages of avatar changes, each a map keyed by user id, on a worker thread and writes
 * them to the local store. The network side hands each page to syncAlbum; run() waits on the
 * shared queue, merges pages until the last one is flagged or none arrives for 40 seconds, and
 * keeps only changes for users the store lists. It then saves them, calls the callback, resets the
 * download step and broadcasts it. The company's avatar timestamp is saved only when the last page
 * was flagged.
 */
package com.rennorex.communication.service;

import android.content.Intent;
import android.util.Log;

import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.store.OrganizationDAO;
import com.rennorex.communication.utils.DBLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * 
 * 头像同步
 */
public class AlbumChangeListSync extends  Thread {
	
	public static String TAG = "AlbumChangeListSync";
	
	/**
	 * Pages from syncAlbum wait here for run(); it also serves as the lock and wait/notify monitor
	 * between the two threads.
	 */
	private Vector<HashMap<Integer,Integer>> queue = new Vector<HashMap<Integer,Integer>>();
	// true from construction: the last page can be announced before run() starts
	private boolean isRunning = true;
	private OrganizationDAO orgDao = null;
	private SynsCompleteCallback completeCallback;
	/**
	 * Written to the company info as the avatar time, and handed to updateAlbumList with the
	 * changes.
	 */
	private int ctimestamp;
	
	public AlbumChangeListSync(int atimestamp) {
		orgDao = OrganizationDAO.getInstance();
		this.ctimestamp = atimestamp;
	}

	public void setCompleteCallback(SynsCompleteCallback completeCallback) {
		this.completeCallback = completeCallback;
	}

	@Override
	public void run() {
		Log.i(TAG, "头像变更同步开始");
		DBLog.writeLoseMesage("头像变更同步开始");
		long start =System.currentTimeMillis();
		HashMap<Integer,Integer> receivedChanges= new HashMap<Integer,Integer>();
		int pageindex = 0;
		// The loop ends once the last page is flagged and the queue is empty, so no page queued
		// before that flag is skipped.
		while (isRunning || !queue.isEmpty()) {
			synchronized (queue) {
				if (queue.isEmpty()) {
					if (!isRunning) {
						break;
					}
					try {
						// The wait can also end on its 40-second timeout; an interrupt is ignored
						// and the queue is simply checked again.
						queue.wait(40000);
					} catch (InterruptedException e) {
						
					}
				}
				
				if (!queue.isEmpty()) {
					HashMap<Integer,Integer>  page = queue.remove(0);
					// A user id seen in several pages keeps the value from the latest page: {5:10}
					// then {5:12} leaves 12.
					receivedChanges.putAll(page);
					pageindex++;
				} else {
					// Reached only when the wait timed out with no page, leaving isRunning true,
					// so the timestamp below is not saved.
					break;
				}
			}
		}
		
		Log.i(TAG, "头像变更同步下载结束");
		DBLog.writeLoseMesage("头像变更同步下载结束");
		ArrayList<Integer> userIds= new ArrayList<Integer>();  
		// Only ids that loadAlbumList adds to this list can reach the save below; changes for any
		// other user are dropped.
		orgDao.loadAlbumList(userIds);
		HashMap<Integer,Integer> changesToSave= new HashMap<Integer,Integer>();
		for(int i : userIds){	
			if(receivedChanges.get(i) !=  null){
				changesToSave.put(i, receivedChanges.get(i));
			}
		}
		
		orgDao.updateAlbumList(changesToSave,ctimestamp);
		if (completeCallback != null) {
			completeCallback.onSynsComplete();
		}
		// True only if syncAlbum saw isLastPage, so a sync that stopped on a timeout keeps the old
		// time.
		if (!isRunning) {
			//保存头像的更新时间
			ECloudApp eCloudApp = ECloudApp.i();
			eCloudApp.getCompanyInfo().setalbumtime(ctimestamp);
			orgDao.saveCompanyInfo();
		}
		
		ECloudApp eCloudApp = ECloudApp.i();
		eCloudApp.SetOrgDownloadStep(0);
		
		Intent intent = new Intent();
		intent.setAction("com.wanda.ecloud.im.download.step");
		intent.putExtra("step", 0);
		eCloudApp.sendBroadcast(intent);
		
		isRunning = false;
		System.out.println("头像变更同步结束");
		DBLog.writeLoseMesage("头像变更同步结束，total pages="+pageindex+"，用时:"+((System.currentTimeMillis()-start)/1000)+"秒");
	}

	/**
	 * May be called before or after start(); setting isRunning and adding the page under the same
	 * lock lets run() see both together.
	 */
	public void syncAlbum(HashMap<Integer,Integer> list, boolean isLastPage) {
		synchronized (queue) {
			if (isLastPage) {
				isRunning = false;
			}
			queue.add(list);
			queue.notifyAll();
		}
	}
}
