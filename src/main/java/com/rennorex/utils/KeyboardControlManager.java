/*
 * Watches an activity's decor view for layout changes and reports the keyboard only when its shown
 * or hidden state flips.
 */
package com.rennorex.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * Tells when the soft keyboard opens or closes over an activity, and how high it is.
 */
public final class KeyboardControlManager {
    private KeyboardControlManager() {
    }

    public interface OnKeyboardStateChangeListener {
        void onKeyboardChange(int keyboardHeight, boolean isVisible);
    }

    public static void observerKeyboardVisibleChange(Activity activity, OnKeyboardStateChangeListener listener) {
        View decor = activity.getWindow().getDecorView();
        decor.getViewTreeObserver().addOnGlobalLayoutListener(new android.view.ViewTreeObserver.OnGlobalLayoutListener() {
            // Each registration has its own state, which starts as hidden, so the first callback
            // comes when the keyboard first opens.
            private boolean visible;

            @Override
            public void onGlobalLayout() {
                Rect frame = new Rect();
                decor.getWindowVisibleDisplayFrame(frame);
                // The keyboard height is the part of the root view below the visible frame.
                int keyboardHeight = decor.getRootView().getHeight() - frame.bottom;
                // A quarter of the root height is the threshold. For example, a root of 2000 px
                // and a frame bottom of 1200 px give a height of 800, which is above 500, so the
                // keyboard counts as shown.
                boolean nowVisible = keyboardHeight > decor.getRootView().getHeight() / 4;
                // Other layout passes that do not change the state are ignored.
                if (nowVisible != visible) {
                    visible = nowVisible;
                    // When the keyboard is hidden the listener receives a height of 0.
                    listener.onKeyboardChange(nowVisible ? keyboardHeight : 0, nowVisible);
                }
            }
        });
    }
}
