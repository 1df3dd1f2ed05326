/*
 * Downloads one of three contact data files (departments, department members or changed users,
 * chosen by type) on a background thread, decrypts it with a password taken from the ContactAck,
 * and parses its pipe-separated lines into model objects. startDownload starts a DownloaderTask,
 * whose run calls download, then decryption, then parseFile, which feeds each line to parseLine.
 * Parsed objects collect in the per-type lists and go to the DownloadListener in batches of 21,
 * then any remainder, then a final null call. Every listener callback runs on the download thread,
 * not on the caller's thread.
 */
package com.rennorex.communication.utils;

import android.content.Context;
import android.content.res.Resources;

import com.rennorex.communication.communication.ContactAck;
import com.rennorex.communication.model.ChangeEmployee;
import com.rennorex.communication.model.DeptInfo;
import com.rennorex.communication.model.UserDept;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class ContactsFileDownload {
    /**
     * Source URL and decryption password, both picked from contactAck by type in the constructor.
     */
    private String urlpath;
    private String password;
    private DownloaderTask downloaderTask;
    private int type;
    private ContactAck contactAck;
    private Context context;
    private DownloadListener listener;
    /**
     * Batch buffers for types 1, 2 and 3; each is replaced by a fresh list after being passed to
     * the listener, so later parsing never changes a list the listener already received.
     */
    private ArrayList<DeptInfo> depts = new ArrayList<>();
    private ArrayList<UserDept> userDepts = new ArrayList<>();
    private ArrayList<ChangeEmployee> users = new ArrayList<>();
    /**
     * Last path segment of the URL without its extension; parseFile reads the decrypted file under
     * this name.
     */
    private String fileName;

    /**
     * @param context
     * @param listener
     * @param type 下载类型(1:部门数据 2：部门人员数据 3：更新人员数据)
     * @param contactAck
     */
    public ContactsFileDownload(Context context, DownloadListener listener, int type, ContactAck contactAck) {
        this.context = context;
        this.listener = listener;
        this.contactAck = contactAck;
        this.type = type;
        // type must be 1, 2 or 3; for any other value urlpath stays null and the substring call
        // below throws.
        if(type == 1){
            urlpath = contactAck.pathDept;
            password = contactAck.psdDept;
        }else if(type == 2){
            urlpath = contactAck.pathDeptUser;
            password = contactAck.psdDeptUser;
        }else if(type == 3){
            urlpath = contactAck.pathUser;
            password = contactAck.psdUser;
        }

        // For a URL ending in /data/dept.zip this gives dept.zip, and the next step gives dept;
        // the last segment must contain a dot, otherwise substring(0, -1) throws.
        fileName = urlpath.substring(urlpath.lastIndexOf("/") + 1);
        fileName = fileName.substring(0, fileName.lastIndexOf("."));
    }

    /**
     * 启动下载
     */
    public void startDownload() {
        // A new DownloaderTask is created on each call, so the download, parsing and all callbacks
        // run off the calling thread.
        downloaderTask = new DownloaderTask();
        downloaderTask.start();
    }

    @NBSInstrumented
    private class DownloaderTask extends Thread {
        /**
         * Set by download to true only when an HTTP 200 body was fully written and renamed into
         * place; run returns before decrypting otherwise.
         */
        private boolean isOk;

        public DownloaderTask() {
            this.isOk = false;
        }

        @Override
        public void run() {
            download();
            if (!isOk) return;
            try {
                // Decrypts the downloaded file ecloud_root + type into ecloud_root with the
                // password for this type; parseFile then opens ecloud_root + fileName.
                FileHelper.DecrypttWithPsw(FileHelper.ecloud_root + type, FileHelper.ecloud_root, password);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
                listener.onCopyFailure();
            }
            // parseFile runs even when the decrypt step threw and onCopyFailure was sent.
            parseFile();
        }

        public void parseFile() {
            File upzipFile = new File(FileHelper.ecloud_root + fileName);
            InputStream in = null;
            try {
                in = new FileInputStream(upzipFile);
                InputStreamReader reader = new InputStreamReader(in);
                // The file is read in 1024-char chunks, and an unfinished trailing line stays in
                // all until a later chunk completes it.
                char[] buf = new char[1024];
                int len = reader.read(buf);
                // The first 1024-character chunk is read separately so that its first line can be
                // dropped as a header.
                String all = new String(buf, 0, len).replaceFirst("^\\s+", "");
                // If the first chunk has no newline, indexOf returns -1, so substring(0) keeps the
                // whole chunk.
                all = all.substring(all.indexOf("\n") + 1);
                String line;
                while (all.contains("\n")) {
                    // If all starts with a newline, the first split element is empty, and
                    // parseLine drops it as too short.
                    line = all.split("\n")[0];
                    all = all.substring(all.indexOf("\n") + 1);
                    parseLine(line);
                }
                while ((len = reader.read(buf)) != -1) {
                    all += new String(buf, 0, len);
                    while (all.contains("\n")) {
                        line = all.split("\n")[0];
                        all = all.substring(all.indexOf("\n") + 1);
                        parseLine(line);
                    }
                }
                // What remains has no newline: either the last line of a file without a trailing
                // newline, or an empty string that parseLine skips.
                parseLine(all);
                // A remainder smaller than a full batch is sent first, then a null call follows,
                // so the last callback of a completed parse is always null.
                if (type == 1) {
                    if (depts.size() > 0) {
                        listener.onDeptData(depts);
                    }
                    listener.onDeptData(null);
                } else if (type == 2) {
                    if (userDepts.size() > 0) {
                        listener.onDeptUserData(userDepts);
                    }
                    listener.onDeptUserData(null);
                } else if (type == 3) {
                    if (users.size() > 0) {
                        listener.onUserData(users);
                    }
                    listener.onUserData(null);
                }
                // The decrypted file is deleted only after a full parse; when an IOException is
                // caught it stays on disk.
                upzipFile.delete();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        private void parseLine(String line) {
            line=line.replace("\n","");
            // Blank or very short lines, such as the empty remainder after the last newline, are
            // ignored.
            if (line.length()<8){
                return;
            }
            // Turning separators into newlines lets split produce the fields, and split drops
            // trailing empty strings. For example, a line ending in AreaID| yields values.length
            // 12, which the LogoUrl check below handles.
            line = line.replace("|", "\n") + "\n";
            String[] values = line.split("\n");
            if (type == 1) {
                //MB1:ContactApp：更新部门数据(Dept): DeptID|ParentID|DeptName|DeptNameEN|EditType|Sequence|DeptPhone|UpdatedTime
                DeptInfo deptInfo = new DeptInfo();
                // Fields 0, 1, 4, 5 and 7 must be integers; Integer.parseInt throws
                // NumberFormatException for anything else.
                deptInfo.setDeptid(Integer.parseInt(values[0]));
                deptInfo.setParentid(Integer.parseInt(values[1]));
                deptInfo.setDeptname(values[2]);
                deptInfo.setDeptname_en(values[3]);
                deptInfo.setEdittype(Integer.parseInt(values[4]));
                deptInfo.setSequence(Integer.parseInt(values[5]));
                deptInfo.setDeptphone(values[6]);
                deptInfo.setUpdatetime(Integer.parseInt(values[7]));
                depts.add(deptInfo);
                // Flushes when the 21st item is added.
                if (depts.size() > 20) {
                    listener.onDeptData(depts);
                    depts = new ArrayList<DeptInfo>();
                }
            } else if (type == 2) {
                //MB2:ContactApp：更新部门和人员对应关系表(DeptUser)：DeptID|UserID|UserCode|UserName|UserNameEN|Sex|PositionTitle|
                // UpdateType（1增2删）|UpdatedTime|RankID|WorkID|AreaID|LogoUrl
                UserDept userDept = new UserDept();
                userDept.setDeptid(Integer.parseInt(values[0]));
                userDept.setUserid(Integer.parseInt(values[1]));
                userDept.setUsercode(values[2]);
                userDept.setUsername(values[3]);
                userDept.setUsernameEn(values[4]);
                userDept.setSex(Integer.parseInt(values[5]));
                // values[6] is parsed as an integer and stored as sort.
                userDept.setSort(Integer.parseInt(values[6]));
                userDept.setUpdatetype(Integer.parseInt(values[7]));
                userDept.setUpdateTime(Integer.parseInt(values[8]));
                userDept.setRankid(Integer.parseInt(values[9]));
                userDept.setWorkid(Integer.parseInt(values[10]));
                userDept.setAreaid(Integer.parseInt(values[11]));
                // LogoUrl is optional: a line with 12 fields, or one whose empty 13th field was
                // dropped by split, gets an empty string.
                if (values.length > 12){
                    userDept.setLogourl(values[12]);
                }else {
                    userDept.setLogourl("");
                }
                userDepts.add(userDept);
                if (userDepts.size() > 20) {
                    listener.onDeptUserData(userDepts);
                    userDepts = new ArrayList<UserDept>();
                }
            }
            else if (type == 3) {
                ChangeEmployee user = new ChangeEmployee();
                // Only field 0 (user ID) and field 15 (update type) are read, so each changed-user
                // line needs at least 16 fields or the array access throws.
                user.setUserid(Integer.parseInt(values[0]));
                user.setUpdateType(Integer.parseInt(values[15]));
                users.add(user);
                if (users.size() > 20) {
                    listener.onUserData(users);
                    users = new ArrayList<ChangeEmployee>();
                }

            }
        }

        /**
         * 下载
         */
        private void download() {
            try {
                String urlstr = urlpath;
                String smallfilepath = FileHelper.ecloud_root;

                // The body is written to ecloud_root + type + _part and renamed to ecloud_root +
                // type only after the stream ends, so the final path holds no partial download;
                // any old final file is deleted up front.
                String smallfilefilepathtmp = smallfilepath +  type + "_part";
                String smallfilefilepath = smallfilepath + type;

                File smallfileTmp = new File(smallfilefilepathtmp);
                File smallfile = new File(smallfilefilepath);
                if (smallfile.exists()) smallfile.delete();

                File dir = new File(smallfilepath);
                if (!dir.exists()) dir.mkdirs();

                URL url = new URL(urlstr);
                this.isOk = false;
                HttpURLConnection httpurlconnection = null;
                // tryTime starts at 1, so the request is made once; a non-200 response leaves isOk
                // false and ends the loop.
                int tryTime = 1;
                while (tryTime > 0) {
                    tryTime--;
                    httpurlconnection = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
                    // setFollowRedirects is static and changes the process-wide default for
                    // HttpURLConnection instances.
                    HttpURLConnection.setFollowRedirects(false);

                    // 10 seconds to connect and 30 seconds for reads.
                    httpurlconnection.setConnectTimeout(10000);
                    httpurlconnection.setReadTimeout(30000);
                    httpurlconnection.setRequestMethod("GET");

                    httpurlconnection.setRequestProperty("Accept", "*/*");
                    httpurlconnection.setRequestProperty("Accept-Language", "zh-CN");
                    httpurlconnection.setRequestProperty("Charset", "UTF-8");

                    httpurlconnection.setRequestProperty("Connection","close");

                    httpurlconnection.connect();

                    if (httpurlconnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        int filesize = httpurlconnection.getContentLength();
                        InputStream inputstream = httpurlconnection.getInputStream();
                        byte[] buffer = new byte[1024];
                        int offset = 0;
                        FileOutputStream fileoutputstream = new FileOutputStream(smallfileTmp);
                        int transferSize = 0;

                        while ((offset = inputstream.read(buffer, 0, 1024)) != -1) {
                            fileoutputstream.write(buffer, 0, offset);
                            transferSize += offset;
                            // Percent of Content-Length received so far: 512 of 2048 bytes gives
                            // (int) 25.0 = 25. It is reported once per read of up to 1024 bytes.
                            int progress = (int) (Float.valueOf(transferSize) / filesize * 100);
                            listener.onTransferred(progress);
                        }

                        fileoutputstream.close();
                        inputstream.close();

                        smallfileTmp.renameTo(smallfile);
                        this.isOk = true;
                        break;
                    } else {
                        this.isOk = false;
                    }
                }
                if (httpurlconnection != null) {
                    httpurlconnection.disconnect();
                }
                // Each download that throws no exception ends in exactly one of onComplete or
                // onError; exceptions caught below also call onError.
                if (this.isOk) {
                    listener.onComplete();
                } else {
                    listener.onError();
                }

            } catch (Exception e) {
                this.isOk = false;
                e.printStackTrace();
                listener.onError();
            }

        }

        /**
         * 获取下载文件类型
         *
         * @param fileName
         * @return
         */
        private String getExtension(String fileName) {
            // Returns the extension with its dot, lowercased, so report.ZIP gives .zip; a name
            // with no dot, a leading dot only or a trailing dot gives an empty string.
            String extension = "";
            int index = fileName.lastIndexOf('.');
            if (index > 0 && index < fileName.length() - 1) {
                extension = fileName.substring(index).toLowerCase();
            }
            return extension;
        }

        /**
         * 获取下载文件文件名
         *
         * @param fileName
         * @return
         */
        private String getFileName(String fileName) {
            // Returns the part before the last dot, so report.zip gives report; a name with no
            // dot, a dot first or a dot last gives an empty string.
            String result = "";
            int index = fileName.lastIndexOf('.');
            if (index > 0 && index < fileName.length() - 1) {
                result = fileName.substring(0, index);
            }
            return result;
        }


    }

    /**
     * Callbacks for progress, download outcome, decryption failure and parsed batches, all invoked
     * from the download thread.
     */
    public interface DownloadListener {
        void onTransferred(int progress);
        void onComplete();
        void onCopySuccess();
        void onCopyFailure();
        void onError();
        void onDeptData(ArrayList<DeptInfo> depts);
        void onDeptUserData(ArrayList<UserDept> userDepts);
        void onUserData(ArrayList<ChangeEmployee> users);
    }
}
