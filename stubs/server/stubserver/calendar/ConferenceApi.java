/*
 * Part of the calendar stand-in: the conference REST paths (under /uniform) that the SDK's
 * UCConfClient calls. Callers hold the lock on the conference map; handle gives null for a path
 * it does not serve.
 */
package stubserver.calendar;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sellelor.calendarsdk.thrift.ConfMessageType;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import static stubserver.calendar.CalendarServer.number;
import static stubserver.calendar.CalendarServer.reply;
import static stubserver.calendar.CalendarServer.string;

final class ConferenceApi {
    /** The code the SDK shows as "you may not be called into this conference". */
    private static final int CALL_OUT_NOT_ALLOWED = 6056;
    private static final int NOT_FOUND = 10404;
    /** The code of a trip reminder for a conference whose place has no coordinates. */
    private static final int NO_ROUTE = 10400;
    private static final double EARTH_RADIUS_METRES = 6371000;
    /** The average speed of a trip through town, in metres per second (30 km/h). */
    private static final double TRIP_SPEED = 30 / 3.6;
    private static final Random random = new Random();
    private static final Map<String, JsonObject> tripReminds = new HashMap<>();

    private ConferenceApi() {
    }

    static JsonObject handle(String path, JsonObject params, int userId) {
        switch (path) {
            case "/conferencepc3/CreateReservConference_new":
                return create(params, userId);
            case "/conferencepc3/updateReservConference_new":
                return update(params, userId);
            case "/conferencepc3/cancelReservConference_new":
                return cancel(params, userId);
            case "/conference/processConferenceInvitation":
                return answer(params, userId);
            case "/conference/forwardConference_new":
                return forward(params, userId);
            case "/conference/getConferenceInfoByIds":
                return byIds(params, userId);
            case "/conference/getConferenceList":
                return list(params, userId);
            case "/conference/briefList":
                return briefs(userId, number(params, "startTime"), number(params, "endTime"), -1);
            case "/conference/changedBriefList":
                return briefs(userId, 0, Long.MAX_VALUE, number(params, "startTime"));
            case "/conference/recurrence/all":
                return recurrences(userId);
            case "/conference/getShareList":
                JsonObject share = new JsonObject();
                share.addProperty("owner", "");
                JsonArray others = new JsonArray();
                for (int grantor : CalendarServer.sharedWith(userId)) {
                    others.add(grantor);
                }
                share.add("other", others);
                return reply(0, new JsonPrimitive(share.toString()));
            case "/conference/remind/create":
                return remindCreate(params, userId);
            case "/conference/remind/remove":
                tripReminds.remove(userId + ":" + number(params, "eventId"));
                return reply(0, null);
            case "/conference/remind/detail":
                JsonObject remind = tripReminds.get(userId + ":" + number(params, "eventId"));
                return reply(0, new JsonPrimitive(remind == null ? "" : remind.toString()));
            case "/conference/busyfree/list":
                return busyFree(params);
            case "/conferencepc3/ice2pg":
                return callOut(params, userId);
            default:
                // not served (video rooms, devices, summaries, exchange binding): the caller answers 404
                return null;
        }
    }

    private static boolean visible(CalendarServer.Conference conf, int userId) {
        return conf.hostId == userId || conf.parts.containsKey(String.valueOf(userId));
    }

    private static CalendarServer.Conference find(JsonObject params, int userId) {
        CalendarServer.Conference conf = CalendarServer.conferences().get(number(params, "eventId"));
        return conf != null && visible(conf, userId) ? conf : null;
    }

    private static String decode(String value) {
        return value == null ? "" : URLDecoder.decode(value, StandardCharsets.UTF_8);
    }

    private static Set<Integer> internalUsers(CalendarServer.Conference conf) {
        Set<Integer> ids = new HashSet<>();
        for (CalendarServer.Part part : conf.parts.values()) {
            if (part.userId > 0) {
                ids.add(part.userId);
            }
        }
        return ids;
    }

    private static void addPart(CalendarServer.Conference conf, String value) {
        value = value.trim();
        if (value.isEmpty() || conf.parts.containsKey(value)) {
            return;
        }
        CalendarServer.Part part = new CalendarServer.Part();
        if (value.matches("\\d{1,9}") && CalendarServer.isUser(Integer.parseInt(value))) {
            part.userId = Integer.parseInt(value);
        } else {
            part.external = value;
        }
        conf.parts.put(value, part);
    }

    /** Fills the fields of a create or update request into conf. */
    private static void fill(CalendarServer.Conference conf, JsonObject params) {
        conf.title = string(params, "title") == null ? "" : string(params, "title");
        conf.location = string(params, "location") == null ? "" : string(params, "location");
        conf.summary = string(params, "summary") == null ? "" : string(params, "summary");
        conf.startTime = number(params, "startTime");
        conf.endTime = conf.startTime + number(params, "length") * 60;
        if (params.has("timezone")) {
            conf.timezone = string(params, "timezone");
        }
        if (params.has("extrasInfo")) {
            conf.extrasInfo = string(params, "extrasInfo");
        }
        conf.rrule = rrule(params);
        Map<String, CalendarServer.Part> old = new HashMap<>(conf.parts);
        conf.parts.clear();
        addPart(conf, String.valueOf(conf.hostId));
        conf.parts.get(String.valueOf(conf.hostId)).state = 1;
        String list = string(params, "participantsLists");
        if (list != null) {
            for (String value : list.split(";")) {
                addPart(conf, value);
            }
        }
        for (Map.Entry<String, CalendarServer.Part> entry : conf.parts.entrySet()) {
            CalendarServer.Part before = old.get(entry.getKey());
            if (before != null && entry.getValue().userId != conf.hostId) {
                entry.getValue().state = before.state;
            }
        }
        conf.updateTime = System.currentTimeMillis() / 1000;
    }

    /** The RRULE of a request's cycleRole, or null for a single conference. */
    private static String rrule(JsonObject params) {
        JsonElement role = params.get("cycleRole");
        if (role == null || role.isJsonNull()) {
            return null;
        }
        JsonObject cycle = role.isJsonObject() ? role.getAsJsonObject()
                : com.google.gson.JsonParser.parseString(role.getAsString()).getAsJsonObject();
        String frequency = string(cycle, "frequency");
        if (frequency == null) {
            return null;
        }
        StringBuilder rule = new StringBuilder("FREQ=").append(frequency.toUpperCase(Locale.US))
                .append(";INTERVAL=").append(Math.max(1, number(cycle, "interval")));
        String byDay = string(cycle, "byday");
        if (byDay != null && !byDay.isEmpty()) {
            rule.append(";BYDAY=").append(byDay.replaceAll("[^A-Z,]", ""));
        }
        String byMonthDay = string(cycle, "bymonthday");
        if (byMonthDay != null && !byMonthDay.isEmpty()) {
            rule.append(";BYMONTHDAY=").append(byMonthDay.replaceAll("[^0-9,]", ""));
        }
        long count = number(params, "repeatCount");
        long until = number(params, "repeatEndDate");
        if (count > 0) {
            rule.append(";COUNT=").append(count);
        } else if (until > 0) {
            java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
            format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
            rule.append(";UNTIL=").append(format.format(new java.util.Date(until * 1000)));
        }
        return rule.toString();
    }

    /** Pushes the change to the conference's users, the host's own stream too (its open screens and other clients follow). */
    private static void pushToAttendees(CalendarServer.Conference conf, Set<Integer> userIds, ConfMessageType type) {
        for (int id : userIds) {
            CalendarServer.pushConference(conf, id, conf.hostId, type);
        }
    }

    private static JsonObject create(JsonObject params, int userId) {
        CalendarServer.Conference conf = new CalendarServer.Conference();
        conf.eventId = CalendarServer.newEventId();
        conf.confId = CalendarServer.newConfId();
        conf.hostId = userId;
        conf.hostPassword = String.valueOf(100000 + random.nextInt(900000));
        conf.attendeePassword = String.valueOf(100000 + random.nextInt(900000));
        fill(conf, params);
        if (conf.endTime <= conf.startTime) {
            return reply(101, null);
        }
        CalendarServer.conferences().put(conf.eventId, conf);
        bookMeeting(conf);
        pushToAttendees(conf, internalUsers(conf), ConfMessageType.ConfInviteMsg);
        return reply(0, created(conf));
    }

    /** Books the conference at the meeting stand-in under its id and codes, so that it can be joined. */
    private static void bookMeeting(CalendarServer.Conference conf) {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        JsonObject meeting = new JsonObject();
        meeting.addProperty("conferenceId", String.valueOf(conf.confId));
        meeting.addProperty("title", conf.title);
        meeting.addProperty("hostName", CalendarServer.userName(conf.hostId));
        meeting.addProperty("hostUserId", String.valueOf(conf.hostId));
        meeting.addProperty("pcode1", conf.hostPassword);
        meeting.addProperty("pcode2", conf.attendeePassword);
        meeting.addProperty("startTime", format.format(new java.util.Date(conf.startTime * 1000)));
        meeting.addProperty("endTime", format.format(new java.util.Date(conf.endTime * 1000)));
        meeting.add("accessNumbers", new JsonArray());
        // The calendar's request names no meeting settings; a booked conference lets its
        // attendees raise their hands (the meeting's customized data 40).
        JsonObject settings = new JsonObject();
        settings.addProperty("40", "1");
        meeting.add("customizedData", settings);
        stubserver.meeting.MeetingServer.addConference(meeting);
    }

    /** The ids and passwords of a created or updated conference. */
    private static JsonObject created(CalendarServer.Conference conf) {
        JsonObject data = new JsonObject();
        data.addProperty("conferenceid", conf.confId);
        data.addProperty("pcode1", conf.hostPassword);
        data.addProperty("pcode2", conf.attendeePassword);
        data.addProperty("eventid", conf.eventId);
        data.addProperty("billingcode", conf.confId);
        data.addProperty("groupId", 0);
        return data;
    }

    private static JsonObject update(JsonObject params, int userId) {
        CalendarServer.Conference conf = find(params, userId);
        if (conf == null || conf.hostId != userId || conf.cancelled) {
            return reply(NOT_FOUND, null);
        }
        Set<Integer> before = internalUsers(conf);
        fill(conf, params);
        before.addAll(internalUsers(conf));
        pushToAttendees(conf, before, ConfMessageType.ConfUpdateMsg);
        return reply(0, created(conf));
    }

    private static JsonObject cancel(JsonObject params, int userId) {
        CalendarServer.Conference conf = find(params, userId);
        if (conf == null || conf.hostId != userId) {
            return reply(NOT_FOUND, null);
        }
        long occurrence = number(params, "ori_start");
        if (occurrence > 0 && conf.rrule != null) {
            conf.excludes.add(occurrence);
            conf.updateTime = System.currentTimeMillis() / 1000;
            pushToAttendees(conf, internalUsers(conf), ConfMessageType.ConfUpdateMsg);
        } else {
            conf.cancelled = true;
            conf.updateTime = System.currentTimeMillis() / 1000;
            pushToAttendees(conf, internalUsers(conf), ConfMessageType.ConfCancelMsg);
        }
        return reply(0, null);
    }

    /** status 1 accepts, anything else declines. */
    private static JsonObject answer(JsonObject params, int userId) {
        CalendarServer.Conference conf = find(params, userId);
        CalendarServer.Part part = conf == null ? null : conf.parts.get(String.valueOf(userId));
        if (part == null || conf.cancelled) {
            return reply(NOT_FOUND, null);
        }
        part.state = number(params, "status") == 1 ? 1 : 2;
        conf.updateTime = System.currentTimeMillis() / 1000;
        if (conf.hostId != userId) {
            CalendarServer.pushAnswer(conf, userId, part.state);
        }
        return reply(0, null);
    }

    private static JsonObject forward(JsonObject params, int userId) {
        CalendarServer.Conference conf = find(params, userId);
        if (conf == null || conf.cancelled) {
            return reply(NOT_FOUND, null);
        }
        Set<Integer> before = internalUsers(conf);
        JsonElement list = params.get("participantsLists");
        JsonArray parts = list == null ? new JsonArray()
                : list.isJsonArray() ? list.getAsJsonArray() : com.google.gson.JsonParser.parseString(list.getAsString()).getAsJsonArray();
        for (JsonElement item : parts) {
            addPart(conf, string(item.getAsJsonObject(), "user"));
        }
        conf.updateTime = System.currentTimeMillis() / 1000;
        Set<Integer> added = internalUsers(conf);
        added.removeAll(before);
        for (int id : added) {
            CalendarServer.pushConference(conf, id, userId, ConfMessageType.ConfForwardMsg);
        }
        return reply(0, null);
    }

    private static List<CalendarServer.Conference> mine(int userId) {
        List<CalendarServer.Conference> list = new ArrayList<>();
        for (CalendarServer.Conference conf : CalendarServer.conferences().values()) {
            if (visible(conf, userId)) {
                list.add(conf);
            }
        }
        list.sort((a, b) -> Long.compare(a.startTime, b.startTime));
        return list;
    }

    private static JsonObject byIds(JsonObject params, int userId) {
        JsonElement ids = params.get("eventIds");
        List<String> wanted = new ArrayList<>();
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                wanted.add(id.getAsString());
            }
        } else if (ids != null) {
            for (String id : ids.getAsString().split(",")) {
                wanted.add(id.trim());
            }
        }
        List<CalendarServer.Conference> found = new ArrayList<>();
        for (CalendarServer.Conference conf : mine(userId)) {
            if (wanted.contains(String.valueOf(conf.eventId)) && !conf.cancelled) {
                found.add(conf);
            }
        }
        return reply(0, new JsonPrimitive(ICalendar.of(found)));
    }

    private static boolean overlaps(CalendarServer.Conference conf, long start, long end) {
        return conf.rrule != null ? conf.startTime <= end : conf.endTime >= start && conf.startTime <= end;
    }

    private static JsonObject list(JsonObject params, int userId) {
        long start = number(params, "startTime");
        long end = params.has("endTime") && number(params, "endTime") > 0 ? number(params, "endTime") : Long.MAX_VALUE;
        List<CalendarServer.Conference> found = new ArrayList<>();
        for (CalendarServer.Conference conf : mine(userId)) {
            if (!conf.cancelled && overlaps(conf, start, end)) {
                found.add(conf);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("icalendar", ICalendar.of(found));
        data.addProperty("pagecount", 1);
        return reply(0, new JsonPrimitive(data.toString()));
    }

    /** Briefs of the user's conferences in [start, end], or those changed after changedAfter. */
    private static JsonObject briefs(int userId, long start, long end, long changedAfter) {
        JsonArray events = new JsonArray();
        for (CalendarServer.Conference conf : mine(userId)) {
            boolean wanted = changedAfter >= 0 ? conf.updateTime > changedAfter : overlaps(conf, start, end);
            if (!conf.cancelled && wanted) {
                JsonObject brief = new JsonObject();
                brief.addProperty("eventId", conf.eventId);
                brief.addProperty("startTime", conf.startTime);
                brief.addProperty("endTime", conf.endTime);
                events.add(brief);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("currServerTime", System.currentTimeMillis() / 1000);
        data.add("eventInfo", events);
        return reply(0, data);
    }

    private static JsonObject recurrences(int userId) {
        List<CalendarServer.Conference> found = new ArrayList<>();
        for (CalendarServer.Conference conf : mine(userId)) {
            if (!conf.cancelled && conf.rrule != null) {
                found.add(conf);
            }
        }
        return reply(0, new JsonPrimitive(found.isEmpty() ? "" : ICalendar.of(found)));
    }

    /**
     * Sets a trip reminder: the trip time from the origin to the conference's place (the
     * coordinates in its extrasInfo), as the crow flies at the average speed in town.
     */
    private static JsonObject remindCreate(JsonObject params, int userId) {
        CalendarServer.Conference conf = find(params, userId);
        if (conf == null) {
            return reply(NOT_FOUND, null);
        }
        JsonObject place = conf.extrasInfo == null ? null
                : com.google.gson.JsonParser.parseString(decode(conf.extrasInfo)).getAsJsonObject().getAsJsonObject("address");
        if (place == null || !place.has("latitude") || !place.has("longitude")) {
            return reply(NO_ROUTE, null);
        }
        double originLat = params.has("originLat") ? params.get("originLat").getAsDouble() : 0;
        double originLng = params.has("originLng") ? params.get("originLng").getAsDouble() : 0;
        long duration = Math.round(distance(originLat, originLng, place.get("latitude").getAsDouble(),
                place.get("longitude").getAsDouble()) / TRIP_SPEED);
        JsonObject remind = new JsonObject();
        remind.addProperty("originDesc", decode(string(params, "originDesc")));
        remind.addProperty("originLat", originLat);
        remind.addProperty("originLng", originLng);
        remind.addProperty("duration", duration);
        tripReminds.put(userId + ":" + number(params, "eventId"), remind);
        JsonObject data = new JsonObject();
        data.addProperty("duration", duration);
        return reply(0, new JsonPrimitive(data.toString()));
    }

    /** The great-circle distance in metres between two points given in degrees. */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_METRES * Math.asin(Math.sqrt(a));
    }

    private static JsonObject busyFree(JsonObject params) {
        long except = number(params, "exceptEventId");
        long start = number(params, "startTime");
        long end = number(params, "endTime");
        JsonObject userBusy = new JsonObject();
        JsonElement users = params.get("userList");
        if (users != null && users.isJsonArray()) {
            for (JsonElement id : users.getAsJsonArray()) {
                JsonArray busy = new JsonArray();
                for (CalendarServer.Conference conf : mine(id.getAsInt())) {
                    if (!conf.cancelled && conf.eventId != except && conf.rrule == null && overlaps(conf, start, end)) {
                        JsonObject item = new JsonObject();
                        item.addProperty("startTime", conf.startTime);
                        item.addProperty("endTime", conf.endTime);
                        busy.add(item);
                    }
                }
                userBusy.add(id.getAsString(), busy);
            }
        }
        JsonObject data = new JsonObject();
        data.add("userBusyList", userBusy);
        data.add("roomBusyList", new JsonObject());
        data.add("equipBusyList", new JsonObject());
        return reply(0, new JsonPrimitive(data.toString()));
    }

    /** Calls the party's phone into the conference that billingCode names, if the user is in it. */
    private static JsonObject callOut(JsonObject params, int userId) {
        CalendarServer.Conference target = null;
        for (CalendarServer.Conference conf : mine(userId)) {
            if (String.valueOf(conf.confId).equals(string(params, "billingCode")) && !conf.cancelled) {
                target = conf;
            }
        }
        JsonArray parties = params.getAsJsonArray("partyList");
        JsonObject party = parties == null || parties.size() == 0 ? null : parties.get(0).getAsJsonObject();
        if (target == null || party == null || string(party, "phone") == null || string(party, "phone").isEmpty()) {
            return reply(CALL_OUT_NOT_ALLOWED, null);
        }
        JsonObject result = new JsonObject();
        result.addProperty("role", string(party, "role"));
        result.addProperty("phone", string(party, "phone"));
        result.addProperty("status", 1);
        result.addProperty("partyId", target.confId + "-" + userId);
        result.addProperty("userId", userId);
        JsonArray results = new JsonArray();
        results.add(result);
        JsonObject data = new JsonObject();
        data.addProperty("status", 1);
        data.addProperty("callSeq", target.confId + ":" + System.currentTimeMillis());
        data.add("result", results);
        return reply(0, data);
    }
}
