/*
 * Turns upload progress callbacks for one chat message into job messages on the JobHandler
 * registered for that message's chat session. Progress updates are throttled to steps of at least
 * five percent. A finished upload with no download URL is reported as a failure. On completion or
 * error, the task is removed from the transport manager and the message, listener and task
 * references are cleared, after which later callbacks only log.
 */
package com.sellelor.calendarsdk.file;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.sellelor.calendarsdk.common.JobHandler;
import com.sellelor.calendarsdk.msgmgr.JobHandlerManager;
import com.sellelor.calendarsdk.msgmgr.Message;
import com.sellelor.calendarsdk.util.LogUtil;
import com.sellelor.uc.base.file.FileTransportFS;

public class DefaultFSUploadCallBack implements FileTransportFS.FSUploadCallBack {
    private static final String TAG = DefaultFSUploadCallBack.class
        .getSimpleName();
    private transient int percent;
    private Message msg;
    private long uploadKey;
    private long taskId;
    private FileTransportFS.FSUploadCallBack listener;
    private AsyncTask task;


    public DefaultFSUploadCallBack(Message msg) {
        this.msg = msg;
        // The local key is captured once here, so getLocalKey still works after clear() nulls msg.
        uploadKey = msg.getLocalKey();
    }

    @Override
    public void callBack(long taskId, String fileKey, String localSavePath,
        int result, int percent, String downURL, String extra) {
        LogUtil.d(TAG, "callBack->taskId = %d, result = %d, percent = %d, downURL = %s", taskId, result, percent, downURL);

        if (result == 0) {
            if (percent >= 100) {
            	LogUtil.i(TAG, "callBack->downURL = %s", downURL);
                // A 100 percent result with no download URL is turned into result code 1, so
                // notifyUI sends JOB_FAILED instead of progress.
                notifyUI(TextUtils.isEmpty(downURL) ? 1:result, percent);
                // Removal must come after notifyUI, because clear() nulls msg and notifyUI would
                // then have nothing to report.
                removeCallBack(taskId);
            } else {
                notifyUI(result, percent);
            }
        } else {
            LogUtil.w(TAG,
                "callBack->taskId = %d, downUrl =%s, localSavePath = %s, result = %d, precent = %d",
                taskId, downURL, localSavePath, result, percent);
            notifyUI(result, percent);
            removeCallBack(taskId);
        }
    }

    private void removeCallBack(long taskId){
        // The manager entry is removed by the taskId passed into the callback, not by the stored
        // taskId field.
        FileTransportManager.instance().removeFsUploadTask(taskId);
        clear();
    }

    private void notifyUI(int result, int percent){
        if(msg == null){
            LogUtil.w(TAG, "notifyUI->invalid state of msg null");
            return;
        }

        JobHandler jobHandler = JobHandlerManager.instance().getJobHandler(msg.getChatSessionID());
        if(jobHandler == null){
            LogUtil.w(TAG, "notifyUI->not found handler of sessionID = %d", msg.getChatSessionID());
            return;
        }
        LogUtil.d(TAG, "callBack->result = %d, percent = %d", result, percent);
        if(result == 0){
            // this.percent holds the last reported value. After 10, a callback at 13 is skipped,
            // while 15 is sent and becomes the new baseline. 100 is always sent.
            if(percent >= 100
                || (percent - this.percent) >= 5){
                this.percent = percent;
                // The progress payload is the local key, an underscore and the percent as one
                // string, for example "42_15". Failures send the local key alone.
                jobHandler.obtainMessage(JobHandler.JOB_PROGRESS, msg.getLocalKey() + "_" + percent).sendToTarget();
            }
        }else{
            jobHandler.obtainMessage(JobHandler.JOB_FAILED, msg.getLocalKey()).sendToTarget();
        }
    }

    public int getPercent() {
        return percent;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public synchronized void setListener(FileTransportFS.FSUploadCallBack listener) {
        this.listener = listener;
    }

    public long getLocalKey() {
        return this.uploadKey;
    }

    public Message getMsg() {
        return msg;
    }

    public void setMsg(Message msg) {
        this.msg = msg;
    }

    public void setTask(AsyncTask task){
        this.task = task;
    }

    public AsyncTask getTask(){
        return this.task;
    }

    public void clear(){
        this.listener = null;
        this.msg = null;
        this.task = null;
        LogUtil.d(TAG, "clear->");
    }
}
