/*
 * Abstract base for file receivers. Subclasses supply the start, stop and status methods and call
 * publishProgress, which forwards (errCode, percent) to the listener unless the receive was
 * cancelled. show opens a received file with a view intent chosen by its MIME type. It skips apk
 * files and shows a toast when the file is missing.
 */
package com.sellelor.calendarsdk.file;

import android.content.Context;

import com.sellelor.calendarsdk.R;
import com.sellelor.calendarsdk.util.FileUtil;
import com.sellelor.calendarsdk.util.LogUtil;
import com.sellelor.calendarsdk.util.PromptUtil;

/**
 * contract file receiver
 */
public abstract class FileRecv {
    private static final String TAG = "FileRecv";
    /**
     * Cleared by init and set by unInit. While it is true, publishProgress drops updates, so a
     * stopped receive stays silent.
     */
    protected boolean cancelByUser = false;

    protected void init() {
        this.cancelByUser = false;
    }

    protected void unInit() {
        this.cancelByUser = true;
    }

    /**
     * 开启数据接收过程
     */
    public abstract void startRecv();

    /**
     * 停止数据接收过程
     */
    public abstract void stopRecv();

    /**
     * file is already completely received
     */
    public abstract boolean isAlreadyReceived();

    /**
     * file is receiving
     */
    public abstract boolean isReceiving();

    public abstract String getFileLocalPath();

    public void show(Context context) {
        String fileLocalPath = getFileLocalPath();
        if (FileUtil.fileExists(fileLocalPath)) {
            String ext = FileUtil.getFileFormat(fileLocalPath);
            // apk文件不打开
            if ("apk".equalsIgnoreCase(ext)) {
                return;
            }
            FileUtil.showFileViewIntent(context, fileLocalPath, FileUtil.getMimeType(ext));
        } else {
            PromptUtil.showToastMessage(context, context.getString(R.string.chat_file_notexist_msg), true);
        }
    }

    protected OnProgressUpdateListener listener;

    public void setListener(OnProgressUpdateListener listener) {
        this.listener = listener;
    }

    protected void publishProgress(int errCode, int percent) {
        if (this.listener != null) {
            // The cancel check runs only when a listener exists; with no listener, the update is
            // just logged as a warning.
            if(cancelByUser){
                LogUtil.i(TAG, "publishProgress->already cancelled by user, stop publish progress");
                return;
            }
            listener.onProgressUpdate(errCode, percent);
        } else {
            LogUtil.w(TAG, "publishProgress->progress listener is null");
        }
    }

    public interface OnProgressUpdateListener {
        void onProgressUpdate(int errCode, int percent);
    }
}
