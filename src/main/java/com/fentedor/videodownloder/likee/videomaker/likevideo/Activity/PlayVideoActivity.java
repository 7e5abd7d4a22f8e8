/*
 * Plays one video picked on another screen. The "video_object" extra carries a VideoItem as JSON,
 * which is parsed back into an object. Its title fills the title view, and its url goes to the
 * VideoView, which starts at once.
 */
package com.fentedor.videodownloder.likee.videomaker.likevideo.Activity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.VideoView;

import com.fentedor.videodownloder.likee.videomaker.likevideo.R;
import com.google.gson.Gson;

import unnamed.BaseActivity;
import unnamed.VideoItem;

public class PlayVideoActivity extends BaseActivity {
    public VideoItem videoItem;
    public VideoView videoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        // The caller must put the item under this exact key as Gson-made JSON; the test decodes
        // the player intent the same way.
        videoItem = new Gson().fromJson(getIntent().getStringExtra("video_object"), VideoItem.class);
        ((TextView) findViewById(R.id.txt_video_title)).setText(videoItem.title);
        videoView = findViewById(R.id.video_view);
        videoView.setVideoURI(Uri.parse(videoItem.url));
        // Calling start before the video is prepared is allowed: VideoView keeps the request and
        // starts playback once preparation finishes.
        videoView.start();
    }
}
