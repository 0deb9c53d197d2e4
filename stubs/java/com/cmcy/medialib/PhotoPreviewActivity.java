// Stand-in for the medialib library's PhotoPreviewActivity (com.cmcy.medialib, not served here): a
// full-screen preview of the media at the "url" extra; "type" 2 plays it as a video, any other type
// shows it as an image (loaded with Glide).
package com.cmcy.medialib;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.bumptech.glide.Glide;

public class PhotoPreviewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        int type = getIntent().getIntExtra("type", 1);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        if (type == 2) {
            VideoView videoView = new VideoView(this);
            videoView.setMediaController(new MediaController(this));
            root.addView(videoView, params);
            if (url != null) {
                videoView.setVideoURI(Uri.parse(url));
                videoView.start();
            }
        } else {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            root.addView(imageView, params);
            Glide.with(this).load(url).into(imageView);
        }
        root.setOnClickListener(v -> finish());
        setContentView(root);
    }
}
