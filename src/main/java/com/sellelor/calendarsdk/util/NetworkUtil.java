/*
 * Answers connectivity questions from the active network that ConnectivityManager reports, probes
 * remote hosts by TCP connect or by InetAddress.isReachable, lists local addresses, and builds a
 * TLS socket factory from a keystore bundled as a raw resource. Every method catches its own
 * exceptions, logs them, and falls back to false, null or an empty string instead of throwing.
 * createUCSSLSocketFactory feeds trustAllHosts, which installs the wrapped factory as the
 * process-wide HttpsURLConnection default. setWifiDormancy and restoreWifiDormancy share state
 * through PreferenceMgr's common instance and must run in that order, because restore writes back
 * whatever set stored.
 */
package com.sellelor.calendarsdk.util;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.sellelor.calendarsdk.R;
import com.sellelor.calendarsdk.mq.UCSSLSocketFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Enumeration;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class NetworkUtil {
    private static final String TAG = NetworkUtil.class.getSimpleName();

    /**
     * Returns the type name when the active network is Wi-Fi and the NetworkInfo extra info when
     * it is mobile; any other type, no active network or an exception yields null.
     */
    public static String getNetworkStyle(Context context) {
        String currentNetStyle = null;
        try {
            ConnectivityManager connManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connManager.getActiveNetworkInfo();
            if ((info != null) && (info.getType() == ConnectivityManager.TYPE_WIFI)) {
                currentNetStyle = info.getTypeName();
            } else if ((info != null) && (info.getType() == ConnectivityManager.TYPE_MOBILE)) {
                currentNetStyle = info.getExtraInfo();
            }
        } catch (Exception e) {
            Log.e("NetworkUtil", "取得网络连接信息失败");
        }

        return currentNetStyle;
    }

    /**
     * True only when an active network exists and reports itself connected; a missing service or
     * any exception gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean bNetworkAvailable = false;
        try {
            ConnectivityManager connManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connManager.getActiveNetworkInfo();
            bNetworkAvailable = (info != null) && (info.isConnected());
        } catch (Exception e) {
            Log.e("NetworkUtil", "取得网络连接信息失败");
            bNetworkAvailable = false;
        }

        return bNetworkAvailable;
    }

    /**
     * Probes a TCP endpoint with a plain socket and a 2000 ms connect timeout, so a call can block
     * for about two seconds on a host that does not answer.
     */
    public static boolean isReachable(String ip, int port) {
        Socket sock = null;
        boolean status = false;
        try {
            InetAddress address = null;
            // This lookup only feeds the log line; an unknown host is swallowed here, the connect
            // below then fails, and the outer handler catches it.
            try {
                address = InetAddress.getByName(ip);
                if (address != null) {
                    LogUtil.i(TAG, "host ip: %s", address.getHostAddress());
                }
            } catch (UnknownHostException e) {
            }

            SocketAddress socketAddress = new InetSocketAddress(ip, port);
            sock = new Socket();
            sock.connect(socketAddress, 2000);
            status = sock.isConnected();
        } catch (Exception e) {
            LogUtil.e(TAG, "isReachable exception: %s", e.getMessage());
            // A connect that throws leaves the socket unconnected, so this normally gives false;
            // the null check covers a failure before the socket was created.
            status = sock == null ? false : sock.isConnected();
        } finally {
            // Runs on success too, so every probe closes its socket and the result never depends
            // on keeping the connection open.
            if (sock != null && !sock.isClosed()) {
                try {
                    sock.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return status;
    }

    public static void showClientInvalidDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
    }

    /**
     * True only for an active mobile network whose subtype is GPRS, EDGE, EVDO revision 0 or A, or
     * CDMA; Wi-Fi, other mobile subtypes and exceptions all give false.
     */
    public static boolean is2GNet(Context context) {
        boolean is2GNet = false;
        int netType = -1;
        try {
            ConnectivityManager connectMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectMgr.getActiveNetworkInfo();
            if ((networkInfo != null) && (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)) {
                netType = networkInfo.getSubtype();
                LogUtil.d(TAG, "netType=" + netType);
                if ((netType == TelephonyManager.NETWORK_TYPE_GPRS)
                        || (netType == TelephonyManager.NETWORK_TYPE_EDGE)
                        || (netType == TelephonyManager.NETWORK_TYPE_EVDO_A)
                        || (netType == TelephonyManager.NETWORK_TYPE_EVDO_0)
                        || (netType == TelephonyManager.NETWORK_TYPE_CDMA)) {
                    is2GNet = true;
                }
            }
        } catch (Exception e) {
            Log.e("NetworkUtil", "取得网络连接信息失败");
        }

        if (is2GNet) {
            LogUtil.d(TAG, "当前网络为2G网");
        }

        return is2GNet;
    }

    /**
     * Same active-network query as getNetworkStyle, reduced to a yes or no for Wi-Fi; an exception
     * gives false.
     */
    public static boolean isWifi(Context context) {
        try {
            ConnectivityManager connManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connManager.getActiveNetworkInfo();
            if ((info != null) && (info.getType() == ConnectivityManager.TYPE_WIFI)) {
                return true;
            }
        } catch (Exception e) {
            Log.e("NetworkUtil", "取得网络连接信息失败");
        }
        return false;
    }

    /**
     * 通过 InetAddress.isReachable 对主机做 PING 检测，超时 5 秒
     */
    public static boolean isHostReachable(String strHostIP) {
        boolean isOk = false;
        InetAddress testAddress = null;
        try {
            testAddress = InetAddress.getByName(strHostIP);
            if (testAddress instanceof Inet4Address) {
                LogUtil.i(TAG, "%s is ipv4 address", strHostIP);
            } else if (testAddress instanceof Inet6Address) {
                LogUtil.i(TAG, "%s is ipv6 address", strHostIP);
            } else {
                LogUtil.w(TAG, "%s is unrecognized", strHostIP);
            }

            int timeout = 5000;// ms
            // Blocks for up to the full 5000 ms when the host does not answer.
            isOk = testAddress.isReachable(timeout);
            if (isOk) {
                LogUtil.i(TAG, "success ping %s with no interface", strHostIP);
            } else {
                LogUtil.i(TAG, "failure ping %s with no interface", strHostIP);
            }
        } catch (UnknownHostException e) {
            isOk = false;
            LogUtil.e(TAG, "isHostReachable->unknown host exception: %s", e.getMessage());
        } catch (IOException e) {
            isOk = false;
            LogUtil.e(TAG, "isHostReachable->io exception: %s", e.getMessage());
        }
        return isOk;
    }

    /**
     * 逐个网络接口对主机做 PING 检测
     * 
     * @return 如果通返回该接口的IP地址，不通处返回空
     */
    public static String reachHost(String strHostIP, int port) {
        boolean isOk = false;
        InetAddress testAddress = null;
        try {
            testAddress = InetAddress.getByName(strHostIP);
            if (testAddress instanceof Inet4Address) {
                LogUtil.i(TAG, "%s is ipv4 address", strHostIP);
            } else if (testAddress instanceof Inet6Address) {
                LogUtil.i(TAG, "%s is ipv6 address", strHostIP);
            } else {
                LogUtil.w(TAG, "%s is unrecognized", strHostIP);
            }

            int time = 5000;// ms
            Enumeration<NetworkInterface> interfaces = null;
            // Tries each interface in enumeration order and stops at the first one the host
            // answers on; if none answers, the loop ends and null is returned.
            interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface current = interfaces.nextElement();
                System.out.println("Checking interface, DisplayName:" + current.getDisplayName()
                        + ", Name:" + current.getName());

                // A TTL of 0 keeps the default hop limit; each failing interface costs up to 5000
                // ms, so the total wait grows with the number of interfaces.
                isOk = testAddress.isReachable(current, 0, time);
                if (isOk) {

                    System.out.println("SUCCESS - ping " + strHostIP);

                    // Only the last address enumerated on the answering interface survives this
                    // loop, so an interface with both IPv4 and IPv6 addresses returns whichever
                    // comes last, and an interface with no addresses returns null even though the
                    // ping succeeded.
                    Enumeration en = current.getInetAddresses();
                    String ip = null;
                    while (en.hasMoreElements()) {
                        ip = ((InetAddress) en.nextElement()).getHostAddress();
                        System.out.println("IP: " + ip);
                    }
                    return ip;
                } else {
                    System.out.println("FAILURE - ping " + strHostIP);
                }
            }
        } catch (UnknownHostException e) {
            isOk = false;
            LogUtil.e(TAG, "isHostReachable->unknown host exception: %s", e.getMessage());
        } catch (SocketException e) {
            isOk = false;
            LogUtil.e(TAG, "isHostReachable->socket exception: %s", e.getMessage());
        } catch (IOException e) {
            isOk = false;
            LogUtil.e(TAG, "isHostReachable->io exception: %s", e.getMessage());
        }
        return null;
    }

    public static String getLocalIP() {
        StringBuilder localIps = new StringBuilder();
        try {

            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                System.out.println("Checking interface, DisplayName:"
                        + networkInterface.getDisplayName() + ", Name:"
                        + networkInterface.getName());
                // filter loop interface
                if (networkInterface.isLoopback()) {
                    LogUtil.d(TAG, "getLocalIP->filter loopback interface: %s",
                            networkInterface.getDisplayName());
                    continue;
                }
                Enumeration<InetAddress> enumInet = networkInterface.getInetAddresses();
                while (enumInet.hasMoreElements()) {
                    InetAddress address = enumInet.nextElement();
                    if (!address.isLinkLocalAddress() && !address.isLoopbackAddress()) {
                        System.out.println("IP: " + address.getHostAddress());
                        // The separator goes before every address except the first, so the result
                        // never starts or ends with ';'.
                        if (localIps.length() > 0) {
                            localIps.append(';');
                        }
                        localIps.append(address.getHostAddress());
                    }
                }
            }
        } catch (SocketException e) {
            LogUtil.e(TAG, "getLocalIP->socket exception: %s", e.getMessage());
        }
        return localIps.toString();
    }

    /**
     * Creates an SSL socket factory that trusts the bundled certificate store.
     */
    public static SSLSocketFactory createUCSSLSocketFactory(Context context) {
        SSLContext sslContext = null;
        try {
            // Asks for the TLSv1 protocol by name; if it is unavailable, the outer catch returns
            // null.
            sslContext = SSLContext.getInstance("TLSv1");
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory
                    .getDefaultAlgorithm());
            // The keystore is read from a raw resource with the default keystore type and a fixed
            // password; the finally block closes the stream whether or not loading succeeds.
            InputStream inputStream = context.getResources().openRawResource(R.raw.certoncloud);
            KeyStore localKeyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            try {
                localKeyStore.load(inputStream, "oncloud".toCharArray());
            } catch (Exception e) {
                LogUtil.e(TAG, "failed to load trust store: %s", e.getMessage());
            } finally {
                inputStream.close();
            }

            // Only the certificates in the loaded keystore become trust anchors; the null
            // key-manager argument below means no client certificate is offered.
            tmf.init(localKeyStore);

            sslContext.init(null, tmf.getTrustManagers(), new SecureRandom());
            return sslContext.getSocketFactory();

        } catch (Exception e) {
            LogUtil.e(TAG, "failed to createUCSSLSocketFactory: %s", e.getMessage());
        }
        return null;
    }

    /**
     * Replaces the default SSL socket factory for every later HttpsURLConnection in the process
     * with a UCSSLSocketFactory wrapping createUCSSLSocketFactory's result, which is null when
     * creation failed.
     */
    public static void trustAllHosts(final Context context) {

        try {
            SSLSocketFactory socketFactory = createUCSSLSocketFactory(context);
            HttpsURLConnection.setDefaultSSLSocketFactory(new UCSSLSocketFactory(socketFactory));
        } catch (Exception e) {
            LogUtil.e(TAG, "failed to trustAllHosts: %s", e.getMessage());
        }
    }

    /**
     * Saves the current Wi-Fi sleep policy and sets it to 2 (never sleep).
     */
    public static void setWifiDormancy(Context context) {
        try {
            // A missing setting reads as 0 and is then stored and compared as 0.
            int defaultPolicy = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.WIFI_SLEEP_POLICY, 0);
            // Saves the original value before changing anything so restoreWifiDormancy can put it
            // back; a second call would read 2 and overwrite the saved original with it.
            PreferenceMgr.getInstance(context).setIntConfigValue(
                    "wifi_sleep_policy_default", defaultPolicy);
            // Skips the write when the policy is already 2.
            if (2 != defaultPolicy) {
                Settings.System.putInt(context.getContentResolver(),
                        Settings.System.WIFI_SLEEP_POLICY, 2);
                Log.i(TAG, "setWifiDormancy->value = 2");
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "setWifiDormancy->exception: %s", e.getMessage());
        }
    }

    /**
     * Writes back the value that setWifiDormancy saved; if that was never called, the preference
     * read gives 0 and 0 is written as the policy.
     */
    public static void restoreWifiDormancy(Context context) {
        try {
            int defaultPolicy = PreferenceMgr.getInstance(context).getIntConfigValue(context,
                    "wifi_sleep_policy_default");
            Settings.System.putInt(context.getContentResolver(),
                    Settings.System.WIFI_SLEEP_POLICY, defaultPolicy);
            Log.i(TAG, "restoreWifiDormancy->defaultPolicy = " + defaultPolicy);
        } catch (Exception e) {
            LogUtil.e(TAG, "restoreWifiDormancy->exception: %s", e.getMessage());
        }
    }

    public static void showAccountFailedDialog(Context context) {
    }

    public static void showNetSetCancelDialog(Context context) {
    }
}
