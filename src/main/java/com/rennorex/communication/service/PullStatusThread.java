/*
 * Background timer that makes the communication service pull user status. SetPullStatus sets the
 * pull type and ids and wakes the thread under the shared lock object. Each pass waits according
 * to the type, then pulls if still running and the type is above 0. Any notify ends the wait
 * early, so setting a type or restarting triggers an immediate pull. Pause and Restart save and
 * restore the type, stopPull ends the loop, and runner lets a new worker replace a stopped one.
 */
package com.rennorex.communication.service;

import android.os.RemoteException;

import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.service.aidl.ICommunicationService;

public class PullStatusThread extends Thread {
	private int[] idList;
	private int pullType;
	private boolean isRunning;
	private Object object;
	private ICommunicationService communicationService;
	private int formerPullType;
	private ECloudApp app;
	/**
	 * Identifies the thread allowed to loop; a thread that is no longer runner exits at its next
	 * check.
	 */
	private volatile Thread runner = this;
	
	public PullStatusThread(ICommunicationService commuService,ECloudApp app)
	{
		object = new Object();
		isRunning = true;
		this.communicationService = commuService;
		this.app = app;
		pullType = 0;
		formerPullType = 0;
	}
	
	
	@Override
	public void run() {	
		while (isRunning && runner == Thread.currentThread()) {
			synchronized(object)
			{
				try {
					if(3==pullType)//同步多个用户状态
					{
						long oldestStamp = Long.MAX_VALUE;
						long stamp = app.GetStatusTimestamp(idList[0]);
						
						if(oldestStamp>stamp)
							oldestStamp = stamp;
							
						for (int i = 0; i < idList.length; i++) {
							stamp = app.GetStatusTimestamp(idList[i]);
							if(oldestStamp>stamp)
								oldestStamp = stamp;
						}	
						
						// Waits until the oldest status is 3 minutes old. If the oldest was
						// stamped 60 s ago, waitMillis is 120000 ms. If it is already older, a full 3
						// minutes is waited.
						long waitMillis = CommunicationService.PULL_STATUS_INTERVAL-(System.currentTimeMillis()-oldestStamp);
						if(waitMillis>0)
							object.wait(waitMillis);
						else 
							object.wait(CommunicationService.PULL_STATUS_INTERVAL);//正常3分钟
							
					}
					else if(2==pullType)//同步单个用户状态
					{
						long stamp = app.GetStatusTimestamp(idList[0]);
						// If the user's status is already older than the interval, there is no
						// wait and the pull happens at once. The timestamp set after the pull
						// makes the next wait a full interval.
						long waitMillis = CommunicationService.PULL_STATUS_INTERVAL-(System.currentTimeMillis()-stamp);
						if(waitMillis>0)
							object.wait(waitMillis);
					}
					else if(pullType>0)
						object.wait(CommunicationService.PULL_STATUS_INTERVAL);//正常3分钟
					else //否则等待
						object.wait();

				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				// Rechecked after waking, so stopPull or Pause during the wait prevents the pull.
				if (isRunning && runner == Thread.currentThread()) {
					if(pullType>0)
					{
						try {
							communicationService.pullStatus(pullType,idList);
							
							if(2==pullType)
								app.SetStatusTimestamp(idList[0], System.currentTimeMillis());
						} catch (RemoteException e) {
							e.printStackTrace();
						}
					}
				}
				
			}
		}
		if (runner == Thread.currentThread())
			isRunning = false;
	}
	
	
	/**
	 * pullType goes to 0 but formerPullType is kept, so Restart resumes the last type.
	 */
	public void stopPull() {
		synchronized(object)
		{
			isRunning = false;
			pullType = 0;
			object.notify();
		}

	}
	
	/**
	 * 1:同步全部；2：同步1个人；3：同步N个人
	 */
	public void SetPullStatus(int pullType,int[] idList)
	{
		synchronized(object)
		{
			// isRunning is true from construction, so this branch starts a new worker thread only
			// after stopPull.
			if(!isRunning)
			{
				isRunning = true;
				runner = new Thread(this);
				runner.start();
			}
			this.pullType = pullType;
			this.idList = idList;
			formerPullType = pullType;
			object.notify();
		}

	}
	
	/**
	 * A second Pause without Restart overwrites the saved type with 0.
	 */
	public void Pause()
	{
		synchronized(object)
		{
			formerPullType = pullType;
			pullType = 0;
			object.notify();
		}
	}
	
	/**
	 * Restores the type from the last Pause or SetPullStatus and starts a new worker if stopPull
	 * ended the old one.
	 */
	public void Restart()
	{
		synchronized(object)
		{
			if(!isRunning)
			{
				isRunning = true;
				runner = new Thread(this);
				runner.start();
			}
			pullType = formerPullType;
			object.notify();
		}
	}
	
}
