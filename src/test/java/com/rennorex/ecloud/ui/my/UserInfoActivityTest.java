/*
 * Robolectric tests drive UserInfoActivity after a stub login through ChatTestSupport, and use
 * waitUntil to wait for asynchronous loads to reach the views, the service or files on disk. They
 * cover the profile rows, the release of the messaging service when the screen is destroyed, an
 * avatar upload through pick and crop, and a colleague's album download. Each test logs in for
 * itself, and the @After method logs out, so no session carries over to the next test.
 */
package com.rennorex.ecloud.ui.my;

import static com.rennorex.ecloud.ui.chat.ChatTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennorex.communication.service.ImTestSupport;
import com.rennorex.communication.store.OrganizationDAO;
import com.rennorex.communication.utils.FileHelper;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.chat.ChatTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * The profile shows the user's details as the server holds them and takes a new avatar
 * (picked, cropped) that it uploads to the file service.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    @After
    public void logout() throws Exception {
        // JUnit runs this after every test, failed ones included, so the next login starts from a
        // clean session.
        ChatTestSupport.logout();
    }

    @Test
    public void profileShowsTheUsersDetails() throws Exception {
        ChatTestSupport.login(ChatTestSupport.ZHANGSAN, "zs123456");
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        ViewGroup rows = profile.findViewById(R.id.ll_item_view);
        // The rows fill only after the details arrive asynchronously, so searching them earlier
        // would find nothing.
        waitUntil("the profile's rows", () -> rows.getChildCount() > 0);
        for (String value : new String[]{"工程师", "13800001001", "010-80001001", "zhangsan@corp.example"}) {
            ArrayList<View> found = new ArrayList<>();
            rows.findViewsWithText(found, value, View.FIND_VIEWS_WITH_TEXT);
            // Each value must show exactly once. The value is also the assertion message, so a
            // failure names the missing or repeated detail.
            assertEquals(value, 1, found.size());
        }
    }

    /** Leaving the profile takes its callback off the messaging service and ends its binding. */
    @Test
    public void closedProfileLetsGoOfTheService() throws Exception {
        ImTestSupport im = ChatTestSupport.login(ChatTestSupport.ZHANGSAN, "zs123456");
        // The count is taken after login because the login may already hold bindings. After
        // destroy the count must come back to this baseline, not to zero.
        int bound = shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size();
        ActivityController<UserInfoActivity> profile = Robolectric.buildActivity(UserInfoActivity.class).setup();
        // This waits until the screen has registered before it is torn down, so the zero count
        // afterward shows a removal and not a registration that never happened.
        waitUntil("the profile's callback", () -> im.service.editUserInfoCallback.getRegisteredCallbackCount() == 1);
        profile.pause().stop().destroy();
        assertEquals(0, im.service.editUserInfoCallback.getRegisteredCallbackCount());
        assertEquals(bound, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());
    }

    @Test
    public void profileUploadsANewAvatar() throws Exception {
        File stored = new File(System.getProperty("java.io.tmpdir"), "stub-screens-files/album/" + ChatTestSupport.ZHANGSAN_ID);
        // The stub file server stores the album under the user's id. Deleting it first means the
        // later isFile check can only pass through this test's upload.
        stored.delete();
        ChatTestSupport.login(ChatTestSupport.ZHANGSAN, "zs123456");
        // Camera permission, mounted external storage and that storage's size stats are all set up
        // before the screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        TextView name = profile.findViewById(R.id.tv_user_name);
        // A non-empty name shows the profile has loaded, so the avatar tap below acts on a ready
        // screen.
        waitUntil("the user's name", () -> name.getText().length() > 0);

        MyFragmentTest.click(profile.findViewById(R.id.iv_user_head));
        shadowOf(Looper.getMainLooper()).idle();
        MyFragmentTest.choose(profile.getString(R.string.diglog_select_images));
        Intent pick = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A content URI returned as the picked image makes the screen start a crop of it.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        Intent crop = shadowOf(profile).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());

        // the crop writes the square picture where the screen asked for it
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test plays the crop app: it writes a 320×320 JPEG to the EXTRA_OUTPUT path and
        // returns an empty result, so the screen has to read the picture from that path.
        Bitmap square = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        square.eraseColor(Color.MAGENTA);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            square.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // Success needs both the file on the stub server and a positive album time in
        // OrganizationDAO. The decode below then shows the stored bytes are a readable image.
        waitUntil("the album on the file server", stored::isFile);
        waitUntil("the album's new time", () -> OrganizationDAO.getInstance().getAlbumUpdateTime(ChatTestSupport.ZHANGSAN_ID) > 0);
        assertTrue(BitmapFactory.decodeFile(stored.getPath()).getWidth() > 0);
    }

    /** A colleague's new album replaces the colleague's old one and leaves the user's own. */
    @Test
    public void aColleaguesAlbumDownloadKeepsTheUsersOwn() throws Exception {
        // A 120×120 JPEG is placed where the stub file server serves lisi's album.
        File served = new File(System.getProperty("java.io.tmpdir"), "stub-screens-files/album/" + ChatTestSupport.LISI_ID);
        served.getParentFile().mkdirs();
        Bitmap picture = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(served)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ImTestSupport im = ChatTestSupport.login(ChatTestSupport.ZHANGSAN, "zs123456");
        // Local albums for both users exist before the download, so the test can see which one it
        // replaces.
        File own = new File(FileHelper.ecloud_album + ChatTestSupport.ZHANGSAN_ID);
        File old = new File(FileHelper.ecloud_album + ChatTestSupport.LISI_ID);
        own.getParentFile().mkdirs();
        for (File album : new File[]{own, old}) {
            try (FileOutputStream out = new FileOutputStream(album)) {
                picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        im.binder.getContactInfo(ChatTestSupport.LISI_ID, 1);
        // The wait ends once lisi's "small" album exists and either old file is gone. The asserts
        // then require that lisi's old file went and the user's own file stayed.
        waitUntil("the colleague's album", () -> new File(FileHelper.ecloud_album + "small" + ChatTestSupport.LISI_ID).isFile()
                && (!old.exists() || !own.exists()));
        assertTrue(own.isFile());
        assertFalse(old.exists());
    }
}
