/*
 * Stand-in for the app's chat-side server endpoints, on the shared local HTTP server:
 * the IM xservice gateway (/nsimsapi/: merge-forward auth, upload and query of merged records,
 * group dissolution, the login log), the customer-service and virtual-group REST paths of the service chat
 * (/customer/...), its quick replies (/rest/quickreply/get) and the service evaluation
 * (/evaluation/feeling). What clients post is kept in memory and answered from.
 */
package stubserver.http;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

/**
 * Answers the app's chat HTTP calls from in-memory state: register() must run first, filling
 * XSERVICE with five actions and binding the paths on AppHttpServer. Requests to /nsimsapi/ are
 * dispatched by their xservice-action header to a handler that receives the parsed JSON body and
 * returns the reply's dat. A handler refuses by throwing IllegalArgumentException, which becomes
 * code 1 with its message; an unknown action gives code 404 in the body, while the HTTP status
 * sent is 200 in every case. The /customer/ paths wrap their handler's result in {code, message,
 * data}; requestService's map is unwrapped, with its nickname lifted beside data. Shared state
 * lives in the static synchronized collections, so memberId and releaseService see only sessions
 * that requestService stored, and each user lookup rereads the organisation data file.
 */
public final class ChatRoutes {
    private static final Gson GSON = new Gson();
    /** The app's merge-forward sign key (ProfileFactory.getMergeForwardToken). */
    private static final String MERGE_FORWARD_TOKEN = "YOUR_MERGE_FORWARD_TOKEN";
    /** xservice action -> its handler, which answers the request body with the reply's dat (or throws). */
    public static final Map<String, Function<JsonObject, Object>> XSERVICE = Collections.synchronizedMap(new HashMap<>());
    /** Merged records by their token, as uploaded. */
    public static final Map<String, JsonObject> MERGED = Collections.synchronizedMap(new HashMap<>());
    /** Service sessions: "userId/robotId" -> the member serving that user. */
    public static final Map<String, Integer> SERVICE_SESSIONS = Collections.synchronizedMap(new HashMap<>());
    /** Every appraisal and evaluation posted, in order. */
    public static final List<JsonObject> APPRAISALS = Collections.synchronizedList(new ArrayList<>());
    /** Every login log uploaded ({account, content}), in order. */
    public static final List<JsonObject> LOGIN_LOGS = Collections.synchronizedList(new ArrayList<>());

    private ChatRoutes() {
    }

    public static void register() {
        XSERVICE.put("usrAuthReq", ChatRoutes::auth);
        XSERVICE.put("uploadMergeMsgReq", ChatRoutes::uploadMerge);
        XSERVICE.put("queryMergeMsgReq", ChatRoutes::queryMerge);
        XSERVICE.put("groupDissolveReq", ChatRoutes::dissolveGroup);
        XSERVICE.put("equipmentLogHandleReq", body -> {
            LOGIN_LOGS.add(body);
            return new HashMap<>();
        });
        AppHttpServer.register("/nsimsapi/", ChatRoutes::xservice);
        AppHttpServer.register("/customer/customer-service/getMemberId", exchange -> customer(exchange, ChatRoutes::memberId));
        AppHttpServer.register("/customer/customer-service/requestService", exchange -> customer(exchange, ChatRoutes::requestService));
        AppHttpServer.register("/customer/customer-service/releaseService", exchange -> customer(exchange, ChatRoutes::releaseService));
        AppHttpServer.register("/customer/customer-service/commitCustomerAppraise", exchange -> customer(exchange, ChatRoutes::appraise));
        AppHttpServer.register("/customer/virtualgroup/queryVirtualgroup", exchange -> customer(exchange, body -> virtualGroups()));
        AppHttpServer.register("/customer/virtualgroup/queryVirtualgroupWelcomeInfo", exchange -> customer(exchange, ChatRoutes::welcome));
        AppHttpServer.register("/rest/quickreply/get", ChatRoutes::quickReplies);
        AppHttpServer.register("/evaluation/feeling", ChatRoutes::feeling);
    }

    // ---- xservice gateway ----

    /** Decodes the call named by the xservice-action header and answers {code, dat}. */
    private static void xservice(HttpExchange exchange) throws IOException {
        String action = exchange.getRequestHeaders().getFirst("xservice-action");
        Function<JsonObject, Object> handler = action == null ? null : XSERVICE.get(action);
        Map<String, Object> reply = new LinkedHashMap<>();
        if (handler == null) {
            reply.put("code", 404);
            reply.put("msg", "unknown action " + action);
        } else {
            try {
                reply.put("dat", handler.apply(parseJson(exchange)));
                reply.put("code", 0);
            } catch (IllegalArgumentException refused) {
                reply.put("code", 1);
                reply.put("msg", refused.getMessage());
            }
        }
        send(exchange, GSON.toJson(reply));
    }

    /** Grants a merge-forward secret and token when sign = md5(uid + usercode + key). */
    private static Object auth(JsonObject body) {
        int uid = body.get("uid").getAsInt();
        String usercode = usercodeOf(uid);
        if (usercode == null || !md5(uid + usercode + MERGE_FORWARD_TOKEN).equals(string(body, "sign"))) {
            throw new IllegalArgumentException("sign mismatch");
        }
        Map<String, String> dat = new LinkedHashMap<>();
        dat.put("secret", UUID.randomUUID().toString().replace("-", ""));
        dat.put("token", UUID.randomUUID().toString().replace("-", ""));
        return dat;
    }

    /** Keeps the merged record ({"msg": {title, msg: [...]}}) and names it by a new token. */
    private static Object uploadMerge(JsonObject body) {
        JsonElement record = body.get("msg");
        if (record == null || !record.isJsonObject()) {
            throw new IllegalArgumentException("no merged record");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        MERGED.put(token, record.getAsJsonObject());
        return Collections.singletonMap("token", token);
    }

    /** The merged record of a token; its "msg" is the record's JSON text. */
    private static Object queryMerge(JsonObject body) {
        JsonObject record = MERGED.get(string(body, "token"));
        if (record == null) {
            throw new IllegalArgumentException("no such record");
        }
        return Collections.singletonMap("msg", record.toString());
    }

    /** Dissolves a group on the IM server, if the caller owns it. */
    private static Object dissolveGroup(JsonObject body) {
        boolean done;
        try {
            Method dissolve = Class.forName("stubserver.im.ImServer").getMethod("dissolveGroup", String.class, int.class);
            done = (Boolean) dissolve.invoke(null, string(body, "groupid"), body.get("uid").getAsInt());
        } catch (ReflectiveOperationException e) {
            done = false;
        }
        if (!done) {
            throw new IllegalArgumentException("not dissolved");
        }
        return Collections.singletonMap("groupid", string(body, "groupid"));
    }

    // ---- customer service ----

    /** Answers {code, message, data} with the handler's data; a refusal gives code 1. */
    private static void customer(HttpExchange exchange, Function<JsonObject, Object> handler) throws IOException {
        Map<String, Object> reply = new LinkedHashMap<>();
        try {
            Object data = handler.apply(parseJson(exchange));
            reply.put("code", 0);
            reply.put("message", "success");
            if (data instanceof Map && ((Map<?, ?>) data).containsKey("data")) {
                // requestService: the member id is the data, the member's name rides beside it.
                reply.putAll(nickname((Map<?, ?>) data));
                data = ((Map<?, ?>) data).get("data");
            }
            reply.put("data", data);
        } catch (IllegalArgumentException refused) {
            reply.put("code", 1);
            reply.put("message", refused.getMessage());
        }
        send(exchange, GSON.toJson(reply));
    }

    private static Map<String, Object> nickname(Map<?, ?> data) {
        Map<String, Object> extra = new LinkedHashMap<>();
        if (data.containsKey("nickname")) {
            extra.put("nickname", data.get("nickname"));
        }
        return extra;
    }

    /** The member serving this user in the robot's group, "0" when none. */
    private static Object memberId(JsonObject body) {
        Integer member = SERVICE_SESSIONS.get(string(body, "userId") + "/" + string(body, "robotId"));
        return member == null ? "0" : String.valueOf(member);
    }

    /** Hands the user to the first member of the robot's group that is not the user. */
    private static Object requestService(JsonObject body) {
        String userId = string(body, "userId");
        Map<String, Object> group = virtualGroups().get(0);
        for (String member : String.valueOf(group.get("members")).split(",")) {
            if (!member.trim().isEmpty() && !member.trim().equals(userId)) {
                int memberId = Integer.parseInt(member.trim());
                SERVICE_SESSIONS.put(userId + "/" + string(body, "robotId"), memberId);
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("data", String.valueOf(memberId));
                data.put("nickname", nameOf(memberId));
                return data;
            }
        }
        throw new IllegalArgumentException("暂无客服在线");
    }

    private static Object releaseService(JsonObject body) {
        if (SERVICE_SESSIONS.remove(string(body, "userId") + "/" + string(body, "robotId")) == null) {
            throw new IllegalArgumentException("没有进行中的人工服务");
        }
        return "";
    }

    private static Object appraise(JsonObject body) {
        APPRAISALS.add(body);
        return "";
    }

    /** The virtual groups: the finance service's robot and the members that serve it. */
    private static List<Map<String, Object>> virtualGroups() {
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("mainUserid", "10000");
        group.put("groupid", "10001");
        group.put("members", "1003");
        group.put("memberNum", 1);
        group.put("singleSvcNum", 5);
        group.put("timeoutMinute", 3);
        group.put("waitingPrompt", "正在为您分配客服人员，请稍后...");
        return Collections.singletonList(group);
    }

    private static Object welcome(JsonObject body) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("welcomeMorning", "早上好，我是智能客服，请问有什么可以帮您？");
        info.put("welcomeNoon", "中午好，我是智能客服，请问有什么可以帮您？");
        info.put("welcomeAfternoon", "下午好，我是智能客服，请问有什么可以帮您？");
        info.put("welcomeEvening", "晚上好，我是智能客服，请问有什么可以帮您？");
        info.put("welcomeSelect", "");
        return info;
    }

    private static void quickReplies(HttpExchange exchange) throws IOException {
        List<Map<String, String>> replies = new ArrayList<>();
        for (String text : new String[]{"你好", "好的，收到", "稍等，我确认一下"}) {
            replies.add(Collections.singletonMap("content", text));
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", 0);
        reply.put("message", "success");
        reply.put("data", Collections.singletonMap("replies", replies));
        send(exchange, GSON.toJson(reply));
    }

    /** An evaluation of the human service: {user_id, feeling, time}. */
    private static void feeling(HttpExchange exchange) throws IOException {
        JsonObject body = parseJson(exchange);
        Map<String, Object> reply = new LinkedHashMap<>();
        if (string(body, "user_id").isEmpty() || string(body, "feeling").isEmpty()) {
            reply.put("code", 400);
            reply.put("msg", "缺少评价内容");
        } else {
            APPRAISALS.add(body);
            reply.put("code", 200);
            reply.put("msg", "success");
        }
        send(exchange, GSON.toJson(reply));
    }

    // ---- helpers ----

    private static String usercodeOf(int userId) {
        JsonObject user = user(userId);
        return user == null ? null : user.get("usercode").getAsString();
    }

    private static String nameOf(int userId) {
        JsonObject user = user(userId);
        return user == null ? "" : user.get("name").getAsString();
    }

    private static JsonObject user(int userId) {
        try (Reader reader = new FileReader(System.getProperty("stub.messaging.data", "stubs/server/data/messaging-org.json"),
                StandardCharsets.UTF_8)) {
            for (JsonElement user : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("users")) {
                if (user.getAsJsonObject().get("userId").getAsInt() == userId) {
                    return user.getAsJsonObject();
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return null;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String string(JsonObject body, String key) {
        JsonElement value = body.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject parseJson(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
        }
        String text = bytes.toString("UTF-8").trim();
        return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }

    private static void send(HttpExchange exchange, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
