/*
 * Stand-in for the meeting servers, HTTP on 127.0.0.1:meeting.port of servers.properties:
 * - /rest/: the meeting REST service the app calls through IServerApi (join, meeting info,
 *   invitation link, enterprise contacts and search, uploaded phone contacts, roll call, trial
 *   apply, log upload and feedback), answering {status, content_type, result};
 * - /sdk/: what the meeting SDK stand-in (com.tang.gnettangsdk) talks to: join with the call
 *   string, the conference's event list, and the actions participants take.
 * It keeps the conferences of stubs/server/data/meeting-data.json with their participants and
 * everything that happens in them.
 */
package stubserver.meeting;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServers;

public final class MeetingServer {
    /** Join answers: no such conference. */
    static final int CONFERENCE_NOT_FOUND = 50701;
    private static HttpServer server;
    private static JsonObject data;
    private static final Map<String, Conference> conferences = new LinkedHashMap<>();
    private static final Map<String, JsonArray> uploadedContacts = new HashMap<>();
    private static final List<JsonObject> feedback = new ArrayList<>();

    private MeetingServer() {
    }

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        String dataDir = System.getProperty("stub.data", "stubs/server/data");
        try (InputStream in = new FileInputStream(dataDir + "/meeting-data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (JsonElement item : data.getAsJsonArray("conferences")) {
            Conference conference = new Conference(item.getAsJsonObject());
            conferences.put(conference.id, conference);
        }
        server = HttpServer.create(new InetSocketAddress(StubServers.settings().getProperty("host"), StubServers.port("meeting")), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/rest/", MeetingServer::rest);
        server.createContext("/sdk/", MeetingServer::sdk);
        server.createContext("/video/", MeetingServer::video);
        server.start();
    }

    /** Books a conference that the calendar stand-in schedules, as the conferencing service does. */
    public static synchronized void addConference(JsonObject info) {
        Conference conference = new Conference(info);
        conferences.put(conference.id, conference);
    }

    /** The conference with the given id, or null (for tests and the SDK paths). */
    public static synchronized Conference conference(String id) {
        return conferences.get(id);
    }

    // ---------------------------------------------------------------- the app's meeting token

    /**
     * token: the calendar's user id and a login key that the calendar server issues for it;
     * beeuid: the calendar ids of org users (the same numbers).
     */
    private static void video(HttpExchange exchange) throws IOException {
        JsonObject body = JsonParser.parseString(read(exchange)).getAsJsonObject();
        JsonObject reply = new JsonObject();
        if (exchange.getRequestURI().getPath().endsWith("/token")) {
            String userId = body.get("userid").getAsString();
            JsonObject result = new JsonObject();
            result.addProperty("userId", userId);
            result.addProperty("authKey", stubserver.calendar.CalendarServer.issueAuthKey(userId));
            result.addProperty("phone", "");
            reply.addProperty("status", 0);
            reply.add("result", result);
        } else {
            reply.add("userIds", body.getAsJsonArray("userIds"));
        }
        send(exchange, 200, reply.toString());
    }

    // ---------------------------------------------------------------- REST

    private static void rest(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/rest/".length());
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String body = read(exchange);
        JsonElement result;
        int status = 0;
        synchronized (MeetingServer.class) {
            switch (path) {
                case "conference/join": {
                    JsonObject req = JsonParser.parseString(body).getAsJsonObject();
                    Conference conference = find(text(req, "conferenceId"), text(req, "pcode"));
                    if (conference == null) {
                        status = CONFERENCE_NOT_FOUND;
                        result = null;
                    } else {
                        result = new com.google.gson.JsonPrimitive(conference.admit(req, StubServers.settings().getProperty("host"),
                                StubServers.port("meeting")));
                    }
                    break;
                }
                case "conference/info": {
                    Conference conference = conferences.get(query.get("conferenceId"));
                    if (conference == null) {
                        status = CONFERENCE_NOT_FOUND;
                        result = null;
                    } else {
                        result = conference.info();
                    }
                    break;
                }
                case "conference/link": {
                    JsonObject req = JsonParser.parseString(body).getAsJsonObject();
                    Conference conference = find(text(req, "conferenceId"), text(req, "pcode"));
                    result = conference == null ? null : new com.google.gson.JsonPrimitive("http://"
                            + StubServers.settings().getProperty("host") + ":" + StubServers.port("meeting")
                            + "/join/" + conference.info.get("pcode2").getAsString());
                    status = conference == null ? CONFERENCE_NOT_FOUND : 0;
                    break;
                }
                case "contacts/node":
                    result = node(Integer.parseInt(query.getOrDefault("nodeId", "0")));
                    break;
                case "contacts/search":
                    result = search(query.getOrDefault("key", ""));
                    break;
                case "contacts/list": {
                    JsonObject list = new JsonObject();
                    list.addProperty("contactsVersion", "1");
                    JsonArray contacts = new JsonArray();
                    for (JsonElement item : data.getAsJsonArray("contacts")) {
                        JsonObject contact = item.getAsJsonObject();
                        JsonObject bean = new JsonObject();
                        bean.addProperty("cId", contact.get("userId").getAsString());
                        bean.addProperty("userId", contact.get("userId").getAsString());
                        bean.addProperty("name", contact.get("name").getAsString());
                        bean.addProperty("phoneDefault", contact.get("phone").getAsString());
                        bean.addProperty("emailDefault", contact.get("email").getAsString());
                        bean.addProperty("company", contact.get("company").getAsString());
                        contacts.add(bean);
                    }
                    list.add("contactsList", contacts);
                    result = list;
                    break;
                }
                case "contacts/all": {
                    JsonObject all = new JsonObject();
                    JsonArray contacts = new JsonArray();
                    for (JsonElement item : data.getAsJsonArray("contacts")) {
                        JsonObject contact = item.getAsJsonObject();
                        if (String.valueOf(contact.get("node").getAsInt()).equals(query.get("orgId"))) {
                            contacts.add(contactsEntry(contact));
                        }
                    }
                    all.add("contacts", contacts);
                    result = all;
                    break;
                }
                case "contacts/phone/upload": {
                    JsonObject req = JsonParser.parseString(body).getAsJsonObject();
                    uploadedContacts.put(text(req, "user_id"), req.getAsJsonArray("data"));
                    result = count(req.getAsJsonArray("data").size());
                    break;
                }
                case "contacts/phone/get": {
                    JsonObject req = JsonParser.parseString(body).getAsJsonObject();
                    JsonArray stored = uploadedContacts.getOrDefault(text(req, "user_id"), new JsonArray());
                    JsonObject page = new JsonObject();
                    page.add("data", stored);
                    result = page;
                    break;
                }
                case "contacts/phone/delete": {
                    JsonObject req = JsonParser.parseString(body).getAsJsonObject();
                    JsonArray removed = uploadedContacts.remove(text(req, "user_id"));
                    result = count(removed == null ? 0 : removed.size());
                    break;
                }
                case "rollcall/attendeeSign": {
                    JsonObject sign = new JsonObject();
                    sign.addProperty("status", "0");
                    sign.addProperty("isSign", 1);
                    sign.addProperty("currentTime", System.currentTimeMillis());
                    result = sign;
                    break;
                }
                case "rollcall/checkIn":
                case "user/apply":
                    result = new com.google.gson.JsonPrimitive("ok");
                    break;
                case "log/upload": {
                    JsonObject file = new JsonObject();
                    file.addProperty("fileUrl", "log/" + System.currentTimeMillis() + ".zip");
                    result = file;
                    break;
                }
                case "log/feedback":
                    feedback.add(JsonParser.parseString(body).getAsJsonObject());
                    result = new com.google.gson.JsonPrimitive("ok");
                    break;
                default:
                    send(exchange, 404, "{}");
                    return;
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("content_type", "json");
        if (result != null) {
            reply.add("result", result);
        }
        send(exchange, 200, reply.toString());
    }

    private static Conference find(String conferenceId, String pcode) {
        for (Conference conference : conferences.values()) {
            if (conference.id.equals(conferenceId) || conference.hasCode(pcode)) {
                return conference;
            }
        }
        return null;
    }

    private static JsonObject count(int count) {
        JsonObject result = new JsonObject();
        result.addProperty("count", count);
        return result;
    }

    private static JsonObject contactData(JsonObject contact) {
        JsonObject result = new JsonObject();
        result.addProperty("userId", contact.get("userId").getAsString());
        result.addProperty("name", contact.get("name").getAsString());
        result.addProperty("phone", contact.get("phone").getAsString());
        result.addProperty("email", contact.get("email").getAsString());
        result.addProperty("position", contact.get("position").getAsString());
        result.addProperty("company", contact.get("company").getAsString());
        return result;
    }

    private static JsonObject contactsEntry(JsonObject contact) {
        JsonObject result = new JsonObject();
        result.addProperty("id", contact.get("userId").getAsString());
        result.addProperty("name", contact.get("name").getAsString());
        result.addProperty("phone", contact.get("phone").getAsString());
        result.addProperty("email", contact.get("email").getAsString());
        result.addProperty("position", contact.get("position").getAsString());
        result.addProperty("organization", contact.get("company").getAsString());
        return result;
    }

    /** A department's sub-departments and members; node 0 is the top. */
    private static JsonObject node(int nodeId) {
        JsonArray nodes = new JsonArray();
        for (JsonElement item : data.getAsJsonArray("departments")) {
            JsonObject department = item.getAsJsonObject();
            if (department.get("parent").getAsInt() == nodeId) {
                JsonObject node = new JsonObject();
                node.addProperty("node_id", department.get("node_id").getAsInt());
                node.addProperty("name", department.get("name").getAsString());
                nodes.add(node);
            }
        }
        JsonArray contacts = new JsonArray();
        for (JsonElement item : data.getAsJsonArray("contacts")) {
            if (item.getAsJsonObject().get("node").getAsInt() == nodeId) {
                contacts.add(contactData(item.getAsJsonObject()));
            }
        }
        JsonObject content = new JsonObject();
        content.add("nodes", nodes);
        content.add("contacts", contacts);
        JsonObject result = new JsonObject();
        result.add("nodes", content);
        return result;
    }

    /** The contacts whose name, phone or email holds the key. */
    private static JsonObject search(String key) {
        JsonArray found = new JsonArray();
        String lower = key.toLowerCase();
        for (JsonElement item : data.getAsJsonArray("contacts")) {
            JsonObject contact = item.getAsJsonObject();
            if (!lower.isEmpty() && (contact.get("name").getAsString().toLowerCase().contains(lower)
                    || contact.get("phone").getAsString().contains(lower)
                    || contact.get("email").getAsString().toLowerCase().contains(lower))) {
                JsonObject bean = new JsonObject();
                bean.addProperty("user_id", contact.get("userId").getAsString());
                bean.addProperty("name", contact.get("name").getAsString());
                bean.addProperty("mobile", contact.get("phone").getAsString());
                bean.addProperty("email", contact.get("email").getAsString());
                bean.addProperty("position", contact.get("position").getAsString());
                bean.addProperty("organization", contact.get("company").getAsString());
                found.add(bean);
            }
        }
        JsonObject result = new JsonObject();
        result.add("contacts", found);
        return result;
    }

    // ---------------------------------------------------------------- SDK

    private static void sdk(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/sdk/".length());
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String body = read(exchange);
        String reply;
        synchronized (MeetingServer.class) {
            if (path.equals("join")) {
                Map<String, String> keys = callString(body);
                Conference conference = conferences.get(keys.get("conf_id"));
                JsonObject joined = conference == null ? null : conference.join(keys.get("user_id"));
                if (joined == null) {
                    send(exchange, 404, "{}");
                    return;
                }
                reply = joined.toString();
            } else if (path.equals("events")) {
                Conference conference = conferences.get(query.get("confId"));
                if (conference == null) {
                    send(exchange, 404, "{}");
                    return;
                }
                reply = conference.events(Long.parseLong(query.getOrDefault("since", "0"))).toString();
            } else if (path.equals("action")) {
                JsonObject action = JsonParser.parseString(body).getAsJsonObject();
                Conference conference = conferences.get(action.get("confId").getAsString());
                if (conference == null) {
                    send(exchange, 404, "{}");
                    return;
                }
                conference.act(action);
                reply = "{}";
            } else {
                send(exchange, 404, "{}");
                return;
            }
        }
        send(exchange, 200, reply);
    }

    /** The "/key:value/..." pairs of a call string. */
    static Map<String, String> callString(String callString) {
        Map<String, String> keys = new HashMap<>();
        Matcher matcher = Pattern.compile("/([_\\w]+):(.*?)(?=(/([_\\w]+):)|$)").matcher(callString.replace("\"", ""));
        while (matcher.find()) {
            keys.put(matcher.group(1), matcher.group(2));
        }
        return keys;
    }

    // ---------------------------------------------------------------- plumbing

    static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> result = new HashMap<>();
        if (raw == null) {
            return result;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                result.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return result;
    }

    private static String read(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
