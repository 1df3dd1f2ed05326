/*
 * Stand-in for the attendance and identify REST server (ATTENDANCE_BASE = http://127.0.0.1:<http.port>/attendance):
 * attendance type and real-name records per user, punch points from stubs/server/data/authatt-attendance.json,
 * and the punches it receives, kept in memory and answered from.
 */
package stubserver.http;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AttendanceRoutes {
    private static final String BASE = "/attendance/eoop-api";
    private static final String DATA = "stubs/server/data/authatt-attendance.json";

    /** One received punch. punchType 1 = at a punch point, 2 = public punch. */
    public static final class Punch {
        public final String loginName;
        public final String time;
        public final int placeId;
        public final String address;
        public final String latitude;
        public final String longitude;
        public final int punchType;
        public final boolean face;

        Punch(String loginName, String time, int placeId, String address, String latitude, String longitude,
              int punchType, boolean face) {
            this.loginName = loginName;
            this.time = time;
            this.placeId = placeId;
            this.address = address;
            this.latitude = latitude;
            this.longitude = longitude;
            this.punchType = punchType;
            this.face = face;
        }
    }

    private static JsonObject data;
    /** The punch points answered, those of the data file unless set otherwise. */
    private static JsonArray points;
    /** Attendance type and real-name record per user code, starting from the data file. */
    private static final Map<String, JsonObject> TYPES = new HashMap<>();
    private static final List<Punch> PUNCHES = new ArrayList<>();

    private AttendanceRoutes() {
    }

    public static void register() {
        load();
        AppHttpServer.register(BASE + "/identify/queryAttendanceType", exchange -> handle(exchange, AttendanceRoutes::queryAttendanceType));
        AppHttpServer.register(BASE + "/identify/idCardIdentify", exchange -> handle(exchange, AttendanceRoutes::idCardIdentify));
        AppHttpServer.register(BASE + "/identify/faceIdentify", exchange -> handle(exchange, AttendanceRoutes::faceIdentify));
        AppHttpServer.register(BASE + "/r/sys/punchcardV2/GetAllPointV2", exchange -> handle(exchange, AttendanceRoutes::allPoints));
        AppHttpServer.register(BASE + "/r/sys/punchcardV2/queryUserCurrRecord", exchange -> handle(exchange, AttendanceRoutes::currentRecord));
        AppHttpServer.register(BASE + "/r/sys/punchcardV2/GetPunshRecord", exchange -> handle(exchange, AttendanceRoutes::records));
        AppHttpServer.register(BASE + "/r/sys/punchcardV2", exchange -> handle(exchange, AttendanceRoutes::punch));
    }

    /** The punches received so far, oldest first. */
    public static List<Punch> punches() {
        synchronized (PUNCHES) {
            return new ArrayList<>(PUNCHES);
        }
    }

    /** Sets a user's attendance type and real-name record, as the server's administration would. */
    public static void setAttendanceType(String userCode, int type, int hasIdRecord) {
        JsonObject record = new JsonObject();
        record.addProperty("type", type);
        record.addProperty("hasIdRecord", hasIdRecord);
        synchronized (TYPES) {
            TYPES.put(userCode, record);
        }
    }

    /** Replaces the punch points (a JSON array like the data file's), or restores the data file's with null. */
    public static synchronized void setPoints(String pointsJson) {
        load();
        points = pointsJson == null ? data.getAsJsonArray("points").deepCopy()
                : JsonParser.parseString(pointsJson).getAsJsonArray();
    }

    private static synchronized void load() {
        if (data != null) {
            return;
        }
        try (Reader reader = Files.newBufferedReader(Paths.get(DATA), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        points = data.getAsJsonArray("points").deepCopy();
        for (Map.Entry<String, JsonElement> user : data.getAsJsonObject("users").entrySet()) {
            TYPES.put(user.getKey(), user.getValue().getAsJsonObject());
        }
    }

    private interface Handler {
        JsonObject answer(JsonObject request);
    }

    private static void handle(HttpExchange exchange, Handler handler) throws IOException {
        JsonObject request;
        try (InputStream in = exchange.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            request = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        }
        byte[] reply = new Gson().toJson(handler.answer(request)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private static String text(JsonObject object, String key) {
        JsonElement element = object.get(key);
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    private static JsonObject typeOf(String userCode) {
        synchronized (TYPES) {
            JsonObject type = TYPES.get(userCode);
            return (type != null ? type : data.getAsJsonObject("attendanceType")).deepCopy();
        }
    }

    private static JsonObject envelope(int code, String message, JsonElement payload) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        reply.add("data", payload);
        return reply;
    }

    private static JsonObject queryAttendanceType(JsonObject request) {
        String userCode = text(request, "userCode");
        if (userCode.isEmpty()) {
            return envelope(1, "用户编号为空", null);
        }
        return envelope(0, "", typeOf(userCode));
    }

    /** Real-name binding: white-list users (type 4, 5) send no ID-card fields. */
    private static JsonObject idCardIdentify(JsonObject request) {
        String userCode = text(request, "userCode");
        int type = request.has("type") ? request.get("type").getAsInt() : -1;
        boolean whiteUser = type == 4 || type == 5;
        if (userCode.isEmpty() || !request.has("faceData")
                || !whiteUser && (text(request, "idNo").isEmpty() || text(request, "name").isEmpty())) {
            return envelope(1, "实名信息不完整", null);
        }
        JsonObject record = typeOf(userCode);
        record.addProperty("hasIdRecord", 1);
        synchronized (TYPES) {
            TYPES.put(userCode, record);
        }
        return envelope(0, "", new JsonPrimitive(""));
    }

    /** Face check; type 1 also punches with punchVO. Needs a real-name record. */
    private static JsonObject faceIdentify(JsonObject request) {
        String userCode = text(request, "userCode");
        if (typeOf(userCode).get("hasIdRecord").getAsInt() != 1) {
            return envelope(1, "请先进行实名认证", null);
        }
        if (!request.has("faceData")) {
            return envelope(1, "人脸数据为空", null);
        }
        JsonObject reply = new JsonObject();
        String now = now();
        reply.addProperty("punchTime", now);
        if (request.has("type") && request.get("type").getAsInt() == 1 && request.has("punchVO")) {
            JsonObject vo = request.getAsJsonObject("punchVO");
            Punch punch = new Punch(userCode, now, vo.has("placeId") ? vo.get("placeId").getAsInt() : 0,
                    text(vo, "punchAddress"), text(vo, "latitude"), text(vo, "longitude"),
                    vo.has("punchType") ? vo.get("punchType").getAsInt() : 1, true);
            String refused = save(punch);
            if (refused != null) {
                return envelope(1, refused, null);
            }
            reply.addProperty("punchContent", punchContent(punch));
        }
        return envelope(0, "", reply);
    }

    private static JsonObject allPoints(JsonObject request) {
        JsonObject reply = new JsonObject();
        if (text(request, "loginName").isEmpty()) {
            reply.addProperty("ResponseCode", 0);
            reply.addProperty("ResponseMessage", "用户名为空");
            return reply;
        }
        reply.addProperty("ResponseCode", 1);
        reply.addProperty("ResponseMessage", "");
        reply.add("list", currentPoints().deepCopy());
        reply.addProperty("F1", text(data, "upTime"));
        reply.addProperty("F2", text(data, "downTime"));
        reply.addProperty("F3", text(data, "roundRange"));
        return reply;
    }

    private static JsonObject punch(JsonObject request) {
        Punch punch = new Punch(text(request, "loginName"), now(),
                request.has("PlaceId") ? request.get("PlaceId").getAsInt() : 0, text(request, "punchAddress"),
                text(request, "latitude"), text(request, "longitude"),
                request.has("punchType") ? request.get("punchType").getAsInt() : 1, false);
        JsonObject reply = new JsonObject();
        String refused = save(punch);
        reply.addProperty("success", refused == null);
        reply.addProperty("address", punch.address);
        reply.addProperty("value", refused == null ? punchContent(punch) : refused);
        reply.addProperty("objValue", punch.time);
        return reply;
    }

    private static JsonObject currentRecord(JsonObject request) {
        String today = now().substring(0, 10);
        StringBuilder text = new StringBuilder();
        for (Punch punch : punchesOf(text(request, "loginName"))) {
            if (punch.time.startsWith(today)) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(punch.time.substring(11)).append(' ').append(placeName(punch));
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("objValue", text.toString());
        return reply;
    }

    private static JsonObject records(JsonObject request) {
        JsonObject normal = new JsonObject();
        JsonObject out = new JsonObject();
        String month = text(request, "queryMonth");
        for (Punch punch : punchesOf(text(request, "loginName"))) {
            if (punch.time.startsWith(month)) {
                (punch.punchType == 2 ? out : normal).addProperty(punch.time, placeName(punch));
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("ResponseCode", 1);
        reply.add("punchNormalMap", normal);
        reply.add("punchOutNewMap", out);
        return reply;
    }

    /** Keeps the punch, or returns why it is refused. */
    private static String save(Punch punch) {
        if (punch.loginName.isEmpty()) {
            return "用户名为空";
        }
        if (punch.punchType == 1 && point(punch.placeId) == null) {
            return "打卡地点不存在";
        }
        if (punch.punchType == 2 && punch.address.isEmpty()) {
            return "打卡位置为空";
        }
        synchronized (PUNCHES) {
            PUNCHES.add(punch);
        }
        return null;
    }

    private static List<Punch> punchesOf(String loginName) {
        List<Punch> mine = new ArrayList<>();
        for (Punch punch : punches()) {
            if (punch.loginName.equals(loginName)) {
                mine.add(punch);
            }
        }
        return mine;
    }

    private static synchronized JsonArray currentPoints() {
        return points;
    }

    private static JsonObject point(int id) {
        for (JsonElement point : currentPoints()) {
            if (point.getAsJsonObject().get("id").getAsInt() == id) {
                return point.getAsJsonObject();
            }
        }
        return null;
    }

    private static String placeName(Punch punch) {
        JsonObject point = punch.punchType == 1 ? point(punch.placeId) : null;
        return point != null ? text(point, "projectName") : punch.address;
    }

    /** "上班打卡成功" before noon, else "下班打卡成功", then the place ("#n" is the app's line break). */
    private static String punchContent(Punch punch) {
        int hour = Integer.parseInt(punch.time.substring(11, 13));
        return (hour < 12 ? "上班打卡成功" : "下班打卡成功") + "#n" + placeName(punch);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
