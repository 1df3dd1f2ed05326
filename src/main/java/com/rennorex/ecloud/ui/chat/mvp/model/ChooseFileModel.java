/*
 * Supplies the file picker with candidates from two sources: files recorded by the chat store, and
 * files on shared storage found through the Android MediaStore. Both public methods run their
 * query on an io thread and emit one list on the main thread. For storage files the type picks
 * suffix lists from ChooseFilePresenter, builds a LIKE filter over file paths from them and reads
 * each match back from disk for name, size and time; images instead go through the image table by
 * MIME type, newest first.
 */
package com.rennorex.ecloud.ui.chat.mvp.model;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.rennorex.base.BaseApplication;
import com.rennorex.communication.model.ChatFileModel;
import com.rennorex.communication.store.ChatDAO;
import com.rennorex.ecloud.ui.chat.bean.FileInfo;
import com.rennorex.ecloud.ui.chat.mvp.ChooseFilePresenter;
import com.rennorex.ecloud.ui.chat.mvp.contract.ChooseFileContract;
import com.rennorex.utils.FileUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChooseFileModel implements ChooseFileContract.Model {

    @Override
    public Observable<List<ChatFileModel>> getAppFiles(int type) {
        return Observable.<List<ChatFileModel>>create(e -> e.onNext(ChatDAO.getInstance().loadChatFile(type)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<List<FileInfo>> getAllFiles(int type) {
        return Observable.<List<FileInfo>>create(e -> {
            // Types 0 to 3 map to video plus voice, images, documents, and packages plus other;
            // any other type emits nothing.
            switch (type) {
                case 0:
                    // 视频
                    List<String> vList = new ArrayList<>(Arrays.asList(ChooseFilePresenter.VIDEO_SUFFIX));
                    vList.addAll(Arrays.asList(ChooseFilePresenter.VOICE_SUFFIX));
                    e.onNext(getDatFormSDCard(getQuerySql(vList)));
                    break;
                case 1:
                    // 图片
                    e.onNext(queryImages());
                    break;
                case 2:
                    // 文档
                    List<String> dList = Arrays.asList(ChooseFilePresenter.DOCUMENT_SUFFIX);
                    e.onNext(getDatFormSDCard(getQuerySql(dList)));
                    break;
                case 3:
                    // 其他
                    List<String> oList = new ArrayList<>(Arrays.asList(ChooseFilePresenter.PACKAGE_SUFFIX));
                    oList.addAll(Arrays.asList(ChooseFilePresenter.OTHER_SUFFIX));
                    e.onNext(getDatFormSDCard(getQuerySql(oList)));
                    break;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private List<FileInfo> queryImages() {
        List<FileInfo> list = new ArrayList<>();
        Context context = BaseApplication.i().getApplicationContext();
        ContentResolver contentResolver = context.getContentResolver();
        String[] imageFormat = {"_id", MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.SIZE};
        // Only rows with a positive size match, and results are ordered by date taken, newest
        // first.
        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageFormat, "(" + MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=? ) and " + MediaStore.Images.Media.SIZE + " > 0",
                new String[]{"image/jpg", "image/png", "image/jpeg"}, MediaStore.Images.Media.DATE_TAKEN + " desc");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                FileInfo fileInfo = new FileInfo();
                String filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                String displayName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                // Size is read as an int here, while storage files take their size as a long from
                // File.length().
                int fSize = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
                fileInfo.setFilePath(filePath);
                fileInfo.setFileSize(fSize);
                fileInfo.setFileName(displayName);
                list.add(fileInfo);
            }
            cursor.close();
        }
        return list;
    }

    /**
     * Builds a WHERE clause matching paths that end in any of the suffixes; for [".mp4", ".avi"]
     * it gives "(_data LIKE '%.mp4' OR _data LIKE '%.avi' )". The list needs at least one suffix:
     * the three trimmed characters are the trailing "OR ", and with an empty list the delete range
     * starts below zero and throws.
     */
    private String getQuerySql(List<String> suffixList) {
        StringBuilder suffixBuffer = new StringBuilder();
        suffixBuffer.append("(");
        for (String suffix : suffixList) {
            suffixBuffer.append(MediaStore.Files.FileColumns.DATA);
            suffixBuffer.append(" LIKE '%");
            suffixBuffer.append(suffix);
            suffixBuffer.append("' OR ");
        }
        suffixBuffer.delete(suffixBuffer.length() - 3, suffixBuffer.length());
        suffixBuffer.append(")");
        return suffixBuffer.toString();
    }

    /**
     * 从sd卡查询数据
     *
     * @param querySql where sql
     */
    private List<FileInfo> getDatFormSDCard(String querySql) {
        List<FileInfo> list = new ArrayList<>();
        String[] projection = new String[]{MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.MIME_TYPE, MediaStore.Files.FileColumns.SIZE,
                MediaStore.Files.FileColumns.DATE_MODIFIED, MediaStore.Files.FileColumns.DATA};
        // 筛选条件
        String selection = querySql;
        // 排序
        String sortOrder = null;
        // No sort order is passed, so rows come back in the provider's default order.
        Cursor query = BaseApplication.i().getContentResolver().query(MediaStore.Files.getContentUri("external"), projection,
                selection, null, sortOrder);
        if (query != null) {
            // getColumnIndexOrThrow throws if the path column is absent instead of returning -1.
            int pathIndex = query.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
            while (query.moveToNext()) {
                String filePath = query.getString(pathIndex);
                File file = new File(filePath);
                FileInfo fileInfoFromFile = getFileInfoFromFile(file);
                // File.length() is 0 for a path that no longer exists, so stale MediaStore rows
                // and empty files are dropped.
                if (fileInfoFromFile.getFileSize() > 0) {
                    list.add(fileInfoFromFile);
                }
            }
            query.close();
        }
        return list;
    }

    /**
     * Builds the entry from the file on disk rather than the MediaStore row, so size and time
     * reflect the file's current state.
     */
    private FileInfo getFileInfoFromFile(File mFile) {
        FileInfo mInfo = new FileInfo();
        mInfo.setFileName(mFile.getName());
        mInfo.setFilePath(mFile.getPath());
        mInfo.setFileSize(mFile.length());
        mInfo.setTime(FileUtils.getFileLastModifiedTime(mFile));
        return mInfo;
    }
}
