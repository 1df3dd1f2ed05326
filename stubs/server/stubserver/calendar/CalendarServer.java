/*
 * Stand-in for the calendar servers (login, conference REST, push stream, message send, contact list and
 * search), HTTPS on 127.0.0.1:calendar.port with the key pair whose certificate is in the app's
 * truststore R.raw.certoncloud. It keeps the conferences that clients create, books them at the
 * meeting stand-in and pushes their changes to the host's and the invitees' streams as the SDK's
 * thrift messages. Paths it does not serve answer 404.
 */
package stubserver.calendar;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sellelor.calendarsdk.thrift.AppId;
import com.sellelor.calendarsdk.thrift.CalendarMessageType;
import com.sellelor.calendarsdk.thrift.ConfCancelContent;
import com.sellelor.calendarsdk.thrift.ConfCancelMessageId;
import com.sellelor.calendarsdk.thrift.ConfInviteMessageId;
import com.sellelor.calendarsdk.thrift.ConfMessageType;
import com.sellelor.calendarsdk.thrift.ConfShareMessageId;
import com.sellelor.calendarsdk.thrift.IQInviteContent;
import com.sellelor.calendarsdk.thrift.IQReceiveContent;
import com.sellelor.calendarsdk.thrift.IQRejectContent;
import com.sellelor.calendarsdk.thrift.JID;
import com.sellelor.calendarsdk.thrift.UcMessageBody;
import com.sellelor.calendarsdk.thrift.UcMessageHead;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.apache.thrift.TDeserializer;
import org.apache.thrift.TSerializer;
import org.apache.thrift.protocol.TBinaryProtocol;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import stubserver.StubServers;

public final class CalendarServer {
    static final String KEYSTORE = "stubs/server/data/calendar-server.p12";
    static final char[] KEYSTORE_PASSWORD = "oncloud".toCharArray();
    static final String USERS = "stubs/server/data/messaging-org.json";
    private static final long NOOP_SECONDS = 30;
    private static final int SITE_ID = 1;

    private static HttpsServer server;
    private static String baseUrl;
    /** Users of the organisation, by id. */
    private static final Map<Integer, JsonObject> users = new HashMap<>();
    /** Departments of the organisation, by id. */
    private static final Map<Integer, JsonObject> departments = new HashMap<>();
    /** Auth keys handed out for calendar logins, by user id. */
    private static final Map<String, String> authKeys = new ConcurrentHashMap<>();
    /** Logged-in sessions by REST session id, and the push token of each. */
    private static final Map<String, Session> sessions = new ConcurrentHashMap<>();
    /** Messages waiting for each user's push stream. */
    private static final Map<Integer, BlockingDeque<byte[]>> streams = new ConcurrentHashMap<>();
    private static final Map<Long, Conference> conferences = new ConcurrentHashMap<>();
    /** Calendar shares: for each grantee, the users who share their calendars with them. */
    private static final Map<Integer, Set<Integer>> shares = new ConcurrentHashMap<>();
    private static final AtomicLong nextEventId = new AtomicLong(5000);
    private static final AtomicInteger nextConfId = new AtomicInteger(880000);
    private static final AtomicLong nextSeq = new AtomicLong(1);
    private static final AtomicInteger nextMsgId = new AtomicInteger(1);

    private CalendarServer() {
    }

    static final class Session {
        final int userId;
        final String sessionId = UUID.randomUUID().toString();
        final String token = UUID.randomUUID().toString();
        final String channel;

        Session(int userId) {
            this.userId = userId;
            this.channel = "uc" + userId;
        }
    }

    /** An attendee of a conference: a user id, or an outside e-mail or phone number. */
    static final class Part {
        int userId;
        String external;
        /** 0 invited, 1 accepted, 2 declined. */
        int state;
    }

    static final class Conference {
        long eventId;
        int confId;
        int hostId;
        String title = "";
        String location = "";
        String summary = "";
        long startTime;
        long endTime;
        String timezone = "UTC";
        String rrule;
        boolean cancelled;
        long updateTime;
        String hostPassword;
        String attendeePassword;
        String extrasInfo;
        final List<Long> excludes = new ArrayList<>();
        final Map<String, Part> parts = new LinkedHashMap<>();
    }

    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        loadUsers();
        int port = StubServers.port("calendar");
        String host = StubServers.settings().getProperty("host");
        baseUrl = "https://" + host + ":" + port;
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEYSTORE)) {
            keyStore.load(in, KEYSTORE_PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, KEYSTORE_PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, new SecureRandom());
        server = HttpsServer.create(new InetSocketAddress(host, port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/auth/sdk/login", CalendarServer::login);
        server.createContext("/stream", CalendarServer::stream);
        server.createContext("/uccserver/uccapi/", CalendarServer::ucc);
        server.createContext("/uniform/", CalendarServer::uniform);
        server.start();
    }

    private static void loadUsers() throws IOException {
        try (Reader reader = new FileReader(USERS)) {
            JsonObject org = JsonParser.parseReader(reader).getAsJsonObject();
            for (JsonElement user : org.getAsJsonArray("users")) {
                users.put(user.getAsJsonObject().get("userId").getAsInt(), user.getAsJsonObject());
            }
            for (JsonElement department : org.getAsJsonArray("departments")) {
                departments.put(department.getAsJsonObject().get("id").getAsInt(), department.getAsJsonObject());
            }
        }
    }

    /**
     * The key a client logs in with for userId; the meeting server hands it to the app with the
     * meeting token.
     */
    public static String issueAuthKey(String userId) {
        return authKeys.computeIfAbsent(userId, id -> UUID.randomUUID().toString());
    }

    /** Whether the user has a session, that is logged in and not logged out. */
    public static boolean loggedIn(int userId) {
        for (Session session : sessions.values()) {
            if (session.userId == userId) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- HTTP helpers

    private static byte[] readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return in.readAllBytes();
        }
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }

    /** The request's parameters: a JSON body, or form fields of the body and the query. */
    private static JsonObject params(HttpExchange exchange) throws IOException {
        String body = new String(readBody(exchange), StandardCharsets.UTF_8).trim();
        JsonObject params = new JsonObject();
        if (body.startsWith("{")) {
            params = JsonParser.parseString(body).getAsJsonObject();
        } else if (!body.isEmpty()) {
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.addProperty(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        for (Map.Entry<String, String> entry : query(exchange).entrySet()) {
            if (!params.has(entry.getKey())) {
                params.addProperty(entry.getKey(), entry.getValue());
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, JsonObject reply) throws IOException {
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static JsonObject reply(int code, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        if (data != null) {
            reply.add("data", data);
        }
        return reply;
    }

    static String string(JsonObject params, String name) {
        JsonElement value = params.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    static long number(JsonObject params, String name) {
        String value = string(params, name);
        return value == null || value.isEmpty() ? 0 : Long.parseLong(value);
    }

    /** The session the request's userId/sessionId (or user_id/session_id) names, or null. */
    private static Session session(JsonObject params) {
        String sessionId = string(params, "sessionId");
        if (sessionId == null) {
            sessionId = string(params, "session_id");
        }
        Session session = sessionId == null ? null : sessions.get(sessionId);
        String userId = string(params, "userId");
        if (userId == null) {
            userId = string(params, "user_id");
        }
        if (session == null || userId == null || Integer.parseInt(userId) != session.userId) {
            return null;
        }
        return session;
    }

    // ---------------------------------------------------------------- login and push channel

    private static void login(HttpExchange exchange) throws IOException {
        JsonObject params = params(exchange);
        String userId = string(params, "user_id");
        String token = string(params, "user_token");
        if (userId == null || token == null || !token.equals(authKeys.get(userId))
                || !users.containsKey(Integer.parseInt(userId))) {
            send(exchange, reply(10137, null));
            return;
        }
        JsonObject user = users.get(Integer.parseInt(userId));
        Session session = new Session(Integer.parseInt(userId));
        sessions.put(session.sessionId, session);
        streams.computeIfAbsent(session.userId, id -> new LinkedBlockingDeque<>());
        JsonObject profile = new JsonObject();
        profile.addProperty("user_account", user.get("usercode").getAsString());
        profile.addProperty("display_name", user.get("name").getAsString());
        profile.addProperty("name_pinyin", user.get("nameEn").getAsString());
        profile.addProperty("site_id", SITE_ID);
        profile.addProperty("department_id", user.get("deptId").getAsInt());
        profile.addProperty("sex", user.get("sex").getAsInt());
        JsonObject ucas = new JsonObject();
        ucas.addProperty("token", session.token);
        ucas.addProperty("cname", session.channel);
        ucas.addProperty("domain", baseUrl);
        JsonObject data = new JsonObject();
        data.addProperty("user_id", session.userId);
        data.addProperty("session_id", session.sessionId);
        data.addProperty("cluster_url", baseUrl);
        data.addProperty("res_id", 1);
        data.add("profile", profile);
        data.add("ucas_https", ucas);
        send(exchange, reply(0, data));
    }

    private static Session sessionByToken(String token) {
        for (Session session : sessions.values()) {
            if (session.token.equals(token)) {
                return session;
            }
        }
        return null;
    }

    /** Long poll: one JSON line per message, a noop line while nothing comes. */
    private static void stream(HttpExchange exchange) throws IOException {
        Map<String, String> params = query(exchange);
        Session session = sessionByToken(params.get("token"));
        if (session == null || !session.channel.equals(params.get("cname"))) {
            exchange.sendResponseHeaders(403, -1);
            exchange.close();
            return;
        }
        BlockingDeque<byte[]> queue = streams.computeIfAbsent(session.userId, id -> new LinkedBlockingDeque<>());
        exchange.sendResponseHeaders(200, 0);
        try (OutputStream out = exchange.getResponseBody()) {
            while (sessions.containsKey(session.sessionId)) {
                byte[] frame = queue.poll(NOOP_SECONDS, TimeUnit.SECONDS);
                if (frame != null && !sessions.containsKey(session.sessionId)) {
                    // the session ended while this stream waited: the frame is for the user's next stream
                    queue.offerFirst(frame);
                    break;
                }
                JsonObject line = new JsonObject();
                if (frame == null) {
                    line.addProperty("type", "noop");
                } else {
                    line.addProperty("type", "data");
                    line.addProperty("content", Base64.getEncoder().encodeToString(deflateRaw(frame)));
                }
                out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            }
        } catch (InterruptedException | IOException e) {
            // the client went away or the session ended
        }
    }

    private static byte[] deflateRaw(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(out, new Deflater(Deflater.DEFAULT_COMPRESSION, true))) {
            deflater.write(data);
        }
        return out.toByteArray();
    }

    static byte[] frame(UcMessageHead head, UcMessageBody body) {
        try {
            TSerializer serializer = new TSerializer(new TBinaryProtocol.Factory());
            byte[] bodyBytes = serializer.serialize(body);
            head.length = bodyBytes.length;
            byte[] headBytes = serializer.serialize(head);
            byte[] frame = new byte[headBytes.length + bodyBytes.length];
            System.arraycopy(headBytes, 0, frame, 0, headBytes.length);
            System.arraycopy(bodyBytes, 0, frame, headBytes.length, bodyBytes.length);
            return frame;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Queues a message for the user's push stream. */
    static void push(int userId, byte[] frame) {
        streams.computeIfAbsent(userId, id -> new LinkedBlockingDeque<>()).add(frame);
    }

    // ---------------------------------------------------------------- uccapi

    private static void ucc(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/uccserver/uccapi".length());
        if ("/message/send".equals(path)) {
            messageSend(exchange);
            return;
        }
        JsonObject params = params(exchange);
        Session session = session(params);
        if (session == null) {
            send(exchange, reply(10101, null));
            return;
        }
        if ("/user/logout".equals(path)) {
            sessions.remove(session.sessionId);
            send(exchange, reply(0, null));
        } else if ("/search/list".equals(path)) {
            send(exchange, search(params));
        } else if ("/contact/inclist".equals(path)) {
            send(exchange, contacts(params, session.userId));
        } else if ("/user/profile".equals(path)) {
            send(exchange, profiles(params));
        } else if ("/message/heartbeat".equals(path)) {
            send(exchange, reply(0, null));
        } else if ("/contact/tags".equals(path)) {
            // no one can make contact groups here, so every user has none
            JsonObject reply = reply(0, new JsonArray());
            reply.addProperty("timestamp", System.currentTimeMillis());
            send(exchange, reply);
        } else {
            notFound(exchange);
        }
    }

    static void notFound(HttpExchange exchange) throws IOException {
        exchange.sendResponseHeaders(404, -1);
        exchange.close();
    }

    /** The profiles of the users in user_ids (a JSON array, form-encoded once more by the client). */
    private static JsonObject profiles(JsonObject params) {
        String ids = string(params, "user_ids");
        List<JsonObject> found = new ArrayList<>();
        if (ids != null) {
            for (JsonElement id : JsonParser.parseString(URLDecoder.decode(ids, StandardCharsets.UTF_8)).getAsJsonArray()) {
                if (users.containsKey(id.getAsInt())) {
                    found.add(users.get(id.getAsInt()));
                }
            }
        }
        return reply(0, page(found, 1, Math.max(1, found.size())));
    }

    /**
     * Searches the organisation for query: users (scope 1) by name, English name or account, one
     * page of them, and departments (scope 5) by name.
     */
    private static JsonObject search(JsonObject params) {
        String query = string(params, "query").toLowerCase();
        JsonArray scope = JsonParser.parseString(string(params, "scope")).getAsJsonArray();
        int page = Math.max(1, (int) number(params, "page"));
        int count = number(params, "count") > 0 ? (int) number(params, "count") : users.size();
        List<JsonObject> found = new ArrayList<>();
        if (scope.contains(new JsonPrimitive(1))) {
            for (JsonObject user : users.values()) {
                if (matches(query, user, "name", "nameEn", "usercode")) {
                    found.add(user);
                }
            }
        }
        JsonArray userList = page(found, page, count);
        JsonArray orgList = new JsonArray();
        if (scope.contains(new JsonPrimitive(5))) {
            for (JsonObject department : departments.values()) {
                if (matches(query, department, "name", "nameEn")) {
                    JsonObject item = new JsonObject();
                    item.addProperty("org_id", department.get("id").getAsInt());
                    item.addProperty("org_name", department.get("name").getAsString());
                    orgList.add(item);
                }
            }
        }
        JsonObject result = new JsonObject();
        result.add("user", userList);
        result.add("org", orgList);
        JsonArray data = new JsonArray();
        data.add(result);
        JsonObject reply = reply(0, data);
        reply.addProperty("total_count", found.size() + orgList.size());
        return reply;
    }

    /** One page of users, as the user items of the search and contact lists. */
    private static JsonArray page(List<JsonObject> found, int page, int count) {
        JsonArray userList = new JsonArray();
        for (JsonObject user : found.subList(Math.min(found.size(), (page - 1) * count), Math.min(found.size(), page * count))) {
            JsonObject item = new JsonObject();
            item.addProperty("user_id", user.get("userId").getAsInt());
            item.addProperty("user_account", user.get("usercode").getAsString());
            item.addProperty("display_name", user.get("name").getAsString());
            item.addProperty("name_pinyin", user.get("nameEn").getAsString());
            item.addProperty("department_id", user.get("deptId").getAsInt());
            JsonObject department = departments.get(user.get("deptId").getAsInt());
            item.addProperty("department", department == null ? "" : department.get("name").getAsString());
            item.addProperty("sex", user.get("sex").getAsInt());
            item.addProperty("site_id", SITE_ID);
            userList.add(item);
        }
        return userList;
    }

    /** The user's contacts, one page of them: here every colleague of the organisation is one. */
    private static JsonObject contacts(JsonObject params, int userId) {
        List<JsonObject> colleagues = new ArrayList<>();
        for (JsonObject user : users.values()) {
            if (user.get("userId").getAsInt() != userId) {
                colleagues.add(user);
            }
        }
        JsonObject reply = reply(0, page(colleagues, Math.max(1, (int) number(params, "page")),
                number(params, "count") > 0 ? (int) number(params, "count") : colleagues.size()));
        reply.addProperty("timestamp", System.currentTimeMillis());
        return reply;
    }

    private static boolean matches(String query, JsonObject item, String... fields) {
        for (String field : fields) {
            if (item.has(field) && item.get(field).getAsString().toLowerCase().contains(query)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Takes up to five frames (4-byte little-endian length, then the frame) compressed with zlib,
     * relays each message to the user it is addressed to and acknowledges it.
     */
    private static void messageSend(HttpExchange exchange) throws IOException {
        Map<String, String> params = query(exchange);
        Session session = sessionByToken(params.get("session_id"));
        if (session == null || !String.valueOf(session.userId).equals(params.get("user_id"))) {
            exchange.sendResponseHeaders(403, -1);
            exchange.close();
            return;
        }
        byte[] packages;
        try (InflaterInputStream in = new InflaterInputStream(exchange.getRequestBody())) {
            packages = in.readAllBytes();
        }
        JsonArray succeeded = new JsonArray();
        JsonArray failed = new JsonArray();
        int offset = 0;
        while (offset + 4 <= packages.length) {
            int length = (packages[offset] & 0xFF) | (packages[offset + 1] & 0xFF) << 8
                    | (packages[offset + 2] & 0xFF) << 16 | (packages[offset + 3] & 0xFF) << 24;
            offset += 4;
            byte[] frame = new byte[length];
            System.arraycopy(packages, offset, frame, 0, length);
            offset += length;
            UcMessageHead head = new UcMessageHead();
            JsonObject ack = new JsonObject();
            try {
                new TDeserializer(new TBinaryProtocol.Factory()).deserialize(head, frame);
                head.seq = nextSeq.getAndIncrement();
                head.timestamp = System.currentTimeMillis();
                if (head.to != null && head.to.userID > 0 && head.to.userID != session.userId) {
                    byte[] bodyBytes = new byte[head.length];
                    System.arraycopy(frame, frame.length - head.length, bodyBytes, 0, head.length);
                    UcMessageBody body = new UcMessageBody();
                    new TDeserializer(new TBinaryProtocol.Factory()).deserialize(body, bodyBytes);
                    if (head.appid == AppId.AppCalendar.getValue() && head.protocoltype == CalendarMessageType.CalendarShareType.getValue()) {
                        share(session.userId, head.to.userID, head.protocolid == ConfShareMessageId.ConfShareCreate.getValue());
                    }
                    push(head.to.userID, frame(head, body));
                }
                ack.addProperty("code", 0);
            } catch (Exception e) {
                ack.addProperty("code", 1);
            }
            ack.addProperty("app_id", head.appid);
            ack.addProperty("msg_id", head.id);
            ack.addProperty("conversation", head.conversation);
            ack.addProperty("seq", head.seq);
            ack.addProperty("timestamp", head.timestamp);
            (ack.get("code").getAsInt() == 0 ? succeeded : failed).add(ack);
        }
        JsonObject reply = new JsonObject();
        reply.add("success_data", succeeded);
        reply.add("failed_data", failed);
        send(exchange, reply);
    }

    // ---------------------------------------------------------------- conference REST

    private static void uniform(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/uniform".length());
        JsonObject params = params(exchange);
        Session session = session(params);
        if (session == null) {
            send(exchange, reply(10101, null));
            return;
        }
        JsonObject reply;
        synchronized (conferences) {
            reply = ConferenceApi.handle(path, params, session.userId);
        }
        if (reply == null) {
            notFound(exchange);
        } else {
            send(exchange, reply);
        }
    }

    // ---------------------------------------------------------------- used by ConferenceApi

    static Map<Long, Conference> conferences() {
        return conferences;
    }

    /** Shares the grantor's calendar with the grantee, or ends that share. */
    private static void share(int grantorId, int granteeId, boolean create) {
        Set<Integer> grantors = shares.computeIfAbsent(granteeId, id -> ConcurrentHashMap.newKeySet());
        if (create) {
            grantors.add(grantorId);
        } else {
            grantors.remove(grantorId);
        }
    }

    /** The users who share their calendars with userId. */
    static Set<Integer> sharedWith(int userId) {
        return shares.getOrDefault(userId, Set.of());
    }

    static long newEventId() {
        return nextEventId.getAndIncrement();
    }

    static int newConfId() {
        return nextConfId.getAndIncrement();
    }

    static String userName(int userId) {
        JsonObject user = users.get(userId);
        return user == null ? String.valueOf(userId) : user.get("name").getAsString();
    }

    static boolean isUser(int userId) {
        return users.containsKey(userId);
    }

    /** Pushes a conference message to one of its users, the host too. */
    static void pushConference(Conference conf, int toUserId, int fromUserId, ConfMessageType type) {
        UcMessageHead head = head(fromUserId, toUserId, type.getValue());
        UcMessageBody body = new UcMessageBody();
        String ical = ICalendar.of(List.of(conf));
        if (type == ConfMessageType.ConfCancelMsg) {
            head.protocolid = (short) ConfCancelMessageId.DefaultId.getValue();
            ConfCancelContent cancel = new ConfCancelContent();
            cancel.setEventId(conf.eventId);
            cancel.setStartTime((int) conf.startTime);
            cancel.setIcalendar(ical);
            body.setConfCancel(cancel);
        } else {
            head.protocolid = (short) ConfInviteMessageId.IQInvite.getValue();
            IQInviteContent invite = new IQInviteContent(conf.confId, conf.hostId, 0, (byte) (conf.rrule != null ? 1 : 0), ical);
            invite.setEventId(conf.eventId);
            invite.setStartTime((int) conf.startTime);
            body.setConfInvite(invite);
        }
        push(toUserId, frame(head, body));
    }

    /** Tells the host that an attendee accepted (state 1) or declined (state 2). */
    static void pushAnswer(Conference conf, int fromUserId, int state) {
        UcMessageHead head = head(fromUserId, conf.hostId, ConfMessageType.ConfInviteMsg.getValue());
        UcMessageBody body = new UcMessageBody();
        String ical = ICalendar.of(List.of(conf));
        if (state == 1) {
            head.protocolid = (short) ConfInviteMessageId.IQReceive.getValue();
            IQReceiveContent receive = new IQReceiveContent();
            receive.setEventId(conf.eventId);
            receive.setHostId(conf.hostId);
            receive.setStartTime((int) conf.startTime);
            receive.setIcalendar(ical);
            body.setConfReceive(receive);
        } else {
            head.protocolid = (short) ConfInviteMessageId.IQReject.getValue();
            IQRejectContent reject = new IQRejectContent();
            reject.setEventId(conf.eventId);
            reject.setHostId(conf.hostId);
            reject.setStartTime((int) conf.startTime);
            reject.setIcalendar(ical);
            body.setConfReject(reject);
        }
        push(conf.hostId, frame(head, body));
    }

    private static UcMessageHead head(int fromUserId, int toUserId, int protocolType) {
        UcMessageHead head = new UcMessageHead();
        head.setId(nextMsgId.getAndIncrement());
        head.seq = nextSeq.getAndIncrement();
        head.version = 0x0100;
        head.appid = (short) AppId.AppMeeting.getValue();
        head.protocoltype = (byte) protocolType;
        head.pri = 1;
        head.from = new JID(fromUserId, SITE_ID, 0);
        head.to = new JID(toUserId, SITE_ID, 0);
        head.timestamp = System.currentTimeMillis();
        return head;
    }
}
