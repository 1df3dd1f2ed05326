/*
 * Turns each content-change notice into an empty message with what 0 on the handler it was built
 * with, on that handler's thread.
 */
package com.rennorex.communication.service;

import android.database.ContentObserver;
import android.os.Handler;

public class AlbumContentObserver extends ContentObserver {

	private Handler handler;
	public AlbumContentObserver(Handler handler) {
		super(handler);
		this.handler = handler;
	}
	
	@Override
	public void onChange(boolean selfChange) {
		System.out.println("头像更新啦");
		handler.sendEmptyMessage(0);
	}

}
