/*
 * Tracks one contiguous time range that has already been synced, widening it as new ranges arrive.
 * cache replaces an empty range, merges an overlapping one, and ignores a disjoint one. clear
 * resets the range to empty.
 */
package com.sellelor.calendarsdk.entity;

import com.sellelor.calendarsdk.util.LogUtil;

public class ConfSyncInfo {
    private final static String TAG = "ConfSyncInfo";
    /**
     * Integer.MAX_VALUE widened to long; it is not referenced elsewhere in this class.
     */
    public static final long MAX_END_TIME = Integer.MAX_VALUE;

    private long startTime ;
    private long endTime ;
    public ConfSyncInfo(long startTime, long endTime) {
        this.startTime = startTime ;
        this.endTime = endTime ;
    }

    public void cache(long startTime, long endTime) {
        //perform merging on , startTime, endTime covering timescope
        if (this.startTime<=0 && this.endTime <=0) { //empty
            this.startTime = startTime;
            this.endTime = endTime;
            LogUtil.i(TAG, "cache->direct cache param of startTime[%d], endTime[%d]", startTime, endTime);
        }
        else if(endTime<this.startTime || startTime>this.endTime) {//totally difference
            LogUtil.i(TAG, "cache->no intersection,this[%d~%d],param[%d~%d]", this.startTime, this.endTime, startTime, endTime);
        }
        else {
            // For example, 100~200 merged with 150~300 gives 100~300.
            this.startTime = Math.min(startTime, this.startTime);
            this.endTime = Math.max(endTime, this.endTime);
        }
    }

    public void clear() {
        this.endTime = 0 ;
        this.startTime = 0 ;
        LogUtil.i(TAG, "clear");
    }

    public long getStartTime() {
        return startTime;
    }


    public long getEndTime() {
        return endTime;
    }


    @Override
    public String toString() {
        return "ConfSyncInfo [startTime=" + startTime + ", endTime=" + endTime + "]";
    }


}
