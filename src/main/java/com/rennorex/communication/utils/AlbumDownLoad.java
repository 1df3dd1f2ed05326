/*
 * Fetches one user's album image with an HTTP GET and writes it to a local file, reporting whether
 * a usable image resulted. download builds a query from the two ids, a CRC8 of them and the type.
 * It streams a 200 response to a path chosen by type, then validates the file by decoding it.
 * Every failure path, including any exception, returns false.
 */
package com.rennorex.communication.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.profile.ProfileManager;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 头像下载
 * srcid:发出请求的用户id
 * dstid:要获取的用户的id
 * rc:CRC8校验码
 * type:0是大图 1是小图
 */
@NBSInstrumented
public class AlbumDownLoad {
    private static final String TAG = "AlbumDownLoad";
    private HttpURLConnection http = null;
    private String albumUrl;
    private URL url;
    private Context context;

    public AlbumDownLoad(Context context) {
        this.context = context;
    }

    /**
     * 头像下载
     *
     * @param srcid
     * @param dstid
     * @param type
     * @return 下载是否成功
     */
    public boolean download(int srcid, int dstid, int type) {
        // The checksum covers the two ids joined as decimal text; for example, srcid 12 and dstid
        // 345 give the CRC8 of "12345".
        String rc = CRC8.getCrc8(srcid + "" + dstid);
        albumUrl = ECloudApp.i().GetProperURL(
                ProfileManager.profile().getAlbumDownloadUrl())
                + "?srcid=" + srcid + "&dstid=" + dstid + "&rc=" + rc + "&type="
                + type;
        try {
            url = new URL(albumUrl);
            http = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
            // Only connecting is bounded, at 5000 ms; no read timeout is set here.
            http.setConnectTimeout(5000);
            http.setRequestMethod("GET");
            http.setRequestProperty(
                    "Accept",
                    "image/gif, image/jpeg, image/pjpeg, image/pjpeg, */*");
            http.setRequestProperty("Accept-Language", "zh-CN");
            http.setRequestProperty("Charset", "UTF-8");
            http.setRequestProperty("Connection", "close");
            http.connect();
            // Any status other than 200, other 2xx codes included, counts as failure.
            if (http.getResponseCode() == 200) {
                // 文件下载
                InputStream inputStream = http.getInputStream();
                byte[] buffer = new byte[1024];
                int len = 0;
                String address;
                // Type 0 writes to FileHelper.ecloud_album followed by dstid; any other type
                // inserts "small" first, so dstid 345 becomes ...small345. An existing file at
                // that path is overwritten.
                if (type == 0) {
                    address = FileHelper.ecloud_album + dstid;
                } else {
                    address = FileHelper.ecloud_album + "small" + dstid;
                }
                FileOutputStream out = new FileOutputStream(address);
                while ((len = inputStream.read(buffer, 0, 1024)) != -1) {
                    out.write(buffer, 0, len);
                }
                out.close();
                inputStream.close();
                File file = new File(address);
                if (file.exists()) {
                    // Decoding through resizeBitmap is the validity test: a null result deletes
                    // the file, otherwise the bitmap is only recycled to free its memory.
                    Bitmap tempbitmap = ImageUtil.resizeBitmap(file, 90, 120);
                    if (tempbitmap == null) {
                        file.delete();
                        Log.i(TAG, "头像下载失败:无法转成头像文件");
                        return false;
                    } else {
                        tempbitmap.recycle();
                        Log.i(TAG, "头像下载成功");
                        return true;
                    }
                } else {
                    Log.i(TAG, "头像下载失败:下载文件不存在");
                    return false;
                }
            } else {
                Log.i(TAG, "头像下载失败:服务器返回错误码");
                return false;
            }
        } catch (Exception e) {
            Log.i(TAG, "头像下载失败:未知错误码");
            return false;
        } finally {
            // Runs on every exit once a connection object exists, and clears the field before the
            // next call.
            if (http != null) {
                http.disconnect();
                http = null;
            }
        }
    }
}
