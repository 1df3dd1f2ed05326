/*
 * Builds a Base64 string from a 4-byte "STID" flag, a 4-byte little-endian length, an
 * RSA-encrypted property block and the JPEG bytes of a bitmap, in that order. encodeBitmap builds
 * the property text through Properties and passes it to encryptWithRsa, which encrypts it in
 * blocks. The length field lets a reader find where the encrypted block ends and the image begins.
 */
package com.sensetime.senseid.sdk.liveness.silent.common.property;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sensetime.senseid.sdk.liveness.silent.common.util.ImageUtil;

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
     * Returns the whole packet as Base64 without line breaks. quality goes to the JPEG encoder.
     */
    public static String encodeBitmap(@Nullable Context context, @Nullable final String serial, @NonNull final String key, @NonNull final String secret,
                                      @NonNull final JSONObject customer, final Bitmap bitmap, final int quality, final boolean livenessEnable) {
        ByteBuffer flag = ByteBuffer.allocate(4).put("STID".getBytes(Charset.forName("UTF-8"))); // flag[4]
        ByteBuffer rsa = encryptWithRsa(Properties.getInstance().build(context, serial, key, secret, customer, livenessEnable).getBytes()); // rsa.limit()[?]
        // The length is that of the encrypted bytes, not the plain property text.
        ByteBuffer size = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(rsa.limit()); // size[4]
        ByteBuffer image = ByteBuffer.wrap(ImageUtil.bitmapToJpeg(bitmap, quality)); // image[?]

        // The 8 covers the flag and the length field. For example, 256 encrypted bytes and a
        // 10000-byte JPEG give 10264 bytes before Base64.
        ByteBuffer buffer = ByteBuffer.allocate(8 + rsa.limit() + image.limit());
        buffer.put(flag.array()).put(size.array()).put(rsa.array()).put(image.array());
        return android.util.Base64.encodeToString(buffer.array(), android.util.Base64.NO_WRAP);
    }

    private static ByteBuffer encryptWithRsa(byte[] data) {
        try {
            // The embedded Base64 string is decoded and parsed as an X.509 RSA public key on every
            // call.
            byte[] key = android.util.Base64.decode("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDX5cvblqf/JLaDOLDbj3V9+UzqDhu/1762Pb7wgCeaKiYneUH/BEL81NMGHVp33ny4RLVIETCeWv05nYCuWQX9AijXkPpw9qvqE8x1nZY6wlTQM6VuBBlb1mbmWv4jSdiweGpmjBne/q087SNewCGL/MsFVmZPGfpu1QpstabmzwIDAQAB", android.util.Base64.NO_WRAP);
            X509EncodedKeySpec pkcs8KeySpec = new X509EncodedKeySpec(key);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey publicKey = keyFactory.generatePublic(pkcs8KeySpec);

            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);

            byte[] finalBytes;
            // At most 117 plain bytes go into each doFinal. For example, 300 bytes are encrypted
            // as 117, 117 and 66, and the three cipher blocks are joined in order.
            final int maxEncryptSize = 117;
            int inputSize = data.length;
            int offSet = 0;
            int indexedSize = 0;
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            while (inputSize - offSet > 0) {
                if (inputSize - offSet > maxEncryptSize) {
                    finalBytes = cipher.doFinal(data, offSet, maxEncryptSize);
                } else {
                    finalBytes = cipher.doFinal(data, offSet, inputSize - offSet);
                }
                bos.write(finalBytes, 0, finalBytes.length);
                indexedSize++;
                offSet = indexedSize * maxEncryptSize;
            }

            byte[] encrypted = bos.toByteArray();
            bos.close();
            return ByteBuffer.wrap(encrypted);
        } catch (Exception e) {
            // Any failure yields an empty block, so the length field reads 0 and the JPEG follows
            // the header directly.
            return ByteBuffer.wrap(new byte[]{});
        }
    }

}
