// Stand-in for the networkbench APM agent (not served): the app only calls these members;
// activity start/stop hooks; no state is recorded here.
package com.networkbench.agent.impl.background;

public class NBSApplicationStateMonitor {
    private static final NBSApplicationStateMonitor INSTANCE = new NBSApplicationStateMonitor();

    public static NBSApplicationStateMonitor getInstance() {
        return INSTANCE;
    }

    public void activityStarted(String name) {
    }

    public void activityStopped(String name) {
    }
}
