/*
 * Tests the picture flows. For the album picker, an in-memory ContentProvider is registered under
 * the MediaStore authority and JPEG files are written to external storage. The test walks folder
 * grid, folder grid of pictures, preview, and the results handed back up, checking that the chosen
 * paths come back in order. For the image viewer, two chat picture rows are saved through ChatDAO.
 * The viewer is opened on the first, swiped to the next, and the title bar's save button is
 * pressed. The pictures use distinct sizes so that whichever bitmap is shown can be identified by
 * its width or height.
 */
package com.rennorex.ecloud.ui.common.multimage;

import static com.rennorex.ecloud.ui.chat.ChatTestSupport.waitUntil;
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
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageSwitcher;
import android.widget.ImageView;

import com.rennorex.communication.model.ChatContentModel;
import com.rennorex.communication.store.ChatDAO;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.chat.ChatTestSupport;
import com.rennorex.ecloud.ui.common.ImageViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Picking photos from the album folders, with preview, returns their paths; the image viewer
 * pages through a chat's pictures and saves one.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /**
     * The picker test never logs in, so there logout only returns false and clears the Volley
     * queue.
     */
    @After
    public void logout() throws Exception {
        ChatTestSupport.logout();
    }

    /** The device's picture store: image rows with their file and folder (bucket). */
    public static class MediaStoreProvider extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // Passing null creates an in-memory database, so each registered provider starts
            // empty.
            db = SQLiteDatabase.create(null);
            db.execSQL("create table images (_id integer primary key, _data text, bucket_display_name text)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // No grouping or having clause; the caller's projection, selection and order are used
            // as given.
            return db.query("images", projection, selection, selectionArgs, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The new row id is appended to the URI; a failed insert gives id -1.
            return ContentUris.withAppendedId(uri, db.insert("images", null, values));
        }

        @Override
        public String getType(Uri uri) {
            // Every row reports itself as JPEG, matching the files that picture writes.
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

    /** A small picture file; with a folder it is entered in the picture store. */
    static String picture(String folder, String name, int color, int width, int height) throws Exception {
        // A null folder writes into DCIM/chat without a store row; e.g. picture("Camera", "a.jpg",
        // ...) writes DCIM/Camera/a.jpg and enters it with bucket "Camera".
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/" + (folder == null ? "chat" : folder));
        // The result of mkdirs is ignored; the directory may already exist from an earlier
        // picture.
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Written as JPEG at quality 90, so the files decode back to the requested width and
            // height.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        if (folder != null) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, folder);
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        return file.getAbsolutePath();
    }

    @Test
    public void picksPhotosOfAFolderWithPreviewAndReturnsTheirPaths() throws Exception {
        // The provider must be registered before picture is called, or the inserts would not reach
        // this table.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        String first = picture("Camera", "a.jpg", Color.RED, 40, 30);
        String second = picture("Camera", "b.jpg", Color.GREEN, 40, 30);
        // The third picture sits in a second bucket, so the picker must list two folders.
        picture("Screenshots", "c.jpg", Color.BLUE, 40, 30);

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
        // Only the two Camera pictures belong to this folder.
        assertEquals(2, pictures.getAdapter().getCount());
        // each picture fills an 88dp cell, though the adapter inflates the cell without a parent
        shadowOf(Looper.getMainLooper()).idle();
        // Layout runs on idle; at density 2, for example, the cell must measure 176 px.
        assertEquals(Math.round(88 * folder.getResources().getDisplayMetrics().density), pictures.getChildAt(0).getHeight());
        // tick the newest (b.jpg), then open the other in the preview and tick it there
        CheckBox tick = pictures.getAdapter().getView(0, null, pictures).findViewById(R.id.folder_list_item_check);
        tick.performClick();
        // Position 1, a.jpg, is opened in the preview rather than ticked.
        pictures.performItemClick(null, 1, 1);
        Intent preview = shadowOf(folder).getNextStartedActivity();
        assertEquals(PicturePreviewActivity.class.getName(), preview.getComponent().getClassName());

        PicturePreviewActivity pager = Robolectric.buildActivity(PicturePreviewActivity.class, preview).setup().get();
        // the preview shows the opened picture in place of its placeholder
        waitUntil("the opened picture shown", () -> {
            Drawable shown = ((ImageView) pager.getWindow().getDecorView().findViewWithTag(first)).getDrawable();
            return shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap().getWidth() == 40;
        });
        // Ticking in the preview and pressing send must finish it with RESULT_OK.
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
        // The picture ticked in the folder comes first, then the one ticked in the preview:
        // [b.jpg, a.jpg].
        assertEquals(new ArrayList<>(Arrays.asList(second, first)), chosen.getStringArrayListExtra("paths"));

        // The folder's result is passed up, and the gallery must finish, returning the same two
        // paths.
        shadowOf(gallery).receiveResult(open, Activity.RESULT_OK, chosen);
        assertTrue(gallery.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        assertEquals(Arrays.asList(second, first), shadowOf(gallery).getResultIntent().getStringArrayListExtra("paths"));
    }

    @Test
    public void imageViewerPagesThroughTheChatsPicturesAndSavesOne() throws Exception {
        ChatTestSupport.login(ChatTestSupport.ZHANGSAN, "zs123456");
        // External storage is reported as mounted so that saving is allowed.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The storage root gets block counts of 100000 total with 50000 free and 50000 available
        // for any space query.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        // The wide picture is 60×20 and the tall one 20×50, so width 60 or height 50 shows which
        // is displayed.
        String wide = picture(null, "wide.jpg", Color.RED, 60, 20);
        String tall = picture(null, "tall.jpg", Color.GREEN, 20, 50);
        // Each path becomes one chat row; System.nanoTime keeps the message ids distinct, while
        // both rows share the same chat time.
        for (String path : new String[]{wide, tall}) {
            ChatContentModel row = new ChatContentModel();
            row.setChatid(String.valueOf(ChatTestSupport.LISI_ID));
            row.setSelfid(ChatTestSupport.ZHANGSAN_ID);
            row.setUserid(ChatTestSupport.LISI_ID);
            row.setContenttype(1);
            row.setChattime(1700000060);
            row.setMsgid(System.nanoTime());
            row.setAttachment(path);
            row.setAttachmentName(new File(path).getName());
            // Rows are saved with first argument 0, the same value passed to the image lookup
            // below.
            ChatDAO.getInstance().saveChatContent(0, row, false);
        }
        // The lookup's row supplies both the path and the row id the viewer starts from; the width
        // check below expects it to be the wide picture.
        ChatContentModel first = ChatDAO.getInstance().getChatContentModelNextImage(0,
                String.valueOf(ChatTestSupport.LISI_ID), ChatTestSupport.ZHANGSAN_ID, true);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ImageViewActivity.class)
                .putExtra(ImageViewActivity.IMAGE_SOURCE_TYPE, ImageViewActivity.IMAGE_SOURCE_FILE)
                .putExtra(ImageViewActivity.IMAGE_SOURCE_SOURCE, first.getAttachment())
                .putExtra(ImageViewActivity.IMAGE_SOURCE_ID, first.getId());
        ImageViewActivity viewer = Robolectric.buildActivity(ImageViewActivity.class, open).setup().get();
        ImageSwitcher switcher = viewer.findViewById(R.id.zoomview);
        // A width of 60 means the viewer opened on the wide picture.
        assertEquals(60, shown(switcher).getWidth());

        // a swipe to the left shows the next picture of the chat
        View image = switcher.getCurrentView();
        // Down at x=500 and up at x=100 on the same y, 100 ms apart, is a 400 px drag to the left.
        viewer.onTouch(image, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 300, 0));
        viewer.onTouch(image, MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 100, 300, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // one of the switcher's two images now holds the tall picture
        boolean tallShown = false;
        // The switcher holds two image views and the new picture may be in either, so both are
        // checked.
        for (int i = 0; i < switcher.getChildCount(); i++) {
            Drawable drawable = ((ImageView) switcher.getChildAt(i)).getDrawable();
            tallShown |= drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap().getHeight() == 50;
        }
        assertTrue(tallShown);

        // the title bar's save button writes the picture shown into the phone's album folder
        File saved = new File(Environment.getExternalStorageDirectory(), "小新");
        saveButton(viewer.getWindow().getDecorView()).performClick();
        // listFiles returns null until the folder exists; the wait ends when it holds exactly one
        // file.
        waitUntil("the saved picture", () -> saved.listFiles() != null && saved.listFiles().length == 1);
    }

    /** The last clickable picture of the title bar. */
    private static View saveButton(View view) {
        // Children are searched depth-first and a later match replaces an earlier one, so the last
        // qualifying view in tree order is returned.
        View found = null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = saveButton(((ViewGroup) view).getChildAt(i));
                found = child != null ? child : found;
            }
        }
        boolean inTitle = false;
        // Walks up from the view itself through its ancestors, stopping at the root, whose parent
        // is not a View; any ActionBar on the way marks the view as in the title.
        for (View parent = view; parent != null && parent.getParent() instanceof View; parent = (View) parent.getParent()) {
            inTitle |= parent instanceof com.rennorex.widget.ActionBar;
        }
        // A view qualifies only as a visible ImageView with a click listener inside the title bar;
        // otherwise null is returned.
        return found != null ? found : view instanceof ImageView && view.hasOnClickListeners() && inTitle
                && view.getVisibility() == View.VISIBLE ? view : null;
    }

    private static Bitmap shown(ImageSwitcher switcher) {
        // Assumes the current view's drawable is a BitmapDrawable; otherwise the cast throws.
        return ((BitmapDrawable) ((ImageView) switcher.getCurrentView()).getDrawable()).getBitmap();
    }
}
