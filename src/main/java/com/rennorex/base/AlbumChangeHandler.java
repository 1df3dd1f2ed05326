/*
 * A Handler that reacts to every message, whatever its what or data, by calling the fragment's
 * onAlbumChanged.
 */
package com.rennorex.base;

import android.os.Handler;
import android.os.Message;

 class AlbumChangeHandler extends Handler {

    final SupperBaseFragment fragment;

    AlbumChangeHandler(SupperBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        fragment.onAlbumChanged();
    }
}
