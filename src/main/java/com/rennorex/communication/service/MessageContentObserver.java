package com.rennorex.communication.service;

import android.net.Uri;

/**
 * Callback that MessageContentResolver calls with the changed Uri when its authority matches the
 * registered Uri.
 */
public interface MessageContentObserver {
    public void onMessageChange(Uri uri);
}
