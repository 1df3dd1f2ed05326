/*
 * Encrypts strings with DES into upper-case hex text and turns such hex text back into strings,
 * using a key kept in the static desKey field. The public methods load the key through init and
 * convert the text to UTF-8 bytes. They then run a DES Cipher built from a DESKeySpec and encode
 * or decode the hex form. If the cipher or hex step fails, the error is printed and the method
 * returns null; input that VerifyUtil.isNull accepts returns an empty string.
 */
package com.sellelor.calendarsdk.util;

import android.content.Context;
import android.util.Log;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DESEncryptUtil {

    private static final String DES = "DES";//加密方式
    private static final String TAG = "DESEncryptUtil";
    /**
     * Key cache shared by encryption and decryption; init fills it only when it is null or empty.
     */
    private static String desKey ;

    /**
     * 加密数据
     *
     * @param data 待加密数据
     * @return 加密后的数据
     */
    public static String encrypt(Context context ,String data) {
        if (VerifyUtil.isNull(data)) {
            return "";
        }
        // Clearing the cache here makes every encrypt call reload the key through init, while
        // decrypt reuses whatever key is cached.
        desKey = "";
        Log.d(TAG,"encrypt->deskeyShared==="+desKey);
        init(context);
        byte[] bt;
        try {
            // DESKeySpec reads the first 8 key bytes and throws when the key is shorter; the catch
            // below then turns that into a null result.
            bt = encrypt(data.getBytes("utf-8"), desKey.getBytes("utf-8"));
            String strs = byte2hex(bt);
            return strs;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 解密数据
     *
     * @param data 待解密数据
     * @return 解密后的数据
     */
    public static String decrypt(Context context,String data) {
        if (VerifyUtil.isNull(data)) {
            return "";
        }
        init(context);
        Log.d(TAG,"decrypt->deskey loaded");
        byte[] bt;
        try {
            // Reverses encrypt: the hex text's bytes become cipher bytes two characters at a time
            // and are decrypted with the same key. Both directions use the bare "DES"
            // transformation, so they share the provider's default mode and padding.
            bt = decrypt(hex2byte(data.getBytes("utf-8")), desKey.getBytes("utf-8"));
            String strs = new String(bt);
            return strs;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void init(Context context){
        if(desKey ==null|| desKey.equals("")){
            desKey = getDesKeyFromLocal(context);
            Log.d(TAG,"init->getDesKeyFromLocal->deskey loaded");
        }
    }

    /**
     * 加密byte数据
     *
     * @param datasource byte[]
     * @param password   byte[]
     * @return byte[]
     */
    private static byte[] encrypt(byte[] datasource, byte[] password) throws Exception {
        // DES算法要求有一个可信任的随机数源
        SecureRandom random = new SecureRandom();
        // 创建一个DESKeySpec对象
        DESKeySpec desKey = new DESKeySpec(password);
        // 创建一个密匙工厂
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(DES);
        // 将DESKeySpec对象转换成SecretKey对象
        SecretKey securekey = keyFactory.generateSecret(desKey);
        // Cipher对象实际完成加密操作
        Cipher cipher = Cipher.getInstance(DES);
        // 用密匙初始化Cipher对象
        cipher.init(Cipher.ENCRYPT_MODE, securekey, random);
        // 现在，获取数据并加密
        // 正式执行加密操作
        return cipher.doFinal(datasource);
    }

    /**
     * 解密byte数据
     *
     * @param src      byte[]
     * @param password byte[]
     * @return byte[]
     * @throws Exception
     */
    private static byte[] decrypt(byte[] src, byte[] password) throws Exception {
        // DES算法要求有一个可信任的随机数源
        SecureRandom random = new SecureRandom();
        // 创建一个DESKeySpec对象
        DESKeySpec desKey = new DESKeySpec(password);
        // 创建一个密匙工厂
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(DES);
        // 将DESKeySpec对象转换成SecretKey对象
        SecretKey securekey = keyFactory.generateSecret(desKey);
        // Cipher对象实际完成解密操作
        Cipher cipher = Cipher.getInstance(DES);
        // 用密匙初始化Cipher对象
        cipher.init(Cipher.DECRYPT_MODE, securekey, random);
        // 真正开始解密操作
        return cipher.doFinal(src);
    }

    /**
     * 二进制转字符串
     *
     * @param b byte[]
     * @return String
     */
    private static String byte2hex(byte[] b) {
        // Each byte becomes two hex digits. The mask maps negative bytes into 0–255, so -1 gives
        // "ff", and 10 gives "a", which is padded to "0a" before the final upper-casing. The
        // output is therefore twice as long as the input.
        String hs = "";
        String stmp = "";
        for (int n = 0; n < b.length; n++) {
            stmp = (java.lang.Integer.toHexString(b[n] & 0XFF));
            if (stmp.length() == 1)
                hs = hs + "0" + stmp;
            else
                hs = hs + stmp;
        }
        return hs.toUpperCase();
    }

    private static byte[] hex2byte(byte[] b) {
        // An odd length cannot be split into digit pairs; decrypt catches the exception and
        // returns null.
        if ((b.length % 2) != 0)
            throw new IllegalArgumentException("长度不是偶数");
        byte[] b2 = new byte[b.length / 2];
        for (int n = 0; n < b.length; n += 2) {
            // For example, "FF" parses to 255 and the cast stores it as the byte -1, which undoes
            // byte2hex.
            String item = new String(b, n, 2);
            // 两位一组，表示一个字节,把这样表示的16进制字符串，还原成一个进制字节
            b2[n / 2] = (byte) Integer.parseInt(item, 16);
        }
        return b2;
    }

    /**
     * 获取deskey
     * @param context
     * @return
     */
    private static String getDesKeyFromLocal(Context context) {
        // Returns a fixed string literal; the context argument is not read.
        return "YOUR_DES_KEY_HERE";
    }
}
