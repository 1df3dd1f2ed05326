/*
 * Static helpers; the private constructor stops the class from being instantiated. assetFile2Str
 * reads a whole asset into one string, and webViewLoadLocalJs runs that string as a javascript:
 * URL.
 */
package com.rennorex.view.browser.bridge;

import android.content.Context;

import com.tencent.smtt.sdk.WebView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads text assets, and runs an asset script in a page.
 */
public class JsBridgeUtils {

    private JsBridgeUtils() {
    }

    /** Runs the script asset in the page shown by the view. */
    public static void webViewLoadLocalJs(WebView view, String path) {
        String js = assetFile2Str(view.getContext(), path);
        if (js != null) {
            // Each % becomes %25 because the javascript: URL is percent-decoded before it runs.
            // Without this, a script holding "%20" would run with a space in its place.
            view.loadUrl("javascript:" + js.replace("%", "%25"));
        }
    }

    /** The asset's text as UTF-8, or null if it cannot be read. */
    public static String assetFile2Str(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // The bytes are collected first and decoded once at the end. This way a multi-byte
            // UTF-8 character that is split across two 4096-byte reads still decodes correctly.
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            e.printStackTrace();
            // A null result makes webViewLoadLocalJs load nothing.
            return null;
        }
    }
}
