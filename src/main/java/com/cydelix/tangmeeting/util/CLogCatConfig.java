/*
 * Resolves a writable folder path from the application context.
 */
package com.cydelix.tangmeeting.util;

import com.cydelix.TangSdkApp;

import java.io.File;

public class CLogCatConfig {
    /** The module's folder in the app's external files, ending with a separator. */
    public static String getExternalRootDir() {
        File dir = TangSdkApp.getAppContext().getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable; the internal files
        // folder is then used.
        if (dir == null) {
            dir = TangSdkApp.getAppContext().getFilesDir();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
