/*
 * Collects pages of department data on a worker thread and saves them for one company in a single
 * store call. syncDept queues each page under the queue lock and flags the last; run() drains
 * pages until that flag is set and the queue is empty, or until 40 seconds pass with no page. It
 * then signals the download dialog, saves the departments, stores the department update time when
 * the last page was flagged, and calls the completion callback.
 */
package com.rennorex.communication.service;

import android.content.SharedPreferences;

import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.controller.DownloadDialogController;
import com.rennorex.communication.model.DeptInfo;
import com.rennorex.communication.store.OrganizationDAO;
import com.rennorex.communication.utils.DBLog;

import java.util.ArrayList;
import java.util.Vector;

public class DeptSync extends Thread {

	/**
	 * Pages from syncDept, also used as the lock and wait/notify monitor between the producer and
	 * run().
	 */
	private Vector<ArrayList<DeptInfo>> queue = new Vector<ArrayList<DeptInfo>>();
	// true from construction: the last page can be announced before run() starts
	private boolean isRunning = true;
	private SynsCompleteCallback completeCallback;
	private int  companyid = 0;
	/**
	 * Stored as the company's department update time once the last page is seen.
	 */
	private int  dtimestamp = 0;
	private SharedPreferences sharedPreferences;
	
	public  DeptSync(int companyid, int dtimestamp, SharedPreferences sharedPreferences) {
		this.companyid = companyid;
		this.dtimestamp = dtimestamp;
		this.sharedPreferences = sharedPreferences;
	}
	
	@Override
	public void run() {
		DBLog.writeLoseMesage("部门同步线程开始");
		ArrayList<DeptInfo> deptInfos = new ArrayList<DeptInfo>();
		long start =System.currentTimeMillis();
		OrganizationDAO orgDao = OrganizationDAO.getInstance();
		int pageindex = 0;
		// drain every queued page, even after the last page was announced
		while (true) {
			synchronized (queue) {
				if (queue.isEmpty()) {
					if (!isRunning) {
						break;
					}
					try {
						// Times out after 40 seconds; an interrupt is ignored and the queue is
						// checked again.
						queue.wait(40000);
					} catch (InterruptedException e) {
						
					}
				}
					if (!queue.isEmpty()) {
						
						if (!queue.isEmpty()) {
							ArrayList<DeptInfo> dptoList = queue.remove(0);
							// A null page adds nothing but is still counted in the page total.
							if(dptoList != null) {
								deptInfos.addAll(dptoList);
							}
						}
						pageindex++;
					}else {
						// Reached only when a wait ends with no page, either a 40-second timeout
						// with isRunning still true or a wakeup before anything was queued.
						break;
					}
			}
		}
		DBLog.writeLoseMesage("部门同步下载结束");
		DownloadDialogController.notifyDialogShow();
		// Every collected page is saved in one call, in arrival order, for the company id given at
		// construction.
		orgDao.saveDept(deptInfos, companyid);
		
		// False only if syncDept saw the last page; after a timeout the old update time is kept.
		if(!isRunning){
			//保存部门的更新时间
			ECloudApp eCloudApp = ECloudApp.i();
			eCloudApp.getCompanyInfo().setdupdatetime(dtimestamp);
			orgDao.saveCompanyInfo();
		}
		if (completeCallback != null) {
			completeCallback.onSynsComplete();
		}
		
		System.out.println("部门同步线程结束");
		DBLog.writeLoseMesage("部门同步线程结束，total pages="+pageindex+"，用时:"+((System.currentTimeMillis()-start)/1000)+"秒");
		isRunning = false;
	}

	public void setCompleteCallback(SynsCompleteCallback completeCallback) {
		this.completeCallback = completeCallback;
	}
	
	/**
	 * Can be called before start(); flagging and adding under one lock lets run() see the last
	 * page and its flag together.
	 */
	public void syncDept(ArrayList<DeptInfo> list, boolean isLastPage) {
		synchronized (queue) {
			if (isLastPage) {
				isRunning = false;
			}
			queue.add(list);
			queue.notifyAll();
		}
	}
	
}
