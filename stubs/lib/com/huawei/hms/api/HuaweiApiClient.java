// Stand-in for the Huawei HMS push SDK 2.x (not served): a plain stand-in with the called members;
// there is no vendor push service on this host, so a client never connects and no token arrives.
package com.huawei.hms.api;

import android.content.Context;

public class HuaweiApiClient {
    public interface ConnectionCallbacks {
        void onConnected();

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private final OnConnectionFailedListener failedListener;

    private HuaweiApiClient(OnConnectionFailedListener failedListener) {
        this.failedListener = failedListener;
    }

    /** No push service is reachable: the failure listener hears SERVICE_MISSING. */
    public void connect() {
        if (failedListener != null) {
            failedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SERVICE_MISSING));
        }
    }

    public boolean isConnected() {
        return false;
    }

    public void disconnect() {
    }

    public static class Builder {
        private OnConnectionFailedListener failedListener;

        public Builder(Context context) {
        }

        public Builder addApi(Object api) {
            return this;
        }

        /**
         * Callbacks are dropped in this stub, so onConnected is never called, unlike the SDK,
         * which calls it once the client connects.
         */
        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            failedListener = listener;
            return this;
        }

        public HuaweiApiClient build() {
            return new HuaweiApiClient(failedListener);
        }
    }
}
