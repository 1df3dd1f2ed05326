/*
 * Stores FlyModel records in the im_mmtf table through the shared DatabaseHelper, with rows keyed
 * by _id and grouped by userid. Saving replaces any row with the same _id by deleting it and then
 * inserting a new one, with the image list kept as JSON. Querying rebuilds models for one user,
 * newest upload first. Deleting removes the row and marks each image file for removal on exit.
 */
package com.rennorex.communication.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.model.FlyModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MmtfDAO {
	private Context context;
	private DatabaseHelper helper;
	
	/**
	 * Takes the application context from the ECloudApp singleton, so the helper it gets does not
	 * depend on any caller's context.
	 */
	public MmtfDAO() {
		context = ECloudApp.getInstance();
		helper = DatabaseHelper.getInstance(context);
	}
	
	/**
	 * The JVM builds the holder class, and so the single instance, on the first call to
	 * getInstance.
	 */
	private static class MmtfDAOHolder {
		private static final MmtfDAO INSTANCE = new MmtfDAO();
	}
	
	public static MmtfDAO getInstance() {
		return MmtfDAOHolder.INSTANCE;
	}
	
	/**
	 * If no row has the model's _id, the delete removes nothing and the insert simply adds a row.
	 */
	public void saveMmtf(FlyModel fly) {
		ContentValues cv = new ContentValues();
		cv.put("date", fly.getUploadtime());
		cv.put("date", fly.getDate());
		cv.put("airport", fly.getAirport());
		cv.put("fly_num", fly.getFlyNum());
		cv.put("login_num", fly.getLoginNum());
		cv.put("status", fly.getStatus());
		cv.put("usercode", fly.getUsercode());
		cv.put("images", fly.object2Json());
		cv.put("uploadtime", fly.getUploadtime());
		cv.put("userid", fly.getUserid());
		cv.put("errcode", fly.getErrcode());
		SQLiteDatabase db = helper.getWritableDatabase("your_database_key");
		db.delete("im_mmtf", "_id = ?",
				new String[] { String.valueOf(fly.get_id()) });
		db = helper.getReadableDatabase("your_database_key");
		db.insert("im_mmtf", null, cv);
	}
	
	public List<FlyModel> queryMmtf(int userid) {
		List<FlyModel> flys = new ArrayList<FlyModel>();
		SQLiteDatabase db = helper.getReadableDatabase("your_database_key");
		// Sorting by uploadtime descending puts an upload at 200 ahead of one at 100.
		Cursor cur = db.rawQuery("select * from im_mmtf where userid = ? order by uploadtime desc",
				new String[]{String.valueOf(userid)});
		while (cur.moveToNext()) {
			FlyModel fly = new FlyModel();
			fly.set_id(getInt(cur, "_id"));
			fly.setDate(getString(cur, "date"));
			fly.setUploadtime(getLong(cur, "uploadtime"));
			fly.setAirport(getString(cur, "airport"));
			fly.setFlyNum(getString(cur, "fly_num"));
			fly.setLoginNum(getString(cur, "login_num"));
			fly.setStatus(getInt(cur, "status"));
			fly.setUsercode(getString(cur, "usercode"));
			String json = getString(cur, "images");
			fly.setErrcode(getString(cur, "errcode"));
			// The images column is restored from JSON only after the scalar fields are set.
			fly.json2Object(json);
			flys.add(fly);
		}
		cur.close();
		return flys;
	}
	
	public void deleteMmtf(FlyModel fly) {
		SQLiteDatabase db = helper.getWritableDatabase("your_database_key");
		db.delete("im_mmtf", "_id=?", new String[]{String.valueOf(fly.get_id())});
		for (int i = 0; i < fly.getImages().size(); i++) {
			String destPath = fly.getImages().get(i).getDestPath();
			new File(destPath).deleteOnExit();
		}
	}

	/**
	 * Each call looks the column index up by name for the cursor's current row.
	 */
	public String getString(Cursor c, String columnName) {
		return c.getString(c.getColumnIndex(columnName));
	}
	
	public int getInt(Cursor c, String columnName) {
		return c.getInt(c.getColumnIndex(columnName));
	}
	
	public long getLong(Cursor c, String columnName) {
		return c.getLong(c.getColumnIndex(columnName));
	}

}
