/*
 * Keeps at most one pending timeout runnable per method name, posted to the main looper.
 * beginCbTimeout replaces any earlier runnable for that name, clearCbTimeout cancels it, and a
 * runnable that fires removes its own entry before broadcasting.
 */
package com.cydelix.client.tangsdkwapper;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Watches for SDK callbacks that should follow a request. If the named callback is not cleared in
 * time, "onCbTimeout" is broadcast to the conference listeners with that name.
 */
public class SdkTimeoutMgr {
    private static final int DEFAULT_TIMEOUT_MS = 10000;
    /**
     * Because the handler uses the main looper, timeouts run on the main thread no matter which
     * thread called beginCbTimeout.
     */
    private final Handler m_handler = new Handler(Looper.getMainLooper());
    private final Map<String, Runnable> m_pending = new HashMap<>();

    public void beginCbTimeout(String method) {
        beginCbTimeout(method, DEFAULT_TIMEOUT_MS);
    }

    public synchronized void beginCbTimeout(final String method, int timeoutMs) {
        // Restarting drops the old deadline, so calling twice for one name leaves a single timeout
        // counted from the second call.
        clearCbTimeout(method);
        Runnable timeout = new Runnable() {
            @Override
            public void run() {
                synchronized (SdkTimeoutMgr.this) {
                    m_pending.remove(method);
                }
                MainBusiness.getInstance().broadcastConf("onCbTimeout", method);
            }
        };
        m_pending.put(method, timeout);
        m_handler.postDelayed(timeout, timeoutMs);
    }

    public synchronized void clearCbTimeout(String method) {
        Runnable timeout = m_pending.remove(method);
        if (timeout != null) {
            m_handler.removeCallbacks(timeout);
        }
    }
}
