/*
 * Checks certificate chains for TLS connections. For server chains it looks for a subject naming a
 * fixed host, but both outcomes end in the system default X509 trust manager, which throws
 * CertificateException when it rejects a chain. Client chains are passed through print, which
 * reads fields and keeps nothing.
 */
package com.rennorex.communication.utils;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.Principal;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class MyX509TrustManager implements X509TrustManager {

    @Override
    public void checkClientTrusted(X509Certificate[] cert, String authType)
            throws CertificateException {
        if (null != cert) {
            for (int i = 0; i < cert.length; i++) {
                print(cert[i]);
            }
        }
    }

    @Override
    public void checkServerTrusted(X509Certificate[] cert, String authType)
            throws CertificateException {
        if (null != cert) {
            for (int i = 0; i < cert.length; i++) {
                print(cert[i]);
            }
        }

        //信任主题包含 www.oschina.net 的证书
        boolean trust = false;
        // The subject match only sets trust, and both branches below run the same default check,
        // so the result depends solely on the system trust store.
        for (X509Certificate c : cert) {
            Principal subject = c.getSubjectDN();
            if ((subject != null) && (subject.getName().indexOf("www.oschina.net") != -1)) {
                trust = true;
                break;
            }
        }

        // 主题匹配的证书同样须通过系统默认的校验
        if (trust) {
            defaultTrustManager().checkServerTrusted(cert, authType);
            return;
        }
        // 其他证书交由系统默认的校验
        defaultTrustManager().checkServerTrusted(cert, authType);
    }

    /**
     * Builds a fresh factory on every call; a null KeyStore selects the system default trust
     * anchors, the first X509TrustManager found is returned, and any setup failure becomes a
     * CertificateException.
     */
    private static X509TrustManager defaultTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("No default X509TrustManager");
    }

    /**
     * Reads several certificate fields and discards every result, producing no output.
     */
    private void print(X509Certificate cert) {
        cert.getVersion();
        cert.getSigAlgName();
        cert.getType();
        cert.getPublicKey().getAlgorithm();
        cert.getSerialNumber();
        cert.getIssuerDN().getName();
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return null;
    }

}
