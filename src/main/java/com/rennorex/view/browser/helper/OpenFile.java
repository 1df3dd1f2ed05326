/*
 * Opens a downloaded or local file in another app, choosing the intent builder by file ending. The
 * ending lists come from string-array resources and are checked in a fixed order, so the first
 * matching list wins. A path with no matching ending gets an error dialog. A failure while
 * starting the activity leads to either an offer to search the app market for the office app or a
 * short toast.
 */
package com.rennorex.view.browser.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.rennorex.base.R;
import com.rennorex.communication.utils.OpenFiles;
import com.rennorex.utils.ToastUtils;
import com.rennorex.utils.Utils;
import com.rennorex.widget.dialog.AppDialog;

import java.io.File;

/**
 * Function: 文件操作
 */
public class OpenFile {

    /**
     * Resolves a bare file name against the "CTX" folder at the root of external storage, then
     * opens it as a full path.
     */
    public static void openFile(String name, Context context) {
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/CTX/" + name;
        openFileByPath(filePath, context);
    }

    /**
     * 打开附件
     */
    public static void openFileByPath(String path, Context context) {

        // The File object is only passed to the intent builders; whether the file exists is never
        // checked here.
        File file = new File(path);
        try {
            // Each branch loads its resource array again. A path whose ending appears in two
            // arrays is handled by the earlier branch.
            if (checkEndsWithInStringArray(path, context.getResources().getStringArray(R.array.fileEndingImage))) {
                context.startActivity(OpenFiles.getImageFileIntent1(file));
            } else if (checkEndsWithInStringArray(path, context.getResources().getStringArray(R.array.fileEndingWebText))) {
                context.startActivity(OpenFiles.getHtmlFileIntent(file));
            } else if (checkEndsWithInStringArray(path, context.getResources().getStringArray(R.array.fileEndingPackage))) {
                context.startActivity(OpenFiles.getApkFileIntent(file));
            } else if (checkEndsWithInStringArray(path, context.getResources().getStringArray(R.array.fileEndingAudio))) {
                context.startActivity(OpenFiles.getAudioFileIntent(file));
            } else if (checkEndsWithInStringArray(path, context.getResources().getStringArray(R.array.fileEndingVideo))) {
                context.startActivity(OpenFiles.getVideoFileIntent(file));
            } else if (checkEndsWithInStringArray(path, context.getResources().getStringArray(R.array.fileEndingText))) {
                context.startActivity(OpenFiles.getTextFileIntent(file));
            } else if (checkEndsWithInStringArray(path, context.getResources().getStringArray(R.array.fileEndingPdf))) {
                context.startActivity(OpenFiles.getPdfFileIntent(file));
            } else if (checkEndsWithInStringArray(path, context.getResources().getStringArray(R.array.fileEndingWord))) {
                context.startActivity(OpenFiles.getWordFileIntent(file));
            } else if (checkEndsWithInStringArray(path, context.getResources().getStringArray(R.array.fileEndingExcel))) {
                context.startActivity(OpenFiles.getExcelFileIntent(file));
            } else if (checkEndsWithInStringArray(path, context.getResources().getStringArray(R.array.fileEndingPPT))) {
                context.startActivity(OpenFiles.getPPTFileIntent(file));
            } else {
                // The name shown is the text after the last '/'. For a path with no '/',
                // lastIndexOf gives -1, so the whole path is shown.
                String fileName = path.substring(path.lastIndexOf("/") + 1);
                new AppDialog(context)
                        .setContent(String.format("文件【%s】后缀不合法，无法打开该文件", fileName))
                        .show();
            }
        } catch (Exception e) {
            // Any exception from the branches ends here, including the ActivityNotFoundException
            // that startActivity throws when no installed app handles the intent.
            showDialog(context);
        }


    }

    /**
     * Plain case-sensitive String.endsWith test against each entry, returning at the first match.
     * An empty array gives false.
     */
    public static boolean checkEndsWithInStringArray(String checkItsEnd,
                                                     String[] fileEndings) {
        for (String aEnd : fileEndings) {
            if (checkItsEnd.endsWith(aEnd))
                return true;
        }
        return false;
    }

    /**
     * If the package checked below is not installed, offers a market search that the user can
     * accept or decline; otherwise shows a toast saying the attachment failed to open.
     */
    private static void showDialog(Context context) {
        if (!Utils.checkAppInstalled(context, "cn.wps.moffice_eng")) {
            new AppDialog(context)
                    .setContent("没有发现能够打开文件\"WPS Office\"的应用,是否到应用市场下载")
                    .setLeftButton("放弃")
                    .setRightButton("去下载", () -> {
                        // A "market:" URI is resolved by whatever app-store app is installed on
                        // the device.
                        Uri uri = Uri.parse("market://search?q=WPS Office");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(intent);
                    }).show();
        } else {
            ToastUtils.show(context, "打开附件失败");
        }
    }
}
