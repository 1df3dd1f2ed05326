/*
 * Stand-in for the native meeting SDK (com.tang.gnettangsdk, SWIG-generated Java over a native library):
 * plain Java with only the members the app uses; the conference state comes from the local meeting server.
 */
package com.tang.gnettangsdk;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A conference joined with the server's call string. The meeting server keeps the conference and
 * its participants; this object joins there, then follows the server's event list and reports
 * every change through the sinks the app registered, on the main thread.
 */
public class IGNetTangConference {
    private static final int ALL_SESSIONS = (1 << GNetTangSessionType.TMC_SESSIONTYPE_AUDIO.swigValue())
            | (1 << GNetTangSessionType.TMC_SESSIONTYPE_VIDEO.swigValue())
            | (1 << GNetTangSessionType.TMC_SESSIONTYPE_DESKTOP.swigValue())
            | (1 << GNetTangSessionType.TMC_SESSIONTYPE_CHAT.swigValue());

    private final IGNetTangConferenceSink sink;
    final MeetingChannel channel;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<Long, IGNetTangUser> users = new LinkedHashMap<>();
    private final Map<Integer, IGNetTangBaseSession> sessions = new HashMap<>();
    private final Map<Long, String> customizedData = new HashMap<>();
    private final Map<String, Object> properties = new HashMap<>();
    private long confId;
    private long myUserId;
    private int nextSessionId = 1;
    private volatile boolean running;
    private Thread follower;

    IGNetTangConference(String joinKey, IGNetTangConferenceSink sink) {
        this.sink = sink;
        this.channel = new MeetingChannel(joinKey);
    }

    boolean isRunning() {
        return running;
    }

    long myUserId() {
        return myUserId;
    }

    public int joinConf() {
        if (running) {
            return -1;
        }
        running = true;
        follower = new Thread(new Runnable() {
            @Override
            public void run() {
                follow();
            }
        }, "GNetTang-conference");
        follower.setDaemon(true);
        follower.start();
        return 0;
    }

    /** Joins on the server, then applies its events until the conference is left. */
    private void follow() {
        final JSONObject joined;
        try {
            joined = channel.join();
        } catch (MeetingChannel.Refused refused) {
            running = false;
            final TANG_JOINCONF_STATUS status = refused.code == 404
                    ? TANG_JOINCONF_STATUS.JOINCONFSTATUS_GETCONFINFOFAILED
                    : TANG_JOINCONF_STATUS.JOINCONFSTATUS_NETWORKAUTHFAILED;
            post(new Runnable() {
                public void run() {
                    sink.onConfJoined(status.swigValue());
                }
            });
            return;
        } catch (IOException | JSONException e) {
            running = false;
            post(new Runnable() {
                public void run() {
                    sink.onConfJoined(TANG_JOINCONF_STATUS.JOINCONFSTATUS_NETWORKCONNECTFAILED.swigValue());
                }
            });
            return;
        }
        post(new Runnable() {
            public void run() {
                onJoined(joined);
            }
        });
        long since = joined.optLong("next");
        while (running) {
            try {
                final JSONObject page = channel.events(since);
                since = page.getLong("next");
                final JSONArray events = page.getJSONArray("events");
                if (events.length() > 0) {
                    post(new Runnable() {
                        public void run() {
                            for (int i = 0; i < events.length(); i++) {
                                apply(events.optJSONObject(i));
                            }
                        }
                    });
                }
                channel.awaitChange(500);
            } catch (IOException | JSONException e) {
                if (running) {
                    running = false;
                    post(new Runnable() {
                        public void run() {
                            sink.onConfLeft(TANG_LEFTCONF_REASON.LEFTCONFREASON_NETWORKDISCONNECT.swigValue());
                        }
                    });
                }
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void post(Runnable runnable) {
        main.post(runnable);
    }

    private void onJoined(JSONObject joined) {
        if (!running) {
            return;
        }
        confId = joined.optLong("confId");
        myUserId = joined.optLong("userId");
        properties.put("confTitle", joined.optString("title"));
        properties.put("confLocked", joined.optLong("confLocked"));
        properties.put("ConfStatus", 1L);
        JSONObject data = joined.optJSONObject("customizedData");
        if (data != null) {
            for (java.util.Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                String key = keys.next();
                customizedData.put(Long.parseLong(key), data.optString(key));
            }
        }
        JSONArray list = joined.optJSONArray("users");
        for (int i = 0; list != null && i < list.length(); i++) {
            IGNetTangUser user = new IGNetTangUser(list.optJSONObject(i));
            users.put(user.getUserID(), user);
        }
        sink.onConfJoined(TANG_JOINCONF_STATUS.JOINCONFSTATUS_SUCCEEDED.swigValue());
        changeProperty("isConfDataReady", true);
        changeProperty("UserAvStatusInitReady", true);
        changeProperty("createSessionReady", (long) ALL_SESSIONS);
        // The conference's settings (hand-up and the like) reach the app as received data.
        for (Map.Entry<Long, String> entry : new ArrayList<>(customizedData.entrySet())) {
            sink.onCustomizedDataReceived(entry.getKey(), entry.getValue());
        }
    }

    private void changeProperty(String name, Object value) {
        CGNetTangVariant old = CGNetTangVariant.of(properties.get(name));
        properties.put(name, value);
        sink.onConfPropertyChanged(name, old, CGNetTangVariant.of(value));
    }

    /** One event of the server's list. */
    private void apply(JSONObject event) {
        if (!running || event == null) {
            return;
        }
        String type = event.optString("type");
        long userId = event.optLong("userId");
        IGNetTangUser user = users.get(userId);
        switch (type) {
            case "userAdded": {
                IGNetTangUser added = new IGNetTangUser(event.optJSONObject("user"));
                if (users.containsKey(added.getUserID())) {
                    return;
                }
                users.put(added.getUserID(), added);
                sink.onUserAdded(added);
                break;
            }
            case "userRemoved":
                if (user != null) {
                    videoSession().userGone(user);
                    users.remove(userId);
                    sink.onUserRemoved(user);
                }
                break;
            case "userProperty":
                if (user != null) {
                    String name = event.optString("name");
                    Object value = event.opt("value");
                    CGNetTangVariant old = user.put(name, value);
                    sink.onUserPropertyChanged(name, old, user.getProperty(name), user);
                    if (name.equals("videoShareStatus")) {
                        videoSession().userSharing(user, ((Number) value).intValue() == 1);
                    }
                }
                break;
            case "chat":
                chatSession().received(event);
                break;
            case "customizedData":
                customizedData.put(event.optLong("key"), event.optString("value"));
                sink.onCustomizedDataReceived(event.optLong("key"), event.optString("value"));
                break;
            case "customizedMessage":
                sink.onCustomizedBroadcastMessageReceived(event.optString("value"));
                break;
            case "confProperty": {
                String name = event.optString("name");
                if (name.equals("conferMuteStatus")) {
                    audioSession().conferMuteChanged(event.optLong("value"));
                }
                changeProperty(name, event.optLong("value"));
                break;
            }
            case "kicked":
                if (userId == myUserId) {
                    stop();
                    sink.onConfLeft(TANG_LEFTCONF_REASON.LEFTCONFREASON_HOSTKICKOUT.swigValue());
                }
                break;
            case "confEnded":
                stop();
                sink.onConfEnded((userId == myUserId ? TANG_LEFTCONF_REASON.LEFTCONFREASON_SELFLEFT
                        : TANG_LEFTCONF_REASON.LEFTCONFREASON_HOSTENDMEETING).swigValue());
                break;
            default:
                break;
        }
    }

    private void stop() {
        running = false;
        channel.wake();
    }

    void close() {
        stop();
    }

    public int leaveConf() {
        if (!running) {
            return -1;
        }
        stop();
        channel.sendAsync(new Action("leave"), new Runnable() {
            public void run() {
                sink.onConfLeft(TANG_LEFTCONF_REASON.LEFTCONFREASON_SELFLEFT.swigValue());
            }
        });
        return 0;
    }

    public int endConf() {
        if (!running) {
            return -1;
        }
        if (!isMaster(myUserId)) {
            return -2;
        }
        channel.sendAsync(new Action("end"), null);
        return 0;
    }

    /**
     * Returns 0 while running and -1 otherwise, and nothing is reconnected. This stub never calls
     * onConfReconnected, whereas the SDK rejoins the conference and reports the outcome through
     * that callback.
     */
    public int reconnectConf() {
        return running ? 0 : -1;
    }

    public long getConfID() {
        return confId;
    }

    public int createSession(GNetTangSessionType type) {
        if (!running) {
            return 0;
        }
        for (IGNetTangBaseSession existing : sessions.values()) {
            if (existing.type == type) {
                return existing.getSessionID();
            }
        }
        final IGNetTangBaseSession session;
        int id = nextSessionId++;
        switch (type) {
            case TMC_SESSIONTYPE_AUDIO:
                session = new IGNetTangAudioSession(this, id);
                break;
            case TMC_SESSIONTYPE_VIDEO:
                session = new IGNetTangVideoSession(this, id);
                break;
            case TMC_SESSIONTYPE_DESKTOP:
                session = new IGNetTangDesktopSession(this, id);
                break;
            case TMC_SESSIONTYPE_CHAT:
                session = new IGNetTangChatSession(this, id);
                break;
            case TMC_SESSIONTYPE_DOCUMENT:
                session = new IGNetTangDocShareSession(this, id);
                break;
            default:
                session = new IGNetTangWhiteboardSession(this, id);
                break;
        }
        sessions.put(id, session);
        post(new Runnable() {
            public void run() {
                if (running) {
                    sink.onSessionCreated(session.type, session, 0);
                    session.created();
                }
            }
        });
        return id;
    }

    public int closeSession(int sessionId) {
        final IGNetTangBaseSession session = sessions.remove(sessionId);
        if (session == null) {
            return -1;
        }
        post(new Runnable() {
            public void run() {
                sink.onSessionClosed(session.type, session.getSessionID());
            }
        });
        return 0;
    }

    public IGNetTangBaseSession getSession(int sessionId) {
        return sessions.get(sessionId);
    }

    private <T extends IGNetTangBaseSession> T session(Class<T> type) {
        for (IGNetTangBaseSession session : sessions.values()) {
            if (type.isInstance(session)) {
                return type.cast(session);
            }
        }
        return null;
    }

    private IGNetTangVideoSession videoSession() {
        IGNetTangVideoSession session = session(IGNetTangVideoSession.class);
        return session != null ? session : new IGNetTangVideoSession(this, 0);
    }

    private IGNetTangAudioSession audioSession() {
        IGNetTangAudioSession session = session(IGNetTangAudioSession.class);
        return session != null ? session : new IGNetTangAudioSession(this, 0);
    }

    private IGNetTangChatSession chatSession() {
        IGNetTangChatSession session = session(IGNetTangChatSession.class);
        return session != null ? session : new IGNetTangChatSession(this, 0);
    }

    public int getPropertyValue(String name, CGNetTangVariant value) {
        if (!properties.containsKey(name)) {
            return -1;
        }
        value.set(properties.get(name));
        return 0;
    }

    public long getUserCount() {
        return users.size();
    }

    public IGNetTangUser getUserByIndex(long index) {
        if (index < 0 || index >= users.size()) {
            return null;
        }
        return new ArrayList<>(users.values()).get((int) index);
    }

    public IGNetTangUser getUserByID(long userId) {
        return users.get(userId);
    }

    public IGNetTangUser getMyself() {
        return users.get(myUserId);
    }

    List<IGNetTangUser> users() {
        return new ArrayList<>(users.values());
    }

    private boolean isMaster(long userId) {
        IGNetTangUser user = users.get(userId);
        return user != null && (user.getRoles() & 4) != 0;
    }

    /** Sets one property of a participant for everyone in the conference. */
    void setUserProperty(long userId, String name, Object value) {
        channel.sendAsync(new Action("userProperty").with("userId", userId).with("name", name).with("value", value), null);
    }

    void setConfProperty(String name, long value) {
        channel.sendAsync(new Action("confProperty").with("name", name).with("value", value), null);
    }

    public int addRole(long userId, long role) {
        IGNetTangUser user = users.get(userId);
        if (user == null) {
            return -1;
        }
        setUserProperty(userId, "userRoles", user.getRoles() | role);
        return 0;
    }

    public int switchUserRole(long oldUserId, long newUserId, long role) {
        IGNetTangUser from = users.get(oldUserId);
        IGNetTangUser to = users.get(newUserId);
        if (from == null || to == null) {
            return -1;
        }
        setUserProperty(oldUserId, "userRoles", from.getRoles() & ~role);
        setUserProperty(newUserId, "userRoles", to.getRoles() | role);
        return 0;
    }

    public int kickOutUserByID(long userId) {
        if (!users.containsKey(userId) || !isMaster(myUserId)) {
            return -1;
        }
        channel.sendAsync(new Action("kick").with("userId", userId), null);
        return 0;
    }

    public int lock() {
        setConfProperty("confLocked", 1);
        return 0;
    }

    public int unlock() {
        setConfProperty("confLocked", 0);
        return 0;
    }

    public String getCustomizedData(long key) {
        return customizedData.get(key);
    }

    public int setCustomizedData(long key, String value) {
        channel.sendAsync(new Action("customizedData").with("key", key).with("value", value), null);
        return 0;
    }

    public int addUserCustomizedRoles(long userId, String role) {
        return changeCustomizedRoles(userId, role, true);
    }

    public int removeUserCustomizedRoles(long userId, String role) {
        return changeCustomizedRoles(userId, role, false);
    }

    private int changeCustomizedRoles(long userId, String role, boolean add) {
        IGNetTangUser user = users.get(userId);
        if (user == null) {
            return -1;
        }
        List<String> roles = new ArrayList<>();
        String current = user.getProperty("userCustomizedRoles").getPUtf8Val();
        for (String item : current == null ? new String[0] : current.split(";")) {
            if (!item.isEmpty() && !item.equals(role)) {
                roles.add(item);
            }
        }
        if (add) {
            roles.add(role);
        }
        setUserProperty(userId, "userCustomizedRoles", android.text.TextUtils.join(";", roles));
        return 0;
    }

    public int sendCustomizedBroadcastMessage(long userId, String message) {
        channel.sendAsync(new Action("customizedMessage").with("userId", userId).with("value", message), null);
        return 0;
    }

    /** A change sent to the server; the server adds it to the conference's event list. */
    final class Action extends JSONObject {
        Action(String type) {
            with("type", type);
            with("from", myUserId);
            with("confId", confId);
        }

        Action with(String name, Object value) {
            try {
                super.put(name, value);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
            return this;
        }
    }
}
