/*
 * Receives one file from a download URL into an absolute local path through FileTransportManager
 * and reports start, progress, success and failure to the FileRecv listener. Download callbacks
 * arrive in callBack and are reposted as JobHandler messages. The overridden handlers turn each
 * message into publishProgress(errorCode, percent). startRecv must run before stopRecv or
 * isReceiving give a useful answer, since both use the task id it stores.
 */
package com.sellelor.calendarsdk.file;

import com.sellelor.calendarsdk.common.JobHandler;
import com.sellelor.calendarsdk.entity.ReturnMessage;
import com.sellelor.calendarsdk.util.FileUtil;
import com.sellelor.calendarsdk.util.LogUtil;
import com.sellelor.calendarsdk.util.StringUtil;
import com.sellelor.uc.base.file.FileTransportFS;

public class FSFileRecv extends FileRecv
    implements
        FileTransportFS.FSDownloadCallBack {
    private static final String TAG = "FSFileRecv";
    private String downUrl;
    private String localSavePath;
    private int recvTaskId;
    private JobHandler UIHandler;

    /**
     * Rejects a null URL and any non-absolute save path up front, so later calls can rely on both.
     */
    public FSFileRecv(String downUrl, String localSavePath) {
        if (downUrl == null) {
            throw new NullPointerException("Invalid param of downUrl null!");
        }
        if (!FileUtil.isAbsolutePath(localSavePath)) {
            throw new IllegalArgumentException(
                "Invalid param of localSavePath not a legal absolute path:"
                    + localSavePath);
        }

        this.downUrl = downUrl;
        this.localSavePath = localSavePath;

        UIHandler = createJobHandler();
    }

    @Override
    public void startRecv() {
        super.init();
        // Passes a random local key from 0 to 9999 and registers this object as the callback. On
        // success, the task id is parsed from the string form of the returned body.
        ReturnMessage ret = FileTransportManager.instance().fsDownload(downUrl,
            null, localSavePath, (long)(Math.random() * 10000), this);
        if (ret.isSuccessFul()) {
            recvTaskId = StringUtil.parseStringToInt(String.valueOf(ret.body));
            UIHandler.sendEmptyMessage(JobHandler.JOB_START);
        } else {
            UIHandler.sendEmptyMessage(JobHandler.JOB_ERROR);
        }
    }

    @Override
    public void stopRecv() {
        super.unInit();
        // unInit runs first, so progress that still arrives during cancellation is dropped by
        // publishProgress.
        FileTransportManager.instance().cancelFSDownloadByTaskId(recvTaskId);
    }

    @Override
    public boolean isAlreadyReceived() {
        // Based only on a file existing at the save path, not on the state of any download task.
        return FileUtil.fileExists(localSavePath);
    }

    @Override
    public boolean isReceiving() {
        // True while the manager still holds a task under recvTaskId. If startRecv never
        // succeeded, the id is still 0.
        return (FileTransportManager.instance()
                .getFsDownloadTask(recvTaskId) != null);
    }

    @Override
    public String getFileLocalPath() {
        return localSavePath;
    }

    @Override
    public void callBack(long taskId, String downUrl, String localSavePath,
        int result, int percent) {
        LogUtil.d(TAG,
            "downloadMedia->taskId = %d, result = %d, percent = %d",
            taskId, result, percent);

        // A failure message carries the nonzero result as an Integer, and failed() publishes it as
        // the error code.
        if (result != 0) {
            UIHandler.obtainMessage(JobHandler.JOB_FAILED, result)
                .sendToTarget();
        } else {
            if (percent >= 100) {
                UIHandler.sendEmptyMessage(JobHandler.JOB_SUCCEED);
            } else {
                UIHandler.obtainMessage(JobHandler.JOB_PROGRESS,
                    percent).sendToTarget();
            }
        }
    }

    private JobHandler createJobHandler() {
        return new JobHandler() {
            @Override
            protected void start(Object obj) {
                FSFileRecv.this.publishProgress(0, 0);
                super.start(obj);
            }

            @Override
            protected void succeed(Object obj) {
                FSFileRecv.this.publishProgress(0, 100);
                super.succeed(obj);
            }

            @Override
            protected void failed(Object obj) {
                // A payload that is not an Integer is reported as error code 1. By contrast,
                // success publishes (0, 100) and start publishes (0, 0).
                int errorCode = (obj instanceof Integer) ? ((Integer) obj) : 1;
                FSFileRecv.this.publishProgress(errorCode, 0);
                super.failed(obj);
            }

            @Override
            protected void progress(Object obj) {
                if (obj instanceof Integer) {
                    FSFileRecv.this.publishProgress(0, (Integer) obj);
                } else {
                    LogUtil.w(TAG,
                        "jobHandler-progress->invalid param object %s",
                        obj);
                }
                super.progress(obj);
            }
        };
    }

}
