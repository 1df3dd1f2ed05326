/*
 * Stand-in for the vendor silent-liveness SDK's file helper: copies an APK asset to a file.
 */
package com.sensetime.senseid.sdk.liveness.silent.common.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtil {
    private FileUtil() {
    }

    /**
     * Returns false when the asset is missing or cannot be written; the SDK then reports the
     * missing file itself.
     */
    public static boolean copyAssetsToFile(Context context, String assetName, String path) {
        File target = new File(path);
        target.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(assetName);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
