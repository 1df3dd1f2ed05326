/*
 * Installs itself as the default handler for uncaught exceptions. It logs each exception with its
 * thread name, then passes it on to whichever handler was installed before init.
 */
package com.cydelix.tangmeeting.util;

import android.content.Context;
import android.util.Log;

/** Logs an uncaught exception before handing it to the previous handler. */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler instance = new CrashHandler();
    private Thread.UncaughtExceptionHandler previous;

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        // The check stops a second init from storing this object as previous, which would make
        // uncaughtException call itself forever.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e("CrashHandler", "uncaught exception in " + thread.getName(), throwable);
        // With no earlier handler, the exception is only logged.
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
