/*
 * Sets up the chat tests: it starts the local stub servers, grants the needed permissions, logs
 * the app in and waits for the organisation sync. It then opens the chat screen, drives its input
 * and reads its list back. The session that login stores in a static field is the one that logout
 * ends, so each test must pair login with logout. That pairing keeps one test's IM client and
 * Volley queue from reaching into the next test. waitUntil is the shared way to wait on work done
 * off the main thread, by pumping the main looper until a condition holds.
 */
package com.rennorex.ecloud.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.rennorex.communication.model.ChatContentModel;
import com.rennorex.communication.service.ImTestSupport;
import com.rennorex.communication.store.OrganizationDAO;
import com.rennorex.ecloud.R;
import com.rennorex.net.volley.VolleyProxy;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stubserver.StubServers;

/**
 * The chat tests' start: the local servers, the app logged in as one user through its
 * communication service (as the login screen does), and the chat screen as the contact screens
 * open it. The other user is a client of its own (ImTestSupport.sendAs).
 */
public final class ChatTestSupport {
    public static final String ZHANGSAN = "zhangsan";
    public static final int ZHANGSAN_ID = 1001;
    public static final String LISI = "lisi";
    public static final int LISI_ID = 1002;

    /** The app's IM session of the running test. */
    private static ImTestSupport session;

    /**
     * Only static helpers; never instantiated.
     */
    private ChatTestSupport() {
    }

    /** Logs the app in as the user and waits until the organisation is synced. */
    public static ImTestSupport login(String usercode, String password) throws Exception {
        StubServers.startAll();
        // The permissions are granted before the IM login so that whatever the service or later
        // screens check is already allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION);
        ImTestSupport im = new ImTestSupport();
        // Stored before the login call, so logout can still end a session whose login assertion
        // fails.
        session = im;
        assertEquals(0, im.login(usercode, password));
        // Both known employees must be present, whichever user logged in, because the tests look
        // up either one.
        waitUntil("organisation of " + usercode, () -> OrganizationDAO.getInstance().getEmployee(LISI_ID) != null
                && OrganizationDAO.getInstance().getEmployee(ZHANGSAN_ID) != null);
        return im;
    }

    /** Ends the test's IM session, so that no service of an earlier test reconnects; false without one. */
    public static boolean logout() throws Exception {
        // A second logout call finds no session and returns false, but it still clears the Volley
        // queue below.
        boolean ended = session != null;
        if (ended) {
            session.binder.clientExit();
            session = null;
        }
        // The next test is a new app whose main looper drops what this one left, so a Volley reply
        // on its way would never finish its request, and the queue would hold back each later
        // request for the same address behind it: the next app makes its own queue, as a new
        // process would.
        Field queue = VolleyProxy.class.getDeclaredField("queue");
        // The queue field is private, so reflection needs access switched on before get and set.
        queue.setAccessible(true);
        if (queue.get(VolleyProxy.inst) != null) {
            ((RequestQueue) queue.get(VolleyProxy.inst)).stop();
            queue.set(VolleyProxy.inst, null);
        }
        return ended;
    }

    /** 李四, from a client of his own, writes to 张三. */
    public static void lisiWrites(String text) throws Exception {
        // A fresh nanoTime serves as the message id on each call, so repeated sends of the same
        // text stay distinct.
        assertEquals(0, ImTestSupport.sendAs(LISI, "ls123456", LISI_ID, ZHANGSAN_ID, System.nanoTime(), text));
    }

    /** Opens the one-to-one chat with the peer, as the contact screens do. */
    public static ActivityController<ChatActivity> open(int peerId, String peerName) {
        // The peer id travels as a String extra, matching how the chat list's tests compare
        // "chatid".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("chatid", String.valueOf(peerId)).putExtra("chattype", 0).putExtra("subject", peerName);
        // setup() takes the activity through create, start, resume and visible, so its views are
        // ready on return.
        return Robolectric.buildActivity(ChatActivity.class, intent).setup();
    }

    /** Types the text into the chat's input and presses send. */
    public static void type(ChatActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.et_chat_input)).setText(text);
        // The click only queues the send; idling the main looper runs the posted work before the
        // caller checks the list.
        activity.findViewById(R.id.btn_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the chat's list shows a message with this text (delivered: acknowledged by the server). */
    public static boolean shows(ChatActivity activity, String text, boolean delivered) {
        // Each adapter item is walked; rows that are not ChatContentModel are skipped, and text
        // must be non-null because equals is called on it.
        ListView list = activity.findViewById(R.id.lv_chat);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof ChatContentModel && text.equals(((ChatContentModel) item).getContent())
                    && (!delivered || ((ChatContentModel) item).getSendflag() == 0)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs the main looper until the condition holds (the IM replies arrive on other threads); a busy
     * machine takes many times as long as a quiet one, so only a broken job reaches the two minutes.
     */
    public static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        // The condition is tested before each idle, so one that already holds returns at once
        // without running the looper.
        long deadline = System.currentTimeMillis() + 120000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                // fail throws an AssertionError, which ends the loop.
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            // The short sleep gives the IM threads time to post their replies before the next
            // idle.
            Thread.sleep(20);
        }
    }
}
