package com.rennorex.communication.service;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.R;
import com.rennorex.communication.communication.aes.Crypto;
import com.rennorex.communication.communication.impl.ECloudMessengerFactory;
import com.rennorex.communication.communication.protocol.OutgoingMessage;
import com.rennorex.communication.communication.protocol.outgoing.Out0021;
import com.rennorex.communication.communication.protocol.outgoing.Out0061;
import com.rennorex.communication.service.aidl.ICommunicationService;
import com.rennorex.communication.service.aidl.ILoginCallback;

import com.rennorex.communication.store.AtMeAndReceiptDao;
import com.rennorex.communication.store.BroadcastDAO;
import com.rennorex.communication.store.ChatDAO;
import com.rennorex.communication.store.DatabaseHelper;
import com.rennorex.communication.store.LightAppDao;
import com.rennorex.communication.store.NoticeDAO;
import com.rennorex.communication.store.OrganizationDAO;
import com.rennorex.communication.store.PlatFormDao;
import com.rennorex.communication.store.VirtualGroupDAO;
import com.rennorex.communication.store.YhbyDAO;
import com.rennorex.communication.utils.FileUploader;

import java.io.DataInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.Socket;
import java.util.Collection;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServers;
import stubserver.im.ImServer;

/**
 * Runs the app's CommunicationService against the stand-in IM server: the service is created and
 * started as LoginPresenter starts it, and clients bind to it through the app's own binder.
 */
public final class ImTestSupport {
    /**
     * Robolectric creates a new application for each test, and this class must be built per test
     * to match it.
     */
    public final ECloudApp app = (ECloudApp) RuntimeEnvironment.getApplication();
    public final CommunicationService service;
    public final ICommunicationService binder;
    /**
     * The login callback may run on a binder or network thread while the test reads the list, so a
     * synchronized Vector is used.
     */
    public final Vector<Integer> loginResults = new Vector<>();

    public ImTestSupport() throws Exception {
        // Stores are reset before the service is created, so the service and everything it starts
        // see this test's database.
        resetStores(app);
        ImServer.start();
        // startCommand runs onStartCommand once with flags 0 and start id 1, as a real start
        // would.
        service = Robolectric.buildService(CommunicationService.class).create().startCommand(0, 1).get();
        // Any bindService the app makes for this component is answered with this service's binder,
        // so the login screen talks to this same instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CommunicationService.class),
                service.onBind(null));
        // The test uses the same binder in-process, through the AIDL interface.
        binder = ICommunicationService.Stub.asInterface(service.onBind(null));
        binder.registerLoginCallback(new ILoginCallback.Stub() {
            @Override
            public void onLogin(int result) {
                loginResults.add(result);
            }
        });
    }

    /**
     * The app's stores are process-wide singletons that keep the database helper, the context and
     * caches of the first application they saw; each Robolectric test has a new application and
     * database, so they are pointed at this test's ones.
     */
    private static void resetStores(ECloudApp app) throws Exception {
        // Clearing the singleton makes the getInstance call below build a new helper on this
        // test's application.
        Field instance = DatabaseHelper.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        DatabaseHelper helper = DatabaseHelper.getInstance(app);
        Class<?>[] stores = {ChatDAO.class, OrganizationDAO.class, YhbyDAO.class, BroadcastDAO.class, AtMeAndReceiptDao.class,
                VirtualGroupDAO.class, PlatFormDao.class, NoticeDAO.class, LightAppDao.class};
        for (Class<?> store : stores) {
            Object dao = store.getMethod("getInstance").invoke(null);
            // Only instance fields are touched. Static fields, including each store's own
            // singleton, keep their value.
            for (Field field : store.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                Object value = field.get(dao);
                // A field is either re-pointed to the new helper or the new application, or, if it
                // holds a collection or map, emptied. Any other field is left unchanged.
                if (field.getType() == DatabaseHelper.class) {
                    field.set(dao, helper);
                } else if (Context.class.isAssignableFrom(field.getType())) {
                    field.set(dao, app);
                } else if (value instanceof Collection) {
                    ((Collection<?>) value).clear();
                } else if (value instanceof Map) {
                    ((Map<?, ?>) value).clear();
                }
            }
        }
    }

    /**
     * The preference file the app uses, named by its packagename string resource.
     */
    public SharedPreferences prefs() {
        return app.getSharedPreferences(app.getString(R.string.packagename), Context.MODE_PRIVATE);
    }

    /** LoginPresenter's steps: the access exchange with the master, then the binder's login. */
    public int login(String name, String password) throws Exception {
        // Mirrors the presenter: the factory's access exchange with the master server finds the IM
        // server's address.
        ECloudMessengerFactory factory = ECloudMessengerFactory.getInstance();
        factory.setUser(name);
        assertTrue(factory.initService(app));
        // The address is written to preferences with commit, so it is on disk before the binder
        // login starts.
        prefs().edit().putString("serviceip", factory.getServiceip()).putInt("serviceport", factory.getServiceport()).commit();
        app.getLoginInfo().setLoginName(name);
        app.getLoginInfo().setLoginPassword(password);
        // Records the count before logging in, so a result from an earlier login is not taken for
        // this one.
        int before = loginResults.size();
        assertTrue(binder.login(name, password));
        await(() -> loginResults.size() > before, 15000);
        // Returns the first result added after the call, even if more arrived later.
        return loginResults.get(before);
    }

    /**
     * Idles the main looper until the condition holds, failing after the given time or two minutes,
     * whichever is longer: a busy machine takes many times as long as a quiet one.
     */
    public static void await(BooleanSupplier condition, long millis) throws InterruptedException {
        // For example, 20000 ms becomes 120000; the given time only matters above two minutes.
        millis = Math.max(millis, 120000);
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            assertTrue("condition not reached in " + millis + " ms", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // A last idle runs whatever the condition's change posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Another user's client, built from the app's own packets: logs in and sends one text
     * message; returns the ack's result.
     */
    public static int sendAs(String name, String password, int senderId, int receiverId, long messageId, String text) throws Exception {
        // The timestamp is in whole seconds, as the client packet expects.
        Out0061 out = new Out0061(senderId, messageId, 0, text, (int) (System.currentTimeMillis() / 1000), 0, 1, 0, 0L);
        out.setReceiver(receiverId);
        return send(name, password, out);
    }

    /**
     * Another user's media message (content type 1 image, 2 voice, 4 file), built as the app's
     * chat sends one: the file goes up through the app's FileUploader (images on the image path),
     * then the packet names it by the returned token; size is bytes, for a voice note seconds.
     */
    public static int sendFileAs(String name, String password, int senderId, int receiverId, int contentType, String path, int size) throws Exception {
        CompletableFuture<String> token = new CompletableFuture<>();
        new FileUploader(new FileUploader.UploadListener() {
            public void onTransferred(int percent) {
            }

            public void onSuccess(String uploaded) {
                token.complete(uploaded);
            }

            public void onError() {
                token.completeExceptionally(new AssertionError("upload failed"));
            }

            public void onCancel() {
            }
        }, contentType == 1 ? 0 : 2, RuntimeEnvironment.getApplication()).upload(null, path);
        // The nanosecond clock gives each file message its own id.
        Out0061 out = new Out0061(senderId, System.nanoTime(), contentType, "", (int) (System.currentTimeMillis() / 1000), 0, 1, 0, 0, 0L);
        out.setReceiver(receiverId);
        out.setFilename(new File(path).getName());
        // Waits up to 120 seconds for the upload. A failed upload makes get throw, with the
        // AssertionError as its cause.
        out.setUrl(token.get(120, TimeUnit.SECONDS));
        out.setFilesize(size);
        return send(name, password, out);
    }

    /** Logs the user in on a connection of its own and sends the packet; returns the ack's result. */
    public static int send(String name, String password, OutgoingMessage out) throws Exception {
        // Each call opens its own connection to the IM server, separate from the service's.
        try (Socket socket = new Socket(StubServers.settings().getProperty("host"), StubServers.port("im"))) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            // The server opens the exchange with one frame, which is read and discarded.
            readFrame(in); // the RSA numbers
            socket.getOutputStream().write(Crypto.loginReq(new Out0021(name, password, "1.0").encode()));
            byte[] login = Crypto.response(readFrame(in));
            // Byte 8 of the inner login reply is its result, and 0 means accepted.
            assertTrue(login[8] == 0);
            socket.getOutputStream().write(Crypto.msgReq(out.encode()));
            byte[] ack = Crypto.response(readFrame(in));
            // The ack's result is a big-endian int at bytes 8 to 11. For example, bytes 0,0,3,E9
            // give 1001.
            return ((ack[8] & 0xFF) << 24) | ((ack[9] & 0xFF) << 16) | ((ack[10] & 0xFF) << 8) | (ack[11] & 0xFF);
        }
    }

    /**
     * Logs the user in on a connection of its own, sends the packets and returns the first packet
     * of that function number that the server sends back (the inner packet, header included).
     */
    public static byte[] sendAndAwait(String name, String password, int functionNo, OutgoingMessage... outs) throws Exception {
        try (Socket socket = new Socket(StubServers.settings().getProperty("host"), StubServers.port("im"))) {
            // Without a timeout a missing reply would block forever; with it, the read throws
            // after two minutes.
            socket.setSoTimeout(120000);
            DataInputStream in = new DataInputStream(socket.getInputStream());
            readFrame(in); // the RSA numbers
            socket.getOutputStream().write(Crypto.loginReq(new Out0021(name, password, "1.0").encode()));
            assertTrue(Crypto.response(readFrame(in))[8] == 0);
            for (OutgoingMessage out : outs) {
                socket.getOutputStream().write(Crypto.msgReq(out.encode()));
            }
            // Packets with other function numbers, such as notices, are read and discarded until
            // the wanted one arrives.
            while (true) {
                byte[] inner = Crypto.response(readFrame(in));
                // The function number is the big-endian short at bytes 2 and 3 of the inner
                // packet.
                if ((((inner[2] & 0xFF) << 8) | (inner[3] & 0xFF)) == functionNo) {
                    return inner;
                }
            }
        }
    }

    /**
     * Skips the tag byte, then reads the body. The length field counts the five header bytes, so a
     * total of 37 leaves 32 bytes to read.
     */
    private static byte[] readFrame(DataInputStream in) throws Exception {
        in.readUnsignedByte();
        byte[] payload = new byte[in.readInt() - 5];
        in.readFully(payload);
        return payload;
    }
}
