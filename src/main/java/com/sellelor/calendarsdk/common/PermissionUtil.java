/*
 * Static helpers for calendar and location runtime permissions, using the context that
 * MyApplication holds. The check methods require both permissions of a pair and return false
 * before init. The request methods ask for the pair and tag the request with a REQ_CODE value. The
 * hosting Activity's permission-result callback can then pass that code and its results to
 * grantResult and showToast.
 */
package com.sellelor.calendarsdk.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.sellelor.calendarsdk.R;
import com.sellelor.calendarsdk.util.LogUtil;

public class PermissionUtil {
    private static final String TAG = PermissionUtil.class.getSimpleName();

    /**
     * Request codes passed to requestPermissions and returned to the Activity's result callback;
     * showToast maps them to denial messages.
     */
    public static class REQ_CODE {
        public static final int CALENDAR = 1;
        public static final int LOCATION = 2;
    }

    /**
     * Both the read and the write calendar permissions must be granted; if either is missing, the
     * result is false.
     */
    public static boolean checkCalendar() {
        Context context = MyApplication.getInstance().getContext();
        if (context == null) {
            LogUtil.e(TAG, "checkCalendar -> context = null");
            return false;
        }
        boolean result = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED;
        return result;
    }

    /**
     * Fine and coarse location must both be granted for a true result.
     */
    public static boolean checkLocation() {
        Context context = MyApplication.getInstance().getContext();
        if (context == null) {
            LogUtil.e(TAG, "checkLocation -> context = null");
            return false;
        }
        boolean result = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        return result;
    }

    public static void requestCalendar(Activity context) {
        String[] perms = new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
        ActivityCompat.requestPermissions(context, perms, REQ_CODE.CALENDAR);
    }

    public static void requestLocation(Activity context) {
        String[] perms = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        ActivityCompat.requestPermissions(context, perms, REQ_CODE.LOCATION);
    }

    /**
     * A null array returns false, while an empty array returns true. For {GRANTED, DENIED}, the
     * loop stops at the second entry and returns false.
     */
    public static boolean grantResult(int[] grantResults) {
        if (grantResults == null)
            return false;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Request codes other than the two REQ_CODE values show nothing, and no toast appears before
     * init has set the context.
     */
    public static void showToast(int requestCode) {
        int tipResID = 0;
        if (requestCode == REQ_CODE.CALENDAR) {
            tipResID = R.string.uc_permission_calendar_denied_tip;
        } else if (requestCode == REQ_CODE.LOCATION) {
            tipResID = R.string.uc_permission_location_denied_tip;
        }
        if (tipResID == 0)
            return;
        Context context = MyApplication.getInstance().getContext();
        if (context != null) {
            Toast.makeText(MyApplication.getInstance().getContext(), tipResID, Toast.LENGTH_SHORT).show();
        }
    }

}
