/*
 * Checks that an HTTPS host name matches its session by passing every call to the platform default
 * verifier captured when the class is loaded.
 */
package com.rennorex.communication.utils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class MyHostnameVerifier implements HostnameVerifier {
    // captured before any instance could be installed as the default
    private static final HostnameVerifier DEFAULT_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return DEFAULT_VERIFIER.verify(hostname, session);
    }
}
