/*
 * Background service that starts the Tencent X5 web core on its IntentService worker. It first
 * allows the core to download without Wi-Fi, then calls initX5Environment. The callback logs the
 * result and calls initX5 again whenever the view init reports false, so a failing load is retried
 * with no limit in this code.
 */
package com.rennorex.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.rennorex.utils.LogU;
import com.tencent.smtt.sdk.QbSdk;

/**
 * X5内核初始化服务
 */
public class X5NetService extends IntentService {
    public static final String TAG = X5NetService.class.getSimpleName();

    public X5NetService() {
        super(TAG);
    }

    public X5NetService(String name) {
        // The name argument is ignored; TAG is always used as the worker name.
        super(TAG);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        LogU.e("开始初始化X5内核");
        initX5();
    }

    private void initX5() {
        //非wifi情况下，主动下载x5内核
        QbSdk.setDownloadWithoutWifi(true);
        // 此过程包括X5内核的下载和预初始化
        QbSdk.initX5Environment(getApplicationContext(), new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean b) {
                //非x5内核时b值为false，内核加载失败，暂时由系统WebView顶替
                //TBS内核加载完成后，b值为true！
                LogU.e("初始化TBS 返回内核加载结果：" + b);
                if(!b) {
                    //内核初始化失败，再次初始化
                    initX5();
                }
            }

            @Override
            public void onCoreInitFinished() {
                LogU.e("初始化TBS onCoreInitFinished");
            }
        });
    }
}
