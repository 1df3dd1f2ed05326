/*
 * Stand-in for the app's REST/xservice HTTP server and its file service, on 127.0.0.1 (port http.port).
 * Each part of the app registers its own paths through a *Routes class below.
 */
package stubserver.http;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;
import stubserver.StubServers;

public final class AppHttpServer {
    private static HttpServer server;

    private AppHttpServer() {
    }

    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", StubServers.port("http")), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        for (String routes : new String[]{"ScreensRoutes", "ChatRoutes", "BrowserRoutes", "AttendanceRoutes"}) {
            try {
                Class.forName("stubserver.http." + routes).getMethod("register").invoke(null);
            } catch (ClassNotFoundException notYetWritten) {
                // that part's routes are not in yet
            }
        }
        server.start();
    }

    public static void register(String path, HttpHandler handler) {
        server.createContext(path, handler);
    }
}
