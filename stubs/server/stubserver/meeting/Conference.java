/*
 * Part of the meeting server stand-in: one conference, its participants and its event list.
 * Callers hold the server's lock.
 */
package stubserver.meeting;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Conference {
    final String id;
    final JsonObject info;
    /** Everyone admitted by the REST join, by conference user id. */
    private final Map<Long, JsonObject> participants = new LinkedHashMap<>();
    /** Those in the conference now. */
    private final Map<Long, JsonObject> online = new LinkedHashMap<>();
    private final List<JsonObject> events = new ArrayList<>();
    private final JsonObject customizedData;
    private long confLocked;
    private long nextUserId;

    Conference(JsonObject info) {
        this.info = info;
        this.id = info.get("conferenceId").getAsString();
        this.customizedData = info.getAsJsonObject("customizedData").deepCopy();
        this.nextUserId = Long.parseLong(id) * 10;
    }

    boolean hasCode(String pcode) {
        return pcode != null && !pcode.isEmpty()
                && (pcode.equals(info.get("pcode1").getAsString()) || pcode.equals(info.get("pcode2").getAsString()));
    }

    /** The REST join: admits the caller and answers the call string the SDK joins with. */
    String admit(JsonObject req, String host, int port) {
        String hostUserId = info.get("hostUserId").getAsString();
        String puid = MeetingServer.text(req, "userId");
        if (puid.isEmpty()) {
            puid = MeetingServer.text(req, "tempUserId");
        }
        if (puid.isEmpty()) {
            puid = String.valueOf(nextUserId + 1);
        }
        boolean isHost = puid.equals(hostUserId) || MeetingServer.text(req, "pcode").equals(info.get("pcode1").getAsString());
        String name = MeetingServer.text(req, "name");
        JsonObject user = null;
        for (JsonObject participant : participants.values()) {
            if (participant.get("puid").getAsString().equals(puid) && !online.containsValue(participant)) {
                user = participant;
            }
        }
        if (user == null) {
            user = new JsonObject();
            user.addProperty("userId", ++nextUserId);
            user.addProperty("puid", puid);
            participants.put(nextUserId, user);
        }
        user.addProperty("userName", name.isEmpty() ? "Guest " + puid : name);
        user.addProperty("userType", 0);
        user.addProperty("audioStatus", 0);
        user.addProperty("userRoles", isHost ? 4 : 1);
        user.addProperty("clientType", 6);
        user.addProperty("umsUserID", Long.parseLong(puid.replaceAll("\\D", "0")));
        user.addProperty("email", MeetingServer.text(req, "email"));
        user.addProperty("mobile", "");
        user.addProperty("phoneNum", "");
        user.addProperty("videoShareStatus", 0);
        user.addProperty("isSpeaking", 0);
        // Customized role 7: the participant may chat (until the host takes it away).
        user.addProperty("userCustomizedRoles", "7");
        return "/cid:" + id + "/huid:" + hostUserId + "/puid:" + puid + "/user_id:" + user.get("userId").getAsLong()
                + "/ums_user_id:" + hostUserId + "/run_mode:1/conf_id:" + id + "/app:6/site:1/skin:0/us:" + host
                + "/up:" + port + "/dm:meeting/hs:1/auv:0/ap:1/vm:0/aav:1/bpc:1/confscalePSTN:3/cm:1/swb:1";
    }

    /** The meeting info the join screens show. */
    JsonObject info() {
        JsonObject result = new JsonObject();
        result.addProperty("conferenceId", id);
        result.addProperty("conferenceTitle", info.get("title").getAsString());
        result.addProperty("confHostName", info.get("hostName").getAsString());
        result.addProperty("startTime", info.get("startTime").getAsString());
        result.addProperty("endTime", info.get("endTime").getAsString());
        result.addProperty("pcode1", info.get("pcode1").getAsString());
        result.addProperty("pcode2", info.get("pcode2").getAsString());
        JsonArray numbers = new JsonArray();
        for (JsonElement number : info.getAsJsonArray("accessNumbers")) {
            JsonObject item = new JsonObject();
            item.addProperty("number", number.getAsString());
            numbers.add(item);
        }
        result.add("accessNumList", numbers);
        return result;
    }

    /** The SDK join of an admitted participant; null for someone not admitted. */
    JsonObject join(String userId) {
        JsonObject user;
        try {
            user = participants.get(Long.parseLong(userId));
        } catch (NumberFormatException e) {
            user = null;
        }
        if (user == null) {
            return null;
        }
        online.put(user.get("userId").getAsLong(), user);
        JsonObject added = event("userAdded", user.get("userId").getAsLong());
        added.add("user", user.deepCopy());
        JsonObject joined = new JsonObject();
        joined.addProperty("confId", Long.parseLong(id));
        joined.addProperty("userId", user.get("userId").getAsLong());
        joined.addProperty("title", info.get("title").getAsString());
        joined.addProperty("confLocked", confLocked);
        joined.add("customizedData", customizedData.deepCopy());
        JsonArray users = new JsonArray();
        for (JsonObject participant : online.values()) {
            users.add(participant.deepCopy());
        }
        joined.add("users", users);
        joined.addProperty("next", events.size());
        return joined;
    }

    /** The events after position since, and the position to ask from next. */
    JsonObject events(long since) {
        JsonArray list = new JsonArray();
        for (int i = (int) since; i < events.size(); i++) {
            list.add(events.get(i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("next", events.size());
        page.add("events", list);
        return page;
    }

    /** A participant's action: the conference changes and everyone hears of it. */
    void act(JsonObject action) {
        String type = action.get("type").getAsString();
        long from = action.get("from").getAsLong();
        long userId = action.has("userId") ? action.get("userId").getAsLong() : from;
        switch (type) {
            case "userProperty": {
                JsonObject user = online.get(userId);
                if (user != null) {
                    String name = action.get("name").getAsString();
                    user.add(name, action.get("value"));
                    JsonObject event = event("userProperty", userId);
                    event.addProperty("name", name);
                    event.add("value", action.get("value"));
                }
                break;
            }
            case "confProperty": {
                if (action.get("name").getAsString().equals("confLocked")) {
                    confLocked = action.get("value").getAsLong();
                }
                JsonObject event = event("confProperty", from);
                event.add("name", action.get("name"));
                event.add("value", action.get("value"));
                break;
            }
            case "customizedData": {
                customizedData.add(action.get("key").getAsString(), action.get("value"));
                JsonObject event = event("customizedData", from);
                event.add("key", action.get("key"));
                event.add("value", action.get("value"));
                break;
            }
            case "customizedMessage": {
                JsonObject event = event("customizedMessage", userId);
                event.add("value", action.get("value"));
                break;
            }
            case "chat": {
                JsonObject event = event("chat", from);
                event.addProperty("from", from);
                event.add("receiverId", action.get("receiverId"));
                event.add("text", action.get("text"));
                event.addProperty("time", System.currentTimeMillis());
                break;
            }
            case "kick":
                if (online.remove(userId) != null) {
                    event("kicked", userId);
                    event("userRemoved", userId);
                }
                break;
            case "leave":
                if (online.remove(from) != null) {
                    event("userRemoved", from);
                }
                break;
            case "end":
                event("confEnded", from);
                online.clear();
                break;
            case "callPhone": {
                JsonObject phone = new JsonObject();
                long phoneUserId = ++nextUserId;
                String number = action.get("phoneNum").getAsString();
                phone.addProperty("userId", phoneUserId);
                phone.addProperty("puid", "");
                phone.addProperty("userName", number);
                phone.addProperty("userType", 1);
                phone.addProperty("audioStatus", 4);
                phone.addProperty("userRoles", 1);
                phone.addProperty("clientType", 0);
                phone.addProperty("phoneNum", number);
                phone.addProperty("mobile", number);
                phone.addProperty("email", "");
                phone.addProperty("videoShareStatus", 0);
                phone.addProperty("isSpeaking", 0);
                phone.addProperty("userCustomizedRoles", "");
                participants.put(phoneUserId, phone);
                online.put(phoneUserId, phone);
                JsonObject added = event("userAdded", phoneUserId);
                added.add("user", phone.deepCopy());
                break;
            }
            default:
                break;
        }
    }

    private JsonObject event(String type, long userId) {
        JsonObject event = new JsonObject();
        event.addProperty("type", type);
        event.addProperty("userId", userId);
        events.add(event);
        return event;
    }

    /** The names of those in the conference now. */
    public synchronized List<String> onlineNames() {
        synchronized (MeetingServer.class) {
            List<String> names = new ArrayList<>();
            for (JsonObject user : online.values()) {
                names.add(user.get("userName").getAsString());
            }
            return names;
        }
    }

    /** A property of the participant with the given name in the conference now, or null. */
    public JsonElement property(String userName, String property) {
        synchronized (MeetingServer.class) {
            for (JsonObject user : online.values()) {
                if (user.get("userName").getAsString().equals(userName)) {
                    return user.get(property);
                }
            }
            return null;
        }
    }
}
