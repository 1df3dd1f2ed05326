/*
 * Routes Android Handler messages by their `what` code to overridable hooks for a job's life:
 * start, progress, success and failure. Senders post one of the JOB_ constants with a payload in
 * `obj`, and subclasses override only the hooks they need. JOB_ERROR turns its payload into
 * message text before calling failed, so failed may get either that text or the raw JOB_FAILED
 * payload.
 */
package com.sellelor.calendarsdk.common;

import android.os.Handler;
import android.os.Message;

import com.sellelor.calendarsdk.util.LogUtil;

public class JobHandler extends Handler {
    private static final String TAG = JobHandler.class.getSimpleName();
    public static final int JOB_START = 0;
    public static final int JOB_ERROR = 1;
    public static final int JOB_SUCCEED = 2;
    public static final int JOB_PROGRESS = 3;
    public static final int JOB_FAILED = 4;

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case JOB_START:
                start(msg.obj);
                break;
            case JOB_ERROR:
                Exception error;
                // A null or non-Exception payload is replaced by a generic exception, so there is
                // always an exception whose message can be passed to failed.
                if (msg.obj != null && msg.obj instanceof Exception) {
                    error = (Exception) msg.obj;
                } else {
                    error = new Exception("JOB_ERROR");
                }
                failed(error.getMessage());
                LogUtil.d(TAG, "JOB_ERROR error=" + error.getMessage());
                break;
            case JOB_SUCCEED:
                succeed(msg.obj);
                break;
            case JOB_PROGRESS:
                progress(msg.obj);
                break;
            case JOB_FAILED:
                failed(msg.obj);
                break;
        }
        // Runs after the matching hook for every message, including unknown `what` codes, so
        // subclasses can handle their own codes here.
        otherHandleMessage(msg);
    }

    protected void otherHandleMessage(Message msg) {

    }

    protected void start(Object data) {

    }

    protected void succeed(Object data) {

    }

    protected void progress(Object data) {

    }

    protected void failed(Object data) {

    }

    /**
     * The percent is boxed into an Integer in `obj` and reaches progress on this handler's thread.
     */
    public void sendProgressMsg(int percent) {
        Message msg = obtainMessage(JobHandler.JOB_PROGRESS);
        msg.obj = percent;
        sendMessage(msg);
    }
}
