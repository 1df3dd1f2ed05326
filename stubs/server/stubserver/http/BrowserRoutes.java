/*
 * Stand-in for the app's server endpoints that the in-app browser uses, on the shared local HTTP
 * server: the SSO cookie, the lookup and the upload of scanned codes, the upload of files chosen
 * or recorded for a page and their download, and a page that talks to the app over the yy://
 * bridge.
 */
package stubserver.http;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServers;

public final class BrowserRoutes {
    private static final Gson GSON = new Gson();
    private static final File FILES = new File(System.getProperty("java.io.tmpdir"), "stub-browser-files");
    /** The SSO token issued to each user code. */
    private static final Map<String, String> SSO_TOKENS = Collections.synchronizedMap(new HashMap<>());
    /** Every scan result uploaded, in order. */
    public static final List<Map<String, Object>> SCANS = Collections.synchronizedList(new ArrayList<>());

    private BrowserRoutes() {
    }

    public static void register() {
        AppHttpServer.register("/rest/user/ssoCookie", BrowserRoutes::ssoCookie);
        AppHttpServer.register("/rest/scan/uploadScanResult", BrowserRoutes::uploadScanResult);
        AppHttpServer.register("/rest/misc/scanQRCode", BrowserRoutes::scanQRCode);
        AppHttpServer.register("/attendance/eoop-api/file/upload", BrowserRoutes::upload);
        AppHttpServer.register("/browser/files/", BrowserRoutes::download);
        AppHttpServer.register("/browser/page.html", BrowserRoutes::page);
    }

    private static String base() {
        return "http://" + StubServers.settings().getProperty("host") + ":" + StubServers.port("http");
    }

    /**
     * Issues the user's SSO cookies as the app stores them: a brace-wrapped, comma-separated list
     * of quoted name=value pairs. The same user keeps the same token.
     */
    private static void ssoCookie(HttpExchange exchange) throws IOException {
        JsonObject body = parseJson(exchange);
        String usercode = body.has("usercode") && !body.get("usercode").isJsonNull() ? body.get("usercode").getAsString() : "";
        if (usercode.isEmpty()) {
            rest(exchange, 1, "缺少用户编码", null);
            return;
        }
        rest(exchange, 0, "success", "{\"ecloud_sso=" + ssoToken(usercode) + "\",\"ecloud_user=" + usercode + "\"}");
    }

    /** The SSO token issued to the user code; the same user keeps the same token. */
    public static String ssoToken(String usercode) {
        return SSO_TOKENS.computeIfAbsent(usercode, code -> UUID.randomUUID().toString().replace("-", ""));
    }

    /** Keeps a scanned code that a page asked to upload. */
    private static void uploadScanResult(HttpExchange exchange) throws IOException {
        JsonObject body = parseJson(exchange);
        String url = body.has("url") && !body.get("url").isJsonNull() ? body.get("url").getAsString() : "";
        Map<String, Object> reply = new LinkedHashMap<>();
        if (url.isEmpty()) {
            reply.put("status", 1);
            reply.put("msg", "扫描内容为空");
        } else {
            SCANS.add(GSON.fromJson(body, Map.class));
            reply.put("status", 0);
            reply.put("msg", "上传成功");
            reply.put("data", url);
        }
        send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    /** Makes out a scanned code: a link is a page to open (url), any other text is shown (content). */
    private static void scanQRCode(HttpExchange exchange) throws IOException {
        JsonObject body = parseJson(exchange);
        String text = body.has("qrstring") && !body.get("qrstring").isJsonNull() ? body.get("qrstring").getAsString() : "";
        if (text.isEmpty()) {
            rest(exchange, 1, "扫描内容为空", null);
            return;
        }
        rest(exchange, 0, "success", Collections.singletonMap(text.matches("(?i)https?://\\S+") ? "url" : "content", text));
    }

    /** Stores the multipart part that carries a file; the answer's data is its download address. */
    private static void upload(HttpExchange exchange) throws IOException {
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        Matcher boundary = Pattern.compile("boundary=([^;]+)").matcher(contentType == null ? "" : contentType);
        if (!"POST".equals(exchange.getRequestMethod()) || !boundary.find()) {
            rest(exchange, 1, "不是文件上传", null);
            return;
        }
        byte[] body = readAll(exchange.getRequestBody());
        byte[] delimiter = ("--" + boundary.group(1).trim()).getBytes(StandardCharsets.ISO_8859_1);
        for (int start = indexOf(body, delimiter, 0); start >= 0; ) {
            int next = indexOf(body, delimiter, start + delimiter.length);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd > 0 && headerEnd < next) {
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                if (fileName.find()) {
                    String name = new File(fileName.group(1)).getName();
                    String id = UUID.randomUUID().toString().replace("-", "");
                    File dir = new File(FILES, id);
                    dir.mkdirs();
                    // The part's content ends with the CRLF before the next delimiter.
                    int contentStart = headerEnd + 4;
                    int contentEnd = Math.max(contentStart, next - 2);
                    try (OutputStream out = Files.newOutputStream(new File(dir, name).toPath())) {
                        out.write(body, contentStart, contentEnd - contentStart);
                    }
                    rest(exchange, 0, "success", base() + "/browser/files/" + id + "/"
                            + URLEncoder.encode(name, "UTF-8").replace("+", "%20"));
                    return;
                }
            }
            start = next;
        }
        rest(exchange, 1, "没有上传文件", null);
    }

    /** Serves a stored upload as an attachment. */
    private static void download(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().substring("/browser/files/".length()).split("/");
        File file = parts.length == 2 && !parts[0].contains("..") && !parts[1].contains("..")
                ? new File(new File(FILES, parts[0]), parts[1]) : null;
        if (file == null || !file.isFile()) {
            send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        exchange.getResponseHeaders().add("Content-Disposition",
                "attachment; filename=" + URLEncoder.encode(file.getName(), "UTF-8"));
        send(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
    }

    /** A page that greets the user named by its SSO cookie and calls the app over the bridge. */
    private static void page(HttpExchange exchange) throws IOException {
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        String user = "";
        Matcher matcher = Pattern.compile("ecloud_user=([^;\\s]+)").matcher(cookie == null ? "" : cookie);
        if (matcher.find()) {
            String token = SSO_TOKENS.get(matcher.group(1));
            if (token != null && cookie.contains("ecloud_sso=" + token)) {
                user = matcher.group(1);
            }
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>H5 bridge</title></head><body>"
                + "<h3>" + (user.isEmpty() ? "未登录" : "你好，" + user) + "</h3>"
                + "<button onclick=\"call('getAppLocalInfo')\">App信息</button>"
                + "<button onclick=\"call('scanQrCodeNew',{type:1})\">扫一扫</button>"
                + "<button onclick=\"call('getCurrentLocation')\">定位</button>"
                + "<button onclick=\"call('chooseImageNew',{type:1,model:1})\">选择图片</button>"
                + "<button onclick=\"call('recordMedia',{type:1,duration:60})\">录音</button>"
                + "<button onclick=\"call('closeCurWindow')\">关闭</button>"
                + "<pre id=\"log\"></pre><script>"
                + "function log(t){document.getElementById('log').textContent+=t+'\\n';}"
                + "function call(name,data){WebViewJavascriptBridge.callHandler(name,JSON.stringify(data||{}),log);}"
                + "document.addEventListener('WebViewJavascriptBridgeReady',function(e){"
                + "e.bridge.init(function(m,r){r&&r('ok');});"
                + "['getAppLocalInfoHandler','scanQrCodeNewHandler','getCurrentLocationHandler','chooseImageNewHandler',"
                + "'recordMediaHandler','getUserLoginInfoHandler'].forEach(function(n){e.bridge.registerHandler(n,log);});"
                + "});</script></body></html>";
        send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject parseJson(HttpExchange exchange) throws IOException {
        String text = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        try {
            return JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    /** The REST envelope {code, message, data}. */
    private static void rest(HttpExchange exchange, int code, String message, Object data) throws IOException {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("message", message);
        reply.put("data", data);
        send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
