package com.rennorex.ecloud.ui.common.multimage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;

import com.rennorex.ecloud.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * J16: the album picker lists the device's picture folders, opens one for selection and hands
 * the chosen paths back to its caller.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

    /** The device's media store: three pictures in two folders. */
    public static class Pictures extends ContentProvider {
        private static final Object[][] ROWS = {
                {3L, "/sdcard/DCIM/Camera/c.jpg", "Camera"},
                {2L, "/sdcard/Pictures/Screenshots/b.png", "Screenshots"},
                {1L, "/sdcard/DCIM/Camera/a.jpg", "Camera"}};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : ROWS) {
                if (args != null && !args[0].equals(row[2])) {
                    continue;
                }
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    values[i] = MediaStore.Images.Media._ID.equals(projection[i]) ? row[0]
                            : MediaStore.Images.Media.DATA.equals(projection[i]) ? row[1] : row[2];
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void picksPicturesFromAnAlbumFolder() {
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
        Intent start = new Intent().putExtra("select_image_max", 1);
        ActivityController<GalleryActivity> controller = Robolectric.buildActivity(GalleryActivity.class, start).setup();
        GalleryActivity gallery = controller.get();
        GridView grid = gallery.findViewById(R.id.gallery_gridview);
        assertEquals(2, grid.getAdapter().getCount());

        grid.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult folder = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(GalleryFolderListActivity.class.getName(), folder.intent.getComponent().getClassName());
        assertEquals("Camera", folder.intent.getStringExtra("folderName"));
        assertEquals(1, folder.intent.getIntExtra("select_image_max", 0));

        Intent chosen = new Intent().putStringArrayListExtra("paths", new ArrayList<>(Arrays.asList("/sdcard/DCIM/Camera/c.jpg")));
        shadowOf(gallery).receiveResult(folder.intent, Activity.RESULT_OK, chosen);
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        assertEquals(Arrays.asList("/sdcard/DCIM/Camera/c.jpg"), shadowOf(gallery).getResultIntent().getStringArrayListExtra("paths"));
        assertEquals(true, gallery.isFinishing());
    }
}
