/*
 * Downloads chat attachments (images, voice, video and other files) one at a time on a single
 * background thread and reports progress and results through a ContentDownloadListener.
 * addDownload() records the message id in runStatus and queues the model on the thread created by
 * startDownload(), so startDownload() must run first. The id is removed when the download ends
 * either way, which lets the same message be queued again. Each request URL carries a signed query
 * suffix built from the login user, a server-aligned timestamp, a GUID and an MD5 digest.
 * stopDownload() ends the thread after its current download.
 */
package com.rennorex.communication.utils;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.model.ChatContentModel;
import com.rennorex.communication.model.LoginInfo;
import com.rennorex.communication.profile.ProfileManager;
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
public class ChatContentDownLoad {


    private DownloaderTask downloaderTask;
    /**
     * Ids of messages queued or being downloaded; it blocks duplicate adds and backs
     * isDownLoading().
     */
    private HashSet<Integer> runStatus = new HashSet<>();
    private ContentDownloadListener listener;
    private Context context;
    private LoginInfo loginInfo;

    public ChatContentDownLoad(Context context, LoginInfo loginInfo) {
        this.context = context;
        this.loginInfo = loginInfo;
    }

    public void startDownload() {
        downloaderTask = new DownloaderTask();
        downloaderTask.start();
    }

    /**
     * Clearing the flag wakes the worker if it waits on an empty queue, and the interrupt makes a
     * pending wait() throw so the thread returns. A download already running finishes before the
     * loop sees the flag.
     */
    public void stopDownload() {
        if (downloaderTask != null) {
            downloaderTask.stopDownload();
        }
        if (downloaderTask != null) {
            downloaderTask.interrupt();
        }
    }

    /**
     * A message already in runStatus is ignored, so repeated calls for the same id queue it once.
     */
    public void addDownload(ChatContentModel msgModel) {
        if (!runStatus.contains(msgModel.getId())) {
            runStatus.add(msgModel.getId());
            downloaderTask.notifyDownload(msgModel);
        }
    }

    public boolean isDownLoading(ChatContentModel msgModel) {
        return runStatus.contains(msgModel.getId());
    }

    public void setDownloadListener(ContentDownloadListener listener) {
        this.listener = listener;
    }

    /**
     * Asks the file server about a token with act=q and returns true only for HTTP 200. With
     * delaySec starting at 1 the loop makes a single attempt; other codes are logged and give
     * false, as does any exception.
     */
    public static boolean isFileValidInServer(String token) {
        try {
            String url =  ECloudApp.i().GetProperURL(ProfileManager.profile().getFileDownloadUrl()) + "/?token=" + token
                    + "&act=q"+ new_newUrlSuffix_down();
            URL u= new URL(url);

            HttpURLConnection http = null;
            int delaySec = 1;
            while (delaySec > 0) {
                http = (HttpURLConnection) NBSInstrumentation.openConnection(u.openConnection());
                // setFollowRedirects sets a static default for every HttpURLConnection created
                // afterwards, not just this one.
                HttpURLConnection.setFollowRedirects(false);
                //连接超时
                http.setConnectTimeout(10000);
                //读取超时
                http.setReadTimeout(30000);
                http.setRequestMethod("GET");
                http.setRequestProperty("Accept", "*/*");
                http.setRequestProperty("Accept-Language", "zh-CN");
                http.setRequestProperty("Charset", "UTF-8");
                http.setRequestProperty("Connection", "close");
                http.connect();
                int responsecode = http.getResponseCode();
                if(responsecode==200){
                    if (http != null) {
                        http.disconnect();
                    }
                    return true;
                }
                DBLog.writeLoseMesage("ChatContentDownLoad isFileValidInServer() token:" + token + "http Response Code:" + responsecode);
                delaySec--;
            }
            if (http != null) {
                http.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * The timestamp here is in milliseconds: server time times 1000 plus the elapsed time since it
     * was recorded. Example: server time 1000 and 2500 ms elapsed give t=1002500. The digest
     * covers the file URL, user id, timestamp and GUID.
     */
    public static String newUrlSuffix(String fileUrl) {
        String userId = ECloudApp.i().getLoginInfo().getUserid() + "";
        String tx= ""+(ECloudApp.i().getServerCurrentTime()*1000L + (SystemClock.elapsedRealtime()- ECloudApp.i().getElapsedRealtime()));
        String guid = Encript.getGUID();
        String mdkey = Encript.md5(fileUrl + userId + tx + guid+ "SIGN_SALT_PLACEHOLDER").toLowerCase();
        return "&uid=" + userId + "&t=" + tx + "&guid=" + guid + "&mdkey=" + mdkey;
    }

    /**
     * Builds an upload query string without a leading &. The timestamp is in seconds, with elapsed
     * milliseconds divided by 1000 and truncated, so 1000 and 2500 ms give t=1002. The digest
     * covers only user id, timestamp and GUID in both branches; a null token selects the form
     * carrying file MD5, name and size, otherwise the token form is used. The file at filepath is
     * hashed in both cases.
     */
    public static String new_newUrlSuffix(String filepath, String filename, long filesize, int type, String token) {

        String userId = ECloudApp.i().getLoginInfo().getUserid() + "";
        String filemd5 = Encript.getFileMD5(new File(filepath)).toLowerCase();
        String tx= ""+(ECloudApp.i().getServerCurrentTime() + (android.os.SystemClock.elapsedRealtime()- ECloudApp.i().getElapsedRealtime())/1000);
        String guid = Encript.getGUID();
        String mdkey ;
        String newUrlSuffix = "";
        if (token == null) {
            mdkey = Encript.md5(userId + tx + guid+ "SIGN_SALT_PLACEHOLDER").toLowerCase();
            newUrlSuffix = "userid=" + userId + "&filemd5=" + filemd5 + "&filename=" + filename + "&filesize=" + filesize + "&type=" + type + "&t=" + tx + "&guid=" + guid + "&mdkey=" + mdkey;
        } else {
            mdkey = Encript.md5(userId + tx + guid+ "SIGN_SALT_PLACEHOLDER").toLowerCase();
            newUrlSuffix = "userid=" + userId + "&token=" + token + "&type=" + type + "&t=" + tx + "&guid=" + guid  + "&mdkey=" + mdkey;
        }
        return newUrlSuffix;
    }
    /**
     * Same seconds-based timestamp and digest as the upload form, but starting with & so it can
     * follow the token parameter of a download URL.
     */
    public static String new_newUrlSuffix_down() {
        String userId = ECloudApp.i().getLoginInfo().getUserid() + "";
        String tx= ""+(ECloudApp.i().getServerCurrentTime() + (android.os.SystemClock.elapsedRealtime()- ECloudApp.i().getElapsedRealtime())/1000);
        String guid = Encript.getGUID();
        String mdkey = Encript.md5(userId + tx + guid+ "SIGN_SALT_PLACEHOLDER").toLowerCase();
        return "&userid=" + userId + "&t=" + tx + "&guid=" + guid + "&mdkey=" + mdkey;
    }
    /**
     * Worker thread that owns the queue; the queue object is also the lock and the wait/notify
     * monitor shared with notifyDownload() and stopDownload().
     */
    @NBSInstrumented
     private class DownloaderTask extends Thread {

        private boolean isRunning = true;
        private Vector<ChatContentModel> queue;

        public DownloaderTask() {
            queue = new Vector<>();
        }

        @Override
        public void run() {

            while (isRunning) {
                ChatContentModel msgModel = null;

                synchronized (queue) {
                    if (queue.isEmpty()) {
                        // Checking the flag both before and after the wait lets stopDownload() end
                        // the thread whether it is idle or has just woken.
                        if (!isRunning) return;

                        try {
                            queue.wait();
                        } catch (InterruptedException e) {
                            return;
                        }
                    }

                    if (!isRunning) return;

                    // The model is taken under the lock but downloaded outside it, so new items
                    // can be queued while a download runs.
                    msgModel = queue.remove(0);
                }

                if (msgModel != null) {
                    download(msgModel);
                }
            }
        }

        public void notifyDownload(ChatContentModel msgModel) {
            synchronized (queue) {
                queue.add(msgModel);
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
             * Chooses folder and file names by content type, downloads into a _part file, then
             * renames it to the final name. Every outcome, including exceptions, calls the
             * listener and removes the id from runStatus.
             */
            private void download(ChatContentModel msgModel) {
            try {
                boolean isSuccess = false;
                int num = 1;
                File file = null;
                File fileNew = null;
                String filePartName = getExtension(msgModel.getAttachmentName());  //filePartName ： 后缀
                String filePartNameTemp = msgModel.getAttachmentUrl() + filePartName + "_part";
                String filePartNameNew = msgModel.getAttachmentUrl() + filePartName;
                String url = "";
                String filePath ="";
                int contenttype = msgModel.getContenttype();

                // Images request type 1 for the full picture and 2 for the thumbnail. Image and
                // video files are named token plus the attachment's extension as written, which
                // throws when the name has no dot and so ends in onError.
                if (contenttype == 1) {
                    int type = 0;
                    if (msgModel.getIsthumbnail() == 0) {
                        type = 1;
                    } else {
                        type = 2;
                    }
                    url =  ECloudApp.i().GetProperURL(ProfileManager.profile().getImageDownloadUrl()) + "/?token=" + msgModel.getAttachmentUrl()+ "&type=" + type  + new_newUrlSuffix_down();
                    Log.i("lnLog",url);
                    filePath = String.format(FileHelper.ECLOUD_IMAGE, loginInfo.getUsercode(), msgModel.getChatid());

                        String extension = msgModel.getAttachmentName();
                        extension = extension.substring(extension.lastIndexOf("."), extension.length());
                    filePartNameTemp = msgModel.getAttachmentUrl() + extension + "_part";
                    filePartNameNew = msgModel.getAttachmentUrl() + extension;
                    file = new File(filePath + filePartNameTemp);
                    fileNew = new File(filePath + filePartNameNew);
                } else {
                    url =  ECloudApp.i().GetProperURL(ProfileManager.profile().getFileDownloadUrl()) + "/?token=" + msgModel.getAttachmentUrl()
                            + new_newUrlSuffix_down();
                    if (contenttype == 2) {
                        // Voice files use the lowercased extension from getExtension(), which is
                        // empty when the name has no usable dot.
                        filePath = String.format(FileHelper.ECLOUD_VOICE, loginInfo.getUsercode(), msgModel.getChatid());

                        file = new File(filePath + filePartNameTemp);
                        fileNew = new File(filePath + filePartNameNew);
                    } else if (contenttype == 3) {
                        filePath = String.format(FileHelper.ECLOUD_VIDEO, loginInfo.getUsercode(), msgModel.getChatid());

                        String extension = msgModel.getAttachmentName();
                        extension = extension.substring(extension.lastIndexOf("."), extension.length());

                        filePartNameTemp = msgModel.getAttachmentUrl() + extension + "_part";
                        filePartNameNew = msgModel.getAttachmentUrl() + extension;
                        file = new File(filePath + filePartNameTemp);
                        fileNew = new File(filePath + filePartNameNew);
                    } else {
                        // Other files keep their attachment name. If that exists, names with (1)
                        // to (19) are tried; for example report.PDF becomes report(1).pdf, because
                        // the suffix comes from the lowercased extension. When all 19 exist, the
                        // (19) name is kept.
                        filePath = String.format(FileHelper.ECLOUD_FILE, loginInfo.getUsercode());
                        String extension = msgModel.getAttachmentName();
                        extension = extension.substring(extension.lastIndexOf("."), extension.length());

                        filePartNameTemp = msgModel.getAttachmentName() + "_part";
                        filePartNameNew = msgModel.getAttachmentName();
                        file = new File(filePath + filePartNameTemp);
                        fileNew = new File(filePath + filePartNameNew);

                        // Rename file, if file name exists
                        if (fileNew.exists()) {
                            while (num < 20) {
                                filePartNameNew = getFileName(msgModel.getAttachmentName()) + "(" + num + ")" + filePartName;
                                fileNew = new File(filePath + filePartNameNew);
                                if (!fileNew.exists()) {
                                    break;
                                }
                                num++;
                            }
                        }
                    }
                }
                    File f = new File(filePath);
                    // Rejects names that resolve outside the download folder, such as ones with
                    // ../ segments; the IOException reaches the catch block and reports onError.
                    if (!isInsideDir(f, file) || !isInsideDir(f, fileNew)) {
                        throw new IOException("Attachment path outside download folder");
                    }
                    if (!f.exists()) {
                        f.mkdirs();
                    }

                HttpURLConnection http = null;
                URL u= new URL(url);
                // At most two attempts. A 200 response counts only with Content-Type exactly
                // application/octet-stream and a Content-Disposition header; any other 200 or a
                // non-200 code uses up an attempt.
                int delaySec = 2;
                while (delaySec > 0) {
                    delaySec--;
                    http = (HttpURLConnection) NBSInstrumentation.openConnection(u.openConnection());
                    HttpURLConnection.setFollowRedirects(false);
                    //连接超时
                    http.setConnectTimeout(10000);
                    //读取超时
                    http.setReadTimeout(30000);
                    http.setRequestMethod("GET");
                    http.setRequestProperty("Accept", "*/*");
                    http.setRequestProperty("Accept-Language", "zh-CN");
                    http.setRequestProperty("Charset", "UTF-8");
                    http.setRequestProperty("Connection", "close");
                    http.connect();
                    int responsecode = http.getResponseCode();
                    if(responsecode==200){
                        String contentType = http.getHeaderField("Content-Type");
                        if(!TextUtils.isEmpty(contentType) &&
                                contentType.equals("application/octet-stream")){
                            String contentDisposition = http.getHeaderField("Content-Disposition");
                            if (TextUtils.isEmpty(contentDisposition)) {
                                continue;
                            }
                            Pattern p = Pattern.compile(".*filename=(.*)");
                            Matcher m = p.matcher(contentDisposition.toLowerCase());
                            if (m.find()) {
                                URLDecoder.decode(m.group(1));
                            }
                            int length = http.getContentLength();
                            InputStream in = http.getInputStream();
                            int bufferLen = 1024;
                            byte[] buffer = new byte[bufferLen];
                            FileOutputStream os = new FileOutputStream(file);
                            int offset = 0;
                            int off = 0;
                            while ((off = in.read(buffer, 0, bufferLen)) != -1) {
                                os.write(buffer, 0, off);
                                offset += off;

                                // Progress is the percent received so far, for example 1024 of
                                // 4096 bytes gives 25, reported after every chunk of up to 1024
                                // bytes.
                                float receivedBytes = Float.valueOf(offset);
                                float totalBytes = Float.valueOf(length);
                                int progress = (int) ((receivedBytes / totalBytes) * 100);
                                listener.onTransferred(progress, msgModel);
                            }
                            os.close();
                            in.close();
                            // Writing to the _part name first means the final name only appears
                            // once the whole body has been saved.
                            file.renameTo(fileNew);

                            msgModel.setAttachment(fileNew.getAbsolutePath());

                            isSuccess = true;
                            break;
                        }
                    }else {
                        DBLog.writeLoseMesage("ChatContentDownLoad http.getResponseCode():" + responsecode);
                        isSuccess = false;
                    }
                }
                if (http != null) {
                    http.disconnect();
                }

                // 是否下载成功

                if (isSuccess) {
                    listener.onComplete(msgModel);
                    runStatus.remove(msgModel.getId());
                } else {
                    listener.onError(msgModel);
                    runStatus.remove(msgModel.getId());
                }

            } catch (Exception e) {
                e.printStackTrace();
                listener.onError(msgModel);
                runStatus.remove(msgModel.getId());
            }
        }


        /**
         * Compares canonical paths with a trailing separator added, so for folder /a/b a target
         * /a/bc/x is rejected while /a/b/x passes.
         */
        private boolean isInsideDir(File dir, File target) throws IOException {
            String base = dir.getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return target.getCanonicalPath().startsWith(base);
        }

        // 获取文件格式后缀
        private String getExtension(String fn) {
            String ext = "";
            // A dot at index 0 or at the end yields no extension: .hidden and file. both give an
            // empty string, while photo.JPG gives .jpg.
            int mark = fn.lastIndexOf('.');
            if (mark > 0 && mark < fn.length() - 1) {
                ext = fn.substring(mark).toLowerCase();
            }

            return ext;
        }

        // 获取文件名
        private String getFileName(String fn) {
            String name = "";
            // Same dot rule as getExtension: a.b.txt gives a.b, and a name without a usable dot
            // gives an empty string.
            int mark = fn.lastIndexOf('.');
            if (mark > 0 && mark < fn.length() - 1) {
                name = fn.substring(0, mark);
            }

            return name;
        }
    }

    // 监听下载状态

    public interface ContentDownloadListener {
        void onComplete(ChatContentModel msgModel);

        /**
         * Called on the download thread, as are the other two callbacks.
         */
        void onTransferred(int progress, ChatContentModel msgModel);

        void onError(ChatContentModel msgModel);
    }

}
