/*
 * Loads two short values from a bundled asset once and caches them in the app's private
 * preferences under rsaa and rsab, so later runs read them from preferences instead of the asset.
 */
package com.rennorex.communication.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.rennorex.communication.R;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 获取RSA密钥类
 */
public class RsaUtils {

    private SharedPreferences mPrefs;
    private Context context;


    public RsaUtils(Context context) {
        this.context = context;
        // The preferences file is named by the packagename string resource, so code that reads
        // rsaa and rsab must open that same file.
        mPrefs = context.getSharedPreferences(context.getResources().getString(R.string.packagename), Context.MODE_PRIVATE);
    }

    /**
     * 获取RSA密钥
     */
    public void initRsa() {
        String a = mPrefs.getString("rsaa", "");
        String b = mPrefs.getString("rsab", "");

        // The asset is read only when either cached value is empty; a failure leaves them unset,
        // so the next call tries again.
        if (TextUtils.isEmpty(a) || TextUtils.isEmpty(b)) {
            InputStream is = null;
            ByteArrayOutputStream byteout = null;
            try {
                AssetManager am = context.getAssets();
                byteout = new ByteArrayOutputStream();
                is = am.open("rsa_public.key");
                byte[] buf = new byte[1024];
                int len = 0;
                // Copies the whole asset into memory in 1 KB chunks before slicing it.
                while ((len = is.read(buf)) != -1) {
                    byteout.write(buf, 0, len);
                }

                byte[] aa = new byte[10];
                // The first 10 bytes become one value and the next 10 the other, each decoded with
                // the default charset and trimmed. The asset needs at least 20 bytes; a shorter
                // one makes arraycopy throw an IndexOutOfBoundsException, which the IOException
                // handlers do not catch.
                System.arraycopy(byteout.toByteArray(), 0, aa, 0, 10);
                a = new String(aa).trim();

                byte[] bb = new byte[10];
                System.arraycopy(byteout.toByteArray(), 10, bb, 0, 10);
                b = new String(bb).trim();

                SharedPreferences.Editor localEditor = mPrefs.edit();
                localEditor.putString("rsaa", a);
                localEditor.putString("rsab", b);
                // commit writes synchronously, so both values are saved before the method returns.
                localEditor.commit();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (is != null)
                        is.close();
                    if (byteout != null)
                        byteout.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
