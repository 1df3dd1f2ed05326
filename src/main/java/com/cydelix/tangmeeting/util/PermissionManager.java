/*
 * Both public checks hand a fixed permission name to check. The callback always runs
 * synchronously, before any system dialog is answered, so it never sees the user's answer; that
 * answer arrives in the activity's permission result under REQUEST_CODE.
 */
package com.cydelix.tangmeeting.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.cydelix.sdk.BaseResp;
import com.cydelix.sdk.TangCallback;

/**
 * Checks a run-time permission for a screen: answers true when the app holds it; otherwise asks
 * the user for it and answers false, so the action can be repeated once the user allowed it.
 */
public class PermissionManager {
    /**
     * Identifies these requests in the activity's permission result; both permissions share it.
     */
    private static final int REQUEST_CODE = 0x3a1;

    private static void check(Activity activity, String permission, TangCallback<Boolean> callback) {
        boolean granted = ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        // The request is made only when the permission is missing; when it is already held,
        // nothing is asked.
        if (!granted) {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_CODE);
        }
        BaseResp<Boolean> resp = new BaseResp<>();
        resp.setReturn(granted, granted);
        callback.onCallback(resp);
    }

    public static void checkContactsPermission(Activity activity, TangCallback<Boolean> callback) {
        check(activity, Manifest.permission.READ_CONTACTS, callback);
    }

    public static void checkCallPermission(Activity activity, TangCallback<Boolean> callback) {
        check(activity, Manifest.permission.CALL_PHONE, callback);
    }
}
