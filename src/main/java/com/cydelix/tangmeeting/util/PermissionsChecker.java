/*
 * Checks the microphone permission and uses a stored flag to tell a permission never asked for
 * from one asked for before.
 */
package com.cydelix.tangmeeting.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionsChecker {
    public static boolean hasRecordAudioPerm(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * GRANTED when the app holds the microphone permission; otherwise DENIED once it was asked
     * for ("audioPermAsked"), else DEFAULT. With ask, the question is recorded as asked.
     */
    public static PermState checkRecordAudioRecPerm(Context context, boolean ask) {
        if (hasRecordAudioPerm(context)) {
            return PermState.GRANTED;
        }
        // Read before the write below, so the call that first sets the flag still answers DEFAULT:
        // the first call with ask true gives DEFAULT, and later calls without the permission give
        // DENIED.
        boolean asked = (Boolean) SharedUtils.get(context, "audioPermAsked", false);
        if (ask) {
            SharedUtils.put(context, "audioPermAsked", true);
        }
        return asked ? PermState.DENIED : PermState.DEFAULT;
    }
}
