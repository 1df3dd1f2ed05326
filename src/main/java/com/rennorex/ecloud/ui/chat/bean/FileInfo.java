/*
 * Each field has a getter and a setter, so a chooser can build entries and toggle their selection
 * in place.
 */
package com.rennorex.ecloud.ui.chat.bean;

import com.rennorex.communication.im.friendCircle.bean.BaseBean;

/**
 * A file on the device offered by the file chooser. type: 1/2 voice or video, 3 package, 4 other.
 */
public class FileInfo extends BaseBean {

    private String fileName;
    private String filePath;
    /**
     * Stored as a long, so sizes beyond the int range still fit.
     */
    private long fileSize;
    /**
     * Kept as a String, so any date formatting happens before it is set.
     */
    private String time;
    private int type;
    /**
     * Starts false. The selection lives on the bean itself, so every list holding this same object
     * sees the same state.
     */
    private boolean checked;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
