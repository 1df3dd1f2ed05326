package com.rennorex.ecloud.ui.my;

import static com.rennorex.ecloud.ui.chat.ChatTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.utils.FileHelper;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.chat.ChatTestSupport;
import com.rennorex.widget.MultipleItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import stubserver.http.ScreensRoutes;

/**
 * J14: a settings switch of the "me" tab is saved on the server; the file helper's local files
 * are listed, found by name and deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class MyScreensTest {

    @Test
    public void todoPushSwitchIsSavedOnTheServer() throws Exception {
        ChatTestSupport.login(ChatTestSupport.ZHANGSAN, "zs123456");
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        MultipleItemView todoNotice = controller.get().findViewById(R.id.miv_todo_notice);
        waitUntil("the switch loaded as on", todoNotice::isRightIconSelect);

        todoNotice.getChildAt(2).performClick();
        waitUntil("the switch saved as off", () -> {
            synchronized (ScreensRoutes.class) {
                return Integer.valueOf(0).equals(ScreensRoutes.SWITCHES.get("zhangsan/todo"));
            }
        });
        waitUntil("the switch shown as off", () -> !todoNotice.isRightIconSelect());
        controller.pause().stop();
    }

    @Test
    public void localFilesAreSearchedAndDeleted() throws Exception {
        ChatTestSupport.login(ChatTestSupport.ZHANGSAN, "zs123456");
        File dir = new File(String.format(FileHelper.ECLOUD_FILE, ECloudApp.i().getLoginInfo().getUsercode()));
        dir.mkdirs();
        File report = new File(dir, "report.pdf");
        File notes = new File(dir, "notes.txt");
        Files.write(report.toPath(), new byte[]{1, 2, 3});
        Files.write(notes.toPath(), new byte[]{4});

        ActivityController<LocalFilesActivity> controller = Robolectric.buildActivity(LocalFilesActivity.class).setup();
        LocalFilesActivity activity = controller.get();
        ListView list = activity.findViewById(R.id.list_file);
        waitUntil("both files listed", () -> list.getAdapter().getCount() == 2);

        ((EditText) activity.findViewById(R.id.et_search)).setText("report");
        assertEquals(1, list.getAdapter().getCount());

        activity._lambda$init$0$LocalFilesActivity(null);
        list.getAdapter().getView(0, null, list).performClick();
        activity.findViewById(R.id.tv_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(report.exists());
        assertTrue(notes.exists());
        assertEquals(0, list.getAdapter().getCount());
        controller.pause().stop();
    }
}
