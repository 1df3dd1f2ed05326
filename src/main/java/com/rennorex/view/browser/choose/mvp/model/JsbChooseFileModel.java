/*
 * Finds local files of one kind through the Android MediaStore and wraps each hit as a LocalFile.
 * getAllFiles picks the query by type, runs it on an IO thread and delivers a single list on the
 * main thread. Images come from the image table, filtered by MIME type and size and sorted newest
 * first. Audio, video and office files come from the files table, matched by path suffix, with
 * name, size and time read from the file on disk.
 */
package com.rennorex.view.browser.choose.mvp.model;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.annotation.NonNull;

import com.rennorex.base.BaseApplication;
import com.rennorex.utils.FileUtils;
import com.rennorex.view.browser.choose.bean.LocalFile;
import com.rennorex.view.browser.choose.mvp.contract.JsbChooseFileContract;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 说明： 设备选择文件
 */
public class JsbChooseFileModel implements JsbChooseFileContract.Model {

    /**
     * getQuerySql matches these suffixes against the end of the stored path; the leading dot keeps
     * ".mp4" from matching a path that ends in "xmp4".
     */
    public static final String[] VIDEO_SUFFIX = new String[]{".mp4", ".rmvb", ".avi", ".flv"};
    public static final String[] VOICE_SUFFIX = new String[]{".mp3", ".wav", ".ogg", ".midi"};
    public static final String[] IMAGE_SUFFIX = new String[]{".jpg", ".jpge", ".png", ".gif"};
    public static final String[] OFFICE_SUFFIX = new String[]{".doc", ".docx", ".xls", ".xlsx", ".ppt", ".pptx", ".pdf"};

    @Override
    public Observable<List<LocalFile>> getAllFiles(int type) {
        // Each call builds a new Observable that runs its query once per subscriber and emits one
        // list; any exception a query throws reaches the subscriber's error callback.
        return Observable.create((ObservableOnSubscribe<List<LocalFile>>) emitter -> {
            switch (type) {
                // 图片（其余类型也按图片处理）
                case 3:
                default:
                    // Type 3 and any unrecognised type use the image query, the same grouping the
                    // presenter uses for its image cache.
                    emitter.onNext(queryImages());
                    break;
                // 视频
                case 2:
                    // The chosen type is stored on every LocalFile this query produces.
                    emitter.onNext(getDatFormSdCard(getQuerySql(new ArrayList<>(Arrays.asList(VIDEO_SUFFIX))), type));
                    break;
                // 音频
                case 1:
                    emitter.onNext(getDatFormSdCard(getQuerySql(new ArrayList<>(Arrays.asList(VOICE_SUFFIX))), type));
                    break;
                // office 文档
                case 4:
                    emitter.onNext(getDatFormSdCard(getQuerySql(new ArrayList<>(Arrays.asList(OFFICE_SUFFIX))), type));
                    break;

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 处理图片数据
     */
    private List<LocalFile> queryImages() {
        List<LocalFile> images = new ArrayList<>();
        Context context = BaseApplication.i().getApplicationContext();
        ContentResolver contentResolver = context.getContentResolver();
        String[] projection = new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA,
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns.DISPLAY_NAME,
                MediaStore.Images.ImageColumns.DATE_TAKEN, MediaStore.Images.ImageColumns.SIZE};
        // Accepts four MIME types and drops rows whose recorded size is not positive; rows come
        // back newest DATE_TAKEN first, which becomes the list order.
        Cursor mCursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                "(" + MediaStore.Images.Media.MIME_TYPE + "=? or "
                        + MediaStore.Images.Media.MIME_TYPE + "=? or "
                        + MediaStore.Images.Media.MIME_TYPE + "=? or "
                        + MediaStore.Images.Media.MIME_TYPE + "=? )"
                        + " and " + MediaStore.Images.Media.SIZE + " > 0",
                new String[]{"image/jpg", "image/png", "image/jpeg", "image/gif"}, MediaStore.Images.Media.DATE_TAKEN + " desc");
        if (mCursor != null) {
            // Size is read as an int and no time is set, unlike in the file-based path; every
            // image is given type 3.
            while (mCursor.moveToNext()) {
                LocalFile locfile = new LocalFile();
                // 路径
                String filePath = mCursor.getString(mCursor
                        .getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                // 文件名
                String filename = mCursor.getString(mCursor
                        .getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME));
                // 文件大小
                int size = mCursor.getInt(mCursor.getColumnIndex(
                        MediaStore.Images.ImageColumns.SIZE));
                locfile.setFilePath(filePath);
                locfile.setFileSize(size);
                locfile.setFileName(filename);
                locfile.setType(3);
                images.add(locfile);
            }
            mCursor.close();
        }
        return images;


    }


    @NonNull
    private String getQuerySql(@NonNull List<String> suffixs) {
        // Builds an OR of LIKE tests on the data column: for [".mp4", ".avi"] the loop yields
        // "(_data LIKE '%.mp4' OR _data LIKE '%.avi' OR ", and trimming three characters then
        // appending ")" gives "(_data LIKE '%.mp4' OR _data LIKE '%.avi' )".
        StringBuilder inTemp = new StringBuilder();
        inTemp.append("(");
        for (String s : suffixs) {
            inTemp.append(MediaStore.Files.FileColumns.DATA).append(" LIKE '%").append(s).append("' OR ");
        }
        // Removes the trailing "OR ". The list must not be empty: with an empty list the length
        // would become -2 and setLength throws.
        inTemp.setLength(inTemp.length() - 3);
        inTemp.append(")");
        return inTemp.toString();
    }

    @NonNull
    private List<LocalFile> getDatFormSdCard(String sortImage, int type) {
        List<LocalFile> bList = new ArrayList<>();
        Cursor cursor;
        String[] projections = {MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.MIME_TYPE,
                MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns.DATE_MODIFIED,
                MediaStore.Files.FileColumns.DATA};
        // The selection has no arguments and no sort order, so rows come in whatever order the
        // provider returns.
        cursor = BaseApplication.i().getContentResolver().query(
                MediaStore.Files.getContentUri("external"), projections,
                sortImage, null, null);

        if (cursor != null) {
            int dataIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
            while (cursor.moveToNext()) {
                String filePath = cursor.getString(dataIndex);
                File f = new File(filePath);
                LocalFile info = getFileInfoFromFile(f,type);
                // File.length() returns 0 for files that are missing or empty, so such rows are
                // dropped.
                if (info.getFileSize() > 0) {
                    bList.add(info);
                }
            }
            cursor.close();
        }

        return bList;
    }

    @NonNull
    private LocalFile getFileInfoFromFile(@NonNull File f,int type) {

        // Builds the entry from the filesystem rather than from MediaStore columns, and leaves
        // time formatting to FileUtils.
        LocalFile localFile = new LocalFile();
        localFile.setFileName(f.getName());
        localFile.setFilePath(f.getPath());
        localFile.setFileSize(f.length());
        localFile.setTime(FileUtils.getFileLastModifiedTime(f));
        localFile.setType(type);
        return localFile;
    }
}
