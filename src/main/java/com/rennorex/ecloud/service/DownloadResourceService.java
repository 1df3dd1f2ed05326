/*
 * Downloads an icon font file in the background when the service is started with a "download_path"
 * extra. onStartCommand stores the "iconfont_code_list" extra in a field and hands the URL to a
 * new thread running download. download makes up to two attempts and writes through a temporary
 * file in the directory that onCreate prepares. Only on success does it save the code list to
 * shared preferences and post the "refresh_app_icon" event.
 */
package com.rennorex.ecloud.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.rennorex.config.GlobalConstant;
import com.rennorex.ecloud.R;
import com.rennorex.utils.EventBusUtils;
import com.rennorex.utils.LogU;
import com.rennorex.utils.ValidUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

@NBSInstrumented
public class DownloadResourceService extends Service {

    /**
     * Code list from the latest start intent. It is set on the main thread before the download
     * thread starts, and download reads it only after a successful fetch.
     */
    private String iconFontCodeList;

    @Override
    public void onCreate() {
        super.onCreate();
        // Creates the font directory, including parents, so download can open the temporary and
        // final files there.
        File file = new File(GlobalConstant.Common.ICON_FONTTYPEFACE_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        LogU.e("启动下载资源服务~");
        // Null intents and intents without "download_path" start no download.
        if (intent != null && intent.hasExtra("download_path")) {
            iconFontCodeList = intent.getStringExtra("iconfont_code_list");
            new Thread() {
                @Override
                public void run() {
                    download(intent.getStringExtra("download_path"));
                }
            }.start();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopSelf();
    }

    private void download(String url) {
        LogU.e("开始下载资源：" + url);
        if (!ValidUtils.isValid(url)) {
            return;
        }
        try {
            URL urlw = new URL(url);
            // Two attempts at most. A non-200 response sets success to false and loops once more,
            // while a 200 response writes the file and breaks out.
            int tryTime = 2;
            HttpURLConnection conn = null;
            boolean success = true;
            while (tryTime > 0) {
                --tryTime;
                conn = (HttpURLConnection) NBSInstrumentation.openConnection(urlw.openConnection());
                // This static setter turns off redirect following for every HttpURLConnection in
                // the process, so a redirect response here counts as a failed attempt.
                HttpURLConnection.setFollowRedirects(false);
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(30000);
                conn.setRequestMethod("GET");
                conn.setRequestProperty("Accept", "*/*");
                conn.setRequestProperty("Accept-Language", "zh-CN");
                conn.setRequestProperty("Charset", "UTF-8");
                conn.setRequestProperty("Connection", "close");
                conn.connect();
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    InputStream inputStream = conn.getInputStream();
                    byte[] getData = new byte[1024];
                    File file = new File(GlobalConstant.Common.ICON_FONTTYPEFACE_PATH, "iconfont.ttf");
                    File tmpFile = new File(GlobalConstant.Common.ICON_FONTTYPEFACE_PATH, "iconfont.ttf.tmp");
                    // Writes to a temporary file and replaces the previous font file only once complete.
                    FileOutputStream fos = new FileOutputStream(tmpFile);
                    int readLen;
                    while ((readLen = inputStream.read(getData, 0, getData.length)) != -1) {
                        fos.write(getData, 0, readLen);
                    }
                    fos.close();
                    inputStream.close();
                    // success takes the rename result, so if replacing iconfont.ttf fails the code
                    // list is not saved.
                    success = tmpFile.renameTo(file);
                    break;
                } else {
                    success = false;
                }
            }
            conn.disconnect();
            if (success) {
                // Saves the code list only once the font file is in place, in the preferences file
                // named by the packagename string resource.
                SharedPreferences sp = getSharedPreferences(getResources().getString(R.string.packagename), Context.MODE_PRIVATE);
                sp.edit().putString("resource_font_code", iconFontCodeList).apply();
                //刷新应用字体图标
                EventBusUtils.sendEvent("refresh_app_icon");
            } else {
                LogU.e("下载资源文件失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogU.e("下载资源文件失败");
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
