/*
 * Tells the user that no installed app can open the file and offers to search the app market for
 * the name held in fileName.
 */
package com.rennorex.communication.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 文件相关的对话框管理类
 */
public class OpenErrorFileTip {
    private static final String fileName = "WPS Office";


    /**
     * 没有发现能够打开当前文件的应用
     *
     * @param context
     */
    public static void openhiapkBroser(final Context context) {
        // Uses the two-button dialog. The cancel listener is null, so that button only dismisses.
        // The OK listener opens a market search and then closes the dialog itself, because a
        // supplied listener replaces the default dismiss.
        NotifyUtil.getInstance(context).showConfirmDialog("没有发现能够打开文件\"" + OpenErrorFileTip.fileName + "\"的应用,是否到应用市场下载", "去下载", "放弃", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                Uri uri = Uri.parse("market://search?q=" + OpenErrorFileTip.fileName);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
                NotifyUtil.getInstance(context).dismissDialog();
                NBSEventTraceEngine.onClickEventExit();
            }
        }, null);
    }

}
