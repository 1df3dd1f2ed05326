/*
 * Tracks file-server upload and download transfers started through FileTransportFS, keyed by the
 * task id the library returns. fsUpload, fsUpload_Ex and fsDownload start a transfer, read
 * error_code and task_id from the returned ContentValues, and register the callback only when
 * error_code is 0. The cancel and remove methods find a callback either directly by task id or by
 * scanning for a Default* callback with a matching local key. They then drop it from the shared
 * maps. clear empties both maps and shuts down the P2P layer.
 */
package com.sellelor.calendarsdk.file;

import android.content.ContentValues;

import com.sellelor.calendarsdk.common.Constants;
import com.sellelor.calendarsdk.common.MyApplication;
import com.sellelor.calendarsdk.entity.ReturnMessage;
import com.sellelor.calendarsdk.entity.UserInfo;
import com.sellelor.calendarsdk.util.LogUtil;
import com.sellelor.calendarsdk.util.StringUtil;
import com.sellelor.uc.base.file.FileTransportFS;
import com.sellelor.uc.base.file.FileTransportP2P;

import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FileTransportManager {
    private static final String TAG = FileTransportManager.class.getSimpleName();
    private static FileTransportManager instance;
    /**
     * Task id to callback. An entry exists only after a start call reported error_code 0, and it
     * stays until a remove, cancel or clear call takes it out.
     */
    private Map<Long, FileTransportFS.FSUploadCallBack> fsUploadTaskList = new HashMap<Long, FileTransportFS.FSUploadCallBack>(0);
    private Map<Long, FileTransportFS.FSDownloadCallBack> fsDownloadTaskList = new HashMap<Long, FileTransportFS.FSDownloadCallBack>(0);

    private FileTransportManager() {
    }

    public static FileTransportManager instance() {
        if (instance == null) {
            // Locks on the TAG string as the monitor, so only one thread can create the instance
            // when several threads find it null at the same time.
            synchronized (FileTransportManager.TAG) {
                if (instance == null) {
                    instance = new FileTransportManager();
                }
            }
        }
        return instance;
    }

    /**
     * Java picks between the two put overloads by the static type of task, so the same id can hold
     * an upload entry and a download entry at the same time.
     */
    public void put(long taskId, FileTransportFS.FSUploadCallBack task) {
        fsUploadTaskList.put(taskId, task);
    }

    public void put(long taskId, FileTransportFS.FSDownloadCallBack task) {
        fsDownloadTaskList.put(taskId, task);
    }

    public FileTransportFS.FSUploadCallBack getFsUploadTask(long taskId) {
        return fsUploadTaskList.get(taskId);
    }

    public FileTransportFS.FSDownloadCallBack getFsDownloadTask(long taskId) {
        return fsDownloadTaskList.get(taskId);
    }

    public FileTransportFS.FSUploadCallBack removeFsUploadTask(long taskId) {
        return fsUploadTaskList.remove(taskId);
    }

    /**
     * Removal by local key works in two steps: a linear scan finds the callback, then the map
     * entry is removed under that callback's task id.
     */
    public FileTransportFS.FSUploadCallBack removeFsUploadTaskByLocalKey(long localKey) {
        DefaultFSUploadCallBack callback = getFsUploadCallByLocalKey(localKey);
        FileTransportFS.FSUploadCallBack task = null;
        if (callback != null) {
            task = fsUploadTaskList.remove(callback.getTaskId());
        } else {
            // Splits the key for the log: the high 32 bits go out as "from" and the low 32 bits as
            // "id". For example, (5L << 32) | 7 logs from 5, id 7.
            LogUtil.w(TAG, "removeFsUploadTask-> remove localKey failed, from: %d, id: %d", localKey >> 32, (int) localKey);
        }
        return task;
    }

    public FileTransportFS.FSDownloadCallBack removeFsDownloadTask(long localKey) {
        DefaultFSDownloadCallBack callback = getFsDownloadCallByLocalKey(localKey);
        FileTransportFS.FSDownloadCallBack task = null;
        if (callback != null) {
            task = fsDownloadTaskList.remove(callback.getTaskId());
        } else {
            LogUtil.w(TAG, "removeFsDownloadTask-> remove localKey failed, from: %d, id: %d", localKey >> 32, (int) localKey);
        }
        return task;
    }

    /**
     * Linear scan over the upload map that returns the first DefaultFSUploadCallBack whose local
     * key matches. Callbacks of other FSUploadCallBack types are skipped, so they can only be
     * reached by task id.
     */
    public DefaultFSUploadCallBack getFsUploadCallByLocalKey(long localKey) {
        DefaultFSUploadCallBack callback = null;
        FileTransportFS.FSUploadCallBack task;
        for (Iterator iterator = fsUploadTaskList.values().iterator(); iterator.hasNext(); ) {
            task = (FileTransportFS.FSUploadCallBack) iterator.next();
            if (!(task instanceof DefaultFSUploadCallBack)) {
                continue;
            }
            DefaultFSUploadCallBack usertask = (DefaultFSUploadCallBack) task;
            if (usertask.getLocalKey() != localKey) {
                continue;
            }
            callback = (DefaultFSUploadCallBack) task;
            break;
        }

        return callback;
    }

    /**
     * Same scan as the upload case. fsDownload wraps every callback it registers in a
     * DefaultFSDownloadCallBack, so downloads started there can always be found by local key.
     */
    public DefaultFSDownloadCallBack getFsDownloadCallByLocalKey(long localKey) {
        DefaultFSDownloadCallBack callback = null;
        FileTransportFS.FSDownloadCallBack task;
        for (Iterator iterator = fsDownloadTaskList.values().iterator(); iterator.hasNext(); ) {
            task = (FileTransportFS.FSDownloadCallBack) iterator.next();
            if (!(task instanceof DefaultFSDownloadCallBack)) {
                continue;
            }
            DefaultFSDownloadCallBack usertask = (DefaultFSDownloadCallBack) task;
            if (usertask.getLocalKey() != localKey) {
                continue;
            }
            callback = (DefaultFSDownloadCallBack) task;
            break;
        }

        return callback;
    }

    public ReturnMessage fsUpload(String filePath, long localKey,
                                  FileTransportFS.FSUploadCallBack task) {
        // The ReturnMessage(1) constructor sets the initial errorCode. That value is also the
        // fallback when error_code is missing or can't be parsed, and it is returned unchanged
        // when the library gives back null.
        ReturnMessage result = new ReturnMessage(1);
        String fsServerUrl = Constants.getFSServerUrl("", false);
        int count = 1;
        MyApplication app = MyApplication.getInstance();
        int userID = app.getLoginUserId();
        String sessionID = app.getLoginSessionID();
        // Passes 0 and a count of 1 for the last two arguments. The localKey parameter is not used
        // here, so the caller's callback is stored exactly as given.
        ContentValues values = FileTransportFS.fsUpload(fsServerUrl, filePath,
                userID, sessionID, 0, count);
        if (null != values) {
            int errorCode = StringUtil.parseStringToInt(
                    values.getAsString("error_code"),
                    result.errorCode);
            long taskId = StringUtil.parseStringToLong(
                    values.getAsString("task_id"), 0);
            LogUtil.i(TAG, "fsUpload->errorCode = %d, taskId = %d", errorCode, taskId);
            if (errorCode == 0) {
                put(taskId, task);
            }

            result.errorCode = errorCode;
            result.body = taskId;
        } else {
            LogUtil.w(TAG, "fsUpload->values is null");
        }

        return result;
    }


    public ReturnMessage fsDownload(String downUrl, String fileMD5,
                                    String localSavePath, long localKey,
                                    FileTransportFS.FSDownloadCallBack task) {
        LogUtil.i(TAG, "fsDownload->downUrl = %s\n fileMD5 = %s,\n localSavePath= %s",
                downUrl, fileMD5, localSavePath);
        UserInfo user = MyApplication.getInstance().getUser();
        // For public-FS users, the scheme, host and port of downUrl are replaced with those of
        // user.fsAddress, while the path and query (getFile) are kept. When fsAddress has no port,
        // getPort gives -1 and the rebuilt URL carries no port.
        if (user != null && user.isPublicFs) {
            try {
                URL oldUrl = new URL(downUrl);
                URL fsUrl = new URL(user.fsAddress);
                URL newUrl = new URL(fsUrl.getProtocol(), fsUrl.getHost(), fsUrl.getPort(), oldUrl.getFile());
                downUrl = newUrl.toString();
            } catch (Exception e) {
                LogUtil.e(TAG, "fsDownload parse execption: ", e);
            }
            LogUtil.i(TAG, "fsDownload->downUrl = %s\n fileMD5 = %s,\n localSavePath= %s",
                    downUrl, fileMD5, localSavePath);
        }
        ReturnMessage result = new ReturnMessage(1);

        ContentValues values = FileTransportFS.fsDownload(downUrl, fileMD5,
                localSavePath, task);
        if (null != values) {
            int errorCode = StringUtil.parseStringToInt(
                    values.getAsString("error_code"),
                    result.errorCode);
            long taskId = StringUtil.parseStringToLong(
                    values.getAsString("task_id"), 0);
            LogUtil.i(TAG, "fsDownload->errorCode = %d, taskId = %d", errorCode, taskId);
            if (errorCode == 0) {
                // Wraps the caller's callback with its task id and local key so that
                // cancelFSDownload and removeFsDownloadTask can find it later by local key.
                put(taskId, new DefaultFSDownloadCallBack(taskId, localKey, task));
            }
            result.errorCode = errorCode;
            result.body = taskId;
        } else {
            LogUtil.w(TAG, "fsDownload->values is null");
        }

        return result;
    }

    public void cancelFSUpload(long localKey) {
        DefaultFSUploadCallBack task = getFsUploadCallByLocalKey(localKey);
        if (null != task) {
            // First cancels the callback's own task with interruption allowed. The library-side
            // cancel and the map removal then run only for a positive task id.
            if (null != task.getTask()) {
                task.getTask().cancel(true);
            }
            if (task.getTaskId() > 0) {
                cancelFSUploadByTaskId(task.getTaskId());
            }
        }
    }

    public void cancelFSDownload(long localKey) {
        DefaultFSDownloadCallBack task = getFsDownloadCallByLocalKey(localKey);
        if (null != task) {
            if (null != task.getTask()) {
                task.getTask().cancel(true);
            }
            if (task.getTaskId() > 0) {
                cancelFSDownloadByTaskId(task.getTaskId());
            }
        }
    }

    public void cancelFSUploadByTaskId(long taskId) {
        // The task id is narrowed to int for the library call, so only the low 32 bits reach
        // FileTransportFS. The map is still keyed by the full long.
        FileTransportFS.cancelUpload((int) taskId);
        fsUploadTaskList.remove(taskId);
        LogUtil.i(TAG, "cancelFSUploadByTaskId->taskId = %d", taskId);
    }

    public void cancelFSDownloadByTaskId(long taskId) {
        FileTransportFS.cancelDownload((int) taskId);
        fsDownloadTaskList.remove(taskId);
        LogUtil.i(TAG, "cancelFSDownloadByTaskId->taskId = %d", taskId);
    }

    /**
     * Static so it can run without creating the instance. p2pUnInit runs even when no instance
     * exists.
     */
    public static void clear() {
        LogUtil.i(TAG, "clear->");
        if (instance != null) {
            instance.fsUploadTaskList.clear();
            instance.fsDownloadTaskList.clear();
        }

        FileTransportP2P.p2pUnInit();
    }

    public ReturnMessage fsGetUrlByFid(String fid) {
        ReturnMessage result = new ReturnMessage(1);

        String fsServerUrl = Constants.getFSServerUrl("", false);
        MyApplication app = MyApplication.getInstance();
        int userID = app.getLoginUserId();

        ContentValues values = FileTransportFS.fsGetDownloadUrl(fsServerUrl,
                fid.trim(), userID);
        if (null != values) {
            int errorCode = StringUtil.parseStringToInt(
                    values.getAsString("error_code"),
                    result.errorCode);
            String signURL = values.getAsString("download_url");

            result.errorCode = errorCode;
            result.body = signURL;
        } else {
            LogUtil.w(TAG, "fsGetUrlByFid->values is null");
        }

        return result;
    }

    /**
     * Mirrors fsUpload but calls fsUploadEx. The FSUploadCallBack_Ex is registered through put
     * under the returned task id only when error_code is 0.
     */
    public ReturnMessage fsUpload_Ex(String filePath, long localKey,
                                     FileTransportFS.FSUploadCallBack_Ex task) {
        ReturnMessage result = new ReturnMessage(1);
        String fsServerUrl = Constants.getFSServerUrl("", false);
        int count = 1;
        MyApplication app = MyApplication.getInstance();
        int userID = app.getLoginUserId();
        String sessionID = app.getLoginSessionID();
        ContentValues values = FileTransportFS.fsUploadEx(fsServerUrl, filePath,
                userID, sessionID, 0, count);
        if (null != values) {
            int errorCode = StringUtil.parseStringToInt(
                    values.getAsString("error_code"),
                    result.errorCode);
            long taskId = StringUtil.parseStringToLong(
                    values.getAsString("task_id"), 0);
            LogUtil.i(TAG, "fsUpload->errorCode = %d, taskId = %d", errorCode, taskId);
            if (errorCode == 0) {
                put(taskId, task);
            }

            result.errorCode = errorCode;
            result.body = taskId;
        } else {
            LogUtil.w(TAG, "fsUpload->values is null");
        }

        return result;
    }
}
