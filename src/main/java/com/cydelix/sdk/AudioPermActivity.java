/*
 * A screen with no layout that exists only to request RECORD_AUDIO. The answer arrives in
 * onRequestPermissionsResult, which may open the meeting, reports through the static permCallbak
 * and always finishes. The caller sets permCallbak before starting this screen, and nothing here
 * clears it afterwards.
 */
package com.cydelix.sdk;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

import com.cydelix.tangmeeting.meeting.MeetingActivity;

/**
 * Asks for the microphone before joining with VoIP audio. Allowed: the meeting opens with VoIP
 * and the join succeeds; refused: the joiner hears false.
 */
public class AudioPermActivity extends AppCompatActivity {
    private static final int REQUEST_RECORD_AUDIO = 1;
    public static TangCallback<String> permCallbak;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request returns an empty grantResults, which counts as refused;
        // requestCode is not checked, since only one request is made.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (granted) {
            startActivity(new Intent(this, MeetingActivity.class).putExtra("audioType", 1));
        }
        if (permCallbak != null) {
            BaseResp<String> resp = new BaseResp<>();
            resp.setReturn(granted);
            permCallbak.onCallback(resp);
        }
        finish();
    }
}
