/*
 * Serializable holder that pairs an int index and a long size with a list of PictureFolderItem
 * entries; the constructor sets all three together and each can be replaced through its setter.
 */
package com.rennorex.ecloud.ui.common.multimage.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class GalleryFolder implements Serializable{

	private int index;
	private long imageSize;
	private ArrayList<PictureFolderItem> listData;
	
	public GalleryFolder(int index, long imageSize,
			ArrayList<PictureFolderItem> listData) {
		super();
		this.index = index;
		this.imageSize = imageSize;
		// Only the reference is stored, so later changes to the caller's list show through
		// getListData.
		this.listData = listData;
	}
	
	public int getIndex() {
		return index;
	}
	
	public void setIndex(int index) {
		this.index = index;
	}

	public long getImageSize() {
		return imageSize;
	}

	public void setImageSize(long imageSize) {
		this.imageSize = imageSize;
	}

	public ArrayList<PictureFolderItem> getListData() {
		return listData;
	}

	public void setListData(ArrayList<PictureFolderItem> listData) {
		this.listData = listData;
	}
	
	
}
