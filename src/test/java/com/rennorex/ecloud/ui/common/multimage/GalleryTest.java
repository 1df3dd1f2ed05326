package com.rennorex.ecloud.ui.common.multimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.GridView;

import com.rennorex.ecloud.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/** J16: picking photos from the album folders, with preview, returns their paths. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /** The device's picture store: image rows with their file and folder (bucket). */
    public static class MediaStoreProvider extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("create table images (_id integer primary key, _data text, bucket_display_name text)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return db.query("images", projection, selection, selectionArgs, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, db.insert("images", null, values));
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return db.delete("images", selection, selectionArgs);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return db.update("images", values, selection, selectionArgs);
        }
    }

    /** A small picture file in the folder, entered in the picture store. */
    static String picture(String folder, String name, int color) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/" + folder);
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, folder);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file.getAbsolutePath();
    }

    @Test
    public void picksPhotosOfAFolderWithPreviewAndReturnsTheirPaths() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        String first = picture("Camera", "a.jpg", Color.RED);
        String second = picture("Camera", "b.jpg", Color.GREEN);
        picture("Screenshots", "c.jpg", Color.BLUE);

        Intent start = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class).putExtra("select_image_max", 9);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, start).setup().get();
        GridView folders = gallery.findViewById(R.id.gallery_gridview);
        assertEquals(2, folders.getAdapter().getCount());
        // the newest picture's folder comes first
        folders.performItemClick(null, 1, 1);
        Intent open = shadowOf(gallery).getNextStartedActivity();
        assertEquals(GalleryFolderListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Camera", open.getStringExtra("folderName"));

        GalleryFolderListActivity folder = Robolectric.buildActivity(GalleryFolderListActivity.class, open).setup().get();
        GridView pictures = folder.findViewById(R.id.gallery_list_gridview);
        assertEquals(2, pictures.getAdapter().getCount());
        // tick the newest (b.jpg), then open the other in the preview and tick it there
        CheckBox tick = pictures.getAdapter().getView(0, null, pictures).findViewById(R.id.folder_list_item_check);
        tick.performClick();
        pictures.performItemClick(null, 1, 1);
        Intent preview = shadowOf(folder).getNextStartedActivity();
        assertEquals(PicturePreviewActivity.class.getName(), preview.getComponent().getClassName());

        PicturePreviewActivity pager = Robolectric.buildActivity(PicturePreviewActivity.class, preview).setup().get();
        pager.findViewById(R.id.preview_select_check).performClick();
        pager.findViewById(R.id.pic_send).performClick();
        ShadowActivity shadowPager = shadowOf(pager);
        assertTrue(pager.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowPager.getResultCode());

        // the preview's choice goes back to the folder, which returns the paths to the albums
        shadowOf(folder).receiveResult(preview, Activity.RESULT_OK, shadowPager.getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(folder.isFinishing());
        Intent chosen = shadowOf(folder).getResultIntent();
        assertEquals(new ArrayList<>(Arrays.asList(second, first)), chosen.getStringArrayListExtra("paths"));

        shadowOf(gallery).receiveResult(open, Activity.RESULT_OK, chosen);
        assertTrue(gallery.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        assertEquals(Arrays.asList(second, first), shadowOf(gallery).getResultIntent().getStringArrayListExtra("paths"));
    }
}
