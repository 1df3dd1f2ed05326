/*
 * Wraps a caller's download listener so the transport manager's bookkeeping is cleaned up. On each
 * callback it first removes the task registered under localKey when the download has finished or
 * failed. It then forwards the same arguments to the wrapped listener, if one is set. It also
 * stores a task id and an AsyncTask for its owner to read back.
 */
package com.sellelor.calendarsdk.file;

import android.os.AsyncTask;

import com.sellelor.calendarsdk.util.LogUtil;
import com.sellelor.uc.base.file.FileTransportFS;

public class DefaultFSDownloadCallBack implements FileTransportFS.FSDownloadCallBack {
    private static final String TAG = "DefaultFSDownloadCallBack";
    private transient int percent;
    private long localKey;
    private long taskId;
    private FileTransportFS.FSDownloadCallBack listener;
    private AsyncTask task;

    public DefaultFSDownloadCallBack(long taskId, long localKey, FileTransportFS.FSDownloadCallBack listener){
        this.taskId = taskId;
        this.localKey = localKey;
        this.listener = listener;
    }

    @Override
    public void callBack(long taskId, String downUrl, String localSavePath, int result, int percent) {
        // Result 0 means progress or success, and the task entry is dropped only once percent
        // reaches 100. Any nonzero result drops it at once.
        if(result == 0){
            if(percent >= 100){
                FileTransportManager.instance().removeFsDownloadTask(localKey);
            }
        }else{
            LogUtil.w(TAG, "callBack->taskId = %d, downUrl =%s, localSavePath = %s, result = %d, precent = %d", taskId, downUrl, localSavePath, result, percent);
            FileTransportManager.instance().removeFsDownloadTask(localKey);
        }

        if(listener != null){
            listener.callBack(taskId, downUrl, localSavePath, result, percent);
        }
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public long getLocalKey() {
        return localKey;
    }

    public int getPercent() {
        return percent;
    }

    public FileTransportFS.FSDownloadCallBack getListener() {
        return listener;
    }

    public void setListener(FileTransportFS.FSDownloadCallBack listener) {
        this.listener = listener;
    }

    public void setTask(AsyncTask task) {
        this.task = task;
    }

    public AsyncTask getTask() {
        return task;
    }
}
