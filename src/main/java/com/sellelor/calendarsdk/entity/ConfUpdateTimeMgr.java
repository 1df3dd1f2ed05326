/*
 * Lazily created, process-wide singleton whose insertConfUpdateTime ignores its arguments and
 * returns a new ReturnMessage.
 */
package com.sellelor.calendarsdk.entity;

public class ConfUpdateTimeMgr {
    private static ConfUpdateTimeMgr instance = null;

    private static String TAG = "ConfUpdateTimeMgr";

    private ConfUpdateTimeMgr() {
    }

    public static ConfUpdateTimeMgr getInstance() {
        if (null == instance) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance; the lock is taken on the TAG string.
            synchronized (TAG) {
                if (null == instance) {
                    instance = new ConfUpdateTimeMgr();
                }
            }
        }
        return instance;
    }

    public ReturnMessage insertConfUpdateTime(int confId, long updateTime, long createTime) {
        return new ReturnMessage();
    }
}
