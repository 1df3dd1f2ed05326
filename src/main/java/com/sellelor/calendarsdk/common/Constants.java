/*
 * Builds every server URL of the SDK from two sources: the host and port read once from
 * servers.properties, and a cluster URL set after login. Login-time calls go through getServerUrl.
 * The other services go through getClusterUrl, which falls back to the properties address while no
 * cluster is set and after clearCache. Both addresses live in static fields guarded by the class
 * lock.
 */
package com.sellelor.calendarsdk.common;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Server addresses and shared constants of the SDK. The servers' host and port come from the
 * app's setting, the asset servers.properties (keys host and calendar.port); after login the
 * cluster address that the server hands out replaces the default one.
 */
public class Constants {
    /**
     * Asset file name, opened through the application's AssetManager.
     */
    private static final String SERVERS = "servers.properties";

    /** The environment selected at init (production or staging). */
    public static String UC_CURRENT_ENV_SERVER = "";

    /** 0 logged out, 1 logging in, 2 logged in. */
    public static int USER_LOGIN_STATE = 0;

    public static final int SESSION_TYPE_SINGLECHAT = 1;
    public static final int SESSION_TYPE_GRPCHAT = 2;
    public static final int SESSION_TYPE_CLUCHAT = 3;
    public static final int SESSION_TYPE_CLOUDCHAT = 4;
    public static final int SESSION_TYPE_CONFERENCE = 5;
    public static final int SESSION_TYPE_CONF_SHARE = 6;
    public static final int SESSION_TYPE_APPLY = 7;
    public static final int SESSION_TYPE_AUDIOCHAT = 8;
    public static final int SESSION_TYPE_ORGANIZE = 9;
    public static final int SESSION_TYPE_REMIND = 10;
    public static final int SESSION_TYPE_SYSTEM = 11;
    public static final int SESSION_TYPE_TODO_TASK = 12;

    public static final int CONTACTER_STATE_ONLINE = 1;
    public static final int CONTACTER_STATE_OFFLINE = 5;

    /**
     * Set by setClusterServerUrl, and null before that or after clearCache; read only under the
     * class lock.
     */
    private static String clusterServerUrl;
    /**
     * Cached host:port, loaded once on first use and kept for the life of the process.
     */
    private static String envServer;

    /** host:port of the calendar server in the app's setting. */
    private static synchronized String getEnvServer() {
        // Loaded on first call rather than at class load, so the application context is only
        // needed once a URL is requested.
        if (envServer == null) {
            Context context = MyApplication.getInstance().getContext();
            Properties servers = new Properties();
            try (InputStream in = context.getAssets().open(SERVERS)) {
                servers.load(in);
            } catch (IOException e) {
                // No URL can be built without the asset, so the failure is raised as an unchecked
                // exception to every caller.
                throw new IllegalStateException("asset " + SERVERS + " is missing", e);
            }
            // A missing key is not an error here: Properties returns null, so a file with host h
            // but no calendar.port gives "h:null".
            envServer = servers.getProperty("host") + ":" + servers.getProperty("calendar.port");
        }
        return envServer;
    }

    private static String getServerUrl(boolean https) {
        return (https ? "https://" : "http://") + getEnvServer();
    }

    public static String getNginxServerUrl(String path, boolean https) {
        return getServerUrl(https) + path;
    }

    public static String getNginxClusterHost() {
        return getEnvServer();
    }

    public static synchronized String getClusterServerUrl() {
        // Falls back to the https properties address, so before login every cluster URL points at
        // the default server.
        return clusterServerUrl != null ? clusterServerUrl : getServerUrl(true);
    }

    public static synchronized void setClusterServerUrl(String url) {
        clusterServerUrl = url;
    }

    /** Forgets the cluster of the last login. */
    public static synchronized void clearCache() {
        clusterServerUrl = null;
    }

    /**
     * Keeps scheme, host and port of url: "https://h:8443/x/y" gives "https://h:8443". A value
     * without a scheme is taken as an https host.
     */
    public static String correctURLNotContainPath(String url) {
        if (url == null || url.length() == 0) {
            return url;
        }
        Uri uri = Uri.parse(url.contains("://") ? url : "https://" + url);
        int port = uri.getPort();
        // Uri.getPort() returns -1 when the URL names no port, and the port part is then left out.
        return uri.getScheme() + "://" + uri.getHost() + (port > 0 ? ":" + port : "");
    }

    private static String getClusterUrl(boolean https) {
        String cluster = getClusterServerUrl();
        // Only an https cluster is rewritten to http. An http cluster is returned as it is, even
        // when https is asked for.
        if (!https && cluster.startsWith("https://")) {
            return "http://" + cluster.substring("https://".length());
        }
        return cluster;
    }

    public static String getUccServerUrl(String path, boolean https) {
        return getClusterUrl(https) + "/uccserver/uccapi" + path;
    }

    /** The account's own cluster is not known before its lookup, so the login address serves. */
    public static String getUccServerUrl(String account, String path, boolean https) {
        return getServerUrl(https) + "/uccserver/uccapi" + path;
    }

    public static String getUniformUrl(String path, boolean https) {
        return getClusterUrl(https) + "/uniform" + path;
    }

    public static String getUniformExchangeUrl(String path, boolean https) {
        return getClusterUrl(https) + "/uniform/exchange" + path;
    }

    public static String getUniformRoomUrl(String path) {
        // Always uses the https form of the cluster.
        return getClusterUrl(true) + "/uniform/room" + path;
    }

    public static String getFSServerUrl(String path, boolean https) {
        return getClusterUrl(https) + "/fs" + path;
    }

    public static String getExtApiServerUrl(String path, boolean https) {
        return getClusterUrl(https) + "/extapi" + path;
    }
}
