package com.sellelor.calendarsdk.msgmgr;

/**
 * Plain holder of one comment, tied to its file by fileId and fileType.
 */
public class FileComments {
    public long commentId;
    public int userId;
    public String userName;
    public String content;
    public long time;
    public long fileId;
    public int fileType;
}
