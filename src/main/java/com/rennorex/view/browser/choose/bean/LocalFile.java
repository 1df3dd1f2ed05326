/*
 * Holds one entry of the file chooser list. It keeps a path, a name, a size as a long, a time as a
 * string, an int type and a checked flag. No setter derives one field from another, so fileName
 * and fileSize are only what was set, not read from filePath.
 */
package com.rennorex.view.browser.choose.bean;

import com.rennorex.communication.im.friendCircle.bean.BaseBean;

/**
 * A file on the device offered in the file chooser.
 */
public class LocalFile extends BaseBean {
    private String filePath;
    private String fileName;
    private long fileSize;
    private String time;
    private int type;
    /**
     * Mutable selection state. It is false for a new entry and changes only through setChecked.
     */
    private boolean checked;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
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
