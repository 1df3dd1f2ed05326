package com.rennorex.communication.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.rennorex.communication.model.ChatContentModel;
import com.rennorex.communication.model.Employee;
import com.rennorex.communication.store.ChatDAO;
import com.rennorex.communication.store.OrganizationDAO;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.im.ImServer;

/**
 * The messaging jobs through the app's CommunicationService and the stand-in IM server: log in
 * (J2), stay connected and log out (J3), organisation sync (J4), receive live and offline
 * messages (J5).
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = com.rennorex.communication.ECloudApp.class)
public class MessagingJobsTest {
    private ImTestSupport im;

    @Before
    public void setUp() throws Exception {
        im = new ImTestSupport();
    }

    /** Ends the session, so that no service of an earlier test reconnects. */
    @After
    public void tearDown() throws Exception {
        im.binder.clientExit();
    }

    @Test
    public void loginChecksThePasswordAndStoresTheUser() throws Exception {
        assertEquals(ImServer.RESULT_INVALID_PASSWORD, im.login("zhangsan", "wrong"));
        assertFalse(ImServer.isOnline(1001));

        assertEquals(0, im.login("zhangsan", "zs123456"));
        assertTrue(ImServer.isOnline(1001));
        assertEquals(1001, im.prefs().getInt("userid", 0));
        Employee stored = OrganizationDAO.getInstance().getEmployee(1001);
        assertEquals("张三", stored.getUsername());
    }

    @Test
    public void heartbeatKeepsTheSessionAndADroppedConnectionReconnects() throws Exception {
        assertEquals(0, im.login("lisi", "ls123456"));
        im.app.setServerCurrentTime(0);
        im.service.onStartCommand(new Intent("com.wanda.ecloud.communication.KEEP_ALIVE"), 0, 2);
        ImTestSupport.await(() -> im.app.getServerCurrentTime() > 0, 5000);
        assertTrue(ImServer.isOnline(1002));

        ImServer.dropConnection(1002);
        assertFalse(ImServer.isOnline(1002));
        ImTestSupport.await(() -> ImServer.isOnline(1002), 20000);

        im.binder.clientExit();
        ImTestSupport.await(() -> !ImServer.isOnline(1002), 5000);
    }

    @Test
    public void organisationSyncStoresDepartmentsAndEmployees() throws Exception {
        assertEquals(0, im.login("wangwu", "ww123456"));
        ImTestSupport.await(() -> OrganizationDAO.getInstance().getEmployee("lisi") != null, 20000);
        Employee colleague = OrganizationDAO.getInstance().getEmployee("lisi");
        assertEquals(1002, colleague.getUserid());
        assertEquals("李四", colleague.getUsername());
        assertEquals("研发部", OrganizationDAO.getInstance().getDept(2).getDeptname());
    }

    @Test
    public void messagesArriveLiveAndAfterTheNextLogin() throws Exception {
        // sent while zhangsan is offline: kept by the server
        assertEquals(0, ImTestSupport.sendAs("wangwu", "ww123456", 1003, 1001, 9001L, "离线消息"));
        assertEquals(0, im.login("zhangsan", "zs123456"));
        ImTestSupport.await(() -> texts("1003", 1001).contains("离线消息"), 30000);

        assertEquals(0, ImTestSupport.sendAs("lisi", "ls123456", 1002, 1001, 9002L, "hello zhangsan"));
        ImTestSupport.await(() -> texts("1002", 1001).contains("hello zhangsan"), 10000);
        NotificationManager notifications = (NotificationManager) im.app.getSystemService(Context.NOTIFICATION_SERVICE);
        ImTestSupport.await(() -> !shadowOf(notifications).getAllNotifications().isEmpty(), 5000);
    }

    private static List<String> texts(String chatId, int owner) {
        List<ChatContentModel> contents = new ArrayList<>();
        ChatDAO.getInstance().loadChatContent(20, 0, chatId, contents, owner);
        List<String> texts = new ArrayList<>();
        for (ChatContentModel content : contents) {
            texts.add(content.getContent());
        }
        return texts;
    }
}
