/*
 * Writes three files into the user's file folder, opens the local files screen from the file
 * helper, and checks the search filter and a confirmed delete. The filter is checked right after
 * setText without polling, so it runs on the main thread as the text changes. The delete is
 * checked in two places, on disk and in the adapter's filtered list.
 */
package com.rennorex.ecloud.ui.my;

import static com.rennorex.ecloud.ui.chat.ChatTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.utils.FileHelper;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.chat.ChatTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

/** The file helper's local files: search and delete. */
@RunWith(RobolectricTestRunner.class)
public class LocalFilesActivityTest {

    @After
    public void logout() throws Exception {
        ChatTestSupport.logout();
    }

    @Test
    public void localFilesAreSearchedAndDeleted() throws Exception {
        ChatTestSupport.login(ChatTestSupport.ZHANGSAN, "zs123456");
        // the own details (with the user code that names the file folder) come after the login
        waitUntil("the user code", () -> ECloudApp.i().getLoginInfo().getUsercode() != null);
        // The folder path is formatted from FileHelper.ECLOUD_FILE and the account name; each file
        // holds just its own name, since only the names and existence matter.
        File dir = new File(String.format(FileHelper.ECLOUD_FILE, ChatTestSupport.ZHANGSAN));
        dir.mkdirs();
        for (String name : new String[]{"周报.docx", "合同.pdf", "周计划.xlsx"}) {
            Files.write(new File(dir, name).toPath(), name.getBytes(StandardCharsets.UTF_8));
        }
        FileHelperActivity helper = Robolectric.buildActivity(FileHelperActivity.class).setup().get();
        MyFragmentTest.click(helper.findViewById(R.id.miv_local_files));
        Intent open = shadowOf(helper).getNextStartedActivity();
        LocalFilesActivity files = Robolectric.buildActivity(LocalFilesActivity.class, open).setup().get();
        ListView list = files.findViewById(R.id.list_file);
        // The screen scans the folder asynchronously, so the test polls until all three files are
        // listed.
        waitUntil("the three files", () -> list.getAdapter().getCount() == 3);

        ((EditText) files.findViewById(R.id.et_search)).setText("周");
        // Two of the three names contain the search text, so the filter leaves two rows.
        assertEquals(2, list.getAdapter().getCount());

        ArrayList<View> select = new ArrayList<>();
        // The select button has no id looked up here, so it is found by its label text in the
        // whole window.
        files.getWindow().getDecorView().findViewsWithText(select, files.getString(R.string.select), View.FIND_VIEWS_WITH_TEXT);
        MyFragmentTest.click(select.get(0));
        // Item 0 is captured before the tap so that its file can be checked on disk after the
        // delete.
        File chosen = (File) list.getAdapter().getItem(0);
        // In select mode, tapping row 0 marks that file for deletion.
        MyFragmentTest.click(list.getAdapter().getView(0, null, list));
        MyFragmentTest.click(files.findViewById(R.id.tv_delete));
        shadowOf(Looper.getMainLooper()).idle();
        MyFragmentTest.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_right));
        assertFalse(chosen.exists());
        // The list keeps the one remaining filtered match, while the folder still holds the other
        // two files.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(2, dir.listFiles().length);
    }
}
