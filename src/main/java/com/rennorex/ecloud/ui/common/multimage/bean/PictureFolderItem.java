/*
 * Describes one image a user can pick: its id, its file path and a selected flag. It can be
 * serialized or passed in an Android Parcel. writeToParcel and CREATOR.createFromParcel move the
 * three fields in the same order, id, path, then flag, and the two must stay in step because a
 * Parcel holds no field names.
 */
package com.rennorex.ecloud.ui.common.multimage.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 
 * 图片上传选择实体
 * 
 */
public class PictureFolderItem implements Parcelable, Serializable {
	private long imageid; // 图片id
	private String filePath; // 文件地址
	private boolean isSelected; // 是否被选中

	public long getImageid() {
		return imageid;
	}

	public void setImageid(long imageid) {
		this.imageid = imageid;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	
	

	@Override
	public int describeContents() {
		// Returns 0 because none of the written contents is a file descriptor.
		return 0;
	}
	
	@Override  
    public void writeToParcel(Parcel dest, int flags) {  
        dest.writeLong(imageid);  
        dest.writeString(filePath);  
        // The flag is stored as 1 or 0; the reader treats any nonzero int as selected.
        dest.writeInt(isSelected?1:0);  
    }  
      
    /**
     * Android finds this static field by the name CREATOR when it rebuilds items from a Parcel.
     */
    public static final Parcelable.Creator<PictureFolderItem> CREATOR = new Parcelable.Creator<PictureFolderItem>() {  
          
        @Override  
        public PictureFolderItem createFromParcel(Parcel source) {  
        	PictureFolderItem item = new PictureFolderItem();  
            item.setImageid(source.readLong());  
            item.setFilePath(source.readString());  
            item.setSelected(source.readInt()!=0);  
            return item;  
        }  
  
        @Override  
        public PictureFolderItem[] newArray(int size) {  
            return null;  
        }  
    };  

	@Override
	public String toString() {
		return "PictureFolderItem [imageid=" + imageid + ", filePath="
				+ filePath + ", isSelected=" + isSelected + "]";
	}
    
}
