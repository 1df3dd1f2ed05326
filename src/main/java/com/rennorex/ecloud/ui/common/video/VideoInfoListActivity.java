/*
 * Lists every video in MediaStore by file path in a grid. Ticking a video returns its path to the
 * caller.
 */
package com.rennorex.ecloud.ui.common.video;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.widget.GridView;

import com.rennorex.base.ActionBarActivity;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.common.video.adapter.VideoFolderListAdapter;
import com.rennorex.ecloud.ui.common.video.bean.VideoInfoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The videos on the device; ticking one returns its path as "path".
 */
public class VideoInfoListActivity extends ActionBarActivity {

    /**
     * Filled from the query before the adapter is created.
     */
    private final List<VideoInfoItem> listData = new ArrayList<>();
    private VideoFolderListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.video_info_list_layout;
    }

    @Override
    protected void initView() {
        setTopTitle(R.string.video_album_title);
        // Reads only the file path column, newest id first; with no cursor the grid stays empty.
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA}, null, null, MediaStore.Video.Media._ID + " desc");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                VideoInfoItem item = new VideoInfoItem();
                item.setFilePath(cursor.getString(0));
                listData.add(item);
            }
            cursor.close();
        }
        GridView gridView = findViewById(R.id.video_gridview);
        adapter = new VideoFolderListAdapter(this, listData, gridView);
        adapter.setImageSelectListener((selected, position, checkBox) -> {
            // Unticking does nothing; the first tick ends the screen with that video's path.
            if (selected) {
                Intent intent = new Intent();
                intent.putExtra("path", listData.get(position).getFilePath());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        gridView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            // The adapter is null only if initView never ran.
            adapter.destory();
        }
    }
}
