/*
 * Builds OCR quality-check requests and sends them to a fixed HTTPS gateway, and supplies the
 * parent's hooks for host, bundle id and request signing. uploadContent turns the content type
 * into a JSON body and computes a SHA-1 fingerprint of the app's signing certificate. It hands
 * both, with fixed product, version and service tags, to the inherited synchronous sender. The
 * bundle id and signatures come from native methods, and both signature hooks pass the cloud sign
 * version returned here.
 */
package com.sensetime.senseid.sdk.ocr.quality.network;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.sensetime.senseid.sdk.ocr.quality.common.network.AbstractHttpUtils;
import com.sensetime.senseid.sdk.ocr.quality.common.network.HttpListener;
import com.sensetime.senseid.sdk.ocr.quality.common.type.AbstractContentType;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.json.JSONObject;

@NBSInstrumented
public final class OcrHttpUtils extends AbstractHttpUtils {
    private static native String nativeGetBundleId();

    private static native String nativeGetSignature(String appKey, String appSecret, String nonce, String timeStamp, String httpMethod, String httpUri, String signatureVersion);

    /**
     * Returns the lowercase hex SHA-1 of the app's signing certificate in its encoded form.
     * Returns null when the context is null, the package is not found, or the certificate cannot
     * be parsed, hashed or encoded.
     */
    private static String getAppSignatureSha1(Context context) {
        if (context == null) {
            return null;
        }

        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();

        PackageInfo packageInfo;
        try {
            packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        // Only the first signing certificate is fingerprinted.
        byte[] cert = packageInfo.signatures[0].toByteArray();
        ByteArrayInputStream input = new ByteArrayInputStream(cert);
        X509Certificate c;
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X509");
            c = (X509Certificate) cf.generateCertificate(input);
        } catch (CertificateException e) {
            return null;
        }
        try {
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(c.getEncoded());
            final String sig = bytesToHex(publicKey);
            return sig;
        } catch (NoSuchAlgorithmException | CertificateEncodingException e1) {
            return null;
        }
    }

    private static String bytesToHex(byte[] bytes) {
        // Null or empty input gives null rather than an empty string.
        if (bytes == null || bytes.length <= 0) {
            return null;
        }
        int len = bytes.length;
        String hexString = "";
        for (int i = 0; i < len; i++) {
            // Masking with 0xFF makes the byte unsigned before formatting, so byte -1 becomes 255
            // and prints as "ff". A 20-byte SHA-1 digest yields 40 characters.
            hexString += String.format("%02x", bytes[i] & 0xFF);
        }
        return hexString;
    }

    /**
     * Blocks until sendRequestSync finishes, so it must run off the main thread; the outcome is
     * reported through the listener.
     */
    @WorkerThread
    public final void uploadContent(@Nullable Context context, String host, String urlPath, AbstractContentType abstractContentType, long timeout, String traceId, @NonNull HttpListener listener) {
        JSONObject jsonBody = abstractContentType.generateContentJson(context, timeout, 1, "1.6.1");
        String jsonBodyString;
        if (jsonBody instanceof JSONObject) {
            // Serializes through the monitoring library's wrapper instead of calling toString
            // directly.
            jsonBodyString = NBSJSONObjectInstrumentation.toString(jsonBody);
        } else {
            jsonBodyString = jsonBody.toString();
        }

        // The certificate is read through the application context, not the caller's context; a
        // null context sends a null fingerprint.
        sendRequestSync(listener, host, urlPath, jsonBodyString, getAppSignatureSha1(context == null ? null : context.getApplicationContext()), "senseid_card_quality", "1.6.1", abstractContentType, "v2", "mobile", "ocr", traceId);

    }

    @Override
    public final boolean isHttps() {
        return true;
    }

    @Override
    public final String getHost() {
        return "ocr-gateway.example";
    }

    @Override
    public final String getBundleId() {
        return nativeGetBundleId();
    }

    @Override
    public final String getCloudSignVersion() {
        return "v2s";
    }

    @Override
    public final String getSignature(String appKey, String appSecret, String nonce, String timeStamp, String httpMethod, String httpUri) {
        return nativeGetSignature(appKey, appSecret, nonce, timeStamp, httpMethod, null, getCloudSignVersion());
    }

    /**
     * Includes the request URI in the native signature; the body argument is not passed to the
     * signer.
     */
    @Override
    public final String getSignatureExtra(String appKey, String appSecret, String nonce, String timeStamp, String httpMethod, String httpUri, String body) {
        return nativeGetSignature(appKey, appSecret, nonce, timeStamp, httpMethod, httpUri, getCloudSignVersion());
    }
}
