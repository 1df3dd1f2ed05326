/*
 * Uploads one local file to the album upload server as a hand-written HTTP/1.1 POST over a plain
 * socket on a background thread, and reports progress and outcome to an UploadListener. upload
 * starts the thread, which connects, writes the request line and headers, streams the file body in
 * 1 KB chunks, then reads the status line and headers through readLine. The socket and its streams
 * live in fields so that cancel, called from another thread, can close them. A read or write then
 * in progress throws, and the thread reports onError after cancel's own onCancel. Progress and
 * result callbacks run on the upload thread.
 */
package com.rennorex.communication.utils;

import android.content.Context;
import android.util.Log;

import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.profile.ProfileManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;

/**
 * One instance serves one upload at a time: each upload call overwrites the socket and stream
 * fields below, and both cancel and the thread's finally block close them.
 */
public final class AlbumUpLoad {
    private static final String TAG = "AlbumUpLoad";

    private Socket                   socket            = null;
    private InputStream              fileInputStream   = null;
    private InputStream              socketInputStream = null;
    private OutputStream             out               = null;
    private       Context       context;
    private       Thread        uploadThread;
    private final UploadListener listener;

    public AlbumUpLoad(UploadListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    /**
     * Closes the output, the file input, the socket input and the socket in that order, only
     * printing close errors, then interrupts the thread. upload must have run first, because
     * uploadThread is assigned only there and interrupting a null field throws
     * NullPointerException.
     */
    public void cancel() {
        listener.onCancel();
        if (out != null)
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        if (fileInputStream != null)
            try {
                fileInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        if (socketInputStream != null)
            try {
                socketInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        if (socket != null)
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        uploadThread.interrupt();
    }

    /**
     * userid, timestamp and crc go unencoded into the query string as userid, t and rc, and path
     * names the file whose bytes form the body. The method returns at once, and the outcome
     * arrives through the listener.
     */
    public void upload(final String userid,
                       final String timestamp,
                       final String crc,
                       final String path) {

        Log.i(TAG, path);
        uploadThread = new Thread() {
            public void run() {
                File file;
                long fileSize, fileTransferred = 0;
                int percent = 0;
                try {

                    file = new File(path);

                    fileSize = file.length();
                    Log.i(TAG, "file.length()=" + file.length());
                    // Only the host and port of this URL are used to open the socket; the request
                    // path written below comes from getAlbumUploadPost instead.
                    URL url = new URL(ECloudApp.i().GetProperURL(ProfileManager.profile().getAlbumUploadUrl()));
                    Log.i("lnLog", "上传拼接url：" + url);
                    L.test("upload: " + url);


                    // The URL must carry an explicit port: getPort returns -1 otherwise,
                    // InetSocketAddress rejects it, and the exception ends in onError.
                    InetSocketAddress socketAddress = new InetSocketAddress(url.getHost(), url.getPort());
                    socket = new Socket();
                    // Connecting may wait up to 5 seconds, and each later read may block up to 40
                    // seconds before a SocketTimeoutException, which also ends in onError.
                    socket.connect(socketAddress, 5000);
                    socket.setTcpNoDelay(true);
                    socket.setSoTimeout(40000);

                    out = socket.getOutputStream();
                    PrintStream printStream = new PrintStream(out, true, "UTF-8");
                    String getParams = "?userid=" + userid + "&t=" + timestamp + "&rc=" + crc;

                    L.test("upload: "+getParams);

                    // The Host header carries an extra \r\n, and together with println's own line
                    // end it forms the blank line that separates the headers from the body written
                    // next. Content-Length is the file length read before streaming, so the file
                    // must keep its size until the loop ends.
                    printStream.println("POST " + ProfileManager.profile().getAlbumUploadPost() + getParams + " HTTP/1.1");
                    printStream.println("Content-Type: " + "application/octet-stream");
                    printStream.println("Content-Length: " + file.length());
                    printStream.println("Host: " + ProfileManager.profile().getUploadHost() + "\r\n");
                    fileInputStream = new FileInputStream(file);
                    byte[] bufferOut = new byte[1024];
                    int transLen;
                    while ((transLen = fileInputStream.read(bufferOut)) != -1) {
                        out.write(bufferOut, 0, transLen);
                        fileTransferred += transLen;
                        // Progress comes from the running byte count: 512 of 2048 bytes gives (512
                        // / 2048) * 100 = 25. An empty file skips the loop, so onTransferred is
                        // not called for it.
                        percent = (int) ((((float) fileTransferred) / fileSize) * 100);
                        listener.onTransferred(percent);

                    }
                    out.flush();

                    socketInputStream = socket.getInputStream();

                    // With size 0, readLine returns a chunk ending in its newline, so the status
                    // line comes back with its \r\n still attached.
                    String line = readLine(socketInputStream, 0);
                    String ioline;
                    System.out.print(line);
                    L.test("upload: "+line);
                    // Success needs a status line that starts with HTTP/1.1 and contains 200
                    // anywhere in it. Any other status reports onError without reading the
                    // headers.
                    if (line.startsWith("HTTP/1.1") && (line.contains("200"))) {
                        // read the response headers up to the blank line
                        do {
                            // Headers are read until one equals exactly \r\n, the empty line after
                            // them, and the response body is never read. A header longer than 51
                            // bytes arrives in several chunks. A connection that closes before the
                            // blank line makes readLine throw into onError.
                            ioline = readLine(socketInputStream, 0);
                            System.out.print(ioline);
                            if (ioline.startsWith("Content-Length")) {
                                String[] strs = ioline.split(":");
                                int len = Integer.parseInt(strs[1].trim());

                            }
                        } while (!ioline.equals("\r\n"));

                        listener.onSuccess("success");
                    } else {
                        listener.onError();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onError();
                } finally {
                    // These closes repeat the ones in cancel, so whichever runs second meets
                    // objects that are already closed; close errors are only printed.
                    if (out != null)
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    if (fileInputStream != null)
                        try {
                            fileInputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    if (socketInputStream != null)
                        try {
                            socketInputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    if (socket != null)
                        try {
                            socket.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                }

            }
        };

        uploadThread.start();
    }

    /**
     * Reads exactly size bytes when size is nonzero. With size 0 it reads until a newline or 51
     * bytes, whichever comes first, and keeps the line end, which is why callers compare against
     * \r\n. The bytes become a String in the platform default charset.
     */
    private static String readLine(InputStream stream, int size) throws IOException {
        ArrayList<Byte> buffer = new ArrayList();
        if (size != 0) {
            int count = 0;
            do {
                buffer.add((byte) stream.read());
            } while (++count < size);
        } else {
            // read up to a newline, at most 51 bytes
            int next;
            byte read;
            do {
                next = stream.read();
                if (next == -1)
                    throw new IOException("end of stream before end of line");
                read = (byte) next;
                buffer.add(read);
            } while (buffer.size() <= 50 && read != '\n');
        }
        byte[] bytes = new byte[buffer.size()];
        for (int i = 0; i < buffer.size(); i++) {
            bytes[i] = buffer.get(i).byteValue();
        }
        buffer.clear();
        return new String(bytes);
    }

    /**
     * onTransferred gets 0 to 100 after each chunk, followed by onSuccess with "success" or by
     * onError. onCancel is called from cancel on the caller's thread.
     */
    public interface UploadListener {

        public void onTransferred(int percent);

        public void onSuccess(String str);

        public void onError();

        public void onCancel();
    }
}
