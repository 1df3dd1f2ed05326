// Stand-in for XXPermissions (com.hjq.permissions, not served): the permission names the app uses.
package com.hjq.permissions;

import android.Manifest;

public final class Permission {
    public static final String CAMERA = Manifest.permission.CAMERA;
    public static final String READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    public static final String WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static final String READ_CONTACTS = Manifest.permission.READ_CONTACTS;

    public static final class Group {
        public static final String[] LOCATION = {
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    }
}
