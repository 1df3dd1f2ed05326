/*
 * Plain serializable holder of a video's addresses, thumbnails, operator and length, with no
 * behaviour of its own.
 */
package com.sellelor.calendarsdk.msgmgr;

import java.io.Serializable;

/**
 * A recorded video of a conference.
 */
public class ConfVideoInfo implements Serializable {
    public String videoURL;
    public String videoStreamUrl;
    public String thumb;
    public String thumbnail;
    public int operatorId;
    public long videoLength;
}
