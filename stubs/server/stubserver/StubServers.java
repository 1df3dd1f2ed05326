/*
 * Stand-in for the app's servers (master/IM, REST/xservice, calendar, meeting, attendance):
 * starts each local stand-in on 127.0.0.1 with the ports of src/main/assets/servers.properties.
 */
package stubserver;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class StubServers {
    private static final String[] SERVERS = {
            "stubserver.im.ImServer",
            "stubserver.http.AppHttpServer",
            "stubserver.http.FileServer",
            "stubserver.calendar.CalendarServer",
            "stubserver.meeting.MeetingServer",
    };
    private static Properties settings;

    private StubServers() {
    }

    public static synchronized Properties settings() {
        if (settings == null) {
            settings = new Properties();
            try (InputStream in = new FileInputStream(System.getProperty("stub.settings", "src/main/assets/servers.properties"))) {
                settings.load(in);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return settings;
    }

    public static int port(String name) {
        return Integer.parseInt(settings().getProperty(name + ".port"));
    }

    /** Starts every stand-in once; each server class has a static idempotent start(). */
    public static synchronized void startAll() throws Exception {
        for (String name : SERVERS) {
            try {
                Class.forName(name).getMethod("start").invoke(null);
            } catch (ClassNotFoundException notBuilt) {
                System.out.println("not started (not in the build): " + name);
            }
        }
    }

    public static void main(String[] args) throws Exception {
        startAll();
        System.out.println("stub servers running on " + settings().getProperty("host"));
    }
}
