/*
 * Keeps every floating meeting view that is on screen in a process-wide SparseArray keyed by its
 * window type, so dismissWindow can find the view and remove it through the window service of its
 * own context.
 */
package com.cydelix.tangmeeting.meeting.permission;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;

/**
 * The meeting's floating windows over other apps (1 the minimized meeting, 2 the stop-share
 * button, 3 the share tip), by type.
 */
public class FloatWindowManager {
    private static final FloatWindowManager instance = new FloatWindowManager();
    /**
     * Holds at most one view per type. SparseArray has no locking, so it should be used only from
     * the main thread, where window views are added and removed.
     */
    private final SparseArray<View> windows = new SparseArray<>();

    public static FloatWindowManager getInstance() {
        return instance;
    }

    /** Removes the floating window of the type, if one shows. */
    public void dismissWindow(int type) {
        // A type with no stored view does nothing, so repeated dismiss calls are harmless.
        View window = windows.get(type);
        if (window != null) {
            // The entry is dropped before removeView, so a throw from the window manager still
            // leaves no stale entry behind.
            windows.remove(type);
            WindowManager manager = (WindowManager) window.getContext().getSystemService(Context.WINDOW_SERVICE);
            manager.removeView(window);
        }
    }
}
