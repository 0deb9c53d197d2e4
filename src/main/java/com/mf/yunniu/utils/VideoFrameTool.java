package com.mf.yunniu.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Shows the first frame of a video as its cover picture.
 */
public class VideoFrameTool {

    public static void loadFirst(String url, ImageView imageView) {
        Glide.with(imageView)
                .setDefaultRequestOptions(RequestOptions.frameOf(0))
                .load(url)
                .into(imageView);
    }
}
