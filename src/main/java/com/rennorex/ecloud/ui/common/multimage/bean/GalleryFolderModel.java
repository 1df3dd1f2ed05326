/*
 * Plain bean for one image folder: its display name, an image path, an image count and a cover
 * image id, all filled in through setters with no checks on the values.
 */
package com.rennorex.ecloud.ui.common.multimage.bean;

/**
 * 文件夹实体类
 *  
 */
public class GalleryFolderModel {
	private String folderName;// 文件夹名称
	private String imgPath;// 图片路径
	/**
	 * The count is held as a String, not a number, so callers format it before setting it and
	 * parse it to do arithmetic.
	 */
	private String imgCount;// 图片数量
	private long imageid;// 封面id
	
	public String getFolderName() {
		return folderName;
	}
	public void setFolderName(String folderName) {
		this.folderName = folderName;
	}
	public String getImgPath() {
		return imgPath;
	}
	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}
	public String getImgCount() {
		return imgCount;
	}
	public void setImgCount(String imgCount) {
		this.imgCount = imgCount;
	}
	public long getImageid() {
		return imageid;
	}
	public void setImageid(long imageid) {
		this.imageid = imageid;
	}
	@Override
	public String toString() {
		// The cover id is left out of this text.
		return "GallerFolderModel [folderName=" + folderName + ", imgPath="
				+ imgPath + ", imgCount=" + imgCount + "]";
	}
	
	
}
