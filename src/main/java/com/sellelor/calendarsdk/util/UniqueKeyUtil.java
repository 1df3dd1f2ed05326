/*
 * Produces hex identifiers: a hyphen-free random UUID, MD5 digests of strings, byte arrays or
 * sampled parts of a file, and a check of the app signature's digest against one fixed value.
 * Every MD5 path passes its 16-byte digest to byteToHexString, giving 32 lowercase hex characters,
 * and returns null on empty or null input or on failure.
 */
package com.sellelor.calendarsdk.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class UniqueKeyUtil {
    private static final String TAG = "UniqueKeyUtil";

    private UniqueKeyUtil() {

    }

    /**
     * 生成随机UUID<br>
     * 1、利用UUID工具类来生成
     * 2、去掉中间的“-”连接符
     */
    public static String generateRandomUUID() {
        String uuidString = UUID.randomUUID().toString();
        // UUID.toString has 36 characters with hyphens at indexes 8, 13, 18 and 23; the substrings
        // skip exactly those, leaving 32 hex characters.
        return uuidString.substring(0, 8)
                + uuidString.substring(9, 13)
                + uuidString.substring(14, 18)
                + uuidString.substring(19, 23)
                + uuidString.substring(24);
    }

    /**
     * 根据字符串生成md5值
     *
     * @param s
     * @return null when if the length of the string is 0
     */
    public static String generateMD5(String s) {
        if (TextUtils.isEmpty(s)) {
            return null;
        }

        String resultString = null;
        MessageDigest md = null;
        // getBytes uses the platform default charset, so digests of non-ASCII text depend on it.
        byte[] bytes = s.getBytes();
        try {
            md = MessageDigest.getInstance("MD5");
            md.update(bytes);
            resultString = byteToHexString(md.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return resultString;
    }

    /**
     * 根据文件生成md5.<br>
     * NOTICE:不是生成整个文件的MD5，只是选取每个文件的部分数据。
     */
    public static String generateMD5FromFile(File f) {
        String resultString = null;
        RandomAccessFile raf = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            raf = new RandomAccessFile(f, "r");
            int size = (int) f.length();
            // Files up to 384 bytes are hashed whole; larger ones give three 128-byte samples. For
            // a 1000-byte file these are bytes 200–327, 436–563 (offset 1000/2 − 64) and 872–999,
            // so files differing only elsewhere share a digest.
            if (size <= 384) {
                byte[] buf = new byte[size];
                int byteRead = raf.read(buf);
                if (byteRead != -1) {
                    md.update(buf, 0, byteRead);
                }
            } else {
                byte[] buf = new byte[128];
                raf.skipBytes(200);
                // A read may return fewer bytes than the buffer, so only byteRead bytes are
                // digested.
                int byteRead = raf.read(buf);
                if (byteRead != -1) {
                    md.update(buf, 0, byteRead);
                }

                buf = new byte[128];
                int offset = size / 2 - 128 / 2;
                raf.seek(offset);
                LogUtil.i(TAG, "getFileMD5->seek to offset: %d", offset);
                byteRead = raf.read(buf);
                if (byteRead != -1) {
                    md.update(buf, 0, byteRead);
                }

                buf = new byte[128];
                offset = size - 128;
                raf.seek(offset);
                LogUtil.i(TAG, "getFileMD5->seek to offset: %d", offset);
                byteRead = raf.read(buf);
                if (byteRead != -1) {
                    md.update(buf, 0, byteRead);
                }
            }

            resultString = byteToHexString(md.digest());
            return resultString;
        } catch (Exception e) {
            LogUtil.e(TAG, "generateFileMd5->exception msg = %s", e.getMessage());
            return null;
        } finally {
            try {
                if (raf != null)
                    raf.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取byte数组的MD5值。
     *
     * @return MD5 value
     */
    public static String generateMD5FromBytes(byte[] byteArr) {
        // Only null is rejected; an empty array yields the MD5 of zero bytes.
        if (byteArr == null) {
            return null;
        }

        String resultString = null;
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
            md.update(byteArr);
            resultString = byteToHexString(md.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return resultString;
    }

    private static String byteToHexString(byte[] tmp) {
        char s[] = new char[16 * 2];
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd',
                'e', 'f'};
        int k = 0;
        // Reads exactly 16 bytes, the MD5 length. The & 0xf masks drop sign extension from byte to
        // int; byte 0xA3 gives 'a' then '3'.
        for (int i = 0; i < 16; i++) {
            byte byte0 = tmp[i];
            s[k++] = hexDigits[byte0 >>> 4 & 0xf];
            s[k++] = hexDigits[byte0 & 0xf];
        }
        return new String(s);
    }

    public static boolean isSecondPack(Context context) {
        boolean canCrack = true;
        try {
            byte[] sig = DeviceUtil.getSignatureInfo(context);
            String md5Str = generateMD5FromBytes(sig);
            if (md5Str == null)
                return false;
            // The computed hex is lowercase and the constant uppercase, hence equalsIgnoreCase.
            if ("AE5DAD8E3E06432C659E42A0380353E3"
                    .equalsIgnoreCase(md5Str)) {
                canCrack = false;
            }
        } catch (Exception e) {
            LogUtil.i(TAG, "isSecondPack->exception: %s", e.getMessage());
            return false;
        }
        // True when the digest differs from the constant; false when it matches, when no digest
        // was made, or on any exception.
        return canCrack;
    }
}
