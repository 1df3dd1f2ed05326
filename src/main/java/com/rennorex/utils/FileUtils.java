/*
 * File helpers built around a fixed folder tree under external storage, named after the app's
 * package, with Image, Temp, AppCrash and File subfolders. They copy, read, write and delete
 * files, stream an InputStream to disk while reporting progress to an OnDownloadFileListener, pull
 * names and extensions out of paths or links, format byte counts, and check that the card is
 * mounted and has room. Many methods catch their own exceptions and signal failure only through a
 * return value such as null, an empty array or the source path, or by logging; getFileSize and
 * getInputStreamContent let exceptions through.
 */
package com.rennorex.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.support.annotation.NonNull;
import android.util.Log;

import com.rennorex.base.BaseApplication;
import com.rennorex.base.R;
import com.rennorex.communication.utils.FileHelper;
import com.rennorex.view.browser.helper.OpenFile;
import com.orhanobut.logger.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class FileUtils {

    /**
     *文件根目录
     * 用于错误日志存放
     * 清除缓存慎用
     */
    public static final String FILE_ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     *源文件存放根目录
     * 用于存放聊天源文件图片
     * 清除缓存慎用
     */
    public static final String APPS_ROOT_DIR = FILE_ROOT_PATH + File.separator + BaseApplication.i().getPackageName();
    /**
     *可以清除的缓存目录
     */
    public static final String IMAGE_PATH = APPS_ROOT_DIR + "/Image";
    /**
     * Like IMAGE_PATH, these are fixed when the class loads from the external storage root and
     * BaseApplication.i()'s package name, so that application instance must exist before FileUtils
     * is first used.
     */
    public static final String TEMP_PATH = APPS_ROOT_DIR + "/Temp";
    public static final String APP_CRASH_PATH = APPS_ROOT_DIR + "/AppCrash";
    public static final String FILE_PATH = APPS_ROOT_DIR + "/File";

    /**
     * 清除缓存使用
     * @param dir
     */
    public static void deleteDir(File dir) {
        // Depth-first: children go first because File.delete removes a directory only when it is
        // empty; delete results are not checked, so an entry that fails to delete stays behind
        // without notice.
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (String aChildren : children) {
                LogU.e("清除缓存 deleteDir："+aChildren);
                deleteDir(new File(dir, aChildren));
            }
        }
        dir.delete();
    }

    /**
     * 判断SDCard是否存在[当没有外挂SD卡时，内置ROM也被识别为存在sd卡]
     *
     * @return
     */
    public static boolean isSDCardMounted() {
        // Only the MEDIA_MOUNTED state counts, so read-only or absent storage returns false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 复制文件到指定文件夹 返回复制后在sd卡中路径
     *
     * @param file
     */
    public static String copyFile(File file, String dirPath) {
        FileInputStream fis;
        FileChannel in = null;
        FileChannel out = null;
        FileOutputStream fos;
        try {
            // The copy keeps the text from the last dot on, so photo.JPG gives .JPG; a name
            // without a dot makes substring throw, which the catch turns into returning the source
            // path.
            String extension = file.getName().substring(file.getName().lastIndexOf("."));
            File dir = new File(dirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The new name is the current time in milliseconds plus that extension, such as
            // 1700000000000.JPG, so the source name is not kept.
            File newFile = new File(dirPath, System.currentTimeMillis() + extension);

            fis = new FileInputStream(file);
            fos = new FileOutputStream(newFile);
            in = fis.getChannel();// 得到对应的文件通道
            out = fos.getChannel();// 得到对应的文件通道
            in.transferTo(0, in.size(), out);// 连接两个通道，并且从in通道读取，然后写入out通道
            in.close();
            out.close();
            return newFile.getAbsolutePath();
        } catch (Exception e) {
            // Any failure returns the source file's own absolute path, so a caller can tell that a
            // copy happened only by comparing paths.
            e.printStackTrace();
            return file.getAbsolutePath();
        }
    }

    /**
     * 获取sd卡的剩余空间的大小
     *
     * @return
     */
    public static long getSDFreeSize() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize = statFs.getBlockSize();
        long freeBlocks = statFs.getAvailableBlocks();
        // Result is in whole MiB, rounded down: 1,000,000 free blocks of 4096 bytes give 3906.
        return freeBlocks * blockSize / 1024 / 1024;
    }

    /**
     * 获取文件扩展名
     *
     * @param filename
     * @return
     */
    public static String getExtension(final String filename) {
        int dotIdx = filename.lastIndexOf('.');
        // Returns the lowercased tail from the last dot, so Report.PDF gives .pdf; a dot at index
        // 0 (.bashrc) or at the very end (name.) gives null.
        return (dotIdx > 0 && dotIdx < filename.length() - 1) ? filename.substring(dotIdx).toLowerCase() : null;
    }

    /**
     * 复制单个文件
     *
     * @param oldPath String 原文件路径
     * @param newPath String 复制后路径
     */
    public static void copyFile(String oldPath, String newPath) {
        try {
            int bytesum = 0;
            int byteseach = 0;
            File oldfile = new File(oldPath);
            // A missing source is skipped without any message; an I/O error is caught and printed,
            // leaving whatever was already written at newPath.
            if (oldfile.exists()) { //文件存在时
                InputStream inStream = new FileInputStream(oldPath); //读入原文件
                FileOutputStream fs = new FileOutputStream(newPath);
                // Bytes move in chunks of up to 1444; bytesum is only a running total for the
                // printout.
                byte[] buffer = new byte[1444];
                while ((byteseach = inStream.read(buffer)) != -1) {
                    bytesum += byteseach; //字节数 文件大小
                    System.out.println(bytesum);
                    fs.write(buffer, 0, byteseach);
                }
                inStream.close();
                fs.close();
            }
        } catch (Exception e) {
            System.out.println("复制单个文件操作出错");
            e.printStackTrace();
        }
    }

    public static long getFileSize(File f) throws Exception {
        long size = 0;
        // Size comes from FileInputStream.available(), the bytes readable without blocking. A
        // missing file is created empty as a side effect and 0 is returned.
        if (f.exists()) {
            FileInputStream fis = null;
            fis = new FileInputStream(f);
            size = fis.available();
            fis.close();
        } else {
            f.createNewFile();
            Log.e("获取文件大小", "文件不存在!");
        }
        return size;
    }

    /**
     * 服务器链接资源 去文件名
     *
     * @param po
     * @return
     */
    public static String getLinkFileName(String po) {
        String fileName;
        try {
            File file = new File(po);
            fileName = file.getName();
            int start = po.lastIndexOf("fileName=");
            if (start == -1) {
                int s = po.lastIndexOf("/");
                fileName = po.substring(s + 1);
            }
            if (start >= 0) fileName = po.substring(start + 9).replaceAll("/", "_");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return fileName;
    }

    /**
     * 文件是否存在
     *
     * @param pathName
     * @return
     */
    public static boolean isFileExist(String pathName) {
        // pathName is relative to the external storage root, not to APPS_ROOT_DIR.
        File file = new File(FILE_ROOT_PATH + "/" + pathName);
        return file.exists();
    }

    public static boolean isFileExist(File file) {
        return file.exists();
    }

    public static void deleteFile(String pathName) {
        // Relative to the same root; a non-empty directory is not removed and the delete result is
        // discarded.
        File file = new File(FILE_ROOT_PATH + "/" + pathName);
        file.delete();
    }

    /**
     * In write2SDFromInput, totalSize is always 0, and onError(-1, -1) reports a failed read or
     * write.
     */
    public interface OnDownloadFileListener {
        /**
         * @param downSize  已下载大小
         * @param totalSize 总大小
         */
        void onUpdate(int downSize, int totalSize);

        void onError(int error, int code);

        void onSuccess(String localFilePath);
    }

    /**
     * 将一个InputStream对象中的数据写入SD卡中
     */
    public static File write2SDFromInput(String path, String fileName, InputStream input, OnDownloadFileListener listener) {
        File file = null;
        BufferedOutputStream output = null;
        BufferedInputStream bufferedInput = new BufferedInputStream(input);
        try {
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // path is joined to fileName without a separator, so it must end with one, as in
            // /sdcard/app/ plus a.bin. An existing file of that name is deleted and recreated
            // empty.
            file = new File(path + fileName);
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            output = new BufferedOutputStream(new FileOutputStream(file));
            byte[] buffer = new byte[1024];
            int totalLength = 0;
            // i counts the chunks read so far; flush every 10 chunks
            for (int bNum, i = 1; (bNum = bufferedInput.read(buffer)) != -1; i++) {
                output.write(buffer, 0, bNum);
                totalLength += bNum;
                if (i % 10 == 0) {
                    output.flush();
                }
                // Called after every chunk with the running total and 0 as the size; a 2500-byte
                // stream reports 1024, 2048 and 2500. listener must not be null, since it is
                // called on both success and failure.
                listener.onUpdate(totalLength, 0);
            }
            // This last flush writes any buffered tail to disk before onSuccess is told the path.
            output.flush();
            listener.onSuccess(file.getPath());
        } catch (Exception e) {
            // On failure onSuccess is skipped; the listener hears onError and null is returned in
            // place of the partly written file.
            e.printStackTrace();
            listener.onError(-1, -1);
            file = null;
        } finally {
            // Closing the BufferedInputStream also closes the caller's input stream, so input
            // cannot be reused after this call.
            try {
                if (output != null) {
                    output.close();
                }
                bufferedInput.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return file;

    }


    /**
     * 读取文件内容
     *
     * @param path 文件路径
     * @return 文件内容 字节数组
     */
    public static byte[] getFileContent(String path) {
        FileInputStream inputStream = null;
        File file = new File(path);
        // An unreadable or missing file is only logged; the FileInputStream below then throws and
        // the method returns an empty array.
        if (!file.canRead()) {
            LogU.e("文件不存在或者不可读");
        }
        try {
            inputStream = new FileInputStream(file);
            return getInputStreamContent(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
            return new byte[0];
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 读取输入流的全部内容
     *
     * @param inputStream
     * @return
     * @throws IOException
     */
    public static byte[] getInputStreamContent(InputStream inputStream) throws IOException {
        // Reads to end of stream into memory in 1024-byte chunks; the stream is not closed here,
        // so the caller owns it, as getFileContent does in its finally.
        byte[] buffer = new byte[1024];
        int length = 0;
        ByteArrayOutputStream bStream = new ByteArrayOutputStream();
        while ((length = inputStream.read(buffer)) != -1) {
            bStream.write(buffer, 0, length);
        }
        return bStream.toByteArray();
    }

    /**
     * 获取文件名的后缀
     *
     * @param fileName 文件名
     * @return .txt 等格式名
     */
    public static String getFileNameSuffix(String fileName) {
        // 如果源字符串为null或者为空字符串,原样返回
        if (fileName == null || fileName.length() <= 0) return fileName;
        // 最后一个'.'的位置
        int lastIndexOf = fileName.lastIndexOf('.');
        // 如果字符串包含'.',并且不是文件末尾
        if (lastIndexOf > -1 && lastIndexOf < (fileName.length() - 1)) {
            // .txt文件属于文本文件
            return fileName.substring(lastIndexOf);
        }
        // 处理没有后缀的名字. 同样返回原来的名字
        return fileName;
    }

    /**
     * 获取文件名 根据路径
     *
     * @param path eg: http://192.168.2.1:8080/abc/UCExtensionClient.apk
     * @return UCExtensionClient.apk
     */
    public static String getFileName(String path) {
        // 路径为空 或者为空 原样返回
        if (path == null || path.length() <= 0) {
            return path;
        }
        // A trailing slash puts the index at the last character, so a/b/ comes back unchanged;
        // only '/' counts as a separator.
        int lastindex = path.lastIndexOf('/');
        // 找到
        if (lastindex > -1 && lastindex < (path.length() - 1)) {
            return path.substring(lastindex + 1);
        }
        return path;
    }

    public static boolean checkFileNameSuffix(Context context, final String filename) {
        // Loads ten resource arrays of endings from context on each call and stops at the first
        // array for which OpenFile.checkEndsWithInStringArray returns true.
        return (OpenFile.checkEndsWithInStringArray(filename, context.getResources().getStringArray(R.array.fileEndingImage))
                || OpenFile.checkEndsWithInStringArray(filename, context.getResources().getStringArray(R.array.fileEndingWebText))
                || OpenFile.checkEndsWithInStringArray(filename, context.getResources().getStringArray(R.array.fileEndingPackage))
                || OpenFile.checkEndsWithInStringArray(filename, context.getResources().getStringArray(R.array.fileEndingAudio))
                || OpenFile.checkEndsWithInStringArray(filename, context.getResources().getStringArray(R.array.fileEndingVideo))
                || OpenFile.checkEndsWithInStringArray(filename, context.getResources().getStringArray(R.array.fileEndingText))
                || OpenFile.checkEndsWithInStringArray(filename, context.getResources().getStringArray(R.array.fileEndingPdf))
                || OpenFile.checkEndsWithInStringArray(filename, context.getResources().getStringArray(R.array.fileEndingWord))
                || OpenFile.checkEndsWithInStringArray(filename, context.getResources().getStringArray(R.array.fileEndingExcel))
                || OpenFile.checkEndsWithInStringArray(filename, context.getResources().getStringArray(R.array.fileEndingPPT)));
    }

    /**
     * 将字符串写入指定目录下的文件中
     */
    public static void write(String path, String fileName, String string) {
        File file = null;
        PrintWriter output = null;
        try {
            File dir = new File(path);
            if (!dir.exists()) {
                if (!dir.mkdirs()) {
                    LogU.e("文件夹创建失败");
                    return;
                }
            }
            // Unlike write2SDFromInput, a separator is inserted between path and fileName.
            file = new File(path + File.separator + fileName);
            if (!file.exists()) {
                if (!file.createNewFile()) {
                    LogU.e("文件夹创建失败");
                    return;
                }
            }
            // PrintWriter(File) truncates an existing file, so the string replaces earlier
            // content, and println adds a line separator after it.
            output = new PrintWriter(file);
            output.println(string);
            output.flush();
        } catch (Exception e) {
            // The exception message is read and discarded, so failures after the file exists leave
            // no trace.
            e.getMessage();
        } finally {
            if (output != null) {
                output.close();
            }
        }
    }


    /**
     * 检查SD卡空间是否足够 空间大于2M
     *
     * @param context
     * @return
     */
    public static boolean checkSDCard(Context context) {
        // The mount check runs first, so at most one toast is shown; free space is compared
        // against 2 as returned by FileHelper.getSDFreeSize.
        if (!FileHelper.isSDCardMounted()) {
            ToastUtils.show(context, "SD卡未准备");
            return false;
        } else {
            if (FileHelper.getSDFreeSize() < 2) { //SD卡空间不足
                ToastUtils.show(context, "SD卡空间不足");
                return false;
            }
        }
        return true;
    }

    public static String getFileLastModifiedTime(File file) {
        Calendar cal = Calendar.getInstance();
        // File.lastModified returns 0 for a missing file, which formats as the epoch in the local
        // time zone.
        long time = file.lastModified();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        cal.setTimeInMillis(time);
        return formatter.format(cal.getTime());
    }

    public static String getFormatSize(long size) {
        // Pattern #.00 always prints two decimals: 500 gives 500.00B, 1536 gives 1.50KB,
        // 3221225472 gives 3.00GB; only exactly 0 gets the short 0B, and negative sizes fall into
        // the byte branch.
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        if (size == 0) {
            return "0B";
        } else if (size < 1024) {
            return decimalFormat.format((double) size) + "B";
        } else if (size < (1024 * 1024)) {
            double kbsize = size / 1024.0;
            return decimalFormat.format(kbsize) + "KB";
        } else if (size < (1024 * 1024 * 1024)) {
            double mbsize = size / 1048576.0;
            return decimalFormat.format(mbsize) + "MB";
        } else {
            double gbsize = size / 1073741824.0;
            return decimalFormat.format(gbsize) + "GB";
        }
    }

    private static File create(String path) {
        // Returns null when storage is not mounted; otherwise mkdirs is attempted and its result
        // ignored, so the returned File may still not exist.
        if (!isSDCardMounted()) {
            Logger.e("储存卡已拔出");
            return null;
        }

        File file = null;
        file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    @NonNull
    public static String getImagePath() {
        File fileDir = create(IMAGE_PATH);
        String path;
        // A null from create (storage not mounted), or anything else ValidUtils.isValid rejects,
        // becomes an empty string so the method still returns non-null.
        if (!ValidUtils.isValid(fileDir)) {
            path = "";
        } else {
            path = fileDir.getAbsolutePath();
        }
        return path;
    }

    @NonNull
    public static String getTempPath() {
        File fileDir = create(TEMP_PATH);
        String path = "";
        // Same rule as getImagePath, for the Temp folder: an empty string when create gives
        // nothing usable.
        if (!ValidUtils.isValid(fileDir)) {
            path = "";
        } else {
            path = fileDir.getAbsolutePath();
        }

        return path;
    }

}
