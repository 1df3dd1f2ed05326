/*
 * Wraps one SDK audio session and registers itself as that session's callback sink, so SDK events
 * come back through the overridden handlers. Speaker, VoIP, mute, dial, hang-up and bind calls go
 * straight to the wrapped session. Property-change callbacks for four named properties become
 * onCbAudioPropertyChanged broadcasts, and session errors become a conference broadcast. A static
 * table turns an 11-step volume level into an SDK scale value, and a bucketing function turns a
 * scale value back into a step.
 */
package com.cydelix.client.tangsdkwapper;

import android.util.SparseArray;

import com.cydelix.client.bean.CbAudioProperty;
import com.tang.gnettangsdk.CGNetTangSessionErrorInfo;
import com.tang.gnettangsdk.CGNetTangVariant;
import com.tang.gnettangsdk.IGNetTangAudioSession;
import com.tang.gnettangsdk.IGNetTangAudioSessionSink;
import com.tang.gnettangsdk.intArray;
import com.tang.gnettangsdk.phoneCallNumArray;

public class AudioSession extends IGNetTangAudioSessionSink {
    /**
     * Maps volume steps 0 to 10 onto the SDK scale. Steps up to 5 rise by 20 each; above 5 the
     * gaps widen, so step 6 is 150 and step 10 is 500.
     */
    private static SparseArray<Long> SDK_VOLUME_MAP = new SparseArray<>();
    private int m_iCurInputVolume  = 0;
    private int m_iCurOutputVolume = 0;
    private boolean isLoudSpeakerOn = false;
    private IGNetTangAudioSession m_audioSession = null;

    static {
        SDK_VOLUME_MAP.put(0, new Long(0));
        SDK_VOLUME_MAP.put(1, new Long(20));
        SDK_VOLUME_MAP.put(2, new Long(40));
        SDK_VOLUME_MAP.put(3, new Long(60));
        SDK_VOLUME_MAP.put(4, new Long(80));
        SDK_VOLUME_MAP.put(5, new Long(100));
        SDK_VOLUME_MAP.put(6, new Long(150));
        SDK_VOLUME_MAP.put(7, new Long(200));
        SDK_VOLUME_MAP.put(8, new Long(300));
        SDK_VOLUME_MAP.put(9, new Long(400));
        SDK_VOLUME_MAP.put(10, new Long(500));
    }

    /**
     * The session may be null. The callback is registered only when it is not, but most forwarding
     * methods below dereference it without a check, so they need a non-null session.
     */
    public AudioSession(IGNetTangAudioSession session) {
        m_audioSession = session;
        if (null != m_audioSession) {
            m_audioSession.setSessionCallback(this);
        }
    }

    public void enableLoudSpeaker() {
        m_audioSession.enableLoudSpeaker();
    }

    public void disableLoudSpeaker() {
        m_audioSession.disableLoudSpeaker();
    }

    /**
     * Reads the SDK's loudSpeakerStatus property on every call instead of a cached flag, and
     * returns false when there is no session.
     */
    public boolean isLoudSpeakerOn() {
        if (m_audioSession != null) {
            CGNetTangVariant var = new CGNetTangVariant();
            m_audioSession.getPropertyValue("loudSpeakerStatus", var);
            return var.getBoolVal();
        }
        return false;
    }

    public void startVoip() {
        m_audioSession.startVoip();
    }

    public void stopVoip() {
        m_audioSession.stopVoip();
    }

    /**
     * cast() turns the wrapper array into the pointer type the session method takes, and size
     * tells the SDK how many entries to read from it.
     */
    public void muteUser(intArray users, int size) {
        m_audioSession.muteUser(users.cast(), size);
    }

    public void unMuteUser(intArray users, int size) {
        m_audioSession.unMuteUser(users.cast(), size);
    }

    public int muteAll() {
        return m_audioSession.muteAll();
    }

    public int unMuteAll() {
        return m_audioSession.unMuteAll();
    }

    public void call(phoneCallNumArray phonenumbers, int size) {
        m_audioSession.call(phonenumbers.cast(), size);
    }

    public void hangUp(intArray userids, int size) {
        m_audioSession.hangUp(userids.cast(), size);
    }

    /** Binds a phone participant to the user whose audio it carries. */
    public int bind(long userId, long phoneUserId) {
        return m_audioSession.bind(userId, phoneUserId);
    }

    public int getInputVolume() {
        return m_iCurInputVolume;
    }

    public int getOutputVolume() {
        return m_iCurOutputVolume;
    }

    public int getPropertyValue(final String name, CGNetTangVariant value) {
        return m_audioSession.getPropertyValue(name, value);
    }

    @Override
    public void onSessionErrorHandle(CGNetTangSessionErrorInfo errInfo) {
        MainBusiness.getInstance().broadcastConf("onCbSessionErrorHandle", errInfo);
    }

    @Override
    public void onAudioSessionPropertyChanged(final String name, CGNetTangVariant oldValue, CGNetTangVariant newValue) {
        System.out.println("MyAudioService::onAudioSessionPropertyChanged()");
        // Names are compared without regard to case. Each recognised name sends the same event
        // with its own type tag; any other property name is only printed.
        if (name.compareToIgnoreCase("loudSpeakerStatus") == 0) {
            MainBusiness.getInstance().broadcastAudio("onCbAudioPropertyChanged",
                    CbAudioProperty.init(this, newValue, CbAudioProperty.AudioPropertyChangeType.loudSpeakerStatus));
        } else if (name.compareToIgnoreCase("isServiceReady") == 0) {
            MainBusiness.getInstance().broadcastAudio("onCbAudioPropertyChanged",
                    CbAudioProperty.init(this, newValue, CbAudioProperty.AudioPropertyChangeType.isServiceReady));
        } else if (name.compareToIgnoreCase("conferMuteStatus") == 0) {
            MainBusiness.getInstance().broadcastAudio("onCbAudioPropertyChanged",
                    CbAudioProperty.init(this, newValue, CbAudioProperty.AudioPropertyChangeType.conferMuteStatus));
        } else if (name.compareToIgnoreCase("devicePermission") == 0) {
            MainBusiness.getInstance().broadcastAudio("onCbAudioPropertyChanged",
                    CbAudioProperty.init(this, newValue, CbAudioProperty.AudioPropertyChangeType.devicePermission));
        }
    }

    /**
     * Step lookup with a default of 0, so a step outside 0 to 10 yields 0. For example, 7 gives
     * 200 and 11 gives 0.
     */
    private long convertVolumeToScale(int volume) {
        if (SDK_VOLUME_MAP != null) {
            return SDK_VOLUME_MAP.get(volume, new Long(0));
        }

        return 0;
    }

    public int incomingPhoneCallStatusChanged(boolean status) {
        if (m_audioSession != null) {
            // The SDK takes the incoming-call flag as a number: true becomes 1 and false becomes
            // 0. Without a session nothing is sent and 0 is returned.
            Long tmpStatus = status ? 1L : 0L;
            return m_audioSession.incomingPhoneCallStatusChanged(tmpStatus);
        }

        return 0;
    }

    /**
     * Reverse of the table: a scale value gets the highest step whose mapped value it reaches. For
     * example, 250 is at least 200 but below 300, so it gives 7. Anything from 500 up gives 10,
     * and anything below 20, negatives included, gives 0.
     */
    private static int convertScaleToVolume(long scale) {
        if (scale < 20) {
            return 0;
        } else if (scale < 40) {
            return 1;
        } else if (scale < 60) {
            return 2;
        } else if (scale < 80) {
            return 3;
        } else if (scale < 100) {
            return 4;
        } else if (scale < 150) {
            return 5;
        } else if (scale < 200) {
            return 6;
        } else if (scale < 300) {
            return 7;
        } else if (scale < 400) {
            return 8;
        } else if (scale < 500) {
            return 9;
        } else {
            return 10;
        }
    }
}
