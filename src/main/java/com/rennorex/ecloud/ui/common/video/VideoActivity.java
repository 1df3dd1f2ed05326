/*
 * Hosts the short-video recorder. The listeners beside it reach the package-private fields
 * directly. A message with what 1 sent to the handler stops the recorder and returns its file. A
 * clip chosen in the album comes back through onActivityResult and is returned the same way.
 */
package com.rennorex.ecloud.ui.common.video;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.common.video.widget.MovieRecorderView;

import java.io.File;

/**
 * Records a short video while the button is held (VideoRecordTouchListener), or picks one from the
 * album (VideoAlbumClickListener); the clip's path comes back as "path". Its listeners are the
 * classes beside it.
 */
public class VideoActivity extends AppCompatActivity {

    MovieRecorderView mRecorderView;
    String videoFilePath;
    /**
     * Runs on the main looper, so finishRecord touches the views on the UI thread whichever thread
     * sends the message.
     */
    final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what == 1) {
            finishRecord();
        }
        return true;
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        mRecorderView = findViewById(R.id.movieRecorderView);
        File dir = getExternalFilesDir("video");
        // The file is named by the current time in milliseconds, inside the app's external "video"
        // folder.
        videoFilePath = new File(dir, System.currentTimeMillis() + ".mp4").getAbsolutePath();
        findViewById(R.id.iv_back).setOnClickListener(new VideoBackClickListener(this));
        findViewById(R.id.btn_record).setOnTouchListener(new VideoRecordTouchListener(this));
        findViewById(R.id.iv_album).setOnClickListener(new VideoAlbumClickListener(this));
    }

    private void finishRecord() {
        mRecorderView.stop();
        // The path returned is the one the recorder reports, read after stopping it.
        returnPath(mRecorderView.getVecordFile());
    }

    private void returnPath(String path) {
        Intent intent = new Intent();
        intent.putExtra("path", path);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the one VideoAlbumClickListener uses to open the video list.
        if (requestCode == 0 && resultCode == RESULT_OK && data != null) {
            returnPath(data.getStringExtra("path"));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops recording whenever the activity pauses, so the recorder does not keep running in
        // the background.
        mRecorderView.stop();
    }
}
