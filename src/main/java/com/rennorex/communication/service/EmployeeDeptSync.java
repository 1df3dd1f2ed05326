/*
 * Collects pages of employee-to-department relations handed in by another thread and writes them
 * to the local im_dept_user and im_user tables in one transaction. syncEmployeeDept queues each
 * page and wakes the worker. The page flagged as last clears isRunning, so run leaves its loop
 * once the queue drains, and a 40-second wait with no new page also ends it. run then broadcasts
 * download step 3 and saves all relations. It stores the du timestamp only if the last page
 * arrived and the save succeeded, then calls the completion callback.
 */
package com.rennorex.communication.service;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.controller.DownloadDialogController;
import com.rennorex.communication.model.UserDept;
import com.rennorex.communication.store.DatabaseHelper;
import com.rennorex.communication.store.OrganizationDAO;
import com.rennorex.communication.utils.AppLog;
import com.rennorex.communication.utils.DBLog;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import opensource.jpinyin.PinyinHelper;

@NBSInstrumented
public final class EmployeeDeptSync extends Thread {
	
	/**
	 * Pages waiting for run, filled by syncEmployeeDept; it is also the lock and wait/notify
	 * monitor for both sides. A null page is accepted, skipped on merge but still counted.
	 */
	private Vector<ArrayList<UserDept>> queue = new Vector<ArrayList<UserDept>>();
	private DatabaseHelper helper;
	// true from construction: the last page can be announced before run() starts
	private boolean isRunning = true;
	private int companyid;
	/**
	 * Company du update time, written to the company info only after a complete, successful sync.
	 */
	private int dutimestamp;
	/**
	 * The logged-in user's id; that user's im_user row only has its pinyin and English name
	 * refreshed.
	 */
	private int mUserId;
	private PinyinHelper pinyinHelper;
	private SynsCompleteCallback completeCallback;
	private SharedPreferences sharedPreferences;

	public EmployeeDeptSync(int userid ,int companyid,int dutime, SharedPreferences sharedPreferences)
	{
		this.mUserId = userid;
		this.companyid = companyid;
		this.sharedPreferences= sharedPreferences;
		this.dutimestamp = dutime;
		helper = DatabaseHelper.getInstance(ECloudApp.getInstance());
	}

	public void setCompleteCallback(SynsCompleteCallback completeCallback) {
		this.completeCallback = completeCallback;
	}

	public void run() {
		DBLog.writeLoseMesage("员工与部门关系同步线程开始");
		ArrayList<UserDept> userdeptlist = new ArrayList<UserDept>();

        long start= System.currentTimeMillis();
		int totalpages = 0;
		while (true) {
			synchronized (queue) {
				if(queue.isEmpty())
				{
					if(!isRunning)
						break;
					try {
						// Waits at most 40 seconds. A notify from syncEmployeeDept wakes it
						// earlier, and an interrupt is ignored and handled like a timeout.
						queue.wait(40000);
					} catch (InterruptedException e) {

					}
				}

				// Still empty after the wait means no page came in time. The loop ends even
				// without the last-page flag, leaving isRunning true so the timestamp is not
				// saved.
				if(queue.isEmpty())
					break;

				ArrayList<UserDept> list = queue.remove(0);
				if(null!=list)
					userdeptlist.addAll(list);
				totalpages++;
			}
		}
		DBLog.writeLoseMesage("员工与部门关系同步下载结束");
		// Step 3 is recorded and broadcast before saving, so listeners see it while the database
		// writes are still running.
		ECloudApp.getInstance().SetOrgDownloadStep(3);
		Intent intent = new Intent();
		intent.setAction("com.wanda.ecloud.im.download.step");
		intent.putExtra("step", 3);
		ECloudApp.getInstance().sendBroadcast(intent);
		DownloadDialogController.notifyDialogShow();
		saveUserDepts(userdeptlist);
		// False only when the last page was received and saveUserDepts finished without an
		// exception.
		if(!isRunning) {
			AppLog.test("1bgy==============>>>dutimestamp:"+dutimestamp);
			ECloudApp.getInstance().getCompanyInfo().setduupdatetime(dutimestamp);
			OrganizationDAO.getInstance().saveCompanyInfo();
		}
		if(null != completeCallback) {
			completeCallback.onSynsComplete();
		}
		if(null!=pinyinHelper)
			pinyinHelper = null;
		System.gc();
		System.runFinalization();
		DBLog.writeLoseMesage("员工与部门关系同步线程结束，total pages="+totalpages+"，用时:"+(System.currentTimeMillis()-start)/1000+"秒");
	}

	/**
	 * Applies each relation in list order inside one transaction. If any step throws,
	 * setTransactionSuccessful is skipped and everything is rolled back. The exception is
	 * printed and the du update time is not saved.
	 */
	private void saveUserDepts(ArrayList<UserDept> userdeptlist) {

		Object[] userparam = new Object[9];
		Object[] userdeptparam = new Object[6];

		SQLiteDatabase database = helper.getWritableDatabase("DB_PASSWORD_PLACEHOLDER");
		String updateuser = "update im_user set pinyin=? where user_id=?";
		String updateuseren = "update im_user set username_en=? where user_id=?";

		try {
			database.beginTransaction();

			// REPLACE removes any row that conflicts on a unique constraint before inserting, so a
			// repeated relation overwrites its earlier values.
			String inserDeptUser = "replace into im_dept_user(deptid,user_id,rank_id,work_id,region_id,sort_id) values(?,?,?,?,?,?)";
			// INSERT OR IGNORE leaves an existing user row untouched. Existing users are refreshed
			// by the update before it, and only missing users are added here.
			String insertUser = "insert or ignore into im_user(user_id,usercode,username,album,enterpriseid,sex,pinyin,username_en,phone) values(?,?,?,?,?,?,?,?,?)";
			for (Iterator<UserDept> iterator = userdeptlist.iterator(); iterator.hasNext();) {
				UserDept deptuser = iterator.next();

				userdeptparam[0] = deptuser.getDeptid();
				userdeptparam[1] = deptuser.getUserid();
				userdeptparam[2] = deptuser.getRankid();
				userdeptparam[3] = deptuser.getWorkid();
				userdeptparam[4] = deptuser.getAreaid();
				userdeptparam[5] = deptuser.getSort();

				// Types 1 and 2 upsert the relation and the user; every other value is treated as
				// a deletion.
				if(deptuser.getUpdatetype()==1||deptuser.getUpdatetype()==2)//1或2员工部门更新
				{
					database.execSQL(inserDeptUser, userdeptparam);
					userparam[0] = deptuser.getUserid();
					userparam[1] = deptuser.getUsercode();
					userparam[2] = deptuser.getUsername();
					userparam[3]= deptuser.getLogourl();
					userparam[4] = companyid;
					userparam[5] = deptuser.getSex();
					userparam[6] = deptuser.getUsernameEn();

					if(null ==pinyinHelper)
						pinyinHelper = new PinyinHelper();
					// For the logged-in user only pinyin and English name are updated and nothing
					// is inserted, so a missing row for that user is not created here.
					if(mUserId==deptuser.getUserid()){
						database.execSQL(updateuser, new Object[]{ pinyinHelper.getPinYin(deptuser.getUsername()),deptuser.getUserid()});
						database.execSQL(updateuseren, new Object[]{deptuser.getUsernameEn(),deptuser.getUserid()});
					}else{

						// Slot 6 first held the English name and is replaced here by the pinyin,
						// matching the pinyin column in insertUser.
						userparam[6]= pinyinHelper.getPinYin(deptuser.getUsername());
						userparam[7] = deptuser.getUsernameEn();
						userparam[8] = deptuser.getPhone();

						ContentValues values = new ContentValues();
						values.put("usercode",deptuser.getUsercode());
						values.put("username",deptuser.getUsername());
						values.put("sex",deptuser.getSex());
						values.put("username_en",deptuser.getUsernameEn());
						values.put("phone",deptuser.getPhone());
						String[] whereArgs = new String[]{String.valueOf(deptuser.getUserid())};
						if(database instanceof SQLiteDatabase){
							NBSSQLiteInstrumentation.update(database,"im_user",
									values,
									"user_id=?",  whereArgs);
						}else{
							database.update("im_user",
									values,
									"user_id=?",  whereArgs);
						}

						database.execSQL(insertUser, userparam);}

					// Marks the user as not dismissed. setDimission catches its own exceptions, so
					// a failure there does not abort the transaction.
					setDimission(deptuser,0);


				}
				else//删除关系
				{
					database.execSQL("delete from im_dept_user where deptid=? and user_id=?", new Object[]{deptuser.getDeptid(), deptuser.getUserid()});
					// Removing any single relation marks the user as dismissed, even if other
					// relations for that user remain.
					setDimission(deptuser,1);
				}
				// Drops each processed relation from the list; after a failure the list still
				// holds the failing relation and those after it.
				iterator.remove();
			}
			database.setTransactionSuccessful();
		}catch (Exception e)
		{
			isRunning = true;
			e.printStackTrace();
		}finally {
			database.endTransaction();

		}

	}

	/**
	 * 设置用户离职状态
	 */
	private void setDimission(UserDept deptuser,int dimission) {
		// Writes the given value into the dimission column of the user's im_user row: 0 on
		// relation update, 1 on deletion. Any exception is printed and swallowed.
		try {
			ContentValues contentValues = new ContentValues();
			contentValues.put("dimission",dimission);
			SQLiteDatabase database = helper.getWritableDatabase("DB_PASSWORD_PLACEHOLDER");
			String[] param = new String[]{deptuser.getUserid()+""};
			if(database instanceof SQLiteDatabase){
				NBSSQLiteInstrumentation.update(database, "im_user", contentValues, "user_id = ? ", param);
			}else{
				database.update("im_user", contentValues, "user_id = ? ", param);
			}
		}catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	
    /**
     * Producer side, callable before or after start since pages just wait in the queue. Passing
     * isCurrentPaged true marks the final page: isRunning is cleared before the page is queued, so
     * run stops once it has taken this page and the queue is empty.
     */
    public void syncEmployeeDept(ArrayList<UserDept> list,boolean isCurrentPaged)
    {
		synchronized(queue)
		{
			if(isCurrentPaged)
			{
				isRunning = false;
			}
			queue.add(list);
			queue.notifyAll();
		}
    }

}
