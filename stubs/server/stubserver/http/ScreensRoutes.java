/*
 * Stand-in for the app's REST endpoints behind the main tabs (home apps, news, banners, to-dos,
 * settings switches, contact cards, the signed-in jump into a light app), the xservice position
 * query of a colleague, and the work-circle service, on the shared local HTTP server.
 * It keeps what clients post (common apps, to-dos, switches, posts, comments, praises) in memory
 * and answers from that and from stubs/server/data/screens-data.json. REST replies are
 * {code, message, data}; the work-circle replies are the circle models themselves.
 */
package stubserver.http;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import stubserver.StubServers;

/**
 * Registers every route on AppHttpServer once load has read screens-data.json and
 * messaging-org.json, then starts FileServer. JSON routes run under the class lock, so the shared
 * lists, maps and the nextId counter change one request at a time. rest wraps an answer as code 0,
 * an IllegalArgumentException as code 1 with its message, and any other failure as code 500,
 * always with HTTP status 200. circle instead sends the answer bare, and {code: 1} on failure.
 * Routes find their sender through owner, which maps the userid to a user code and otherwise falls
 * back to the body's usercode.
 */
public final class ScreensRoutes {
    private static final Gson GSON = new Gson();
    private static final String DUE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private static JsonObject data;
    private static final Map<Integer, String> USER_CODES = new HashMap<>();
    private static int companyId;
    /** Common apps (group 0) of each user code, in the order the user saved them. */
    public static final Map<String, List<Integer>> COMMON_APPS = new HashMap<>();
    /** Every to-do, each with its owner's user code. */
    public static final List<JsonObject> TODOS = new ArrayList<>();
    /** Switch values by user code and switch name ("todo", "approval"). */
    public static final Map<String, Integer> SWITCHES = new HashMap<>();
    public static final List<JsonObject> POSTS = new ArrayList<>();
    public static final List<JsonObject> PRAISES = new ArrayList<>();
    public static final List<JsonObject> COMMENTS = new ArrayList<>();
    private static long nextId = 1;

    private ScreensRoutes() {
    }

    public static synchronized void register() throws IOException {
        load();
        rest("/rest/app/listHome", ScreensRoutes::homeApps);
        rest("/rest/app/appList", ScreensRoutes::allApps);
        rest("/rest/app/updateUserappList", ScreensRoutes::updateUserApps);
        rest("/rest/app/unreadCount", body -> data.getAsJsonObject("unread").get(String.valueOf(intOf(body, "appId"))));
        rest("/rest/app/skin", body -> GSON.toJsonTree(map("isUpdate", 0)));
        rest("/rest/advertise/getHomePageAd", body -> data.get("homeAd"));
        rest("/rest/advertise/advertiseList", ScreensRoutes::banners);
        rest("/rest/newsnotice/newsTabList", body -> data.get("newsTabs"));
        rest("/rest/newsnotice/newsList", ScreensRoutes::news);
        rest("/rest/todo/getTodoList", ScreensRoutes::todoList);
        rest("/rest/todo/getTodoCount", ScreensRoutes::todoCount);
        rest("/rest/todo/addTodo", ScreensRoutes::addTodo);
        rest("/rest/todo/updateTodo", ScreensRoutes::updateTodo);
        rest("/rest/todo/deleteTodo", ScreensRoutes::deleteTodo);
        rest("/rest/todo/queryNotificationSwitchStatus", body -> GSON.toJsonTree(map("switchStatus", switchOf(body, "todo"))));
        rest("/rest/todo/updateNotificationSwitchStatus", body -> setSwitch(body, "todo", "switchStatus"));
        rest("/rest/user/approvalPushStatus", body -> GSON.toJsonTree(map("isReceiveStatus", switchOf(body, "approval"))));
        rest("/rest/user/approvalPush", body -> setSwitch(body, "approval", "isReceivePush"));
        rest("/rest/user/personalInfo", body -> person(stringOf(body, "userCode")));
        rest("/rest/user/EhrLabel", body -> personField(stringOf(body, "usercode"), "ehr"));
        rest("/rest/user/getHidePhone", body -> GSON.toJsonTree(map("phone",
                personField(stringOf(body, "userCodeViewed"), "mobilePhone"))));
        rest("/rest/resume/resumePowerNew", body -> GSON.toJsonTree(map("hasPower",
                personField(stringOf(body, "userCodeViewed"), "resumePower"))));
        rest("/rest/resume/resumeInfoNew", body -> new JsonPrimitive(""));
        ChatRoutes.XSERVICE.put("usrQueryPositionByUidReq", ScreensRoutes::position);
        AppHttpServer.register("/rest/resume/permission", ScreensRoutes::resumePermission);
        AppHttpServer.register("/rest/app/goto", ScreensRoutes::appGoto);
        AppHttpServer.register("/rest/advertise/image", exchange -> send(exchange, 200, "image/png", FileService.solidPng(exchange)));
        circle("/api/friendcircle/query", body -> feed(body, 0));
        circle("/api/friendcircle/mine", body -> feed(body, intOf(body, "userid")));
        circle("/api/friendcircle/publish", ScreensRoutes::publish);
        circle("/api/friendcircle/delete", ScreensRoutes::deletePost);
        circle("/api/friendcircle/praise", ScreensRoutes::praise);
        circle("/api/friendcircle/praise/cancel", ScreensRoutes::cancelPraise);
        circle("/api/friendcircle/comment", ScreensRoutes::comment);
        circle("/api/friendcircle/comment/delete", ScreensRoutes::deleteComment);
        AppHttpServer.register("/FilesService/", FileService::handle);
        FileServer.start();
    }

    private interface Route {
        JsonElement answer(JsonObject body) throws Exception;
    }

    private static void rest(String path, Route route) {
        AppHttpServer.register(path, exchange -> {
            Map<String, Object> reply = new LinkedHashMap<>();
            try {
                JsonElement answer;
                synchronized (ScreensRoutes.class) {
                    answer = route.answer(parseJson(exchange));
                }
                reply.put("code", 0);
                reply.put("message", "success");
                reply.put("data", answer == null ? JsonNull.INSTANCE : answer);
            } catch (IllegalArgumentException e) {
                reply.put("code", 1);
                reply.put("message", e.getMessage());
            } catch (Exception e) {
                reply.put("code", 500);
                reply.put("message", String.valueOf(e));
            }
            send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        });
    }

    private static void circle(String path, Route route) {
        AppHttpServer.register(path, exchange -> {
            JsonElement answer;
            try {
                synchronized (ScreensRoutes.class) {
                    answer = route.answer(parseJson(exchange));
                }
            } catch (Exception e) {
                answer = GSON.toJsonTree(map("code", 1));
            }
            send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        });
    }

    static String base() {
        return "http://" + StubServers.settings().getProperty("host") + ":" + StubServers.port("http");
    }

    private static void load() {
        if (data != null) {
            return;
        }
        try {
            String dir = System.getProperty("stub.data", "stubs/server/data");
            String text = new String(Files.readAllBytes(new File(dir, "screens-data.json").toPath()), StandardCharsets.UTF_8);
            data = JsonParser.parseString(text.replace("{base}", base())).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        try {
            String dir = System.getProperty("stub.data", "stubs/server/data");
            JsonObject org = JsonParser.parseString(new String(Files.readAllBytes(new File(dir, "messaging-org.json").toPath()),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            companyId = org.get("companyId").getAsInt();
            for (JsonElement user : org.getAsJsonArray("users")) {
                USER_CODES.put(user.getAsJsonObject().get("userId").getAsInt(), user.getAsJsonObject().get("usercode").getAsString());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (JsonElement todo : data.getAsJsonArray("todos")) {
            JsonObject item = todo.getAsJsonObject().deepCopy();
            item.addProperty("id", nextId++);
            item.addProperty("isComplete", 0);
            item.addProperty("isPresent", 1);
            TODOS.add(item);
        }
        for (JsonElement post : data.getAsJsonArray("circlePosts")) {
            JsonObject item = post.getAsJsonObject().deepCopy();
            item.addProperty("workzoomid", nextId++);
            POSTS.add(item);
        }
    }

    // ---- home apps ----

    private static List<Integer> commonApps(String usercode) {
        return COMMON_APPS.computeIfAbsent(usercode, code -> {
            List<Integer> ids = new ArrayList<>();
            for (JsonElement id : data.getAsJsonArray("defaultCommonAppIds")) {
                ids.add(id.getAsInt());
            }
            return ids;
        });
    }

    private static JsonObject app(int appId) {
        for (JsonElement app : data.getAsJsonArray("apps")) {
            if (app.getAsJsonObject().get("appId").getAsInt() == appId) {
                return app.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject group(int groupId, String name, List<Integer> appIds) {
        JsonArray list = new JsonArray();
        for (int id : appIds) {
            JsonObject app = app(id);
            if (app != null) {
                list.add(app);
            }
        }
        JsonObject group = new JsonObject();
        group.addProperty("groupId", groupId);
        group.addProperty("groupName", name);
        group.add("list", list);
        return group;
    }

    /** Group 0: the user's common apps; group 1: the top apps. */
    private static JsonElement homeApps(JsonObject body) {
        List<Integer> top = new ArrayList<>();
        for (JsonElement id : data.getAsJsonArray("topAppIds")) {
            top.add(id.getAsInt());
        }
        JsonArray groups = new JsonArray();
        groups.add(group(0, "常用应用", commonApps(owner(body))));
        groups.add(group(1, "推荐应用", top));
        return groups;
    }

    /** Group 0: the user's common apps; then every app group. */
    private static JsonElement allApps(JsonObject body) {
        JsonArray groups = new JsonArray();
        groups.add(group(0, "我的应用", commonApps(owner(body))));
        for (JsonElement element : data.getAsJsonArray("groups")) {
            int groupId = element.getAsJsonObject().get("groupId").getAsInt();
            List<Integer> ids = new ArrayList<>();
            for (JsonElement app : data.getAsJsonArray("apps")) {
                if (app.getAsJsonObject().get("groupId").getAsInt() == groupId) {
                    ids.add(app.getAsJsonObject().get("appId").getAsInt());
                }
            }
            groups.add(group(groupId, element.getAsJsonObject().get("groupName").getAsString(), ids));
        }
        return groups;
    }

    private static JsonElement updateUserApps(JsonObject body) {
        List<Integer> ids = new ArrayList<>();
        for (JsonElement id : body.getAsJsonArray("appIds")) {
            if (app(id.getAsInt()) == null) {
                throw new IllegalArgumentException("没有该应用：" + id);
            }
            ids.add(id.getAsInt());
        }
        COMMON_APPS.put(owner(body), ids);
        return new JsonPrimitive(true);
    }

    /**
     * A light app opened from a tile: signs in the user whose code the app sent encrypted (as
     * EncryptData.encryptAESRest makes it) with the SSO cookies, then redirects to the app's home
     * page.
     */
    private static void appGoto(HttpExchange exchange) throws IOException {
        Map<String, String> params = FileService.query(exchange.getRequestURI().getRawQuery());
        JsonObject app;
        String usercode;
        synchronized (ScreensRoutes.class) {
            app = params.getOrDefault("appid", "").matches("\\d+") ? app(Integer.parseInt(params.get("appid"))) : null;
            usercode = decryptUsercode(params.getOrDefault("usercode", ""));
            if (!USER_CODES.containsValue(usercode)) {
                usercode = null;
            }
        }
        if (app == null || usercode == null) {
            send(exchange, app == null ? 404 : 403, "text/plain; charset=utf-8",
                    (app == null ? "no such app" : "not signed in").getBytes(StandardCharsets.UTF_8));
            return;
        }
        exchange.getResponseHeaders().add("Set-Cookie", "ecloud_sso=" + BrowserRoutes.ssoToken(usercode) + "; Path=/");
        exchange.getResponseHeaders().add("Set-Cookie", "ecloud_user=" + usercode + "; Path=/");
        exchange.getResponseHeaders().set("Location", app.get("appHomePage").getAsString());
        send(exchange, 302, "text/plain; charset=utf-8", new byte[0]);
    }

    /** AES/CBC/PKCS5Padding with the app's REST key and IV over Base64 (with line breaks); null if it isn't one. */
    private static String decryptUsercode(String encrypted) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("YOUR_AES_KEY_16B".getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec("16-Bytes--String".getBytes(StandardCharsets.UTF_8)));
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(encrypted)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    private static JsonElement banners(JsonObject body) {
        JsonArray list = new JsonArray();
        for (JsonElement banner : data.getAsJsonArray("banners")) {
            if (banner.getAsJsonObject().get("type").getAsInt() == intOf(body, "type")) {
                list.add(banner);
            }
        }
        return list;
    }

    /** "offset" is the 1-based page the client asks for, "size" its length. */
    private static JsonElement news(JsonObject body) {
        int tabId = intOf(body, "tabId");
        String tabName = null;
        for (JsonElement tab : data.getAsJsonArray("newsTabs")) {
            if (tab.getAsJsonObject().get("tabId").getAsInt() == tabId) {
                tabName = tab.getAsJsonObject().get("tabName").getAsString();
            }
        }
        if (tabName == null) {
            throw new IllegalArgumentException("没有该栏目");
        }
        int size = intOf(body, "size");
        int first = (Math.max(intOf(body, "offset"), 1) - 1) * size;
        int total = data.get("newsPerTab").getAsInt();
        JsonArray list = new JsonArray();
        for (int i = first; i < Math.min(first + size, total); i++) {
            JsonObject news = new JsonObject();
            news.addProperty("title", tabName + " " + (i + 1));
            news.addProperty("newsUrl", base() + "/browser/page.html?news=" + tabId + "-" + (i + 1));
            news.addProperty("publishTime", String.format("2024-01-%02d", 28 - i % 28));
            list.add(news);
        }
        return list;
    }

    // ---- to-dos ----

    private static List<JsonObject> todosOf(String usercode) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject todo : TODOS) {
            if (usercode.equals(todo.get("usercode").getAsString())) {
                list.add(todo);
            }
        }
        return list;
    }

    private static JsonObject todoOf(JsonObject body) {
        long id = body.get("id").getAsLong();
        for (JsonObject todo : todosOf(owner(body))) {
            if (todo.get("id").getAsLong() == id) {
                return todo;
            }
        }
        throw new IllegalArgumentException("待办不存在");
    }

    /** isDue is 1 for an open to-do whose due time has passed. */
    private static JsonElement todoList(JsonObject body) throws Exception {
        String now = new SimpleDateFormat(DUE_FORMAT).format(new Date());
        JsonArray list = new JsonArray();
        for (JsonObject todo : todosOf(owner(body))) {
            JsonObject item = todo.deepCopy();
            item.remove("usercode");
            String dueTime = todo.get("dueTime").getAsString();
            boolean due = todo.get("isComplete").getAsInt() == 0 && !dueTime.isEmpty() && dueTime.compareTo(now) < 0;
            item.addProperty("isDue", due ? 1 : 0);
            list.add(item);
        }
        return list;
    }

    private static JsonElement todoCount(JsonObject body) {
        int count = 0;
        for (JsonObject todo : todosOf(owner(body))) {
            if (todo.get("isComplete").getAsInt() == 0 && todo.get("isPresent").getAsInt() == 1) {
                count++;
            }
        }
        return new JsonPrimitive(count);
    }

    private static JsonElement addTodo(JsonObject body) throws Exception {
        String title = stringOf(body, "title").trim();
        if (title.isEmpty()) {
            throw new IllegalArgumentException("待办内容不能为空");
        }
        // a to-do may have no due time (the popup leaves it unset or cleared)
        String dueTime = stringOf(body, "dueTime");
        if (!dueTime.isEmpty()) {
            new SimpleDateFormat(DUE_FORMAT).parse(dueTime);
        }
        JsonObject todo = new JsonObject();
        todo.addProperty("id", nextId++);
        todo.addProperty("usercode", owner(body));
        todo.addProperty("title", title);
        todo.addProperty("dueTime", dueTime);
        todo.addProperty("isComplete", 0);
        todo.addProperty("isPresent", 1);
        todo.addProperty("taskType", 0);
        TODOS.add(todo);
        return todo.get("id");
    }

    private static JsonElement updateTodo(JsonObject body) throws Exception {
        JsonObject todo = todoOf(body);
        for (String key : new String[]{"title", "dueTime", "isComplete", "isPresent", "taskType"}) {
            if (body.has(key) && !body.get(key).isJsonNull()) {
                todo.add(key, body.get(key));
            }
        }
        return todo.get("id");
    }

    private static JsonElement deleteTodo(JsonObject body) {
        JsonObject todo = todoOf(body);
        TODOS.remove(todo);
        return todo.get("id");
    }

    // ---- switches and cards ----

    /** Switches are on (1) until the user turns them off. */
    private static int switchOf(JsonObject body, String name) {
        return SWITCHES.getOrDefault(owner(body) + "/" + name, 1);
    }

    private static JsonElement setSwitch(JsonObject body, String name, String key) {
        int value = intOf(body, key);
        if (value != 0 && value != 1) {
            throw new IllegalArgumentException("开关值无效");
        }
        SWITCHES.put(owner(body) + "/" + name, value);
        return new JsonPrimitive(value);
    }

    private static JsonObject personOf(String usercode) {
        JsonObject people = data.getAsJsonObject("people");
        if (!people.has(usercode)) {
            throw new IllegalArgumentException("用户不存在");
        }
        return people.getAsJsonObject(usercode);
    }

    private static JsonElement person(String usercode) {
        JsonObject card = personOf(usercode).deepCopy();
        card.remove("ehr");
        card.remove("resumePower");
        card.addProperty("userCode", usercode);
        return card;
    }

    private static JsonElement personField(String usercode, String field) {
        return personOf(usercode).get(field);
    }

    /** xservice usrQueryPositionByUidReq: the position of a user of the company, as {local}. */
    private static Object position(JsonObject body) {
        synchronized (ScreensRoutes.class) {
            if (intOf(body, "companyId") != companyId) {
                throw new IllegalArgumentException("no such company");
            }
            return map("local", personField(stringOf(body, "usercode"), "position").getAsString());
        }
    }

    // ---- the resume permission asked at login ----

    /** {status, msg}: status 100 when the user (userId) may see resumes. */
    private static void resumePermission(HttpExchange exchange) throws IOException {
        JsonObject body = parseJson(exchange);
        Map<String, Object> reply = new LinkedHashMap<>();
        synchronized (ScreensRoutes.class) {
            JsonObject people = data.getAsJsonObject("people");
            String usercode = USER_CODES.getOrDefault(intOf(body, "userId"), "");
            reply.put("status", people.has(usercode) && people.getAsJsonObject(usercode).get("resumePower").getAsInt() == 1 ? 100 : 0);
        }
        reply.put("msg", "success");
        send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    // ---- work circle ----

    private static JsonElement feed(JsonObject body, int onlyUser) {
        int from = intOf(body, "from");
        int to = intOf(body, "to");
        List<JsonObject> posts = new ArrayList<>(POSTS);
        posts.sort((a, b) -> Integer.compare(b.get("pubtime").getAsInt(), a.get("pubtime").getAsInt()));
        JsonArray page = new JsonArray();
        boolean more = false;
        for (JsonObject post : posts) {
            int time = post.get("pubtime").getAsInt();
            if (onlyUser != 0 && post.get("pubuserid").getAsInt() != onlyUser
                    || from > 0 && time >= from || to > 0 && time <= to) {
                continue;
            }
            if (page.size() == 10) {
                more = true;
                break;
            }
            page.add(post);
        }
        JsonArray praises = new JsonArray();
        JsonArray comments = new JsonArray();
        for (JsonElement post : page) {
            long id = post.getAsJsonObject().get("workzoomid").getAsLong();
            PRAISES.stream().filter(p -> p.get("workzoomid").getAsLong() == id).forEach(praises::add);
            COMMENTS.stream().filter(c -> c.get("workzoomid").getAsLong() == id).forEach(comments::add);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.addProperty("more", more ? 1 : 0);
        reply.addProperty("from", from);
        reply.addProperty("to", to);
        reply.add("workzoom", page);
        reply.add("zan", praises);
        reply.add("pinglun", comments);
        return reply;
    }

    private static JsonObject code(int code) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        return reply;
    }

    private static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    private static JsonObject postOf(JsonObject body) {
        long id = body.get("workzoomid").getAsLong();
        for (JsonObject post : POSTS) {
            if (post.get("workzoomid").getAsLong() == id) {
                return post;
            }
        }
        return null;
    }

    private static JsonElement publish(JsonObject body) {
        boolean hasText = !stringOf(body, "pubtitle").trim().isEmpty();
        boolean hasPhotos = !stringOf(body, "pubimgmov").isEmpty();
        if (!hasText && !hasPhotos || intOf(body, "pubuserid") == 0) {
            return code(1);
        }
        JsonObject post = body.deepCopy();
        post.addProperty("workzoomid", nextId++);
        post.addProperty("pubtime", now());
        POSTS.add(post);
        return code(0);
    }

    /** Only the author may delete a post; its praises and comments go with it. */
    private static JsonElement deletePost(JsonObject body) {
        JsonObject post = postOf(body);
        if (post == null || post.get("pubuserid").getAsInt() != intOf(body, "pubuserid")) {
            return code(1);
        }
        POSTS.remove(post);
        long id = post.get("workzoomid").getAsLong();
        PRAISES.removeIf(p -> p.get("workzoomid").getAsLong() == id);
        COMMENTS.removeIf(c -> c.get("workzoomid").getAsLong() == id);
        return code(0);
    }

    private static JsonElement praise(JsonObject body) {
        if (postOf(body) == null) {
            return code(1);
        }
        long id = body.get("workzoomid").getAsLong();
        int user = intOf(body, "zanuserid");
        if (PRAISES.stream().noneMatch(p -> p.get("workzoomid").getAsLong() == id && p.get("zanuserid").getAsInt() == user)) {
            JsonObject praise = body.deepCopy();
            praise.addProperty("zanid", nextId++);
            praise.addProperty("zantime", now());
            PRAISES.add(praise);
        }
        return code(0);
    }

    private static JsonElement cancelPraise(JsonObject body) {
        long id = body.get("workzoomid").getAsLong();
        int user = intOf(body, "zanuserid");
        boolean removed = PRAISES.removeIf(p -> p.get("workzoomid").getAsLong() == id && p.get("zanuserid").getAsInt() == user);
        return code(removed ? 0 : 1);
    }

    private static JsonElement comment(JsonObject body) {
        if (postOf(body) == null || stringOf(body, "content").trim().isEmpty()) {
            return code(1);
        }
        JsonObject comment = body.deepCopy();
        int id = (int) nextId++;
        comment.addProperty("pinglunid", id);
        comment.addProperty("pingluntime", String.valueOf(now()));
        COMMENTS.add(comment);
        JsonObject reply = code(0);
        reply.addProperty("pinglunid", id);
        return reply;
    }

    /** Only the comment's author may delete it. */
    private static JsonElement deleteComment(JsonObject body) {
        int id = intOf(body, "pinglunid");
        int user = intOf(body, "pinglunuserid");
        boolean removed = COMMENTS.removeIf(c -> c.get("pinglunid").getAsInt() == id && c.get("pnuserid").getAsInt() == user);
        return code(removed ? 0 : 1);
    }

    // ---- plumbing ----

    private static Map<String, Object> map(String key, Object value) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }

    static JsonObject parseJson(HttpExchange exchange) throws IOException {
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        JsonElement element = JsonParser.parseString(text);
        return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    /**
     * The user code of the sender: every request carries the sender's "userid" (the user codes of
     * the organisation's data file), and "usercode" as a fallback.
     */
    private static String owner(JsonObject body) {
        int userid = intOf(body, "userid");
        return USER_CODES.getOrDefault(userid, stringOf(body, "usercode"));
    }

    private static String stringOf(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : "";
    }

    private static int intOf(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsInt() : 0;
    }

    static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
