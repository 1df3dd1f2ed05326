/*
 * Keeps one process-wide map from a long id to a JobHandler, created lazily by instance() with
 * double-checked locking on the TAG string. The map is a ConcurrentHashMap, so put, get and remove
 * may be called from different threads; get and remove return null for unknown ids.
 */
package com.sellelor.calendarsdk.msgmgr;

import com.sellelor.calendarsdk.common.JobHandler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class JobHandlerManager {

    private static JobHandlerManager instance;
    private static final String TAG = "JobHandlerManager";

    private Map<Long, JobHandler> jobCache = new ConcurrentHashMap<Long, JobHandler>(5);

    /**
     * 以双重检查方式实现单例模式
     *
     * @return JobHandlerManager单例
     */
    public static JobHandlerManager instance() {
        if (instance == null) {
            synchronized (TAG) {
                if (instance == null) {
                    instance = new JobHandlerManager();
                }
            }
        }
        return instance;
    }

    public JobHandler getJobHandler(long id) {
        return jobCache.get(id);
    }

    public void putJobHandler(long id, JobHandler handler) {
        // A null handler is ignored because ConcurrentHashMap rejects null values; an existing
        // entry under the same id is replaced.
        if (handler != null) {
            jobCache.put(id, handler);
        }
    }

    public JobHandler removeJobHandler(long id) {
        return jobCache.remove(id);
    }

}
