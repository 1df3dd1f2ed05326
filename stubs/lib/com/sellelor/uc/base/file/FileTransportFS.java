/*
 * Stand-in for the vendor's native file-transfer library (JNI wrapper com.sellelor.uc.base.file):
 * downloads run over plain HTTP on a thread; uploads, which need the vendor's file service, are
 * refused with error code 1.
 */
package com.sellelor.uc.base.file;

import android.content.ContentValues;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicLong;

public class FileTransportFS {
    private static final int ERROR_NOT_SUPPORTED = 1;
    private static final AtomicLong nextTaskId = new AtomicLong(1);

    public interface FSDownloadCallBack {
        void callBack(long taskId, String downUrl, String localSavePath, int result, int percent);
    }

    public interface FSUploadCallBack {
        void callBack(long taskId, String fileKey, String localSavePath, int result, int percent, String downURL, String extra);
    }

    public interface FSUploadCallBack_Ex extends FSUploadCallBack {
    }

    /**
     * Does nothing here: every argument is ignored and 0 is returned.
     */
    public static long fsInit(int threadCount, int retryCount, int logLevel, String logDir) {
        return 0;
    }

    private static ContentValues result(int errorCode, long taskId) {
        ContentValues values = new ContentValues();
        values.put("error_code", String.valueOf(errorCode));
        values.put("task_id", String.valueOf(taskId));
        return values;
    }

    public static ContentValues fsUpload(String serverUrl, String filePath, int userId, String sessionId, int type, int count) {
        return result(ERROR_NOT_SUPPORTED, 0);
    }

    public static ContentValues fsUploadEx(String serverUrl, String filePath, int userId, String sessionId, int type, int count) {
        return result(ERROR_NOT_SUPPORTED, 0);
    }

    public static ContentValues fsGetDownloadUrl(String serverUrl, String fid, int userId) {
        ContentValues values = result(ERROR_NOT_SUPPORTED, 0);
        values.remove("task_id");
        return values;
    }

    /**
     * fileMD5 is ignored, so the saved file is never checked against it.
     */
    public static ContentValues fsDownload(final String downUrl, String fileMD5, final String localSavePath,
                                           final FSDownloadCallBack callBack) {
        final long taskId = nextTaskId.getAndIncrement();
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code = 0;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(downUrl).openConnection();
                    try (InputStream in = connection.getInputStream();
                         FileOutputStream out = new FileOutputStream(localSavePath)) {
                        byte[] buffer = new byte[8192];
                        int count;
                        while ((count = in.read(buffer)) != -1) {
                            out.write(buffer, 0, count);
                        }
                    } finally {
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    code = ERROR_NOT_SUPPORTED;
                }
                if (callBack != null) {
                    // One callback per task: percent 100 on success, or 0 with result 1 on any
                    // failure, with no progress steps between.
                    callBack.callBack(taskId, downUrl, localSavePath, code, code == 0 ? 100 : 0);
                }
            }
        }, "fs-download-" + taskId).start();
        return result(0, taskId);
    }

    public static void cancelUpload(int taskId) {
    }

    /**
     * Empty, so a download already started runs on and still calls back.
     */
    public static void cancelDownload(int taskId) {
    }
}
