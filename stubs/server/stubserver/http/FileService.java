/*
 * Stand-in for the app's file service (/FilesService/...): avatars (headupload, headdown),
 * work-circle photos (multipart upload to /FilesService/circle, then GET of the returned
 * address) and downloads by token. Files are kept under the temp directory. Both the shared HTTP
 * server and the raw FileServer hand their requests to this class.
 */
package stubserver.http;

import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Maps each /FilesService name to a folder under ROOT, and lets any request that ChatFiles.answer
 * claims be answered there first; uploads are written through store after safe flattens the name,
 * and reads go through file, which gives 404 when nothing is stored.
 */
public final class FileService {
    static final File ROOT = new File(System.getProperty("java.io.tmpdir"), "stub-screens-files");

    /** A reply: status, content type and body. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private FileService() {
    }

    static void handle(HttpExchange exchange) throws IOException {
        Reply reply = answer(exchange.getRequestMethod(), exchange.getRequestURI().getRawPath(),
                exchange.getRequestURI().getRawQuery(), exchange.getRequestHeaders().getFirst("Content-Type"),
                exchange.getRequestBody().readAllBytes());
        ScreensRoutes.send(exchange, reply.status, reply.type, reply.body);
    }

    static Reply answer(String method, String path, String query, String contentType, byte[] body) throws IOException {
        Map<String, String> params = query(query);
        String name = path.substring(path.indexOf("/FilesService") + "/FilesService".length());
        Reply chat = ChatFiles.answer(method, name, params, body);
        if (chat != null) {
            return chat;
        }
        if ("POST".equals(method) && name.equals("/headupload")) {
            if (!params.containsKey("userid") || body.length == 0) {
                return text(400, "bad request");
            }
            store(new File(ROOT, "album/" + safe(params.get("userid"))), body);
            return text(200, "success");
        }
        if (name.equals("/headdown")) {
            return file(new File(ROOT, "album/" + safe(params.getOrDefault("dstid", ""))), "image/jpeg");
        }
        if ("POST".equals(method) && name.equals("/circle")) {
            byte[] part = filePart(contentType, body);
            if (part == null) {
                return text(400, "no file");
            }
            String stored = UUID.randomUUID().toString().replace("-", "") + ".jpg";
            store(new File(ROOT, "circle/" + stored), part);
            return new Reply(200, "application/json; charset=utf-8",
                    ("{\"address\":\"FilesService/circle/" + stored + "\"}\n").getBytes(StandardCharsets.UTF_8));
        }
        if (name.startsWith("/circle/")) {
            return file(new File(ROOT, "circle/" + safe(name.substring("/circle/".length()))), "image/jpeg");
        }
        if (name.startsWith("/download")) {
            return file(new File(ROOT, "files/" + safe(params.getOrDefault("token", ""))), "application/octet-stream");
        }
        return text(404, "not found");
    }

    static Map<String, String> query(String query) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return params;
    }

    /** A stored name may not leave its folder. */
    private static String safe(String name) {
        return name.replace("/", "_").replace("\\", "_").replace("..", "_");
    }

    private static void store(File file, byte[] bytes) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
    }

    private static Reply file(File file, String type) throws IOException {
        return file.isFile() ? new Reply(200, type, Files.readAllBytes(file.toPath())) : text(404, "not found");
    }

    private static Reply text(int status, String text) {
        return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    /** The bytes of the first multipart part that names a file. */
    private static byte[] filePart(String contentType, byte[] body) {
        // A quoted boundary, which multipart/form-data allows, keeps its quotes here, so the
        // delimiter is never found in the body and the upload gets a 400 reply.
        Matcher boundary = Pattern.compile("boundary=([^;]+)").matcher(contentType == null ? "" : contentType);
        if (!boundary.find()) {
            return null;
        }
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary.group(1).trim();
        int start = text.indexOf(delimiter);
        while (start >= 0) {
            int next = text.indexOf(delimiter, start + delimiter.length());
            int headerEnd = text.indexOf("\r\n\r\n", start);
            if (next < 0 || headerEnd < 0) {
                return null;
            }
            if (headerEnd < next && text.substring(start, headerEnd).contains("filename=")) {
                int from = headerEnd + 4;
                int to = Math.max(from, next - 2);
                byte[] part = new byte[to - from];
                System.arraycopy(body, from, part, 0, part.length);
                return part;
            }
            start = next;
        }
        return null;
    }

    /** A plain picture in a colour picked by the "id" parameter (banner and ad art). */
    static byte[] solidPng(HttpExchange exchange) throws IOException {
        String id = query(exchange.getRequestURI().getRawQuery()).getOrDefault("id", "0");
        Color[] colors = {Color.GRAY, new Color(0x1BACFF), new Color(0xFF9800), new Color(0x4CAF50), new Color(0x9C27B0), new Color(0xF44336)};
        Color color = colors[Math.abs(id.hashCode()) % colors.length];
        BufferedImage image = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 32; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
