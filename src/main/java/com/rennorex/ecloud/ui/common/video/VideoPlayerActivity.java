package com.rennorex.ecloud.ui.common.video;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.rennorex.ecloud.ui.common.video.widget.TextureVideoView;

/**
 * Plays a chat video full screen (extra "videosrcpath") and closes when it ends or is tapped.
 */
public class VideoPlayerActivity extends AppCompatActivity {

    private TextureVideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoView = new TextureVideoView(this);
        videoView.setOnClickListener(v -> finish());
        setContentView(videoView);
        videoView.setListener(new TextureVideoView.MediaPlayerListener() {
            @Override
            public void onVideoPrepared() {
            }

            @Override
            public void onVideoEnd() {
                finish();
            }
        });
        videoView.setDataSource(getIntent().getStringExtra("videosrcpath"));
        videoView.play();
    }

    @Override
    protected void onDestroy() {
        videoView.stop();
        super.onDestroy();
    }
}
