/*
 * Custom pull-to-refresh header for the SmartRefresh layout that swaps between two arrow images as
 * the refresh state changes. The constructor inflates the header layout and finds both images.
 * onStateChanged shows the second image while the user is pulling. Once the pull is released, it
 * hides that image, shows the first one and loads the dropdown drawable into it as a GIF.
 */
package com.mf.yunniu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.mf.yunniu.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

public class RefreshHeaderView extends InternalAbstract implements RefreshHeader {
    private ImageView arrowView;
    private ImageView arrowView2;

    public RefreshHeaderView(Context context) {
        this(context, null);
    }

    public RefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        inflate(context, R.layout.header_refresh, this);
        arrowView = findViewById(R.id.srl_classics_arrow);
        arrowView2 = findViewById(R.id.srl_classics_arrow2);
        // Loads the white colour resource into the first image through Glide's GIF pipeline before
        // any state change arrives.
        Glide.with(context).asGif().load(R.color.colorWhite).into(arrowView);
        // Any throwable raised while reaching the activity's fragment list is caught and printed,
        // so it cannot abort construction of the header.
        try {
            if (context instanceof FragmentActivity) {

                FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();
                if (manager != null) {
                    manager.getFragments().size();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // Keeps the base class's result, which SmartRefresh reads as the delay before the header
        // closes.
        return super.onFinish(layout, success);
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        Log.e("asdasdasd", "onStateChanged: 1111==----------------" + newState + "-----------" + oldState);
        switch (newState) {
            case None:
                break;
            case PullDownToRefresh:
                arrowView2.setVisibility(VISIBLE);
                arrowView.setVisibility(GONE);
                break;
            case Refreshing:
                break;
            case RefreshReleased:
                arrowView2.setVisibility(GONE);
                arrowView.setVisibility(VISIBLE);
                // The later load call replaces the colour model, so the dropdown drawable is what
                // plays. Glide is bound to the refresh layout's view, so the request follows that
                // view's lifecycle.
                Glide.with(refreshLayout.getLayout())
                        .asGif()
                        .load(R.color.colorWhite)
                        .load(R.drawable.dropdown)
                        .into(arrowView);
                break;
            case ReleaseToTwoLevel:
                break;
        }
    }
}
