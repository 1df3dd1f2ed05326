/*
 * Downloads chat attachments (images, voice, video and other files) on one background thread and
 * reports progress, success and failure through a ContentDownloadListener. addDownload records the
 * message id in runStatus and hands the model to DownloaderTask, whose run loop takes queued
 * models in order and calls download for each. The id is dropped from runStatus when that download
 * ends either way. startDownload must run before addDownload, and stopDownload ends the loop. The
 * static helpers build the signed query-string suffixes appended to server URLs and ask the server
 * whether a token is still valid.
 */
package com.rennorex.ecloud.ui.chat.helper;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.model.ChatContentModel;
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

/**
 * 下载管理器
 *
 */
@NBSInstrumented
public class MergeMsgDownLoad {

    /**
     * Supplies the user code that selects the per-user storage folders in download.
     */
    private LoginInfo loginInfo;
    private DownloaderTask downloaderTask;
    private ContentDownloadListener listener;
    /**
     * Message ids queued or in progress; addDownload checks it to skip duplicates and
     * isDownLoading reports from it. Ids are added on the caller's thread and removed on the
     * downloader thread.
     */
    private HashSet<Long> runStatus = new HashSet<Long>();

    public MergeMsgDownLoad(Context context, LoginInfo loginInfo) {
        this.loginInfo = loginInfo;
    }

    /**
     * 开始下载
     */
    public void startDownload() {
        // Creates a fresh worker with an empty queue; addDownload calls notifyDownload on
        // downloaderTask, so it fails with a null pointer until this has run.
        downloaderTask = new DownloaderTask();
        downloaderTask.start();
    }

    /**
     * 停止下载
     */
    public void stopDownload() {
        if (downloaderTask != null) {
            // stopDownload wakes a worker blocked in queue.wait so it sees isRunning false, and
            // interrupt also ends a wait through the InterruptedException branch of run.
            downloaderTask.stopDownload();
            downloaderTask.interrupt();
        }
    }

    /**
     * 添加下载任务
     */
    public void addDownload(ChatContentModel chatContentModel) {
        // A message id already in runStatus is ignored, so the same message is queued only once;
        // download removes the id when it ends, which allows the message to be added again.
        if (!runStatus.contains(chatContentModel.getMsgid())) {
            runStatus.add(chatContentModel.getMsgid());
            downloaderTask.notifyDownload(chatContentModel);
        }
    }

    public boolean isDownLoading(ChatContentModel chatContentModel) {
        return runStatus.contains(chatContentModel.getMsgid());
    }


    /**
     * @param listener 下载回调
     */
    public void setDownloadListener(ContentDownloadListener listener) {
        // Callbacks run on the downloader thread, not the caller's; the listener must be set
        // before any download runs, since download calls it directly.
        this.listener = listener;
    }

    /**
     * 下载执行类
     */
    @NBSInstrumented
    private class DownloaderTask extends Thread {

        /**
         * Pending downloads in FIFO order; every access goes through synchronized (queue), which
         * is also the monitor for wait and notify.
         */
        private final Vector<ChatContentModel> queue = new Vector<ChatContentModel>();
        /**
         * Cleared only by stopDownload, under the queue lock.
         */
        private boolean isRunning = true;

        public DownloaderTask() {
        }

        public void run() {
            while (isRunning) {
                ChatContentModel mResources;
                synchronized (queue) {
                    // Blocks while the queue is empty; after waking, isRunning is checked again
                    // because stopDownload notifies without adding an item.
                    if (queue.isEmpty()) {
                        if (!isRunning)
                            return;
                        try {
                            queue.wait();
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                    if (!isRunning)
                        return;
                    mResources = queue.remove(0);
                }
                // The download runs outside the lock, so notifyDownload is not blocked during
                // network I/O.
                if (mResources != null)
                    download(mResources);
            }
        }

        public void notifyDownload(ChatContentModel chatContentModel) {
            synchronized (queue) {
                queue.add(chatContentModel);
                // Wakes the worker if it is waiting on an empty queue.
                queue.notify();
            }
        }

        public void stopDownload() {
            synchronized (queue) {
                isRunning = false;
                queue.notify();
            }
        }

        /**
         * 文件下载
         */
        private void download(ChatContentModel chatContent) {
            try {
                String aa = getExtension(chatContent.getAttachmentName());
                String filenamePart = "";
                String filename = "";
                int type = chatContent.getContenttype();
                File fup = null;
                File f = null;
                String path = "";
                String spec = "";
                // Type 1 saves into the image folder, 2 voice, 3 video and anything else the
                // generic file folder. For images, isthumbnail 0 requests type=1 and any other
                // value type=2, and the file is named attachment name plus .png.
                if (type == 1) {
                    int thumbnail = 1;
                    if (chatContent.getIsthumbnail() == 0) {
                        thumbnail = 1;
                    } else {
                        thumbnail = 2;
                    }
                    spec = ECloudApp.getInstance().GetProperURL(ProfileManager.profile().getImageDownloadUrl()) + "/?token=" + chatContent.getAttachmentUrl() + "&type=" + thumbnail + new_newUrlSuffix_down();
                    Log.i("lnLog",spec);
                    path = String.format(FileHelper.ECLOUD_IMAGE, loginInfo.getUsercode(), chatContent.getChatid());

                    String namePng= chatContent.getAttachmentName()+".png";

                    filenamePart = namePng + "_part";
                    filename = namePng + "";
                    fup = new File(path + filenamePart);
                    f = new File(path + filename);
                } else {
                    spec = ECloudApp.getInstance().GetProperURL(ProfileManager.profile().getFileDownloadUrl()) + "/?token=" + chatContent.getAttachmentUrl() + new_newUrlSuffix_down();
                    if (type == 2) {
                        path = String.format(FileHelper.ECLOUD_VOICE, loginInfo.getUsercode(), chatContent.getChatid());
                        // Voice files are named by the token plus the lowercased extension of the
                        // attachment name, e.g. token abc and name Note.AMR give abc.amr.
                        filenamePart = chatContent.getAttachmentUrl() + aa + "_part";
                        filename = chatContent.getAttachmentUrl() + aa;
                        fup = new File(path + filenamePart);
                        f = new File(path + filename);
                    } else if (type == 3) {
                        path = String.format(FileHelper.ECLOUD_VIDEO, loginInfo.getUsercode(), chatContent.getChatid());
                        String oldfilename = chatContent.getAttachmentName();
                        // Video keeps the extension in its original case from the last dot, e.g.
                        // Clip.MP4 gives abc.MP4; a name with no dot makes substring(-1) throw,
                        // which the outer catch reports through onError.
                        int bb = oldfilename.lastIndexOf(".");
                        oldfilename = oldfilename.substring(bb);
                        filenamePart = chatContent.getAttachmentUrl() + oldfilename + "_part";
                        filename = chatContent.getAttachmentUrl() + oldfilename;
                        fup = new File(path + filenamePart);
                        f = new File(path + filename);
                    } else {
                        // Generic files go to the user's file folder, without the chat id, under
                        // the attachment name itself.
                        path = String.format(FileHelper.ECLOUD_FILE, loginInfo.getUsercode());
                        filenamePart = chatContent.getAttachmentName() + "_part";
                        filename = "" + chatContent.getAttachmentName();
                        fup = new File(path + filenamePart);
                        f = new File(path + filename);
                        // 文件已存在时依次尝试 name(1).ext ... name(19).ext
                        for (int i = 1; i < 20; i++) {
                            if (f.exists()) {
                                // For report.pdf, getFileName gives report and aa gives .pdf, so
                                // the candidates are report(1).pdf, report(2).pdf and so on; the
                                // _part file keeps the plain name.
                                String str = getFileName(filename);
                                f = new File(path + str + "(" + i + ")" + aa);
                            } else {
                                break;
                            }
                        }
                    }
                }

                File dir = new File(path);
                // Rejects names that resolve outside the target folder, such as ones containing
                // ../, before any folder is created or connection opened.
                if (!isInsideDir(dir, fup) || !isInsideDir(dir, f)) {
                    throw new IOException("Invalid attachment name: " + chatContent.getAttachmentName());
                }
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                URL url = new URL(spec);
                HttpURLConnection http = null;
                // At most two attempts: a non-200 code, a Content-Type other than exactly
                // application/octet-stream, or a missing Content-Disposition header each use up
                // one attempt.
                int retryCount = 2;
                boolean DownloadSuccess = false;
                while (retryCount > 0) {
                    retryCount--;

                    http = (HttpURLConnection) NBSInstrumentation
                            .openConnection(url.openConnection());
                    http.setFollowRedirects(false);
                    http.setConnectTimeout(10 * 1000);
                    http.setReadTimeout(30 * 1000);
                    http.setRequestMethod("GET");

                    http.setRequestProperty("Accept", "*/*");
                    http.setRequestProperty("Accept-Language", "zh-CN");
                    http.setRequestProperty("Charset", "UTF-8");
                    http.setRequestProperty("Connection", "close");


                    http.connect();
                    int rCode = http.getResponseCode();
                    if (rCode == 200) {
                        String tmpString = http.getHeaderField("Content-Type");
                        if (TextUtils.isEmpty(tmpString)) {
                            continue;
                        }
                        if (!tmpString.equals("application/octet-stream")) {
                            continue;
                        }

                        String rhead = http.getHeaderField("Content-Disposition");
                        if (TextUtils.isEmpty(rhead)) {
                            continue;
                        }
                        String s_pattern = ".*filename=(.*)";
                        Pattern pattern = Pattern.compile(s_pattern);
                        Matcher m_pattern = pattern.matcher(rhead.toLowerCase());
                        if (m_pattern.find()) {
                            String downloadfilename = URLDecoder.decode(m_pattern.group(1));
                        }
                        //读取文件大小
                        int filesize = http.getContentLength();
                        InputStream ins = http.getInputStream();
                        byte[] buffer = new byte[1024];

                        int len = 0;
                        int downloadSize = 0;
                        FileOutputStream fos = new FileOutputStream(fup);
                        while ((len = ins.read(buffer, 0, 1024)) != -1) {
                            fos.write(buffer, 0, len);
                            downloadSize += len;
                            // Percent is bytes so far over Content-Length, e.g. 512 of 2048 bytes
                            // gives 25; it is reported after every read of up to 1024 bytes.
                            listener.onTransferred((int) (((float) downloadSize / filesize) * 100), chatContent);
                        }
                        fos.close();
                        ins.close();
                        // Data goes to the _part file and takes the final name only after the
                        // stream ends, so an interrupted transfer never leaves a file under the
                        // final name.
                        fup.renameTo(f);
                        // The model's attachment field holds the saved absolute path before
                        // onComplete sees it.
                        chatContent.setAttachment(f.getAbsolutePath());
                        DownloadSuccess = true;
                        break;
                    } else {
                        DownloadSuccess = false;
                        DBLog.writeLoseMesage("MergeMsgDownLoad http.getResponseCode():" + rCode);
                    }
                }
                http.disconnect();
                // Both outcomes remove the id only after the callback, so isDownLoading stays true
                // while the listener runs.
                if (DownloadSuccess) {
                    listener.onComplete(chatContent);
                    runStatus.remove(chatContent.getMsgid());

                } else {
                    listener.onError(chatContent);
                    runStatus.remove(chatContent.getMsgid());
                }

            } catch (Exception e) {
                // Any exception, including a rejected path or a failed connection, ends in onError
                // and frees the id.
                e.printStackTrace();
                listener.onError(chatContent);
                runStatus.remove(chatContent.getMsgid());
            }

        }


        /**
         * Compares canonical paths, which resolve .. and symbolic links; the trailing separator
         * keeps /a/img from matching /a/img2/x.
         */
        private boolean isInsideDir(File dir, File target) throws IOException {
            String dirPath = dir.getCanonicalPath();
            if (!dirPath.endsWith(File.separator)) {
                dirPath += File.separator;
            }
            return target.getCanonicalPath().startsWith(dirPath);
        }

        /**
         * Returns the text from the last dot, lowercased, e.g. Photo.JPG gives .jpg; a leading dot
         * as in .profile, a trailing dot or no dot gives an empty string.
         */
        private String getExtension(String url) {
            int dotPos = url.lastIndexOf('.');
            if (0 < dotPos && dotPos < url.length() - 1) {
                return url.substring(dotPos).toLowerCase();
            }
            return "";
        }

        /**
         * Same dot rules as getExtension but returns the part before the dot, e.g. a.b.txt gives
         * a.b, and an empty string when there is no usable dot.
         */
        private String getFileName(String url) {
            int dotPos = url.lastIndexOf('.');
            if (0 < dotPos && dotPos < url.length() - 1) {
                return url.substring(0, dotPos);
            }
            return "";
        }
    }

    /**
     * 文件下载接口
     */
    public interface ContentDownloadListener {
        //下载成功后回调
        void onComplete(ChatContentModel chatContent);

        //下载失败回调
        void onError(ChatContentModel chatContent);

        //下载过程中进度回调
        void onTransferred(int percent, ChatContentModel chatContent);
    }

    /**
     * 文件校验
     *
     * @return false：无效
     */
    public static boolean isFileValidInServer(String token) {
        try {
            // Adds act=q to the download URL and makes a single attempt; only HTTP 200 returns
            // true, any other code is logged, and an exception also gives false.
            String spec = ECloudApp.getInstance().GetProperURL(ProfileManager.profile().getFileDownloadUrl()) + "/?token=" + token + "&act=q" + new_newUrlSuffix_down();
            URL url = new URL(spec);
            HttpURLConnection http = null;

            int retryCount = 1;
            while (retryCount > 0) {
                retryCount--;
                http = (HttpURLConnection) NBSInstrumentation
                        .openConnection(url.openConnection());
                HttpURLConnection.setFollowRedirects(false);
                http.setConnectTimeout(10 * 1000);
                http.setReadTimeout(30 * 1000);
                http.setRequestMethod("GET");

                http.setRequestProperty("Accept", "*/*");
                http.setRequestProperty("Accept-Language", "zh-CN");
                http.setRequestProperty("Charset", "UTF-8");
                http.setRequestProperty("Connection", "close");

                http.connect();
                int rCode = http.getResponseCode();
                if (rCode == 200) {
                    http.disconnect();
                    return true;
                } else {

                    DBLog.writeLoseMesage("MergeMsgDownLoad isFileValidInServer() token:" + token + "http Response Code:" + rCode);
                }
            }
            http.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 拼接字符串
     */
    public static String newUrlSuffix(String md5key) {

        String uid = "" + ECloudApp.getInstance().getLoginInfo().getUserid();
        // t multiplies the server time by 1000 and adds the raw elapsed-time difference, e.g. 1000
        // and 2500 give 1002500, while the other two builders add the difference divided by 1000,
        // giving 1002.
        String current_md5time = "" + (ECloudApp.getInstance().getServerCurrentTime() * 1000L + (android.os.SystemClock.elapsedRealtime() - ECloudApp.getInstance().getElapsedRealtime()));
        String guid = Encript.getGUID();
        // The signature input starts with md5key, but md5key itself is not among the returned
        // parameters.
        String mdkey = Encript.md5(md5key + uid + current_md5time + guid + "SIGNING_SALT_PLACEHOLDER");
        mdkey = mdkey.toLowerCase();
        // The result starts with & so it can follow existing query parameters.
        String strURL = "&uid=" + uid;
        strURL += "&t=" + current_md5time;
        strURL += "&guid=" + guid;
        strURL += "&mdkey=" + mdkey;
        return strURL;

    }

    public static String new_newUrlSuffix(String path, String filename, long filesize, int type, String token) {

        String userid = "" + ECloudApp.getInstance().getLoginInfo().getUserid();
        String md5key = Encript.getFileMD5(new File(path)).toLowerCase();
        // Adds the elapsed realtime since the getElapsedRealtime reference, in whole seconds, to
        // the server time, so the value does not depend on the device wall clock.
        String current_md5time = "" + (ECloudApp.getInstance().getServerCurrentTime() + (android.os.SystemClock.elapsedRealtime() - ECloudApp.getInstance().getElapsedRealtime()) / 1000);
        String guid = Encript.getGUID();
        // Unlike newUrlSuffix, the signature covers only userid, t and guid plus the constant
        // suffix, not the file MD5 or token.
        String mdkey = Encript.md5("" + userid + current_md5time + guid + "SIGNING_SALT_PLACEHOLDER").toLowerCase();
        String strURL;
        // A null token yields file MD5, name and size parameters; otherwise the token replaces
        // them. This string has no leading &, unlike the other two builders.
        if (null == token) {
            strURL = "userid=" + userid;
            strURL += "&filemd5=" + md5key;
            strURL += "&filename=" + filename;
            strURL += "&filesize=" + filesize;
            strURL += "&type=" + type;
            strURL += "&t=" + current_md5time;
            strURL += "&guid=" + guid;
            strURL += "&mdkey=" + mdkey;
        } else {
            strURL = "userid=" + userid;
            strURL += "&token=" + token;
            strURL += "&type=" + type;
            strURL += "&t=" + current_md5time;
            strURL += "&guid=" + guid;
            strURL += "&mdkey=" + mdkey;
        }
        return strURL;
    }

    public static String new_newUrlSuffix_down() {

        // download builds this suffix once before its retry loop, so both attempts send the same
        // t, guid and mdkey.
        String userid = "" + ECloudApp.getInstance().getLoginInfo().getUserid();
        String current_md5time = "" + (ECloudApp.getInstance().getServerCurrentTime() + (android.os.SystemClock.elapsedRealtime() - ECloudApp.getInstance().getElapsedRealtime()) / 1000);
        String guid = Encript.getGUID();
        String mdkey = Encript.md5("" + userid + current_md5time + guid + "SIGNING_SALT_PLACEHOLDER").toLowerCase();
        String strURL = "&userid=" + userid;
        strURL += "&t=" + current_md5time;
        strURL += "&guid=" + guid;
        strURL += "&mdkey=" + mdkey;
        return strURL;
    }
}
