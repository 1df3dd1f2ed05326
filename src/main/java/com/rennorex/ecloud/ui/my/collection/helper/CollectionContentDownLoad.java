/*
 * Downloads the files attached to saved favorite items on one background worker thread, writing
 * each to a "_part" file and renaming it when finished. Callers must call startDownload first,
 * then queue items with addDownload, which skips any item whose id is already in runStatus.
 * DownloaderTask takes items from its queue one at a time in FIFO order and builds each item's URL
 * and target path from its msg_type and whether its content holds "robotResponse". It reports
 * progress, completion or error through the listener from the worker thread. The static helpers
 * build signed query suffixes from the server clock, a GUID and an MD5 digest.
 */
package com.rennorex.ecloud.ui.my.collection.helper;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.im.collection.bean.ChatFavoriteModel;
import com.rennorex.communication.model.LoginInfo;
import com.rennorex.communication.profile.ProfileManager;
import com.rennorex.communication.utils.DBLog;
import com.rennorex.communication.utils.Encript;
import com.rennorex.communication.utils.FileHelper;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashSet;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@NBSInstrumented
public class CollectionContentDownLoad {

    private Context context;
    private LoginInfo loginInfo;
    /**
     * Must be set before the first download starts, because download calls it without a null
     * check; every callback runs on the worker thread, not the caller's thread.
     */
    private CollectionDownloadListener listener;

    /**
     * Holds the ids of items that are queued or downloading; download removes an id on success,
     * failure or exception, so the same item can be queued again afterwards.
     */
    private HashSet<Integer> runStatus = new HashSet<>();

    /**
     * Stays null until startDownload runs, and addDownload calls it directly.
     */
    private CollectionContentDownLoad.DownloaderTask downloaderTask;

    public CollectionContentDownLoad(Context context, LoginInfo loginInfo) {
        this.context = context;
        this.loginInfo = loginInfo;
    }

    /**
     * Each call starts a new worker thread and replaces the reference to any earlier one.
     */
    public void startDownload() {
        downloaderTask = new CollectionContentDownLoad.DownloaderTask();
        downloaderTask.start();
    }

    /**
     * Sets the stop flag under the queue lock and interrupts the thread; the loop checks the flag
     * only between items, so items still queued are never downloaded.
     */
    public void stopDownload() {
        if (downloaderTask != null) {
            downloaderTask.stopDownload();
            downloaderTask.interrupt();
        }
    }

    /**
     * Deduplicates by id: a second call for an id that is still queued or downloading does
     * nothing.
     */
    public void addDownload(ChatFavoriteModel msg) {
        if (!runStatus.contains(msg.getId())) {
            runStatus.add(msg.getId());
            downloaderTask.notifyDownload(msg);
        }
    }

    public boolean isDownLoading(ChatFavoriteModel message) {
        return runStatus.contains(message.getId());
    }

    /**
     * progress is an integer percentage computed from bytes read over the Content-Length.
     */
    public static interface CollectionDownloadListener {

        public void onComplete(ChatFavoriteModel msg);

        public void onError(ChatFavoriteModel msg);

        public void onTransferred(int progress, ChatFavoriteModel msg);
    }

    public void setDownloadListener(CollectionDownloadListener listener) {
        this.listener = listener;
    }

    @NBSInstrumented
    private class DownloaderTask extends Thread {

        /**
         * Written only while holding the queue lock, so a waiting worker sees the change when
         * stopDownload notifies it.
         */
        private boolean isRunning = true;

        private Vector<ChatFavoriteModel> queue = new Vector<>();

        public DownloaderTask() {
        }

        @Override
        public void run() {
            // Downloads run outside the synchronized block, so notifyDownload can keep adding
            // items while a file is being transferred.
            while (isRunning) {
                ChatFavoriteModel msg = null;
                synchronized (queue) {
                    if (queue.isEmpty()) {
                        if (!isRunning) {
                            return;
                        }
                        try {
                            // Woken by notifyDownload after an add or by stopDownload; an
                            // interrupt ends the thread here instead.
                            queue.wait();
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                    // Rechecked after waking, so a stop request returns before remove touches the
                    // queue.
                    if (!isRunning) {
                        return;
                    }
                    // Taking index 0 gives first-queued, first-downloaded order.
                    msg = queue.remove(0);
                }
                if (msg != null) {
                    download(msg);
                }
            }
        }

        /**
         * Appends and wakes the worker under the same lock that run uses to check for an empty
         * queue, so a wakeup cannot be missed between that check and the wait.
         */
        public void notifyDownload(ChatFavoriteModel msg) {
            synchronized (queue) {
                queue.add(msg);
                queue.notify();
            }
        }

        public void stopDownload() {
            synchronized (queue) {
                isRunning = false;
                queue.notify();
            }
        }

        // 这里只允许一个线程在运行
        private void download(ChatFavoriteModel msg) {
            try {
                String url;
                String dirPath;
                String tmpFileName;
                String finalFileName;

                // The extension is lowercased and keeps its dot, for example "Photo.JPG" gives
                // ".jpg", while "README" or ".bashrc" give "".
                String strExt = getExtension(msg.getFileName());
                //判斷是否為機器人回傳
                if (msg.getContent().contains("robotResponse")) {
                    // 文件名
                    tmpFileName = msg.getFileName() + strExt + "_part";
                    finalFileName = msg.getFileName() + strExt;
                } else {
                    // 文件名
                    tmpFileName = msg.getFileurl() + strExt + "_part";
                    // Non-robot items are named after their server token, so token "abc" with file
                    // name "x.JPG" is written to "abc.jpg_part" and then renamed to "abc.jpg".
                    finalFileName = msg.getFileurl() + strExt;
                }

                File tmpfile;
                File file;
                // Type 1 uses the image URL and ECLOUD_IMAGE, type 2 ECLOUD_VOICE and type 3
                // ECLOUD_VIDEO, each formatted with the user code and group id; any other type is
                // a general file in ECLOUD_FILE, formatted with the user code only.
                int msgType = msg.getMsg_type();

                if (msgType == 1) {
                    if (msg.getContent().contains("robotResponse")) {
                        //機器人回傳的圖片，key值就已經是完整下載連結，不需要再拼接下載連結
                        url = msg.getFileurl();
                    } else {
                        //不是機器人回傳的圖片，需要拼接檔案下載連結
                        url = ProfileManager.profile().getImageDownloadUrl() + "/?token=" + msg.getFileurl() + "&type=1" + new_newUrlSuffix_down();
                    }
                    // Non-robot images add "&type=1" to the URL; other types omit it.
                    dirPath = String.format(FileHelper.ECLOUD_IMAGE,
                            loginInfo.getUsercode(), msg.getGroupid());
                    tmpfile = resolveInDir(dirPath, tmpFileName);
                    file = resolveInDir(dirPath, finalFileName);
                } else {
                    if (msg.getContent().contains("robotResponse")) {
                        //機器人回傳檔案，key值就已經是完整下載連結，不需要再拼接下載連結
                        url = msg.getFileurl();
                    } else {
                        //不是機器人回傳檔案，需要拼接檔案下載連結
                        url = ProfileManager.profile().getFileDownloadUrl() + "/?token=" + msg.getFileurl() + new_newUrlSuffix_down();
                    }

                    if (msgType == 2) {
                        dirPath = String.format(FileHelper.ECLOUD_VOICE,
                                loginInfo.getUsercode(), msg.getGroupid());
                        tmpfile = resolveInDir(dirPath, tmpFileName);
                        file = resolveInDir(dirPath, finalFileName);
                    } else if (msgType == 3) {
                        dirPath = String.format(FileHelper.ECLOUD_VIDEO,
                                loginInfo.getUsercode(), msg.getGroupid());
                        tmpfile = resolveInDir(dirPath, tmpFileName);
                        file = resolveInDir(dirPath, finalFileName);
                    } else {
                        //一般檔案 不能重複 audio可以 video可以
                        dirPath = String.format(FileHelper.ECLOUD_FILE,
                                loginInfo.getUsercode());
                        // 最終檔名
                        String strFinalName = msg.getFileName();
                        // General files keep their original file name, not the token-based name
                        // built above, so two downloads with the same name would collide without
                        // the suffix search below.
                        tmpfile = resolveInDir(dirPath, strFinalName + "_part");
                        // 正式檔案
                        file = resolveInDir(dirPath, strFinalName);
                        if (file.exists()) {
                            // If the name is taken, tries "name(1).ext" up to "name(19).ext" and
                            // stops at the first free one; if all are taken, file is left pointing
                            // at the "(19)" name.
                            for (int i = 1; i < 20; i++) {
                                // 原始檔名(不含副檔名)
                                String strOrgName = getFileName(strFinalName);
                                String str = strOrgName + "(" + i + ")" + strExt;
                                file = resolveInDir(dirPath, str);
                                if (file.exists() == false) {
                                    break;
                                }
                            }
                        }
                    }
                }

                // Creates the directory before the temp file is opened; without it, the
                // FileOutputStream would fail and the item would go to onError.
                File fileSourceFolder = new File(dirPath);
                if (!fileSourceFolder.exists()) {
                    fileSourceFolder.mkdirs();
                }

                URL u = new URL(url);

                HttpURLConnection http = null;
                // At most two attempts: a non-200 status or a failed header check moves on to the
                // next attempt, and a completed transfer breaks out of the loop.
                boolean isSuccess = false;
                //-----------------文件下载--------------------------------------------------------------------------------------------------------------------
                for (int i = 2/* 重试次数 */; i > 0; i--) {
                    http = (HttpURLConnection) NBSInstrumentation.openConnection(u.openConnection());
                    // setFollowRedirects is static, so this turns off redirect following for every
                    // HttpURLConnection created later in the process, not only this one.
                    HttpURLConnection.setFollowRedirects(false);
                    http.setConnectTimeout(10 * 1000);
                    http.setReadTimeout(30 * 1000);
                    http.setRequestMethod("GET");
                    http.setRequestProperty("Accept", "*/*");
                    http.setRequestProperty("Accept-Language", "zh-CN");
                    http.setRequestProperty("Charset", "UTF-8");
                    http.setRequestProperty("Connection", "close");
                    http.connect();
                    int statusCode = http.getResponseCode();
                    // Only 200 counts as success; any other status is logged and leaves isSuccess
                    // false for this attempt.
                    if (statusCode == 200) {
                        //-----------------判斷是否為機器人回傳的webhook------------------
                        if (!msg.getContent().contains("robotResponse")) {
                            //非机器人回应的webhook,需检查回应标头
                            String responseContentType = http.getHeaderField("Content-Type");
                            // 檢查格式
                            if (TextUtils.isEmpty(responseContentType) || !responseContentType.equals("application/octet-stream")) {
                                // Non-robot downloads must come back as application/octet-stream
                                // with a Content-Disposition header; otherwise the response body
                                // is never read.
                                continue;
                            }
                            String responseContentDisposition = http.getHeaderField("Content-Disposition");
                            // 檢查
                            if (TextUtils.isEmpty(responseContentDisposition)) {
                                continue;
                            }
                            // Matches on the lowercased header, so the text it captures after
                            // "filename=" is lowercased too.
                            Pattern pattern = Pattern.compile(".*filename=(.*)");
                            Matcher matcher = pattern.matcher(responseContentDisposition.toLowerCase());
                            // 取得檔案名稱
                            if (matcher.find()) {
                                URLDecoder.decode(matcher.group(1));
                            }
                        }
                        //-----------------------------------------------------
                        int filesize = http.getContentLength();

                        int readSize = 0;
                        byte[] buffer = new byte[1024];
                        int size = 0;
                        InputStream in = http.getInputStream();
                        // Opening the stream truncates any leftover "_part" file from an earlier
                        // attempt.
                        FileOutputStream fileoutputstream = new FileOutputStream(tmpfile);
                        while ((size = in.read(buffer, 0, buffer.length)) != -1) {
                            fileoutputstream.write(buffer, 0, size);
                            readSize += size;
                            // Example: after 512 bytes of a 2048-byte body, 512f / 2048 * 100
                            // gives 25; the float division keeps the fraction until the final
                            // cast.
                            int progress = (int) (Float.valueOf(readSize) / filesize * 100);
                            listener.onTransferred(progress, msg);
                        }
                        fileoutputstream.close();
                        in.close();
                        //下載完成時，檔名移除"_part"
                        tmpfile.renameTo(file);
                        // The absolute path of the renamed file is stored on the model before
                        // onComplete, so listeners can read where it was saved.
                        msg.setFileattachment(file.getAbsolutePath());
                        isSuccess = true;

                        break;
                    } else {
                        DBLog.writeLoseMesage("ChatContentDownLoad http.getResponseCode():" + http.getResponseCode());
                        isSuccess = false;
                    }
                }
                if (http != null) {
                    http.disconnect();
                }
                // Exactly one of onComplete and onError fires for each item that reaches this
                // point, and the id is then released for requeueing.
                if (isSuccess) {
                    listener.onComplete(msg);
                    runStatus.remove(msg.getId());
                } else {
                    listener.onError(msg);
                    runStatus.remove(msg.getId());
                }
            } catch (Exception e) {
                // Any failure, including a rejected file name from resolveInDir, a malformed URL
                // or an I/O error, lands here and is reported through onError.
                e.printStackTrace();
                listener.onError(msg);
                runStatus.remove(msg.getId());
            }
        }

        /**
         * Joins dirPath and name by plain concatenation, so dirPath must end with a separator; the
         * canonical check then throws if the name leads outside the directory, for example "../x".
         */
        private File resolveInDir(String dirPath, String name) throws IOException {
            String basePath = new File(dirPath).getCanonicalPath();
            File target = new File(dirPath + name);
            String targetPath = target.getCanonicalPath();
            if (!targetPath.startsWith(basePath + File.separator)) {
                throw new IOException("Invalid file name: " + name);
            }
            return target;
        }

        /**
         * Only a dot that is neither the first nor the last character counts, so "a." and ".a"
         * both return "".
         */
        private String getExtension(String strName) {
            int nIndex = strName.lastIndexOf('.');
            if (nIndex > 0 && nIndex < (strName.length() - 1)) {
                return strName.substring(nIndex).toLowerCase();
            }
            return "";
        }

        /**
         * Returns the part before the last dot under the same dot rule as getExtension, for
         * example "report.pdf" gives "report" and "report" gives "".
         */
        private String getFileName(String strName) {
            int nIndex = strName.lastIndexOf('.');
            if (nIndex > 0 && nIndex < (strName.length() - 1)) {
                return strName.substring(0, nIndex);
            }
            return "";
        }

    }

    /**
     * 用来下载服务器上判断文件是否有效（确认点击下载前，验证文件是否有效）
     */
    public static boolean isFileValidInServer(String filename) {

        // Sends one GET with "&act=q" added to the file URL and returns true only on HTTP 200; any
        // other status or an exception returns false.
        try {
            String urlstring = ProfileManager.profile().getFileDownloadUrl() + "/?token=" + filename + "&act=q" + new_newUrlSuffix_down();
            URL u = new URL(urlstring);
            HttpURLConnection http = null;
            boolean isFinish = false;
            // The loop runs exactly once, since the counter starts at 1.
            for (int i = 1/* 重试次数 */; i > 0; i--) {
                http = (HttpURLConnection) NBSInstrumentation.openConnection(u.openConnection());
                HttpURLConnection.setFollowRedirects(false);
                http.setConnectTimeout(10 * 1000);
                http.setReadTimeout(30 * 1000);
                http.setRequestMethod("GET");
                http.setRequestProperty("Accept", "*/*");
                http.setRequestProperty("Accept-Language", "zh-CN");
                http.setRequestProperty("Charset", "UTF-8");
                http.setRequestProperty("Connection", "close");
                http.connect();

                int responseCode = http.getResponseCode();

                if (responseCode == 200) {
                    isFinish = true;
                    break;
                } else {
                    DBLog.writeLoseMesage("ChatContentDownLoad isFileValidInServer() token:" + filename + "http Response Code:" + responseCode);
                }
            }
            if (http != null) {
                http.disconnect();
            }
            if (isFinish) {
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Signs with the filemd5 argument, the user id, a timestamp and a fresh GUID, and returns a
     * suffix that starts with "&" so it can follow existing query parameters.
     */
    public static String newUrlSuffix(String filemd5)  {
        String uid = ECloudApp.i().getLoginInfo().getUserid() + "";
        // Server time is multiplied by 1000 and then the raw elapsedRealtime delta in milliseconds
        // is added, unlike the other two helpers, which add the delta divided by 1000.
        String t = (ECloudApp.i().getServerCurrentTime() * 1000L
                + (SystemClock.elapsedRealtime() - ECloudApp.i().getElapsedRealtime())) + "";// 当前服务器的时间
        String guid = Encript.getGUID();
        String mdkey = Encript.md5(filemd5 + uid + t + guid + "YOUR_SIGN_SALT").toLowerCase();
        StringBuffer sb = new StringBuffer();
        sb.append("&uid=").append(uid);
        sb.append("&t=").append(t);
        sb.append("&guid=").append(guid);
        sb.append("&mdkey=").append(mdkey);
        return sb.toString();
    }

    /**
     * Despite its name, filemd5 is opened as a file path and its content MD5 becomes filekey; the
     * result has no leading "&", so it must be used as the first part of a query.
     */
    public static String new_newUrlSuffix(String filemd5, String fileName, long fileSize, int type, String token) {
        String uid = ECloudApp.i().getLoginInfo().getUserid() + "";
        File fds = new File(filemd5);
        String filekey = Encript.getFileMD5(fds).toLowerCase();
        // Example: a server time of 1000 and 5500 ms elapsed since the reference point gives t =
        // 1000 + 5, because the long division drops the remainder.
        String t = ECloudApp.i().getServerCurrentTime() + ((SystemClock.elapsedRealtime() - ECloudApp.i().getElapsedRealtime()) / 1000L) + "";// 当前服务器的时间
        String guid = Encript.getGUID();
        // The digest covers only uid, t and guid, so filemd5, filename, filesize, type and token
        // are sent without being signed.
        String mdkey = Encript.md5(uid + t + guid + "YOUR_SIGN_SALT").toLowerCase();
        StringBuffer sb = new StringBuffer();
        // Without a token, the upload form sends the file's MD5, name and size; with a token, only
        // the token and type are sent.
        if (token == null) {
            sb.append("userid=").append(uid);
            sb.append("&filemd5=").append(filekey);
            sb.append("&filename=").append(fileName);
            sb.append("&filesize=").append(fileSize);
            sb.append("&type=").append(type);
            sb.append("&t=").append(t);
            sb.append("&guid=").append(guid);
            sb.append("&mdkey=").append(mdkey);
        } else {
            sb.append("userid=").append(uid);
            sb.append("&token=").append(token);
            sb.append("&type=").append(type);
            sb.append("&t=").append(t);
            sb.append("&guid=").append(guid);
            sb.append("&mdkey=").append(mdkey);
        }
        return sb.toString();
    }

    /**
     * Adds a signed suffix to every download URL built in download; a fresh GUID and timestamp are
     * generated on each call, so every request has a different mdkey.
     */
    public static String new_newUrlSuffix_down() {
        String userid = ECloudApp.i().getLoginInfo().getUserid() + "";
        String t = ECloudApp.i().getServerCurrentTime() + ((SystemClock.elapsedRealtime() - ECloudApp.i().getElapsedRealtime()) / 1000L) + "";// 当前服务器的时间
        String guid = Encript.getGUID();
        String mdkey = Encript.md5(userid + t + guid + "YOUR_SIGN_SALT").toLowerCase();
        StringBuffer sb = new StringBuffer();
        sb.append("&userid=").append(userid);
        sb.append("&t=").append(t);
        sb.append("&guid=").append(guid);
        sb.append("&mdkey=").append(mdkey);
        return sb.toString();
    }
}
