/*
 * Holds one network-and-proxy setting as a plain mutable record. The network kind and proxy type
 * are int codes taken from the constants below, next to the server host, port and optional
 * credentials. An instance is either built empty with the no-argument constructor and filled field
 * by field, or built at once with the six-argument constructor or the static factory that wraps
 * it.
 */
package com.sellelor.calendarsdk.entity;

public class NetworkProxyInfo {
    /**
     * Each nonzero network kind is a distinct single bit (1, 2, 4, 8, 16), while the proxy types
     * below are sequential codes 0 to 3. In both sets, 0 means unknown.
     */
    public static final int MOBILENETWORKKIND_UNKNOW   = 0;
    public static final int MOBILENETWORKKIND_DISABLED = 1;
    public static final int MOBILENETWORKKIND_WIFI     = 2;
    public static final int MOBILENETWORKKIND_2G       = 4;
    public static final int MOBILENETWORKKIND_3G       = 8;
    public static final int MOBILENETWORKKIND_4G       = 16;

    public static final int MOBILENETWORKPROXYTYPE_UNKNOW = 0;
    public static final int MOBILENETWORKPROXYTYPE_HTTP   = 1;
    public static final int MOBILENETWORKPROXYTYPE_SOCKS4 = 2;
    public static final int MOBILENETWORKPROXYTYPE_SOCKS5 = 3;

    public int menNetworkType;
    public int menNetworkProxyType;
    public String mszProxyServer;
    public int mnProxyPort;
    public String mszProxyUserName;
    public String mszProxyPassWord;

    /**
     * Only forwards to the six-argument constructor. The port comes before the server string in
     * the argument order, unlike the field order.
     */
    public static NetworkProxyInfo getNetworkProxyInfo(int menNetworkType,int menNetworkProxyType,int mnProxyPort,String mszProxyServer,String mszProxyUserName,String mszProxyPassWord ){
        return new NetworkProxyInfo(menNetworkType,menNetworkProxyType,mnProxyPort,mszProxyServer,mszProxyUserName,mszProxyPassWord);
    }


    public NetworkProxyInfo(){
    }

    public NetworkProxyInfo( int  menNetworkType,int menNetworkProxyType,int mnProxyPort,String mszProxyServer,String mszProxyUserName,String mszProxyPassWord ){
        this.menNetworkType = menNetworkType;
        this.menNetworkProxyType = menNetworkProxyType;
        this.mnProxyPort = mnProxyPort;
        this.mszProxyServer = mszProxyServer;
        this.mszProxyUserName    = mszProxyUserName;
        this.mszProxyPassWord = mszProxyPassWord;
    }

    @Override
    public String toString() {
        return "NetworkProxyInfo [menNetworkType=" + menNetworkType + ", menNetworkProxyType="
                + menNetworkProxyType + ", mszProxyServer=" + mszProxyServer + ", mnProxyPort="
                + mnProxyPort + ", mszProxyUserName=" + mszProxyUserName + ", mszProxyPassWord="
                + mszProxyPassWord + "]";
    }

}
