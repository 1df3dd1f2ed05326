/*
 * Stand-in for the native meeting SDK (com.tang.gnettangsdk, SWIG-generated Java over a native library):
 * plain Java with only the members the app uses; the conference state comes from the local meeting server.
 */
package com.tang.gnettangsdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Audio of the conference. Joining by VoIP or phone, muting and hanging up change the
 * participants' audio status on the server (0 none, 1/2/3 VoIP open/self muted/muted by the host,
 * 4/5/6 the same by phone); the device's microphone and the phone network are not used.
 */
public class IGNetTangAudioSession extends IGNetTangBaseSession {
    private IGNetTangAudioSessionSink sink;
    private final Map<String, Object> properties = new HashMap<>();

    IGNetTangAudioSession(IGNetTangConference conference, int sessionId) {
        super(conference, GNetTangSessionType.TMC_SESSIONTYPE_AUDIO, sessionId);
        properties.put("loudSpeakerStatus", false);
        properties.put("isServiceReady", false);
        properties.put("conferMuteStatus", 0L);
        properties.put("devicePermission", 1L);
    }

    public void setSessionCallback(IGNetTangAudioSessionSink sink) {
        this.sink = sink;
    }

    @Override
    void created() {
        change("isServiceReady", true);
    }

    private void change(String name, Object value) {
        CGNetTangVariant old = CGNetTangVariant.of(properties.get(name));
        properties.put(name, value);
        if (sink != null) {
            sink.onAudioSessionPropertyChanged(name, old, CGNetTangVariant.of(value));
        }
    }

    void conferMuteChanged(long value) {
        change("conferMuteStatus", value);
    }

    public int getPropertyValue(String name, CGNetTangVariant value) {
        if (!properties.containsKey(name)) {
            return -1;
        }
        value.set(properties.get(name));
        return 0;
    }

    public int enableLoudSpeaker() {
        change("loudSpeakerStatus", true);
        return 0;
    }

    public int disableLoudSpeaker() {
        change("loudSpeakerStatus", false);
        return 0;
    }

    public int startVoip() {
        conference.setUserProperty(conference.myUserId(), "audioStatus", 1L);
        return 0;
    }

    public int stopVoip() {
        conference.setUserProperty(conference.myUserId(), "audioStatus", 0L);
        return 0;
    }

    /** Audio status after a mute (by oneself or by the host) or an unmute; -1 when there is no audio. */
    private static long muted(long status, boolean mute, boolean self) {
        if (status >= 1 && status <= 3) {
            return mute ? (self ? 2 : 3) : 1;
        }
        if (status >= 4 && status <= 6) {
            return mute ? (self ? 5 : 6) : 4;
        }
        return -1;
    }

    private void mute(long userId, boolean mute) {
        IGNetTangUser user = conference.getUserByID(userId);
        if (user == null) {
            return;
        }
        long status = muted(user.getAudioStatus(), mute, userId == conference.myUserId());
        if (status >= 0 && status != user.getAudioStatus()) {
            conference.setUserProperty(userId, "audioStatus", status);
        }
    }

    public int muteUser(SWIGTYPE_p_unsigned_int users, int count) {
        for (int i = 0; i < count; i++) {
            mute(users.values[i], true);
        }
        return 0;
    }

    public int unMuteUser(SWIGTYPE_p_unsigned_int users, int count) {
        for (int i = 0; i < count; i++) {
            mute(users.values[i], false);
        }
        return 0;
    }

    /** Mutes everyone but the hosts, and marks the conference muted. */
    public int muteAll() {
        conference.setConfProperty("conferMuteStatus", 1);
        for (IGNetTangUser user : conference.users()) {
            if ((user.getRoles() & 4) == 0) {
                mute(user.getUserID(), true);
            }
        }
        return 0;
    }

    public int unMuteAll() {
        conference.setConfProperty("conferMuteStatus", 0);
        for (IGNetTangUser user : conference.users()) {
            if ((user.getRoles() & 4) == 0) {
                mute(user.getUserID(), false);
            }
        }
        return 0;
    }

    /** Phone audio for the given users; user id 0 brings a new phone participant in. */
    public int call(PhoneCallNum numbers, int count) {
        for (int i = 0; i < count && numbers.array != null; i++) {
            PhoneCallNum number = numbers.array[i];
            if (number.userId == 0) {
                conference.channel.sendAsync(conference.new Action("callPhone").with("phoneNum", number.phoneNum), null);
            } else {
                conference.setUserProperty(number.userId, "phoneNum", number.phoneNum);
                conference.setUserProperty(number.userId, "audioStatus", 4L);
            }
        }
        return 0;
    }

    public int hangUp(SWIGTYPE_p_unsigned_int users, int count) {
        for (int i = 0; i < count; i++) {
            conference.setUserProperty(users.values[i], "audioStatus", 0L);
        }
        return 0;
    }

    public int incomingPhoneCallStatusChanged(long status) {
        return 0;
    }

    public int bind(long userId, long phoneUserId) {
        conference.setUserProperty(phoneUserId, "boundUserId", userId);
        return 0;
    }
}
