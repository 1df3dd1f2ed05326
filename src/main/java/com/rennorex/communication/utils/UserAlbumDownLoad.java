/*
 * Downloads one URL with a GET request and saves the response body into a given directory, naming
 * the file from the response headers. download opens and configures the connection and streams the
 * body to disk, while getFileName picks a name from Content-Disposition or falls back to a random
 * UUID with a ".tmp" suffix. The connection and the chosen name live in fields that are
 * overwritten on each call. A non-200 status or any exception makes download return an empty
 * string instead of a name.
 */
package com.rennorex.communication.utils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@NBSInstrumented
public class UserAlbumDownLoad {

    private String fileName = "";
    private URL url;
    private HttpURLConnection http;

    /**
     * 文件下载
     *
     * @param save_path 保存地址
     * @param urlstr    下载地址
     * @return 返回保存到手机中的文件名
     */
    public String download(String save_path, String urlstr) {
        try {
            url = new URL(urlstr);
            http = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
            http.setConnectTimeout(5 * 1000);
            http.setRequestMethod("GET");
            http.setRequestProperty("Accept", "image/gif, image/jpeg, image/pjpeg, image/pjpeg, */*");
            http.setRequestProperty("Accept-Language", "zh-CN");
            http.setRequestProperty("Charset", "UTF-8");
            http.setRequestProperty("Connection", "close");
            http.connect();

            // Only exactly 200 counts as success, so any other status, including another 2xx,
            // returns an empty string.
            if (http.getResponseCode() == 200) {
                fileName = getFileName(http);
                InputStream input_stream = http.getInputStream();
                byte[] buffer = new byte[1024];
                int len;
                // The directory and name are joined by plain concatenation, so save_path must
                // already end with a separator: "/sdcard/a/" + "x.jpg" gives "/sdcard/a/x.jpg".
                FileOutputStream output_stream = new FileOutputStream(save_path + fileName);
                // read returns up to 1024 bytes at a time and -1 at end of stream, and only len
                // bytes of each chunk are written.
                while ((len = input_stream.read(buffer, 0, 1024)) != -1) {
                    output_stream.write(buffer, 0, len);
                }
                output_stream.close();
                input_stream.close();
            } else {
                return "";
            }
        } catch (Exception e) {
            return "";
        } finally {
            if (http != null) {
                http.disconnect();
            }
        }
        return fileName;
    }

    //正则匹配，从服务端返回的header内容中，获取到文件名
    private String getFileName(HttpURLConnection conn) {
        // Default name, used when the header is absent or has no filename= part.
        String filename = UUID.randomUUID() + ".tmp";
        String disposition = conn.getHeaderField("Content-Disposition");
        String regex = ".*filename=(.*)";
        Pattern pattern = Pattern.compile(regex);
        // The header is lower-cased before matching, so the returned name is lower case, and the
        // greedy pattern keeps everything after the last "filename=": "attachment;
        // filename=Photo.JPG" yields "photo.jpg".
        Matcher m = pattern.matcher(disposition == null ? "" : disposition.toLowerCase());
        if (m.find())
            filename = m.group(1);
        // Percent-decoding runs before the separator check, so an encoded "%2F" is cut like a real
        // slash.
        String decoded = URLDecoder.decode(filename);
        // Only the text after the last '/' or '\' is kept: "../../x.jpg" becomes "x.jpg", so the
        // file stays inside save_path.
        int sep = Math.max(decoded.lastIndexOf('/'), decoded.lastIndexOf('\\'));
        String name = decoded.substring(sep + 1);
        // An empty, "." or ".." name could not be a file in save_path, so a random name replaces
        // it.
        if (name.isEmpty() || name.equals(".") || name.equals("..")) {
            name = UUID.randomUUID() + ".tmp";
        }
        return name;
    }

}
