/*
 * Collects pages of changed employees on a worker thread and writes them to the organization store
 * in one call. syncEmployee queues each page under the queue lock and flags the last one; run()
 * drains pages until the flag is set and the queue is empty, or until 40 seconds pass with no
 * page. It then updates the employees, calls the completion callback, resets the download step and
 * broadcasts step 0. The employee update time is stored only when the last page was flagged.
 */
package com.rennorex.communication.service;

import android.content.Intent;
import android.content.SharedPreferences;

import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.model.ChangeEmployee;
import com.rennorex.communication.store.OrganizationDAO;
import com.rennorex.communication.utils.DBLog;

import java.util.ArrayList;
import java.util.Vector;

/**
 * 用户变更同步
 */
public final class ChangeEmployeeSync extends Thread {

	/**
	 * Shared between syncEmployee and run(); it is also the monitor both threads lock and wait on.
	 */
	private Vector<ArrayList<ChangeEmployee>> queue = new Vector<ArrayList<ChangeEmployee>>();
	// true from construction: the last page can be announced before run() starts
	private boolean isRunning = true;
	private OrganizationDAO orgDao;
	private SynsCompleteCallback completeCallback;
	private SharedPreferences sharedPreferences;
	/**
	 * Stored as the company's employee update time once the last page has been seen.
	 */
	private int utimestamp;
	
	public ChangeEmployeeSync(int utimestamp, SharedPreferences sharedPreferences) {
		orgDao = OrganizationDAO.getInstance();
		this.utimestamp = utimestamp;
		this.sharedPreferences = sharedPreferences;
	}

	@Override
	public void run() {
		DBLog.writeLoseMesage("用户变更状态同步开始");
		long start = System.currentTimeMillis();
		ArrayList<ChangeEmployee> list = new ArrayList<ChangeEmployee>();
		int pageindex = 0;
		while (true) {
			synchronized (queue) {
				if (queue.isEmpty()) {
					if (!isRunning) {
						break;
					}
					try {
						queue.wait(40000);
					} catch (InterruptedException e) {
						
					}
				}
				
				if (!queue.isEmpty()) {
					ArrayList<ChangeEmployee> chageList = queue.remove(0);
					// A null page adds nothing but is still counted in the page total.
					if (chageList != null) {
						list.addAll(chageList);
					} 
					pageindex++;
				} else {
					// Only a 40-second wait with no page gets here before the last page, leaving
					// isRunning true.
					break;
				}
			}
		}
		
		DBLog.writeLoseMesage("用户变更状态同步下载结束");
		// All pages go to the store in one call, in the order they arrived.
		orgDao.updateEmployees(list);
		if (completeCallback != null) {
			completeCallback.onSynsComplete();
		}		
		// Skipped after a timeout, so the earlier update time stays and those changes can be asked
		// for again.
		if (!isRunning) {
			//修改保存用户的更新时间
			ECloudApp eCloudApp = ECloudApp.i();
			eCloudApp.getCompanyInfo().setuupdatetme(utimestamp);
			orgDao.saveCompanyInfo();
		}
		
		ECloudApp eCloudApp = ECloudApp.i();
		eCloudApp.SetOrgDownloadStep(0);
		
		Intent intent = new Intent();
		intent.setAction("com.wanda.ecloud.im.download.step");
		intent.putExtra("step", 0);
		eCloudApp.sendBroadcast(intent);
		
		isRunning = false;
		System.out.println("用户变更状态同步结束");
		DBLog.writeLoseMesage("用户变更状态同步结束，total pages="+pageindex+"，用时:"+((System.currentTimeMillis()-start)/1000)+"秒");
	}

	public void setCompleteCallback(SynsCompleteCallback completeCallback) {
		this.completeCallback = completeCallback;
	}
	
	/**
	 * Setting the flag and adding the page under one lock lets run() see both at once, even if
	 * called before start().
	 */
	public void syncEmployee(ArrayList<ChangeEmployee> list, boolean isLastPage) {
		synchronized (queue) {
			if (isLastPage) {
				isRunning = false;
			}
			queue.add(list);
			queue.notifyAll();
		}
	}
}
