/*
 * Builds the list of album folders from one MediaStore image query and shows it in a grid.
 * loadFolders groups rows by bucket, taking each bucket's first row as its cover and counting its
 * rows. Tapping a folder opens GalleryFolderListActivity with the caller's selection limits. A
 * non-empty "paths" result from that screen is passed straight back to this screen's caller.
 */
package com.rennorex.ecloud.ui.common.multimage;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.widget.GridView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rennorex.base.ActionBarActivity;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.common.multimage.adapter.GalleryFolderAdapter;
import com.rennorex.ecloud.ui.common.multimage.bean.GalleryFolderModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The album folders of the device (MediaStore image buckets) with cover and count. A folder
 * opens its pictures for multiple selection; the chosen paths come back as "paths".
 */
@Route(path = "/app/multimage/GalleryActivity")
public class GalleryActivity extends ActionBarActivity {

    /**
     * Request code for the folder screen, checked in onActivityResult.
     */
    private static final int REQUEST_FOLDER = 1;

    GridView gridView;

    /**
     * Filled by loadFolders before the adapter is created around it.
     */
    private final List<GalleryFolderModel> folders = new ArrayList<>();
    private GalleryFolderAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.gallery_layout;
    }

    @Override
    protected void initView() {
        setTopTitle(R.string.gallery_title);
        loadFolders();
        adapter = new GalleryFolderAdapter(this, folders, gridView);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, GalleryFolderListActivity.class);
            intent.putExtra("folderName", folders.get(position).getFolderName());
            // Passes on the caller's count of pictures already chosen (0 if absent) and the limit
            // (9 if absent).
            intent.putExtra("selected_count", getIntent().getIntExtra("selected_count", 0));
            intent.putExtra("select_image_max", getIntent().getIntExtra("select_image_max", 9));
            startActivityForResult(intent, REQUEST_FOLDER);
        });
    }

    /** One entry per bucket, newest picture as the cover. */
    private void loadFolders() {
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        // LinkedHashMap keeps buckets in the order first seen, so folders are listed by their
        // highest id, highest first.
        Map<String, GalleryFolderModel> buckets = new LinkedHashMap<>();
        Map<String, Integer> counts = new LinkedHashMap<>();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Images.Media._ID + " desc");
        if (cursor == null) {
            // With no cursor the list stays empty and the grid shows no folders.
            return;
        }
        while (cursor.moveToNext()) {
            String bucket = cursor.getString(2);
            // Rows without a bucket name are left out of every folder and count.
            if (bucket == null) {
                continue;
            }
            if (!buckets.containsKey(bucket)) {
                GalleryFolderModel model = new GalleryFolderModel();
                model.setFolderName(bucket);
                model.setImageid(cursor.getLong(0));
                model.setImgPath(cursor.getString(1));
                buckets.put(bucket, model);
                counts.put(bucket, 0);
            }
            // Counts every row of the bucket, the cover included: rows A, B, A give A a count of 2
            // and B a count of 1.
            counts.put(bucket, counts.get(bucket) + 1);
        }
        cursor.close();
        for (Map.Entry<String, GalleryFolderModel> entry : buckets.entrySet()) {
            entry.getValue().setImgCount(String.valueOf(counts.get(entry.getKey())));
            folders.add(entry.getValue());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FOLDER && resultCode == RESULT_OK && data != null) {
            ArrayList<String> paths = data.getStringArrayListExtra("paths");
            // A missing or empty list keeps this screen open; otherwise the paths go back to the
            // caller as received.
            if (paths != null && !paths.isEmpty()) {
                Intent intent = new Intent();
                intent.putStringArrayListExtra("paths", paths);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            // The adapter is null only if initView never ran.
            adapter.onDestroy();
        }
    }
}
