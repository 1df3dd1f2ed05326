/*
 * Stand-in for the native meeting SDK (com.tang.gnettangsdk, SWIG-generated Java over a native library):
 * plain Java with only the members the app uses; the conference state comes from the local meeting server.
 */
package com.tang.gnettangsdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The SDK's service object: settings, the conferences it runs, and its logger. */
public class IGNetTangService {
    private final Map<String, String> config = new HashMap<>();
    private final List<IGNetTangConference> conferences = new ArrayList<>();
    private final GNetTangLogger logger = new GNetTangLogger();

    public synchronized int setGNetTangConfig(String key, CGNetTangVariant value) {
        config.put(key, value.getPUtf8Val());
        return 0;
    }

    public synchronized int getGNetTangConfig(String key, CGNetTangVariant value) {
        if (gnettangsdkConstants.GNNETTANGCONFIG_GETRUNNINGCONFERENCESUM.equals(key)) {
            long running = 0;
            for (IGNetTangConference conference : conferences) {
                if (conference.isRunning()) {
                    running++;
                }
            }
            value.set(running);
            return 0;
        }
        if (!config.containsKey(key)) {
            return -1;
        }
        value.set(config.get(key));
        return 0;
    }

    /**
     * Always gives this fixed text, whatever the build, where the SDK reports the version of its
     * native library.
     */
    public String getGNetTangVersion() {
        return "standin-1.0";
    }

    public synchronized IGNetTangConference createGNetTangConference(String joinKey, IGNetTangConferenceSink sink) {
        if (joinKey == null || joinKey.isEmpty() || sink == null) {
            return null;
        }
        IGNetTangConference conference = new IGNetTangConference(joinKey, sink);
        conferences.add(conference);
        return conference;
    }

    public synchronized int deleteGNetTangConference(IGNetTangConference conference) {
        if (!conferences.remove(conference)) {
            return -1;
        }
        conference.close();
        return 0;
    }

    public GNetTangLogger getGNetTangLogger() {
        return logger;
    }
}
