/*
 * Holds the application Context in a static field and offers resource and system-service lookups
 * through it, so init must run before any of those accessors. It also copies files into
 * FileHelper.ecloud_root on external storage, doing nothing when that storage is not mounted.
 * getWorkzoneCookie builds a cookie string from an employee id, the current time in seconds and a
 * hash.
 */
package com.rennorex.communication.utils;

import android.content.Context;
import android.os.Environment;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.rennorex.communication.profile.ProfileManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.channels.FileChannel;

/**
 * 工具类，常用的操作方法写在此类中
 */
public class Utils {

    /**
     * Name of the target file copyDataBaseToSD writes; it is public and not final, so callers can
     * change it.
     */
    public static String DBNAME = "sunfile.zip";
    /**
     * Set only by init; every accessor dereferences it and throws NullPointerException before init
     * runs.
     */
    private static Context context;

    public static void init(Context c) {
        context = c;
    }

    /**
     * Unchecked cast: a wrong type argument fails with ClassCastException where the result is
     * assigned.
     */
    public static <T> T getSystemService(@NonNull String name) {
        return (T) context.getSystemService(name);
    }

    public static String getString(@StringRes int resId) {
        return context.getResources().getString(resId);
    }

    public static int getColor(@ColorRes int id) {
        return context.getResources().getColor(id);
    }

    public static Context getContext() {
        return context;
    }

    /**
     * 复制数据库文件到SD卡上
     */
    public static void copyDataBaseToSD() {
        boolean sdCardExist = Environment.MEDIA_MOUNTED
                .equals(Environment.getExternalStorageState());
        if (!sdCardExist) {
            return;
        }
        String root = "data/data/";
        String sourceDatabases = "databases/";
        String name = "csair_ecloud.db";
        String data_name = DBNAME;
        // The publish flag in the profile selects which of two package directories holds the
        // source database.
        String packageName = ProfileManager.profile().isPublish() ? "com.future.ecloud" : "com.future.eclouduat";
        String source = root + packageName + "/" + sourceDatabases + name;
        File file_source = new File(source);
        File file_tar = new File(FileHelper.ecloud_root, data_name);

        FileChannel inChannel = null;
        FileChannel outChannel = null;
        try {
            // createNewFile does nothing if the file exists; the FileOutputStream opened next
            // truncates it anyway.
            file_tar.createNewFile();
            inChannel = new FileInputStream(file_source).getChannel();
            outChannel = new FileOutputStream(file_tar).getChannel();
            inChannel.transferTo(0, inChannel.size(), outChannel);
        } catch (Exception e) {
            // Failures are only printed, so callers get no sign that the copy did not happen.
            e.printStackTrace();
        } finally {
            try {
                if (inChannel != null)
                    inChannel.close();
                if (outChannel != null)
                    outChannel.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Copies sourceFile under its own name into FileHelper.ecloud_root, replacing any file with
     * that name. It returns null only when external storage is missing; after a failed copy it
     * still returns the target File.
     */
    public static File copyFileToSumimc(File sourceFile) {
        boolean sdCardExist = Environment.MEDIA_MOUNTED
                .equals(Environment.getExternalStorageState());
        if (!sdCardExist) {
            return null;
        }
        String data_name = sourceFile.getName();
        File file_tar = new File(FileHelper.ecloud_root, data_name);

        FileChannel inChannel = null;
        FileChannel outChannel = null;
        try {
            file_tar.createNewFile();
            inChannel = new FileInputStream(sourceFile).getChannel();
            outChannel = new FileOutputStream(file_tar).getChannel();
            inChannel.transferTo(0, inChannel.size(), outChannel);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inChannel != null)
                    inChannel.close();
                if (outChannel != null)
                    outChannel.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        return file_tar;
    }

    /**
     * Returns "token=<hash>;usercode=<id>;t=<seconds>". For employeeId "E1" at t=1000, src is
     * "E11000", the byte sum is 69+49+49+48+48+48=311, and the hash is taken from "E11000311".
     */
    public static String getWorkzoneCookie(String employeeId) {
        String token = "";
        StringBuffer buffer = new StringBuffer();
        try {
            // Seconds since the epoch, narrowed to int; the same value goes into the hash input
            // and the t= field.
            int timetemp = (int) (System.currentTimeMillis() / 1000);
            String src = employeeId + timetemp;
            // 计算soltTemp
            int soltTemp = 0;
            byte[] btarr = src.getBytes("utf-8");
            for (int i = 0; i < btarr.length; i++) {
                // Bytes are signed, so non-ASCII characters add negative values; Math.abs below
                // makes the sum non-negative.
                soltTemp += btarr[i];
            }
            soltTemp = Math.abs(soltTemp);

            // 计算token
            String data = src + soltTemp;

            token = Md5.md5(data).toLowerCase();
            buffer.append("token=" + token);
            buffer.append(";usercode=" + employeeId);
            buffer.append(";t=" + timetemp);

            L.test("getWorkzoneToken---usercode=" + employeeId + ",t=" + timetemp);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // If encoding fails, nothing has been appended and the result is an empty string.
        return buffer.toString();
    }
}
