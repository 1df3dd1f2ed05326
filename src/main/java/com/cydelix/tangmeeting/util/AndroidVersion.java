/*
 * One static check of the running platform level.
 */
package com.cydelix.tangmeeting.util;

import android.os.Build;

public class AndroidVersion {
    /** Android 6 or later, where dangerous permissions are asked at run time. */
    public static boolean hasMarshmallow() {
        // Build.VERSION_CODES.M is API level 23.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
