/*
 * Stand-in for the native meeting SDK (com.tang.gnettangsdk, SWIG-generated Java over a native library):
 * plain Java with only the members the app uses; the conference state comes from the local meeting server.
 */
package com.tang.gnettangsdk;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The link to the meeting server named in the call string (keys us and up: its host and port).
 * join answers the conference as the server keeps it; events pages through the changes since a
 * position; actions are sent in order on one thread.
 */
final class MeetingChannel {
    static final class Refused extends IOException {
        final int code;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final String joinKey;
    private final String base;
    private final ExecutorService sender = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "GNetTang-actions");
            thread.setDaemon(true);
            return thread;
        }
    });
    private final Object change = new Object();
    private String confId = "";
    private String userId = "";

    MeetingChannel(String joinKey) {
        this.joinKey = joinKey;
        Map<String, String> keys = parse(joinKey);
        base = "http://" + keys.get("us") + ":" + keys.get("up") + "/sdk/";
    }

    static Map<String, String> parse(String joinKey) {
        Map<String, String> keys = new HashMap<>();
        Matcher matcher = Pattern.compile("/([_\\w]+):(.*?)(?=(/([_\\w]+):)|$)").matcher(joinKey);
        while (matcher.find()) {
            keys.put(matcher.group(1), matcher.group(2));
        }
        return keys;
    }

    JSONObject join() throws IOException, JSONException {
        JSONObject joined = new JSONObject(request("join", joinKey));
        confId = joined.optString("confId");
        userId = joined.optString("userId");
        return joined;
    }

    JSONObject events(long since) throws IOException, JSONException {
        return new JSONObject(request("events?confId=" + confId + "&userId=" + userId + "&since=" + since, null));
    }

    void sendAsync(final JSONObject action, final Runnable then) {
        sender.execute(new Runnable() {
            public void run() {
                try {
                    request("action", action.toString());
                } catch (IOException e) {
                    GNetTangLogger.error("meeting server action failed: " + e);
                }
                wake();
                if (then != null) {
                    new Handler(Looper.getMainLooper()).post(then);
                }
            }
        });
    }

    void awaitChange(long millis) throws InterruptedException {
        synchronized (change) {
            change.wait(millis);
        }
    }

    void wake() {
        synchronized (change) {
            change.notifyAll();
        }
    }

    private String request(String path, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(10000);
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        int code = connection.getResponseCode();
        InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            in.close();
        }
        String text = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        connection.disconnect();
        if (code >= 400) {
            throw new Refused(code, text);
        }
        return text;
    }
}
