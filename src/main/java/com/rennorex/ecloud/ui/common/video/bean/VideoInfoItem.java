/*
 * Carries a video file path and a selected flag between components as a Parcelable. writeToParcel
 * writes the path, then the flag as 1 or 0, and CREATOR reads them back in that same order, so the
 * two methods must change together. Any nonzero int reads back as selected, and newArray clamps a
 * negative size to 0.
 */
package com.rennorex.ecloud.ui.common.video.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoInfoItem implements Parcelable {
	private String filePath;
	private boolean isSelected;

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
	public String toString() {
		return "VideoInfoItem [filePath=" + filePath + ", isSelected=" + isSelected + "]";
	}
	

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(filePath);
		dest.writeInt(isSelected?1:0);
	}

	public static final Creator<VideoInfoItem> CREATOR = new Creator<VideoInfoItem>() {

		@Override
		public VideoInfoItem createFromParcel(Parcel source) {
			VideoInfoItem info = new VideoInfoItem();
			info.setFilePath(source.readString());
			info.setSelected(source.readInt()!=0);
			return info;
		}

		@Override
		public VideoInfoItem[] newArray(int size) {
			return new VideoInfoItem[Math.max(size, 0)];
		}
	};
}
