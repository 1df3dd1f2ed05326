/*
 * Requests CALL_PHONE as soon as the screen is created and turns the answer into a
 * BaseResp<Boolean>.
 */
package com.cydelix.sdk;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

/** Asks for the phone permission before dialling into the meeting; the joiner hears whether it was allowed. */
public class CallinPermActivity extends AppCompatActivity {
    private static final int REQUEST_CALL_PHONE = 1;
    public static TangCallback<String> permCallbak;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PHONE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        BaseResp<Boolean> resp = new BaseResp<>();
        // An empty grantResults, as after an interrupted request, counts as refused.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        // The flag goes in twice, as the result and as the data. Unlike the audio screen, this
        // method neither calls permCallbak nor finishes; it hands the response to a
        // CallinPermActivityCallback built on this activity.
        resp.setReturn(granted, granted);
        new CallinPermActivityCallback(this).onCallback(resp);
    }
}
