/*
 * Downloads a database file over HTTP on a background thread and then unpacks it into the app's
 * databases folder, reporting each stage to a DatabaseDownloadListener. startDownload starts a
 * DownloaderTask. Its run method calls download, which streams the response into a "_part" file,
 * renames it to the database name and records the outcome in isOk. run unpacks only when isOk is
 * true. Every listener callback runs on that worker thread: startDownload, then onTransferred
 * calls, then onComplete or onError, and after a successful download onCopySuccess or
 * onCopyFailure.
 */
package com.rennorex.communication.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.rennorex.communication.profile.ProfileManager;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.utils.L;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DatabaseDownload {
    /**
     * Receives every progress and result callback, always from the worker thread rather than the
     * caller's thread.
     */
    private DatabaseDownloadListener listener;
    /**
     * Used only to look up the package name that forms the databases folder path.
     */
    private Context context;

    public DatabaseDownload(Context context, DatabaseDownloadListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Returns at once; each call builds and starts a fresh thread and overwrites the
     * downloaderTask reference.
     */
    public void startDownload() {
        downloaderTask = new DownloaderTask();
        downloaderTask.start();
    }


    public interface DatabaseDownloadListener {
        void startDownload();

        /**
         * progress is a whole percentage taken from bytes read against the response's
         * Content-Length.
         */
        void onTransferred(int progress);

        void onComplete();

        void onError();

        /**
         * Called only after a successful download, once unpacking finishes without
         * Resources.NotFoundException.
         */
        void onCopySuccess();

        void onCopyFailure();
    }

    private DownloaderTask downloaderTask;

    @NBSInstrumented
    private class DownloaderTask extends Thread {
        /**
         * Written by download and read by run afterwards on the same thread to decide whether to
         * unpack.
         */
        private boolean isOk = false;
        public DownloaderTask() {
        }

        @Override
        public void run() {
            System.out.println("dbdl==============>>>DownloaderTask");
            listener.startDownload();
            download();
            System.out.println("dbdl==============>>>download() ed");
            // A failed download has already reported onError inside download, so run just stops
            // here.
            if (!isOk) {
                return;
            }
            String mDataBasePath = "";

            try {
                String packageName = "";
                try {
                    packageName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // The path has no leading slash, so it is relative to the process's working
                // directory.
                mDataBasePath = "data/data/" + packageName + "/databases/";
                System.out.println("dbdl==============>>>mDataBasePath:" + mDataBasePath);
                DBLog.writeLoseMesage("下载通讯录成功==>开始解压文件");
                // Unpack the downloaded, password-protected database archive into the app's database folder
                FileHelper.DecrypttWithPsw(FileHelper.ecloud_root + ProfileManager.profile().getDBName(), mDataBasePath, "ARCHIVE_PASSWORD_PLACEHOLDER");
                System.out.println("dbdl==============>>>FileHelper.psw ed");
                DBLog.writeLoseMesage("下载通讯录成功==>解压文件完成");
                listener.onCopySuccess();
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
                listener.onCopyFailure();
            }
        }

        private void download() {
            String pathSdcard = null;
            try {

                // URL and name are joined directly, so getDBUrl must end with whatever separator
                // the server path needs.
                String downpath = ProfileManager.profile().getDBUrl() + ProfileManager.profile().getDBName();
                System.out.println("download===>" + downpath);
                pathSdcard = FileHelper.ecloud_root;
                DBLog.writeLoseMesage("开始下载通讯录 地址:" + downpath);
                String partName = ProfileManager.profile().getDBName() + "_part";
                String dbName = ProfileManager.profile().getDBName();

                // Both files sit in the same folder, so the final rename never moves data across
                // directories.
                File partFile = new File(pathSdcard + partName);
                File dbFile = new File(pathSdcard + dbName);

                dbFile.exists();

                // Creates the root folder and any parents before the FileOutputStream opens the
                // part file inside it.
                File sdcard = new File(pathSdcard);
                if (!sdcard.exists()) {
                    sdcard.mkdirs();
                }
                URL url = new URL(downpath);

                // With times set to 1 the loop body runs once; a larger value retries on non-200
                // responses.
                int times = 1;
                HttpURLConnection conn = null;
                this.isOk = false;
                while (times > 0) {
                    System.out.println("times download===>" + times);
                    times--;
                    conn = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
                    // Waits 10 s to connect and 30 s for each read before the call throws and the
                    // catch block reports onError.
                    conn.setConnectTimeout(10 * 1000);
                    conn.setReadTimeout(30 * 1000);
                    conn.setRequestMethod("GET");
                    conn.setRequestProperty("Accept", "*/*");
                    conn.setRequestProperty("Accept-Language", "zh-CN");
                    conn.setRequestProperty("Charset", "UTF-8");
                    conn.setRequestProperty("rennorex", "rennorex");
                    conn.setRequestProperty("Connection", "close");

                    conn.connect();

                    // Only status 200 counts as success; any other code leaves isOk false.
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {

                        DBLog.writeLoseMesage("开始下载通讯录==>http状态 " + HttpURLConnection.HTTP_OK);

                        // For example, fileSize 4096 and a first 1024-byte read give 25. If the
                        // length is unknown, fileSize is -1 and the reported progress is negative.
                        int fileSize = conn.getContentLength();
                        InputStream is = conn.getInputStream();
                        byte[] buffer = new byte[1024];
                        FileOutputStream fos = new FileOutputStream(partFile);
                        int total = 0;
                        int count;
                        while ((count = is.read(buffer, 0, buffer.length)) != -1) {
                            fos.write(buffer, 0, count);
                            total += count;
                            // Float.valueOf forces float division; plain int division would report
                            // 0 until the last byte.
                            float process = (Float.valueOf(total) / fileSize) * 100;
                            listener.onTransferred((int) process);
                        }

                        fos.close();
                        is.close();

                        // Downloaded into a "_part" file first, then renamed once complete
                        partFile.renameTo(dbFile);

                        // Set only after the part file has been fully written and renamed.
                        this.isOk = true;
                        DBLog.writeLoseMesage("开始下载通讯录==>下载成功");
                        break;
                    } else {
                        this.isOk = false;
                    }
                }

                // Only the last opened connection is still referenced here, so it is the only one
                // disconnected.
                if (conn != null) {
                    conn.disconnect();
                }

                if (this.isOk) {
                    System.out.println("200 download===>onComplete");
                    listener.onComplete();

                } else {
                    DBLog.writeLoseMesage("开始下载通讯录==>下载失败");
                    listener.onError();
                }

                return;
            } catch (Exception e) {
                isOk = false;
                L.e("DataBase", "DAO File Download Failed!!!");
                // The log write is guarded separately so a logging failure still lets onError be
                // called.
                try {
                    DBLog.writeLoseMesage("开始下载通讯录==>下载失败" + e.getMessage());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                e.printStackTrace();
                listener.onError();
            }
        }

        /**
         * Returns the path up to the last dot, or "" when there is no dot or the dot is first or
         * last. For example, "dir/a.db" gives "dir/a" and ".db" gives "".
         */
        private String getFileName(String filepath) {
            int index = filepath.lastIndexOf('.');
            return ((index > 0) && (index < (filepath.length() - 1))) ? filepath.substring(0, index) : "";
        }

        /**
         * Returns the lower-cased suffix including the dot under the same rules, so "x.DB" gives
         * ".db".
         */
        private String getExtension(String filepath) {
            int index = filepath.lastIndexOf('.');
            return ((index > 0) && (index < (filepath.length() - 1))) ? filepath.substring(index).toLowerCase() : "";
        }
    }
}
