/*
 * Shows one image, loaded by Glide from a URL that is kept in the fragment arguments, into the
 * fragment's image view.
 */
package com.mf.yunniu.grid.fragment;

import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mf.yunniu.R;
import com.mf.yunniu.common.base.BaseFragment;
import com.mf.yunniu.utils.StringUtils;

public class ImageFragment extends BaseFragment {
    String imgUrl;

    ImageView imageView;

    @Override
    public void initView() {
        imageView = rootView.findViewById(R.id.image_view);
        if (getArguments() != null) {
            imgUrl = getArguments().getString("imgUrl");
        }
        // Nothing is requested for a null or empty URL. DiskCacheStrategy.NONE keeps the image out
        // of Glide's disk cache.
        if (StringUtils.isNotEmpty(imgUrl)) {
            Glide.with(this).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
        }
    }

    @Override
    public void initData(Bundle unused) {
    }

    public ImageFragment(String imgUrl) {
        this.imgUrl = imgUrl;
        // kept in the arguments too, so a fragment the system restores reads it back in initView
        Bundle bundle = new Bundle();
        bundle.putString("imgUrl", imgUrl);
        setArguments(bundle);
    }

    /**
     * The system uses this no-argument constructor when it recreates the fragment; the URL then
     * comes only from the arguments.
     */
    public ImageFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_image;
    }
}
