/*
 * Uploads a local file to the configured upload server over a raw socket, writing HTTP/1.1
 * requests by hand and reporting progress and outcome through an UploadListener. upload() starts a
 * worker thread that first sends a GET to the token endpoint and reads a JSON reply giving a token
 * and how many bytes the server already holds. It then POSTs only the remaining bytes from that
 * offset and reads a second JSON reply. The socket and streams are kept in fields so that
 * cancel(), called from another thread, can close them and end a read or write that is blocking
 * the worker.
 */
package com.rennorex.communication.utils;

import android.content.Context;
import android.util.Log;

import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.profile.ProfileManager;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public final class FileUploader {
    private Context context;
    private final UploadListener listener;
    private Thread uploadThread;
    /**
     * Chooses the endpoint family: 2 uses the file upload path and type code 2 for the query
     * builder, and any other value uses the image upload path and code 1.
     */
    private int fileType = 0;

    /**
     * These are written by the worker thread and closed both by cancel() and by the worker's
     * finally block, so either side may close them first.
     */
    private Socket socket = null;
    private InputStream fileInput = null;
    private InputStream socketInput = null;
    private OutputStream out = null;

    public FileUploader(final UploadListener listener, int fileType, Context context) {
        this.listener = listener;
        this.context = context;
        this.fileType = fileType;
    }

    /**
     * Must run after upload(), because it dereferences uploadThread. Closing the socket makes a
     * read or write that is blocking the worker throw, so the worker's catch also calls onError
     * after onCancel; interrupt alone does not unblock socket I/O.
     */
    public void cancel() {
        listener.onCancel();
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (fileInput != null) {
            try {
                fileInput.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (socketInput != null) {
            try {
                socketInput.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        uploadThread.interrupt();
    }

    public void upload(final Map<String, String> params, final String path) {

        Log.i("lnLog", "文件上传的路径：" + path);

        uploadThread = new Thread() {
            @Override
            public void run() {
                try {
                    // Filetype 4 with a url the server already holds is reported as success with
                    // that url, and nothing is sent. A params map without a filetype key throws
                    // here and ends in onError.
                    if (params != null && params.get("filetype").equals("4")) {
                        String audioUrl = params.get("url");
                        if (ChatContentDownLoad.isFileValidInServer(audioUrl)) {
                            listener.onSuccess(audioUrl);
                            return;
                        }
                    }

                    File file = new File(path);
                    long fileSize = file.length();
                    String fileName = URLEncoder.encode(file.getName());
                    String boundaryMessage = "Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"\r\n"
                            + "Content-Type: application/octet-stream\r\n\r\n";

                    byte[] boundaryMessage1 = (boundaryMessage).getBytes();

                    String uploadHost = ProfileManager.profile().getFileUploadUrl();
                    uploadHost = ECloudApp.i().GetProperURL(uploadHost);

                    URL url = new URL(uploadHost);
                    // Only the host and port of the upload URL are used, and the request paths
                    // come from the profile. A URL without an explicit port gives -1, which
                    // InetSocketAddress rejects, so the catch reports onError.
                    String host = url.getHost();
                    int port = url.getPort();

                    InetSocketAddress raddr = new InetSocketAddress(host, port);
                    socket = new Socket();
                    // The connect waits at most 5 s, and each later read waits at most 40 s before
                    // throwing, which ends in onError.
                    socket.connect(raddr, 5000);
                    socket.setTcpNoDelay(true);
                    socket.setSoTimeout(40000);

                    out = socket.getOutputStream();
                    // Autoflush is on, so each println is pushed to the socket as soon as it is
                    // written.
                    PrintStream ps = new PrintStream(out, true, "UTF-8");

                    String headerStr = "";

                    // The first request is a bodiless GET to the token endpoint; the query builder
                    // gets no token yet.
                    if (fileType == 2) {
                        headerStr = ChatContentDownLoad.new_newUrlSuffix(path, fileName, fileSize, 2, null);

                        ps.println("GET " + ProfileManager.profile().getFileUploadPost() + "/token/?" + headerStr + " HTTP/1.1");
                    } else {
                        headerStr = ChatContentDownLoad.new_newUrlSuffix(path, fileName, fileSize, 1, null);
                        ps.println("GET " + ProfileManager.profile().getImageUploadPost() + "/token/?" + headerStr + " HTTP/1.1");
                    }
                    ps.println("Content-Length: " + String.valueOf(0));
                    ps.println("Host: " + ProfileManager.profile().getUploadHost());
                    ps.println("");

                    socketInput = socket.getInputStream();

                    String reqData = null;

                    // Skips any lines before the status line. readLine throws at end of stream, so
                    // a closed connection leaves this loop through the catch.
                    while (true) {
                        reqData = readLine(socketInput, 0);
                        if (reqData.startsWith("HTTP/1.1"))
                            break;
                    }

                    String token = "";
                    int uploadSize = 0;

                    // A status line containing 200 anywhere counts as accepted; any other status
                    // reports onError.
                    if (reqData.startsWith("HTTP/1.1") && reqData.contains("200")) {
                        int bodyLen = 0;
                        // Reads headers up to the blank CRLF line and keeps Content-Length.
                        // readLine returns a header longer than 101 bytes in pieces.
                        while (true) {
                            reqData = readLine(socketInput, 0);
                            if (reqData.startsWith("Content-Length")) {
                                bodyLen = Integer.parseInt(reqData.split(":")[1].trim());
                            }

                            if (reqData.equals("\r\n"))
                                break;
                        }

                        //读取响应body
                        reqData = readLine(socketInput, bodyLen);

                        // Without a Content-Length header bodyLen stays 0, so the body was read as
                        // one line of at most 101 bytes instead of a fixed count.
                        JSONObject json = NBSJSONObjectInstrumentation.init(reqData);
                        String result = json.getString("result");
                        token = json.getString("token");
                        // uploadsize is the number of bytes the server already holds. For example,
                        // with fileSize 4096 and uploadsize 1024 the upload resumes at byte 1024.
                        uploadSize = Integer.valueOf(json.getString("uploadsize"));

                        if (!result.equals("success")) {
                            listener.onError();
                            return;
                        }
                        // The server already has the whole file, so its token is reported and no
                        // data is sent.
                        if (uploadSize >= fileSize) {
                            listener.onSuccess(token);
                            return;
                        }

                        //upload
                        if (fileType == 2) {
                            headerStr = ChatContentDownLoad.new_newUrlSuffix(path, fileName, fileSize, 2, token);
                            ps.println("POST " + ProfileManager.profile().getFileUploadPost() + "/upload/?" + headerStr + " HTTP/1.1");
                        } else {
                            headerStr = ChatContentDownLoad.new_newUrlSuffix(path, fileName, fileSize, 1, token);
                            ps.println("POST " + ProfileManager.profile().getImageUploadPost() + "/upload/?" + headerStr + " HTTP/1.1");
                        }

                        // The body carries only the tail of the file: in the example above,
                        // Content-Length is 3072 and Content-Offset is 1024.
                        ps.println("Content-Length: " + String.valueOf(fileSize - uploadSize));
                        ps.println("Content-Offset: " + String.valueOf(uploadSize));
                        ps.println("Host: " + ProfileManager.profile().getUploadHost());
                        ps.println("");
                        long offset = uploadSize;
                        fileInput = new FileInputStream(file);
                        byte[] buffer = new byte[1024];
                        int len = 0;

                        // 跳过已经读过的部分
                        fileInput.skip(offset);

                        // Progress is the absolute position over the file size: after the first
                        // 1024-byte chunk in the example, offset 2048 gives 50, and the last chunk
                        // gives 100.
                        while ((len = fileInput.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                            offset += len;
                            listener.onTransferred((int) (((float) offset / (float) fileSize) * 100));
                        }
                        out.flush();

                        while (true) {
                            reqData = readLine(socketInput, 0);
                            if (reqData.startsWith("HTTP/1.1"))
                                break;
                        }
                        // The reply to the POST is parsed the same way, and its token, not the
                        // first one, is what onSuccess receives.
                        if (reqData.startsWith("HTTP/1.1") && reqData.contains("200")) {
                            bodyLen = 0;
                            while (true) {
                                reqData = readLine(socketInput, 0);
                                if (reqData.startsWith("Content-Length")) {
                                    bodyLen = Integer.parseInt(reqData.split(":")[1].trim());
                                }

                                if (reqData.equals("\r\n"))
                                    break;
                            }
                            reqData = readLine(socketInput, bodyLen);
                            json = NBSJSONObjectInstrumentation.init(reqData);
                            result = json.getString("result");
                            token = json.getString("token");

                            if (!result.equals("success")) {
                                DBLog.writeLoseMesage("FileUploader upload() result:" + result);
                                listener.onError();
                                return;
                            }
                            listener.onSuccess(token);
                            return;
                        }
                        listener.onError();
                    } else {
                        listener.onError();
                    }
                } catch (Exception e) {
                    DBLog.writeLoseMesage("FileUploader Exception:" + e.getMessage());
                    e.printStackTrace();
                    listener.onError();
                } finally {
                    // Runs on every path, including the early returns after onSuccess or onError,
                    // so the socket and file are closed whatever the outcome.
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e2) {
                            e2.printStackTrace();
                        }
                    }
                    if (fileInput != null) {
                        try {
                            fileInput.close();
                        } catch (IOException e3) {
                            e3.printStackTrace();
                        }
                    }
                    if (socketInput != null) {
                        try {
                            socketInput.close();
                        } catch (IOException e4) {
                            e4.printStackTrace();
                        }
                    }
                    if (socket != null) {
                        try {
                            socket.close();
                        } catch (IOException e5) {
                            e5.printStackTrace();
                        }
                    }
                }
            }
        };
        uploadThread.start();
    }

    /**
     * With a nonzero len, reads exactly len bytes. With len 0, reads up to and including a newline
     * byte (10) but stops after 101 bytes, and throws IOException at end of stream. Lines keep
     * their trailing CRLF, which is why callers compare the blank line against "\r\n". The bytes
     * are decoded with the platform default charset.
     */
    private static String readLine(InputStream in, int len) throws IOException {
        ArrayList<Byte> byteList = new ArrayList<Byte>();
        byte b;
        if (len != 0) {
            int i = 0;
            do {
                b = (byte) in.read();
                byteList.add(Byte.valueOf(b));
                i++;
            } while (i < len);
        } else {
            do {
                int c = in.read();
                if (c == -1) {
                    throw new IOException("end of stream");
                }
                b = (byte) c;
                byteList.add(Byte.valueOf(b));
            } while (byteList.size() <= 100 && b != 10);
        }
        byte[] buf = new byte[byteList.size()];

        for (int i = 0; i < byteList.size(); i++) {
            buf[i] = byteList.get(i).byteValue();
        }
        byteList.clear();
        return new String(buf);
    }

    /**
     * onTransferred, onSuccess and onError run on the worker thread; onCancel runs on whichever
     * thread calls cancel().
     */
    public interface UploadListener {
        void onTransferred(int percent);

        void onSuccess(String token);

        void onError();

        void onCancel();
    }

}
