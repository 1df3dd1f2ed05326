/*
 * Uploads a local file to a resumable upload service, with server addresses taken from
 * ProfileManager.profile(). getToken posts a token string and returns the server's upload token.
 * getoffset asks the server, using that upload token, for an integer offset. upload opens a plain
 * socket, writes an HTTP/1.1 request by hand and streams the file from that offset, reporting
 * progress to the listener given to the constructor. verifyimages posts a token to a verification
 * address. Every call blocks on network I/O with 30-second connect and read timeouts.
 */
package com.rennorex.communication.utils;

import android.content.Context;
import android.util.Log;

import com.rennorex.communication.profile.ProfileManager;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 上传图片
 */
@NBSInstrumented
public class MmtfHttpUtil {

    /**
     * Receives progress from upload after every chunk; upload calls it without a null check, so it
     * must be set before any file bytes are sent.
     */
    private MmtfUploadListener listener;

    public MmtfHttpUtil(MmtfUploadListener listener) {
        this.listener = listener;
    }

    /**
     * onTransferred gets the byte count upload was asked to send and the running count sent; for a
     * 2500-byte length it sees 1024, 2048, then 2500.
     */
    public interface MmtfUploadListener {
        void onTransferred(long Total, long transferred);

        void onUploadSuccess();

        void onUploadFail();
    }



    // 获取token	POST
    public String getToken(String token, Context context) throws Exception {
        OutputStream ps = null;
        HttpURLConnection client = null;

        try {
            // The token is sent as the raw request body using the platform default charset, and
            // the reply is parsed as a JSON object whose "result" string is returned.
            URL url = new URL(ProfileManager.profile().getMmtfTokenUrl());
            client = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
            client.setDoInput(true);
            client.setDoOutput(true);
            client.setUseCaches(false);
            client.setConnectTimeout(30000);
            client.setReadTimeout(30000);
            client.setRequestMethod("POST");
            client.setRequestProperty("Accept", "*");
            client.setRequestProperty("Charset", "UTF-8");
            // This sets a process-wide system property, so it affects every later
            // HttpURLConnection in the process, not just this request.
            System.setProperty("http.keepAlive", "false");
            ps = client.getOutputStream();
            ps.write(token.getBytes());
            int code = client.getResponseCode();
            String result1 = "";
            // Only the first line of a 200 body is read, so the JSON reply must fit on one line;
            // on any other code result1 stays empty and goes to the parser as is.
            if (code == 200) {
                InputStream is = client.getInputStream();
                InputStreamReader reader = new InputStreamReader(is);
                BufferedReader bufferedReader = new BufferedReader(reader);
                result1 = bufferedReader.readLine();
            }
            JSONObject json = NBSJSONObjectInstrumentation.init(result1);

            return json.getString("result");

        } catch (IOException  e) {
            e.printStackTrace();
            throw e;

        } finally {
            // Runs on success and failure alike; an IOException while closing is logged and
            // swallowed so it cannot replace the exception already being thrown.
            try {
                if (ps != null) {
                    ps.close();
                }
                if (client != null) {
                    client.disconnect();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // 获取offset，即上次图片上传到哪个位置	GET
    public int getoffset(Context context, String rgetToken) throws Exception {
        // The upload token is appended to the query without encoding, so it must already be
        // URL-safe.
        String to = ProfileManager.profile().getMmtfOffsetUrl() + "?token=" + rgetToken;
        URL url = new URL(to);
        HttpURLConnection urlConnection = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
        urlConnection.setRequestMethod("GET");
        urlConnection.setDoInput(true);
        urlConnection.setDoOutput(false);
        urlConnection.setUseCaches(false);
        urlConnection.setConnectTimeout(30000);
        urlConnection.setReadTimeout(30000);
        // Asks the server to close the connection after this response rather than keep it open for
        // reuse.
        urlConnection.setRequestProperty("Connection", "close");

        String result = "";
        if (urlConnection.getResponseCode() == 200) {
            InputStream is = urlConnection.getInputStream();
            InputStreamReader reader = new InputStreamReader(is);
            BufferedReader bufferedReader = new BufferedReader(reader);
            result = bufferedReader.readLine();
            is.close();
        }
        JSONObject json = NBSJSONObjectInstrumentation.init(result);

        // The "result" field is read as an int; a non-numeric value throws JSONException.
        return json.getInt("result");

    }

    // 图片上传	POST
    public String upload(Context context, long file_length, String rgetToken, String sourcepath, long offset) throws Exception {
        OutputStream os = null;
        Socket socket = null;
        InputStream intput = null;
        PrintStream output = null;
        RandomAccessFile iutFile = null;
        try {
            // Only the host and port of this URL are used, since the request path comes from
            // getMmtfUploadPost; getPort returns -1 when the URL has no explicit port, which
            // InetSocketAddress rejects, so the configured URL needs one.
            URL url = new URL(ProfileManager.profile().getMmtfUploadUrl());
            String host = url.getHost();
            int port = url.getPort();
            InetSocketAddress socketAddress = new InetSocketAddress(host, port);
            socket = new Socket();
            socket.connect(socketAddress, 30000);
            // No-delay pushes each chunk out at once, and the socket timeout bounds every later
            // read of the response to 30 seconds.
            socket.setTcpNoDelay(true);
            socket.setSoTimeout(30000);
            os = socket.getOutputStream();
            output = new PrintStream(os, false, "UTF-8");
            // 请求路径的名称
            output.println("POST " + ProfileManager.profile().getMmtfUploadPost() + " HTTP/1.1");
            // file_length is the number of bytes sent from offset onward, not the file's full
            // size; resuming a 5000-byte file at offset 3000 needs file_length 2000, and anything
            // larger makes the loop below throw.
            output.println("Content-Length: " + String.valueOf(file_length));
            output.println("Content-Type: application/octet-stream");
            output.println("Upload-Token: " + rgetToken);
            output.println("Content-Offset: " + offset);//从哪里开始截取上传图片
            output.println("Host: " + url.getHost() + ":" + url.getPort());
            // The blank line ends the header block, and the flush puts the headers on the wire
            // before any body bytes.
            output.print("\r\n");
            output.flush();

            iutFile = new RandomAccessFile(sourcepath, "r");
            // Starting the read at offset is what lets an interrupted upload resume without
            // resending earlier bytes.
            iutFile.seek(offset);
            byte[] buf = new byte[1024];
            long endsize = file_length;
            // endsize counts down the bytes still to send while endSize counts up the bytes sent
            // for the progress callback.
            int endSize = 0;
            while (endsize > 0) {
                // Each read is capped at the bytes still owed, so a longer file is never
                // over-read; 2500 bytes go out as 1024, 1024 and 452.
                int len = iutFile.read(buf, 0, (int) Math.min(1024, endsize));
                if (len < 0) {
                    throw new IOException("file shorter than expected");
                }
                endsize -= len;
                os.write(buf, 0, len);
                endSize += len;
                listener.onTransferred(file_length, endSize);
            }
            os.flush();

            intput = socket.getInputStream();
            // The status line is checked loosely: it must start with HTTP/1.1 and contain "200"
            // anywhere in its first 51 bytes.
            String status = readLine(intput, 0);
            if (status.startsWith("HTTP/1.1") && status.contains("200")) {
                String line;
                int len = 0;
                // 继续循环取出数据，直到取到空行为止
                while (!(line = readLine(intput, 0)).equals("\r\n")) {
                    if (line.startsWith("Content-Length")) {
                        // Takes the text after the first colon, and trim strips both the leading
                        // space and the trailing CRLF before parsing.
                        String contentLength = line.split(":")[1];
                        len = Integer.parseInt(contentLength.trim());
                    }
                }
                // 获取发回的字符流
                String result = readLine(intput, len);
                JSONObject json = NBSJSONObjectInstrumentation.init(result);
                Log.i("上传图片", result);
                return json.getString("result");

            }
            // Any non-matching status returns the string "500" instead of throwing, the same value
            // verifyimages returns for a 500 response.
            return "500";

        } catch (Exception e) {
            e.printStackTrace();
            throw e;

        } finally {
            // 关闭流
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Each resource is closed in its own try block so a failure closing one still lets the
            // others close, with the socket closed last.
            if (iutFile != null) {
                try {
                    iutFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (intput != null) {
                try {
                    intput.close();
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
        }
    }

    //验证图片
    public String verifyimages(String token, Context context) throws Exception {
        OutputStream ps = null;
        HttpURLConnection client = null;
        try {
            // Same body and settings as getToken against the verification address, but the
            // response is handled three ways: 200 parses and returns "result", 500 returns "500",
            // and any other code falls through to return null.
            URL url = new URL(ProfileManager.profile().getMmtfVerifyImages());
            client = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
            client.setDoInput(true);
            client.setDoOutput(true);
            client.setUseCaches(false);
            client.setConnectTimeout(30000);
            client.setReadTimeout(30000);
            System.setProperty("http.keepAlive", "false");
            client.setRequestMethod("POST");
            client.setRequestProperty("Accept", "*");
            client.setRequestProperty("Charset", "UTF-8");
            ps = client.getOutputStream();
            ps.write(token.getBytes());
            int code = client.getResponseCode();
            if (code == 200) {
                InputStream is = client.getInputStream();
                InputStreamReader reader = new InputStreamReader(is);
                BufferedReader bufferedReader = new BufferedReader(reader);
                String result = bufferedReader.readLine();
                is.close();
                JSONObject json = NBSJSONObjectInstrumentation.init(result);
                Log.i("图片验证", result);

                return json.getString("result");
            } else if (code == 500) {
                return "500";
            }

        } catch (Exception e) {
            e.printStackTrace();
            throw e;

        } finally {
            try {
                if (ps != null) {
                    ps.close();
                }
                if (client != null) {
                    client.disconnect();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached only when the response code is neither 200 nor 500.
        return null;
    }

    /**
     * 读一行数据
     * HTTP/1.0 200 OK\r\n
     * 那么 readLine() 第一次读取的就是 "HTTP/1.0 200 OK\r\n"
     * <p/>
     * Content-Length: 17\r\n
     * 那么 readLine() 就会返回 "Content-Length: 17\r\n" 这个字符串。
     *
     * @param inputStream 输入流
     * @param len 为 0 时读到换行或超过 50 字节为止，否则读取 len 个字节
     * @return 读取到的字符串
     */

    private static String readLine(InputStream inputStream, int len) throws IOException {
        ArrayList<Byte> byteList = new ArrayList<Byte>();
        // With len 0 bytes are read one at a time, and the terminating '\n' is kept in the
        // returned string; end of stream before that throws.
        if (len == 0) {

            while (true) {
                int b = inputStream.read();
                if (b < 0) {
                    throw new IOException("unexpected end of stream");
                }
                byte aByte = (byte) b;
                byteList.add(aByte);
                // The check runs after adding the byte, so a line stops at 51 bytes; a 60-byte
                // header comes back as 51 bytes and then 9.
                if (byteList.size() > 50 || aByte == '\n') {
                    break;
                }

            }

        } else {

            // With a positive len exactly that many bytes are read, one per call, with no search
            // for a line end.
            int readnum = 0;
            while (true) {

                byte aByte = (byte) inputStream.read();
                byteList.add(aByte);
                readnum++;
                if (readnum >= len) {
                    break;
                }
            }

        }
        // 将集合的数据转移到数组中
        byte[] data = new byte[byteList.size()];
        for (int i = 0; i < byteList.size(); i++) {
            data[i] = byteList.get(i);
        }
        byteList.clear();

        // Bytes are collected first and decoded once with the platform default charset, so
        // multi-byte characters inside the buffer decode together.
        return new String(data);
    }
}
