/*
 * Builds a Base64 payload that bundles a JPEG of a bitmap with RSA-encrypted property text.
 * encodeBitmap gets the property string from Properties and passes its bytes through encryptRsa.
 * It then prefixes the result with a header and its length, and appends the JPEG bytes from
 * ImageUtil. The two methods share no state.
 */
package com.sensetime.senseid.sdk.ocr.quality.common.property;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Base64;

import com.sensetime.senseid.sdk.ocr.quality.common.util.ImageUtil;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import org.json.JSONObject;

public final class PropertyImage {

    /**
     * Encrypts the input with an embedded X.509 RSA public key and appends each block's ciphertext
     * in order; any exception yields an empty buffer instead of an error.
     */
    private static ByteBuffer encryptRsa(byte[] bytes) {
        try {
            final byte[] keyBytes = Base64.decode("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDX5cvblqf/JLaDOLDbj3V9+UzqDhu/1762Pb7wgCeaKiYneUH/BEL81NMGHVp33ny4RLVIETCeWv05nYCuWQX9AijXkPpw9qvqE8x1nZY6wlTQM6VuBBlb1mbmWv4jSdiweGpmjBne/q087SNewCGL/MsFVmZPGfpu1QpstabmzwIDAQAB", Base64.NO_WRAP);
            final X509EncodedKeySpec spec = new X509EncodedKeySpec(keyBytes);
            final KeyFactory factory = KeyFactory.getInstance("RSA");
            final PublicKey publicKey = factory.generatePublic(spec);
            final Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            final int inputLen = bytes.length;
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            int offSet = 0;
            byte[] cache;
            int i = 0;
            // Encrypt in 117-byte blocks, the PKCS#1 limit for a 1024-bit key
            while (inputLen - offSet > 0) {
                // For example, 300 input bytes are split into chunks of 117, 117 and 66 bytes, and
                // each chunk produces its own ciphertext block.
                if (inputLen - offSet > 117) {
                    cache = cipher.doFinal(bytes, offSet, 117);
                } else {
                    cache = cipher.doFinal(bytes, offSet, inputLen - offSet);
                }
                out.write(cache, 0, cache.length);
                i++;
                // The offset is recomputed from the block count rather than incremented, which
                // gives the same steps of 117.
                offSet = i * 117;
            }
            final byte[] encryptedData = out.toByteArray();
            out.close();
            return ByteBuffer.wrap(encryptedData);
        } catch (Exception e) {
            return ByteBuffer.wrap(new byte[0]);
        }
    }

    // Layout: "STID" header, little-endian length of the encrypted properties, the encrypted properties, then the JPEG
    public static String encodeBitmap(
            @Nullable Context context,
            @Nullable String uuid,
            @NonNull String from,
            @NonNull String sdkVersion,
            @NonNull JSONObject extraProperties,
            Bitmap bitmap,
            int quality,
            boolean llmEnabled
    ) {
        final String head = "STID";
        // Exactly four bytes, since the header is ASCII.
        final ByteBuffer headBuffer = ByteBuffer.allocate(head.length());
        headBuffer.put(head.getBytes(Charset.forName("UTF-8")));
        final String content = Properties
                .getInstance()
                .build(context, uuid, from, sdkVersion, extraProperties, llmEnabled);
        // getBytes() uses the platform default charset, which on Android is UTF-8.
        final ByteBuffer encryptedBuffer = encryptRsa(content.getBytes());
        final ByteBuffer lengthBuffer = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN);
        // limit() of a wrapped array is its full length, so a failed encryption writes zero and no
        // property block follows.
        lengthBuffer.putInt(encryptedBuffer.limit());
        final ByteBuffer contentBuffer = ByteBuffer.wrap(ImageUtil.bitmapToJpeg(bitmap, quality));
        // Sized to the exact sum of the four parts, so the puts fill it completely and array()
        // holds only the payload.
        final ByteBuffer allBuffer = ByteBuffer.allocate(headBuffer.limit() + lengthBuffer.limit() + encryptedBuffer.limit() + contentBuffer.limit());
        allBuffer.put(headBuffer.array()).put(lengthBuffer.array()).put(encryptedBuffer.array()).put(contentBuffer.array());
        return Base64.encodeToString(allBuffer.array(), Base64.NO_WRAP);
    }

}
