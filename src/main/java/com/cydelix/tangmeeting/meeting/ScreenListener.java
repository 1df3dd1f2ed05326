/*
 * Turns the system's screen-on, screen-off and user-present broadcasts into calls on one
 * ScreenStateListener. begin stores the listener and registers a private receiver on the given
 * context, only the first time. unregisterListener undoes the registration and drops the listener.
 * The mRegistered flag keeps the two calls paired, so repeated begin or unregister calls are
 * harmless. Android delivers these broadcasts only to receivers registered at run time, so this
 * listener needs a begin call to hear anything.
 */
package com.cydelix.tangmeeting.meeting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/** Tells the listener when the screen turns on or off and when the user unlocks the device. */
public class ScreenListener {

    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }

    private final Context mContext;
    private ScreenStateListener mListener;
    /**
     * Registered without a Handler, so onReceive runs on the main thread, and the listener
     * callbacks run there too.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast that is already queued can still arrive after unregisterListener has
            // cleared the listener, so it is dropped here.
            if (mListener == null) {
                return;
            }
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                mListener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                mListener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                mListener.onUserPresent();
            }
        }
    };
    /**
     * True between a begin call and the next unregisterListener call, so the receiver is
     * registered at most once at any time.
     */
    private boolean mRegistered;

    public ScreenListener(Context context) {
        mContext = context;
    }

    /**
     * A second call while registered only swaps the listener. Each begin needs a later
     * unregisterListener call on the same context, or the context keeps the receiver.
     */
    public void begin(ScreenStateListener listener) {
        mListener = listener;
        if (!mRegistered) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            mContext.registerReceiver(mReceiver, filter);
            mRegistered = true;
        }
    }

    /**
     * Safe to call when not registered, because the flag guards unregisterReceiver, which throws
     * for a receiver it does not know.
     */
    public void unregisterListener() {
        if (mRegistered) {
            mContext.unregisterReceiver(mReceiver);
            mRegistered = false;
        }
        mListener = null;
    }
}
