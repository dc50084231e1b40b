/*
 * Plays one video file full screen with the platform's play, pause and seek controls. The path
 * comes from the "path" extra set by the album's rows.
 */
package com.valleno.videosplitterstories.videosplitter.storymakernew;

import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.valleno.videosplitterstories.videosplitter.R;

/**
 * Plays the file given in the extra "path".
 */
public class VideoPlay extends AppCompatActivity {

    VideoView videoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);

        videoView = findViewById(R.id.videoview);
        MediaController mediaController = new MediaController(this);
        // The controls bar is placed over the video view.
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setVideoPath(getIntent().getStringExtra("path"));
        // Playback starts as soon as the screen is created.
        videoView.start();
    }
}
