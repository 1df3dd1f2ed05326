/*
 * Stand-in for the app's file-service port: a small HTTP/1.1 server that also accepts request
 * lines ended by a bare "\n", as the app's raw-socket uploaders (AlbumUpLoad, CirclePhotoUpLoad)
 * write them. It runs on file.port of servers.properties and hands every request to FileService.
 */
package stubserver.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import stubserver.StubServers;

/**
 * Accepts connections on a daemon thread pool bound to the configured host and file.port, parses
 * each request by hand and writes FileService's reply with its own header block; start is
 * synchronized and does nothing once a server exists or no port is set.
 */
public final class FileServer {
    private static ServerSocket server;

    private FileServer() {
    }

    /** Starts once, when servers.properties names a file.port. */
    public static synchronized void start() throws IOException {
        String port = StubServers.settings().getProperty("file.port");
        if (server != null || port == null) {
            return;
        }
        server = new ServerSocket(Integer.parseInt(port), 50, InetAddress.getByName(StubServers.settings().getProperty("host")));
        ExecutorService pool = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stub-file-server");
            thread.setDaemon(true);
            return thread;
        });
        pool.execute(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    pool.execute(() -> serve(socket));
                } catch (IOException closed) {
                    return;
                }
            }
        });
    }

    private static void serve(Socket socket) {
        try (Socket s = socket; InputStream in = s.getInputStream(); OutputStream out = s.getOutputStream()) {
            // A client may send its next request on the same connection (the chat uploader does).
            while (true) {
                String requestLine = line(in);
                if (requestLine == null || requestLine.isEmpty()) {
                    return;
                }
                String[] parts = requestLine.split(" ");
                int length = 0;
                String contentType = null;
                for (String header = line(in); header != null && !header.isEmpty(); header = line(in)) {
                    int colon = header.indexOf(':');
                    if (colon > 0) {
                        String name = header.substring(0, colon).trim();
                        String value = header.substring(colon + 1).trim();
                        if (name.equalsIgnoreCase("Content-Length")) {
                            length = Integer.parseInt(value);
                        } else if (name.equalsIgnoreCase("Content-Type")) {
                            contentType = value;
                        }
                    }
                }
                // Only Content-Length sizes the body; a chunked body, which HTTP/1.1 servers must
                // accept, is left unread here, and its first line is then taken as the next
                // request line.
                byte[] body = in.readNBytes(length);
                String target = parts.length > 1 ? parts[1] : "/";
                int q = target.indexOf('?');
                FileService.Reply reply = FileService.answer(parts[0], q < 0 ? target : target.substring(0, q),
                        q < 0 ? null : target.substring(q + 1), contentType, body);
                String head = "HTTP/1.1 " + reply.status + (reply.status == 200 ? " OK" : " Error") + "\r\n"
                        + "Content-Type: " + reply.type + "\r\n"
                        + "Content-Length: " + reply.body.length + "\r\n"
                        // the chat's downloader takes only a file sent as an attachment
                        + ("application/octet-stream".equals(reply.type) ? "Content-Disposition: attachment\r\n" : "")
                        + "Connection: close\r\n\r\n";
                out.write(head.getBytes(StandardCharsets.ISO_8859_1));
                out.write(reply.body);
                out.flush();
            }
        } catch (IOException | RuntimeException e) {
            // the client went away or sent something unreadable
        }
    }

    /** One header line without its "\r\n" or "\n"; null at the end of the stream. */
    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            buffer.write(c);
        }
        if (c == -1 && buffer.size() == 0) {
            return null;
        }
        String text = buffer.toString("UTF-8");
        return text.endsWith("\r") ? text.substring(0, text.length() - 1) : text;
    }
}
