/*
 * Static helpers for files on local storage: they map extensions to MIME types and type codes,
 * split paths, read and write files, copy, move and delete with an rm shell command as fallback,
 * and open view or share choosers. getFileFormat feeds getMimeType, which shareFile uses to type
 * its intent. copyFile does the work for moveFile and copyDir, and listFiles supplies the entries
 * for clearDir and copyDir. The class keeps no mutable state. Most failures are logged through
 * LogUtil and reported as null, false or 0 instead of being thrown.
 */
package com.sellelor.calendarsdk.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.sellelor.calendarsdk.R;
import com.sellelor.calendarsdk.listener.OnTaskFinishListener;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.lang.ArrayUtils;

public class FileUtil {

    /**
     * Log tag passed to every LogUtil call in this class.
     */
    private static final String TAG = "FileUtil";

    /**
     * The private constructor keeps the class static-only, so it is never instantiated.
     */
    private FileUtil() {

    }

    /**
     * Maps an extension, matched case-insensitively, to an integer group: DOC/DOCX and RTF give 2,
     * XLS/XLSX give 3, PPT/PPTX give 4. PDF, HTML, any other extension and null all fall through
     * to 1, because equalsIgnoreCase(null) is false.
     */
    public static int getDocType(final String fileType) {
        if ("DOC".equalsIgnoreCase(fileType) || "DOCX".equalsIgnoreCase(fileType)) {
            return 2;
        }
        else if ("XLS".equalsIgnoreCase(fileType) || "XLSX".equalsIgnoreCase(fileType)) {
            return 3;
        }
        else if ("PPT".equalsIgnoreCase(fileType) || "PPTX".equalsIgnoreCase(fileType)) {
            return 4;
        }
        else if ("PDF".equalsIgnoreCase(fileType)) {
            return 1;
        }
        else if ("RTF".equalsIgnoreCase(fileType)) {
            return 2;
        }
        else if ("HTML".equalsIgnoreCase(fileType)) {
            return 1;
        }
        return 1;
    }

    /**
     * 通过文件扩展名获取文件格式
     */
    public static String getMimeType(final String fileFormat) {
        String mimeType = "application/octet-stream";
        if ("DOC".equalsIgnoreCase(fileFormat) || "DOCX".equalsIgnoreCase(fileFormat)) {
            mimeType = "application/msword";
        }
        else if ("XLS".equalsIgnoreCase(fileFormat) || "XLSX".equalsIgnoreCase(fileFormat)) {
            mimeType = "application/vnd.ms-excel";
        }
        else if ("PPT".equalsIgnoreCase(fileFormat) || "PPTX".equalsIgnoreCase(fileFormat)) {
            mimeType = "application/vnd.ms-powerpoint";
        }
        else if ("PDF".equalsIgnoreCase(fileFormat)) {
            mimeType = "application/pdf";
        }
        else if ("RTF".equalsIgnoreCase(fileFormat)) {
            mimeType = "application/msword";
        }
        else if ("HTML".equalsIgnoreCase(fileFormat)) {
            mimeType = "text/html";
        }
        else if ("APK".equalsIgnoreCase(fileFormat)) {
            mimeType = "application/vnd.android.package-archive";
        }
        else if ("TXT".equalsIgnoreCase(fileFormat)) {
            mimeType = "text/plain";
        }
        else if ("GKNOTE".equalsIgnoreCase(fileFormat)) {
            mimeType = "text/gknote";
        }
        else {
            MediaType.MediaFileType mft = MediaType.getFileType("." + fileFormat);
            if (null != mft) {
                mimeType = mft.mimeType;
            }
        }
        return mimeType;
    }

    /**
     * Returns the text after the last dot, for example "a/b.txt" gives "txt" and "x.tar.gz" gives
     * "gz". A null name, a name with no dot, or one ending in a dot ("a." gives index 2, which
     * equals the length) returns null.
     */
    public static String getFileFormat(String fileName) {
        if (null == fileName) {
            return null;
        }
        int index = fileName.lastIndexOf('.');
        if (index < 0) {
            return null;
        }
        // The pre-increment moves index past the dot before the length check, so the substring
        // never includes the dot.
        if (fileName.length() > ++index) {
            return fileName.substring(index);
        }
        return null;
    }

    /**
     * Removes everything from the last dot onward and keeps the rest of the path, for example
     * "/sdcard/a.txt" becomes "/sdcard/a". A string with no dot is returned unchanged, and null
     * gives null.
     */
    public static String getFileName(String filePath) {
        if (null == filePath) {
            return null;
        }
        int index = filePath.lastIndexOf('.');
        if (index < 0) {
            return filePath;
        }
        return filePath.substring(0, index);
    }

    /**
     * 通过选择器打开本地文件
     * 
     * @param context
     * @param localPath
     * @param mimeType
     */
    public static void showFileViewIntent(final Context context, final String localPath, final String mimeType) {
        LogUtil.i(TAG, "showFileViewIntent->localPath = %s, mimeType = %s", localPath, mimeType);
        String chooserTitle = context.getString(R.string.common_choose_openmode_title);
        Intent openChooser = Intent.createChooser(getFileViewIntent(localPath, mimeType), chooserTitle);
        try {
            context.startActivity(openChooser);
        }
        catch (ActivityNotFoundException e) {
            LogUtil.w(TAG, "showFileViewIntent->exception: %s", e.getMessage());
            // couldn't find app, so give error message
            PromptUtil.showAlertMessage(context.getString(R.string.common_prompt_dialog_title),
                    context.getString(R.string.common_choose_open_failure_msg), context);
        }
    }

    public static Intent getFileViewIntent(final String localPath, final String mimeType) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri fileUri = Uri.fromFile(new File(localPath));

        // Without a MIME type only the data Uri is set, so resolution relies on the Uri alone.
        // setDataAndType is used instead of setData followed by setType, because each of those
        // calls clears the other field.
        if (TextUtils.isEmpty(mimeType)) {
            intent.setData(fileUri);
        }
        else {
            intent.setDataAndType(fileUri, mimeType);
        }
        return intent;
    }

    /**
     * Derives the MIME type from the path's extension, attaches the file as EXTRA_STREAM, and
     * shows a share chooser. The failure handling is the same as in showFileViewIntent.
     */
    public static void shareFile(final Context context, final String localPath) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        String mimeType = getMimeType(getFileFormat(localPath));
        Uri fileUri = Uri.fromFile(new File(localPath));
        // setType is skipped when the MIME lookup yields an empty or null string.
        if (!TextUtils.isEmpty(mimeType)) {
            shareIntent.setType(mimeType);
        }
        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
        Intent shareChooser = Intent.createChooser(shareIntent, context.getString(R.string.common_choose_share_title));
        try {
            context.startActivity(shareChooser);
        }
        catch (ActivityNotFoundException e) {
            LogUtil.w(TAG, "shareFile->exception: %s", e.getMessage());
            // couldn't find app, so give error message
            PromptUtil.showAlertMessage(context.getString(R.string.common_prompt_dialog_title),
                    context.getString(R.string.common_choose_open_failure_msg), context);
        }
    }

    /**
     * Reads a text file line by line and appends "\n" after each line, so the result always ends
     * with a newline even if the file did not. An empty file returns null, the same as a missing,
     * unreadable or failing file.
     */
    public static String getFileContent(final String filepath) {
        File file = new File(filepath);
        StringBuilder result = new StringBuilder();
        if (file.exists() && file.canRead()) {
            BufferedReader reader = null;
            try {
                // The 256-character buffer only sets the read chunk size; lines of any length are
                // still read whole.
                reader = new BufferedReader(new FileReader(file), 256);
                String line;
                while ((line = reader.readLine()) != null) {
                    result.append(line).append("\n");
                }
                // The finally block below still closes the reader before this value is returned.
                return result.length() > 0 ? result.toString() : null;
            }
            catch (FileNotFoundException e) {
                LogUtil.e(TAG, "Can't find file :" + filepath, e);
            }
            catch (IOException e) {
                LogUtil.e(TAG, "Error reading file : " + filepath, e);
            }
            finally {
                if (null != reader) {
                    try {
                        reader.close();
                    }
                    catch (Exception e) {
                        // ignore
                    }
                }
            }
        }
        else {
            LogUtil.d(TAG, filepath + " not exist or can't read");
        }
        return null;
    }

    /**
     * 文件转化为字节数组
     * 
     * @param filePath
     * @return byte[]
     */
    public static byte[] fileToBytes(String filePath) {
        File file = new File(filePath);
        if (!file.exists() || file.isDirectory()) {
            return null;
        }
        BufferedInputStream bis = null;
        try {
            bis = new BufferedInputStream(new FileInputStream(file));
            // The output buffer is presized to the file length so most files are gathered without
            // regrowing; the cast to int assumes the file fits in an int.
            ByteArrayOutputStream bos = new ByteArrayOutputStream((int) file.length());
            byte[] buffer = new byte[1024];
            int len;
            do {
                len = bis.read(buffer);
                if (len > 0) {
                    bos.write(buffer, 0, len);
                }
            } while (len > 0);
            return bos.toByteArray();
        }
        catch (IOException e) {
            LogUtil.e(TAG, "Error reading file : " + filePath, e);
        }
        finally {
            if (bis != null) {
                try {
                    bis.close();
                }
                catch (Exception e) {
                    // ignore
                }
            }
        }
        return null;
    }

    /**
     * 根据byte数组，生成文件
     */
    public static boolean saveFile(final byte[] bytes, final String filePath) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(filePath);
            fos.write(bytes);
            fos.flush();
            return true;
        }
        catch (FileNotFoundException e) {
            // Logs the external storage state, because an unmounted or read-only volume is a
            // common reason the output file cannot be opened.
            LogUtil.e(TAG, "storage state: " + Environment.getExternalStorageState() + ", exception: " + e);
        }
        catch (IOException e) {
            LogUtil.e(TAG, "IOException: " + e);
        }
        finally {
            if (fos != null) {
                try {
                    fos.close();
                }
                catch (IOException e) {
                    LogUtil.e(TAG, "fos close: " + e);
                }
            }
        }
        return false;
    }

    /**
     * the InputStream of the file to save to
     */
    public static long saveFile(final InputStream is, final String filePath) {
        return saveFile(is, filePath, -1f, null);
    }

    /**
     * 将输入流写入本地
     */
    public static long saveFile(final InputStream is, final String filePath, final float fileLength,
            final OnTaskFinishListener<Float> onTaskFinishListener) {
        if (null == is) {
            // A null stream writes nothing and returns 0, without creating the file.
            return 0;
        }
        File file = new File(filePath);
        String parentFolder = file.getParent();
        mkdirs(parentFolder);
        FileOutputStream fos = null;
        int totalReaded = 0;
        try {
            fos = new FileOutputStream(filePath);
            byte[] buffer = new byte[1024];
            int readed = 0;
            while ((readed = is.read(buffer)) != -1) {
                fos.write(buffer, 0, readed);
                // Each chunk is flushed straight away, so the bytes reported to the listener have
                // already been handed to the file.
                fos.flush();

                totalReaded += readed;
                // 回调进度对象
                if (null != onTaskFinishListener) {
                    // Progress is a fraction of the expected length, for example 512 bytes read of
                    // a 2048 length gives 0.25. The listener is called once per chunk.
                    float total = totalReaded / fileLength;
                    onTaskFinishListener.onFinish(Float.valueOf(total));
                }
            }
        }
        catch (FileNotFoundException e) {
            LogUtil.e(TAG, e.getMessage());
        }
        catch (IOException e) {
            LogUtil.e(TAG, e.getMessage());
        }
        finally {
            if (null != fos) {
                try {
                    fos.close();
                }
                catch (IOException e) {
                    // ignore
                }
            }
        }
        return totalReaded;
    }

    /**
     * 循环创建文件夹
     * 
     * @param filePath 文件夹路径
     * @return 创建是否成功
     */
    public static boolean mkdirs(String filePath) {
        if (null == filePath) {
            return false;
        }
        File f = new File(filePath);
        if (!f.exists()) {
            return f.mkdirs();
        }
        return true;
    }

    // 某个文件是否存在
    public static boolean fileExists(String file) {
        if (null == file) {
            return false;
        }
        File f = new File(file);
        return f.exists();
    }

    // 检查文件是否存在
    public static boolean fileExistsDICM(final String gkfileid_id) {
        if (StringUtil.isEmpty(gkfileid_id)) {
            return false;
        }
        // 如果是本地路径，检查本地文件是否存在
        if (isLocalPath(gkfileid_id)) {
            return fileExists(gkfileid_id.startsWith("file://") ? gkfileid_id.substring("file://".length()) : gkfileid_id);
        }
        return false;
    }

    // 判断路径是否为本地文件路径
    public static boolean isLocalPath(String filePath) {
        if (StringUtil.isEmpty(filePath)) {
            return false;
        }
        if (filePath.startsWith("file://") || filePath.startsWith("/")) {
            return true;
        }
        return false;
    }

    // 获取文件尺寸
    public static long getFileSize(String file) {
        if (null == file) {
            return 0;
        }
        File f = new File(file);
        if (f.exists()) {
            return f.length();
        }
        return 0;
    }

    /**
     * Tries File.delete first and falls back to "rm -r -f" in a child process. That process is not
     * waited for, so the method can return before the removal finishes; on a missing path it does
     * nothing.
     */
    public static void deleteFile(String filePath) {
        if (null == filePath) {
            return;
        }
        File file = new File(filePath);
        if (file.exists()) {
            if (!file.delete()) {
                try {
                    Runtime.getRuntime().exec(new String[] {"rm", "-r", "-f", filePath});
                }
                catch (IOException e) {
                    LogUtil.w(TAG, "deleteFile->delete file by rm: %s", e.getMessage());
                }
            }
        }
    }

    /**
     * 清空文件夹
     * 
     * @param dirPath
     */
    public static void clearDir(String dirPath) {
        if (null == dirPath) {
            return;
        }
        File dir = new File(dirPath);
        if (!dir.exists()) {
            LogUtil.i(TAG, "clearDir->dir of %s not exists", dirPath);
            return;
        }
        if (dir.isFile()) {
            LogUtil.i(TAG, "clearDir->file of %s not directory", dirPath);
            return;
        }
        // listFiles can return null, for example if the listing fails, and the null check below
        // treats that like an empty directory.
        File[] files = listFiles(dirPath);
        LogUtil.log(TAG, 4, "clearDir->clear log on the disk");
        if (files != null && files.length > 0) {
            for (File file : files) {
                // Each entry has its own try block, so one failed delete or command is logged and
                // the loop moves on to the rest.
                try {
                    if (file.isDirectory()) {
                        clearDir(file.getAbsolutePath());
                    }
                    if (!file.delete()) {
                        Runtime.getRuntime().exec(new String[] {"rm", "-r", file.getAbsolutePath()});
                    }
                    LogUtil.i(TAG, "clearDir->file: %s", file.getAbsolutePath());
                }
                catch (Exception e) {
                    LogUtil.e(TAG, "clearDir->exception: %s", e.getMessage());
                }
            }
        }
    }

    /**
     * A plain file is deleted directly. A directory is removed with "rm -r", and the call waits
     * for the process; an exit code of 0 is logged as success. The outcome is only logged and
     * never returned.
     */
    public static void deleteDir(String dirPath) {
        if (null == dirPath) {
            return;
        }
        File dir = new File(dirPath);
        if (!dir.exists()) {
            LogUtil.i(TAG, "clearDir->dir of %s not exists", dirPath);
            return;
        }
        if (dir.isFile()) {
            dir.delete();
            return;
        }
        try {
            Process process = Runtime.getRuntime().exec(new String[] {"rm", "-r", dirPath});
            if (process != null && process.waitFor() == 0) {
                LogUtil.i(TAG, "clearDir->%s success", dirPath);
            }
            else {
                LogUtil.i(TAG, "clearDir->command of \"rm -r %s\" execute failure", dirPath);
            }
        }
        catch (IOException e) {
            LogUtil.w(TAG, "clearDir->io exception: \"rm -r %s\"", dirPath);
        }
        catch (InterruptedException e) {
            LogUtil.w(TAG, "clearDir-> interrupt exception: \"rm -r %s\"", dirPath);
        }
    }

    /**
     * 移动文件
     * 
     * @param sourceFile
     * @param targetFile
     */
    public static boolean moveFile(String sourceFile, String targetFile) {
        if (null == sourceFile || null == targetFile) {
            LogUtil.w(TAG, "copyFile->Invalid param of sourceFile %s or targetFile %s", sourceFile, targetFile);
            return false;
        }
        File source = new File(sourceFile);
        File target = new File(targetFile);
        if (source.exists()) {
            if (source.renameTo(target)) {
                return true;
            }
            else { // java的方法执行失败
                if (copyFile(source, target, false)) {
                    deleteFile(sourceFile);
                    return true;
                }
                else {
                    LogUtil.i(TAG, "moveFile->%s to %s failed", sourceFile, targetFile);
                }
            }
        }
        return false;
    }

    /**
     * 复制文件
     * 
     * @param sourceFile
     * @param targetFile
     */
    public static boolean copyFile(String sourceFile, String targetFile, boolean isAppend) {
        if (null == sourceFile || null == targetFile) {
            LogUtil.w(TAG, "copyFile->Invalid param of sourceFile %s or targetFile %s", sourceFile, targetFile);
            return false;
        }
        return copyFile(new File(sourceFile), new File(targetFile), isAppend);
    }

    /**
     * 拷贝文件
     */
    public static boolean copyFile(File sourceFile, File targetFile, boolean isAppend) {
        if (!sourceFile.exists()) {
            LogUtil.e(TAG, "Copy file failure, sourceFile " + sourceFile.getAbsolutePath() + " not exist!");
            return false;
        }
        BufferedInputStream inBuff = null;
        BufferedOutputStream outBuff = null;
        long copyCount = 0;
        try {
            LogUtil.i(TAG, "targetPath: " + targetFile.getAbsolutePath());

            // 新建文件输入流并对它进行缓冲
            inBuff = new BufferedInputStream(new FileInputStream(sourceFile));

            // 新建文件输出流并对它进行缓冲
            outBuff = new BufferedOutputStream(new FileOutputStream(targetFile, isAppend));

            // 缓冲数组
            byte[] buffSize = new byte[1024];
            LogUtil.d(TAG, "Begin copy ...");
            int readed = 0;
            // 开始复制
            while ((readed = inBuff.read(buffSize)) != -1) {
                outBuff.write(buffSize, 0, readed);
                copyCount += readed;
            }
            // 刷新此缓冲的输出流
            outBuff.flush();
            LogUtil.d(TAG, "copyFile->copy successful1! Total bytes of copy Content: " + copyCount + "B");
        }
        catch (IOException e) {
            LogUtil.e(TAG, "copyFile->Exception in copy file method. " + e);
            // The finally block still runs after this return, so both streams are closed on the
            // error path too.
            return false;
        }
        finally {
            if (null != inBuff) {
                try {
                    inBuff.close();
                }
                catch (IOException e) {
                    LogUtil.w(TAG, e.getMessage());
                }
            }
            if (null != outBuff) {
                try {
                    outBuff.close();
                }
                catch (IOException e) {
                    LogUtil.w(TAG, e.getMessage());
                }
            }
        }
        return true;
    }

    /**
     * 遍历文件夹
     * 
     * @param dirPath
     */
    public static File[] listFiles(String dirPath) {
        return listFiles(dirPath, null);
    }

    /**
     * 遍历文件夹
     * 
     * @param dirPath
     */
    public static File[] listFiles(String dirPath, FilenameFilter filter) {
        if (null == dirPath) {
            return null;
        }
        File dir = new File(dirPath);
        if (!dir.exists()) {
            return null;
        }
        if (filter != null) {
            return dir.listFiles(filter);
        }
        else {
            return dir.listFiles();
        }
    }

    /**
     * 指定目录下的所有文件，复制到指定目录
     * 
     * @param sourceDir
     * @param targetDir
     * @return true only when every file was copied
     */
    public static boolean copyDir(String sourceDir, String targetDir, boolean isAppend) {
        File[] files = FileUtil.listFiles(sourceDir);
        if (null == files) {
            LogUtil.w(TAG, "copyDir->no file exist in sourcepath: %s", sourceDir);
            return false;
        }
        boolean mkdirs = FileUtil.mkdirs(targetDir);
        if (!mkdirs) {
            LogUtil.e(TAG, "copyDir->targetDir can't be create: %s", targetDir);
            return false;
        }
        char fileSeparator = File.separatorChar;
        // Adds a trailing separator so names can be concatenated, for example "/sd/b" becomes
        // "/sd/b/", and "/sd/a/x.txt" is copied to "/sd/b/x.txt".
        if (!targetDir.endsWith(File.separator)) {
            targetDir = targetDir + fileSeparator;
        }
        int count = 0;
        boolean copied = true;
        for (File file : files) {
            String sourceFilePath = file.getAbsolutePath();
            if (file.exists()) {
                String targetFilePath = targetDir + sourceFilePath.substring(sourceFilePath.lastIndexOf(fileSeparator) + 1);
                File targetFile = new File(targetFilePath);
                if (targetFile.exists() && !isAppend) {
                    continue;
                }
                // The &= keeps copied false after the first failure, but later entries are still
                // attempted. count includes attempts that failed.
                copied &= FileUtil.copyFile(file, targetFile, isAppend);
                count++;
            }
        }
        LogUtil.i(TAG, "copyDir->sourceDir: %s\n targetDir: %s, \n count = %d", sourceDir, targetDir, count);
        return copied;
    }

    /**
     * 是否绝对路径
     */
    public static boolean isAbsolutePath(String filePath) {
        if (null == filePath) {
            return false;
        }
        return new File(filePath).isAbsolute();
    }

    public static String getLocalFileURL(String filePath) {
        return "file://" + filePath;
    }

    /**
     * 根据路径获取带格式的文件名：xxx.java
     * 
     * @param filePath
     */
    public static String getFullFileName(String filePath) {
        return filePath.substring(filePath.lastIndexOf(File.separatorChar) + 1);
    }

    /**
     * Get a file path from a Uri. For content Uris the _data column is
     * queried, for file Uris the path of the Uri is returned.
     * 
     * @param context The context.
     * @param uri The Uri to query.
     */
    public static String getPath(final Context context, final Uri uri) {

        // For content Uris the provider is queried for the "_data" column. A missing column, a
        // null cursor or any other exception is swallowed, and the method falls through to return
        // null.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {
                    "_data"
            };
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                int column_index = cursor.getColumnIndexOrThrow("_data");
                // Only the first row is read; an empty result also falls through to null.
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            }
            catch (Exception e) {
                // Eat it
            }
            finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }

        return null;
    }

    /**
     * 判断是否为知道的代码文件
     * 
     * @param suffix
     */
    public static boolean isCode(Context context, String suffix) {
        if (null == suffix) {
            return false;
        }
        if (!suffix.startsWith(".")) {
            suffix = "." + suffix;
        }
        return ArrayUtils.contains(context.getResources().getStringArray(R.array.code_suffix_array), suffix.toLowerCase());
    }
}
