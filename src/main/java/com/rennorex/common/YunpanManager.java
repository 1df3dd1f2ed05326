/*
 * Helpers for the cloud-drive feature in chat. Each object makes sure a local download folder
 * exists, and the shared object keeps the listeners that report cloud file download progress.
 * Cloud file metadata is turned into JSON for previewing or for sending in a message. The link
 * lookup and the existence check each run an AsyncTask on a new cached thread pool, wait for its
 * string with get(), then read errorCode from the returned JSON, where 0 means success.
 * localizationFile also shows a NotifyUtil confirm dialog when the file is reported missing or the
 * reply cannot be parsed.
 */
package com.rennorex.common;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.rennorex.base.R;
import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.im.collection.bean.ChatFavoriteModel;
import com.rennorex.communication.model.ChatCloudFileModel;
import com.rennorex.communication.model.ChatContentModel;
import com.rennorex.communication.store.ChatDAO;
import com.rennorex.communication.utils.DBLog;
import com.rennorex.communication.utils.NotifyUtil;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class YunpanManager {
    /**
     * The download folder is built under the external storage root, for example <root>/CTX/云盘下载文件,
     * and is computed separately for each instance when it is constructed.
     */
    String localPath = Environment.getExternalStorageDirectory().toString()
            + "/CTX/" + "云盘下载文件";

    /**
     * Creates the folder and any missing parents; a folder that already exists is left alone.
     */
    public YunpanManager() {
        File file = new File(localPath);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * The JVM initializes this holder class on the first getInstance call, so the shared object
     * and its folder are created then, once, rather than when YunpanManager itself loads. The
     * public constructor can still make further objects.
     */
    private static class YunpanHolder {
        private static final YunpanManager INSTANCE = new YunpanManager();
    }

    public static YunpanManager getInstance() {
        return YunpanHolder.INSTANCE;
    }

    public void initYunpanEnvironment() {
    }

    /**
     * 登陆云盘
     */
    public void loginyunpan(Context context, String clientId, String clientSecret) {
        // The login name is preferred. When it is empty, the numeric user id is turned into a
        // string and mapped to a user code through ChatDAO, and the result is only logged.
        String userId = ECloudApp.i().getLoginInfo().getLoginName();
        if (TextUtils.isEmpty(userId)) {
            userId = ChatDAO.getInstance().getUserCodeForUserId(ECloudApp.i().getLoginInfo().getUserid() + "");
        }
        DBLog.lnLog("登陆云盘" + "clientId:" + clientId + " userCode:" + userId);
    }

    public void logoutyunpan() {
    }

    public void selectCloudPath(int fileType, ChatCloudFileModel cloudFile, long fileSize, int cloud,
                                Activity activity, String filePath, String fileHash, String friendLoginName) {
    }

    public void openLibraryFile(Context context) {
    }

    public void previewCloudFile(final Context context, final ChatCloudFileModel mCloudFile) {
        // Collects the file's mount id, name, full path, hash and size, plus check_permission 0,
        // then serializes them with Gson and logs the JSON.
        HashMap<String, Object> params = new HashMap<>();
        params.put("mount_id", mCloudFile.getMount_id());
        params.put("filename", mCloudFile.getFilename());
        params.put("fullpath", mCloudFile.getFullpath());
        params.put("filehash", mCloudFile.getFilehash());
        params.put("filesize", mCloudFile.getFilesize());
        params.put("check_permission", 0);

        Gson gson = new Gson();
        String json = NBSGsonInstrumentation.toJson(gson, params);
        DBLog.lnLog(json);
    }

    public String getCloudFileLink(int mountId, String fulltPath) {
        int errorCode = 0;
        String response;
        try {
            // get() makes the calling thread wait until the background task finishes; an
            // interruption or a failure inside the task leaves response null.
            response = NBSAsyncTaskInstrumentation.executeOnExecutor(new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... params) {
                    return null;
                }
            }, Executors.newCachedThreadPool(), new Void[0]).get();
        } catch (InterruptedException e) {
            e.printStackTrace();
            response = null;
        } catch (ExecutionException e) {
            e.printStackTrace();
            response = null;
        }

        String link = null;
        // errorCode starts at 0 and changes only after link has been read. If link parses but
        // errorCode is missing, the link is still returned; if link is missing, link stays null
        // and null is returned.
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
            link = jsonObject.getString("link");
            errorCode = jsonObject.getInt("errorCode");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DBLog.lnLog(link);
        // A nonzero errorCode from the reply turns any parsed link into an empty string.
        if (errorCode == 0) {
            return link;
        }
        return "";
    }

    public interface createFolderListener {
        void createFolderSuccess();
    }

    /**
     * Reports a save result by file name, with the local path on success.
     */
    public interface saveCloudFileListener {
        void saveSuccess(String fileName, String filePath);

        void saveFail(String fileName);
    }

    /**
     * Download callbacks for a chat message's cloud file; percent reports progress for the given
     * model.
     */
    public interface CloudFileDownloadListener {
        void onCloudFileTransferred(int percent, ChatContentModel model);

        void onCloudFileComplete(ChatContentModel model);

        void onCloudFileError(ChatContentModel model);
    }

    public interface FavoriteCloudFileDownloadListener {
        void onFavoriteCloudFileTransferred(int percent, ChatFavoriteModel model);

        void onFavoriteCloudFileComplete(ChatFavoriteModel model);

        void onFavoriteCloudFileError(ChatFavoriteModel model);
    }

    /**
     * Receives the chat download callbacks; removeCloudFileListener clears it so the old listener
     * is no longer held.
     */
    private CloudFileDownloadListener listener;

    public void setCloudFileListener(CloudFileDownloadListener listener) {
        this.listener = listener;
    }

    /**
     * Listener for downloads started from favorites; there is no remove method, so it stays until
     * another set call replaces it.
     */
    private FavoriteCloudFileDownloadListener favoriteCloudFileDownloadListener;

    public void setFavoriteCloudFileDownloadListener(FavoriteCloudFileDownloadListener listener) {
        this.favoriteCloudFileDownloadListener = listener;
    }

    public CloudFileDownloadListener getCloudFileListener() {
        return listener;
    }

    public void removeCloudFileListener() {
        listener = null;
    }

    public void cancelAllDownload() {
    }

    public void cancelDownload(String taskId) {
    }

    public void cancelUpload() {
    }

    public void downloadClodFileWithFileHash(ChatCloudFileModel model, final ChatContentModel chatContentModel) {
        String totalUrl = localPath + "/" + model.getFilename();
    }

    public void downloadClodFileWithFileHash(final ChatCloudFileModel model, final ChatFavoriteModel chatContentModel) {
        String totalUrl = localPath + "/" + model.getFilename();
    }

    /**
     * 生成云盘文件信息的JSON字符串
     *
     * @param cloudFullPath 文件在云盘路径
     * @param mountId       mount_id
     * @return 文件信息的JSON字符串
     */
    public String sendCloudFile2WX(String cloudFullPath, int type, String fileHash, long fileSize, String cloudFilName, int mountId) {
        // Every input is logged before the JSON is built.
        DBLog.lnLog("fileHash: " + fileHash + " fileName: " + cloudFilName +
                " fileType: " + type + " fileSize:" + fileSize + " mountId:" + mountId);
        JSONObject jsonObject = new JSONObject();
        // If any put throws, the method returns this empty string.
        String cloudJson = "";
        try {
            jsonObject.put("filetype", type);
            jsonObject.put("filehash", fileHash);
            jsonObject.put("filesize", fileSize);
            jsonObject.put("filename", cloudFilName);
            jsonObject.put("fullpath", cloudFullPath);
            jsonObject.put("mount_id", mountId);
            // Files built here always carry is_save_to_cloud 1 and an empty token.
            jsonObject.put("is_save_to_cloud", 1);
            jsonObject.put("token", "");
            // filelink comes from the blocking link lookup, so building this JSON waits for that
            // task. An empty link is stored when the code is nonzero, and a null link leaves the
            // key out, since org.json put with null removes the mapping.
            jsonObject.put("filelink", getCloudFileLink(mountId, cloudFullPath));
            cloudJson = NBSJSONObjectInstrumentation.toString(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return cloudJson;
    }

    /**
     * 判断文件是否在云端被删除
     *
     * @param context 上下文 dialog用
     * @return 云端返回的errorCode，解析失败时为0
     */
    public Integer localizationFile(final Context context, final ChatCloudFileModel cloudFileModel) {
        int errorCode = 0;
        try {
            String result = NBSAsyncTaskInstrumentation.executeOnExecutor(new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... params) {
                    return null;
                }
            }, Executors.newCachedThreadPool(), new Void[0]).get();

            // resultCode drives the dialogs; errorCode is only set when parsing succeeds
            int resultCode;
            try {
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
                // The errorString value is discarded, but a reply that lacks it throws here and is
                // treated as unparsable, with resultCode -1.
                jsonObject.getString("errorString");
                resultCode = jsonObject.getInt("errorCode");
                errorCode = resultCode;
            } catch (JSONException e) {
                e.printStackTrace();
                resultCode = -1;
            }
            final NotifyUtil notifyUtil = NotifyUtil.getInstance(context);
            // Code 40402 shows a dialog with the file name followed by the not-found text, plus
            // open-from-cloud and cancel labels; the listener passed in only dismisses the dialog.
            if (resultCode == 40402) {
                notifyUtil.showConfirmDialog(
                        cloudFileModel.getFilename() + context.getResources().getString(R.string.cloud_file_not_found)
                        , context.getResources().getString(R.string.open_file_from_cloud)
                        , context.getResources().getString(R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSEventTraceEngine.onClickEventEnter(v, this);
                                notifyUtil.dismissDialog();
                                NBSEventTraceEngine.onClickEventExit();
                            }
                        }, null);
            } else if (resultCode == -1) {
                notifyUtil.showConfirmDialog(
                        context.getResources().getString(R.string.connect_cloud_service_fail)
                        , context.getResources().getString(R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSEventTraceEngine.onClickEventEnter(v, this);
                                notifyUtil.dismissDialog();
                                NBSEventTraceEngine.onClickEventExit();
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return errorCode;
    }
}
