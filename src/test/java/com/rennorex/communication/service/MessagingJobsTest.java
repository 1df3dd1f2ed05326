/*
 * Runs the messaging jobs end to end: ImTestSupport logs the app's CommunicationService into the
 * ImServer test server. Each test then drives the service with intents, broadcasts or direct
 * calls, and polls server state or the app's stores with await. The server's online list shows
 * connection state, while OrganizationDAO and ChatDAO show what sync and message handling wrote.
 * tearDown always ends the client session, so the next test starts offline.
 */
package com.rennorex.communication.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.rennorex.communication.communication.net.MessageRecognizer;
import com.rennorex.communication.communication.protocol.ECloudSession;
import com.rennorex.communication.communication.protocol.IncomingMessage;
import com.rennorex.communication.communication.protocol.outgoing.Out0061;
import com.rennorex.communication.model.ChangeEmployee;
import com.rennorex.communication.model.ChatContentModel;
import com.rennorex.communication.model.Employee;
import com.rennorex.communication.store.ChatDAO;
import com.rennorex.communication.store.OrganizationDAO;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.my.SettingActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubserver.im.ImServer;

/**
 * The messaging jobs through the app's CommunicationService and the stand-in IM server: stay
 * connected and log out, organisation sync, receive live and offline messages.
 * Logging in on the login screen is LoginJobTest.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagingJobsTest {
    /**
     * A fresh helper for each test; the login call, the service, its binder, the application and
     * the preferences all come from it.
     */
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
    public void heartbeatKeepsTheSessionAndADroppedConnectionReconnects() throws Exception {
        // Every test here requires login to return 0 before going on.
        assertEquals(0, im.login("lisi", "ls123456"));
        // Clearing the recorded server time means the wait below can only succeed once a new
        // heartbeat answer sets it again.
        im.app.setServerCurrentTime(0);
        // the keep-alive alarm beats again until the server's time comes back: a beat sent while
        // the session is being replaced goes unanswered
        int[] polls = {0};
        ImTestSupport.await(() -> {
            // Polls 0, 20, 40 and so on each deliver a KEEP_ALIVE start to the service, so beats
            // keep coming rather than relying on one that might go unanswered.
            if (polls[0]++ % 20 == 0) {
                im.service.onStartCommand(new Intent("com.wanda.ecloud.communication.KEEP_ALIVE"), 0, 2);
            }
            return im.app.getServerCurrentTime() > 0;
        }, 5000);
        assertTrue(ImServer.isOnline(1002));

        // The drop happens on the server side, so the client has to notice it and reconnect on its
        // own; up to 20 seconds are allowed.
        ImServer.dropConnection(1002);
        assertFalse(ImServer.isOnline(1002));
        ImTestSupport.await(() -> ImServer.isOnline(1002), 20000);

        // logout on the settings screen tells the service to stop, which ends the session
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.miv_login_out).performClick();
        // The main looper is idled after each click so that the dialog, and then the service start
        // it triggers, are actually processed.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric queues started services instead of running them. The loop skips earlier
        // starts until it reaches the STOP intent, which the test then delivers to onStartCommand
        // itself.
        Intent stop = shadowOf(im.app).getNextStartedService();
        while (!"com.wanda.ecloud.communication.STOP".equals(stop.getAction())) {
            stop = shadowOf(im.app).getNextStartedService();
        }
        assertEquals(CommunicationService.class.getName(), stop.getComponent().getClassName());
        im.service.onStartCommand(stop, 0, 3);
        // The session counts as over once the server no longer lists user 1002.
        ImTestSupport.await(() -> !ImServer.isOnline(1002), 5000);
    }

    /** A Wi-Fi-only device has no mobile network: a network change reconnects over Wi-Fi. */
    @Test
    public void aNetworkChangeWithoutAMobileRadioReconnects() throws Exception {
        assertEquals(0, im.login("lisi", "ls123456"));
        // The shadowed ConnectivityManager is set up with no mobile network and with Wi-Fi
        // connected and active. The connectivity broadcast is then sent, and the main looper is
        // idled so that the app's receiver runs.
        ConnectivityManager connectivity = (ConnectivityManager) im.service.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                true, NetworkInfo.State.CONNECTED);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        im.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        ImTestSupport.await(() -> ImServer.isOnline(1002), 20000);
    }

    /** The push token broadcast stays inside the app: one sent by another app, without extras, reaches nothing. */
    @Test
    public void aPushTokenBroadcastFromOutsideReachesNoReceiver() throws Exception {
        Intent forged = new Intent("com.wanda.ecloud.im.huaweitoken");
        im.app.sendBroadcast(forged);
        shadowOf(Looper.getMainLooper()).idle();
        // This passes only if no receiver in the app matches that action, because a matching
        // registered filter would be listed here.
        assertTrue(shadowOf(im.app).getReceiversForIntent(forged).isEmpty());
    }

    @Test
    public void organisationSyncStoresDepartmentsAndEmployees() throws Exception {
        // Before any login the store has no lisi, and getEmployee returns an employee with id 0
        // rather than null.
        assertEquals(0, OrganizationDAO.getInstance().getEmployee("lisi").getUserid());
        assertEquals(0, im.login("wangwu", "ww123456"));
        // Logging in as another user starts the sync. lisi appears once it has written the
        // departments and employees, within 20 seconds.
        ImTestSupport.await(() -> OrganizationDAO.getInstance().getEmployee("lisi").getUserid() == 1002, 20000);
        Employee colleague = OrganizationDAO.getInstance().getEmployee("lisi");
        assertEquals(1002, colleague.getUserid());
        assertEquals("李四", colleague.getUsername());
        assertEquals("研发部", OrganizationDAO.getInstance().getDept(2).getDeptname());
    }

    /** Pages of user changes that arrive before the sync thread takes them are all written. */
    @Test
    public void userChangePagesQueuedTogetherAreAllWritten() throws Exception {
        assertEquals(0, im.login("wangwu", "ww123456"));
        ImTestSupport.await(() -> OrganizationDAO.getInstance().getEmployee("lisi").getUserid() == 1002, 20000);
        // Two one-change pages are queued before run is called, the second marked as the last. run
        // then drains both on this thread, so both users' initialize value becomes the update type
        // 2.
        ChangeEmployeeSync sync = new ChangeEmployeeSync(1700000100, im.prefs());
        for (int userid : new int[] {1001, 1002}) {
            ChangeEmployee change = new ChangeEmployee();
            change.setUserid(userid);
            change.setUpdateType(2);
            ArrayList<ChangeEmployee> page = new ArrayList<>();
            page.add(change);
            // true only for the 1002 page, which is queued second.
            sync.syncEmployee(page, userid == 1002);
        }
        sync.run();
        assertEquals(2, OrganizationDAO.getInstance().getEmployee("zhangsan").getInitialize());
        assertEquals(2, OrganizationDAO.getInstance().getEmployee("lisi").getInitialize());
    }

    @Test
    public void messagesArriveLiveAndAfterTheNextLogin() throws Exception {
        // sent while zhangsan is offline: kept by the server
        assertEquals(0, ImTestSupport.sendAs("wangwu", "ww123456", 1003, 1001, 9001L, "离线消息"));
        assertEquals(0, im.login("zhangsan", "zs123456"));
        // Stored messages are filed under the other party's id, so this one lands in chat "1003",
        // owned by 1001.
        ImTestSupport.await(() -> texts("1003", 1001).contains("离线消息"), 30000);

        // a live message: stored and notified
        NotificationManager notifications = (NotificationManager) im.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications left from the offline delivery are cleared, so the next check can pass
        // only on the live message's own notification.
        notifications.cancelAll();
        assertEquals(0, ImTestSupport.sendAs("lisi", "ls123456", 1002, 1001, 9002L, "hello zhangsan"));
        ImTestSupport.await(() -> texts("1002", 1001).contains("hello zhangsan"), 10000);
        ImTestSupport.await(() -> !shadowOf(notifications).getAllNotifications().isEmpty(), 5000);
    }

    @Test
    public void ownMessageFromAnotherDeviceIsFiledUnderItsAddressee() throws Exception {
        assertEquals(0, im.login("zhangsan", "zs123456"));
        // what zhangsan wrote to lisi on another device, as the server hands it to this one
        Out0061 out = new Out0061(1001, 9003L, 0, "电脑上发的", (int) (System.currentTimeMillis() / 1000), 0, 1, 0, 0L);
        out.setReceiver(1002);
        // Built as the server would relay 1001's own message from another device: sender 1001,
        // receiver 1002, delivered to 1001's session.
        byte[] inner = ImServer.packet(63, 0, ImServer.chatDelivery(out.encode(), false, 0, 0, 1));
        IncomingMessage message = MessageRecognizer.getInstance().recognize(inner);
        message.decode(inner);
        // The packet goes straight to the service's own messenger, so storing happens on this
        // thread and the check that follows needs no wait.
        message.messageReceived(new ECloudSession(im.service.messenger));
        // The message must be filed under the addressee 1002, not under the sender.
        assertTrue(texts("1002", 1001).contains("电脑上发的"));
    }

    /**
     * Has ChatDAO fill a list with the chat's stored rows for that owner and returns just their
     * text, in the order the DAO filled them.
     */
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
