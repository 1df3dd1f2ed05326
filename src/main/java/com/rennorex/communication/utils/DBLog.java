/*
 * Appends timestamped lines to per-day text files under FileHelper.ecloud_root and does nothing
 * when no SD card is mounted. Each writer builds a file name from today's date, creates the file
 * if it is missing and hands off to appendLine. writeLoseMesage and writeMesage also prune files
 * older than seven days when a day's file is first created. Exceptions are printed and swallowed,
 * so a failed write does not reach the caller, and lnLog only forwards to Logcat.
 */
package com.rennorex.communication.utils;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DBLog {
    // 只保存7天的日志
    private static final int expirationDate = 7;
    // 定义日志文件格式
    private static final SimpleDateFormat sdf = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");
    /**
     * Date-only format, so each day gets its own file name.
     */
    private static final SimpleDateFormat sdf1 = new SimpleDateFormat(
            "yyyy-MM-dd");

    // 用于将log输出到logcat
    public static void lnLog(String str) {
        Log.i("lnLog", str);
    }

    // 写入日志文件
    public static void writeLoseMesage(String str) {
        if (false == FileHelper.isSDCardMounted())
            return;

        try {

            // A missing file for today means this is the day's first write, which triggers pruning
            // before the file is created.
            File log = new File(FileHelper.ecloud_root, sdf1.format(Calendar.getInstance()
                    .getTime()) + "-examplecorp-msg-log.txt");
            if (!log.exists()) {
                deleteExpireFiles(FileHelper.ecloud_root, expirationDate);
                log.createNewFile();
            }

            appendLine(log, str);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 写入日志文件
    public static void writeV10Mesage(String str) {
        if (false == FileHelper.isSDCardMounted())
            return;

        try {

            File log = new File(FileHelper.ecloud_root, sdf1.format(Calendar.getInstance()
                    .getTime()) + "-examplecorp-log.txt");
            // Unlike writeLoseMesage, this writer does not prune old files.
            if (!log.exists())
                log.createNewFile();

            appendLine(log, str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 写入日志文件
    public static void writeTaiheMesage(String str) {
        if (false == FileHelper.isSDCardMounted())
            return;

        try {

            File log = new File(FileHelper.ecloud_root, sdf1.format(Calendar.getInstance()
                    .getTime()) + "-examplecorp_log.txt");
            if (!log.exists())
                log.createNewFile();

            appendLine(log, str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void write_CloudFile_Mesage(String str) {
        if (false == FileHelper.isSDCardMounted())
            return;

        try {

            File log = new File(FileHelper.ecloud_root, sdf1.format(Calendar.getInstance()
                    .getTime()) + "-log_cloudFile.txt");
            if (!log.exists())
                log.createNewFile();

            appendLine(log, str);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 删除超过指定保存天数的日志
    public static void deleteExpireFiles(String fileDir, int expire) {
        File dir = new File(fileDir);
        // Every regular file in the directory is a candidate, not only log files; subdirectories
        // are skipped.
        if (!dir.isDirectory())
            return;

        File[] files = dir.listFiles();
        if (files == null || files.length == 0)
            return;

        for (File file : files) {
            if (file.isDirectory())
                continue;

            // Age is measured from lastModified. With expire 7 the limit is 7 * 86400 = 604800
            // seconds, so a file last changed more than seven days ago is deleted.
            long createdTime = file.lastModified() / 1000;
            if ((System.currentTimeMillis() / 1000) - createdTime > expire * 24 * 60 * 60) {
                file.delete();
            }
        }
    }


    public static void writeServer(String str) {

        writeMesage(fileNameFormat("examplevendor", "server"), str);
    }

    static private String fileNameFormat(String model, String type) {
        // Produces model_yyyy-MM-dd_type.txt, so writeServer writes to one file per day.
        return String.format("%s_%s_%s.txt", model, sdf1.format(Calendar.getInstance().getTime()), type);
    }

    public static void writeMesage(String fileName, String str) {
        if (!FileHelper.isSDCardMounted()) {
            return;
        }
        try {
            File log = new File(FileHelper.ecloud_root, fileName);
            if (!log.exists()) {
                DBLog.deleteExpireFiles(FileHelper.ecloud_root, DBLog.expirationDate);
                log.createNewFile();
            }
            appendLine(log, str);
        } catch (Exception e3) {
            e3.printStackTrace();
        }

    }

    /** Appends str with the current time to log, closing the file again. */
    private static void appendLine(File log, String str) throws IOException {
        // Opened in append mode; each entry is the full timestamp, a colon, the text and CRLF.
        FileWriter writer = new FileWriter(log, true);
        try {
            writer.append(sdf.format(Calendar.getInstance().getTime())
                    + ":" + str + "\r\n");
            writer.flush();
        } finally {
            writer.close();
        }
    }
}
