/*
 * Adds an API client and the stored access token, both set in initBeforeView before the layout
 * exists, plus back-button and title handling. onCreate needs a view with id iv_back in the
 * layout, and setTitle needs one with id tv_title.
 */
package com.mf.yunniu.common.base;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.mf.yunniu.R;
import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.utils.MMKVUtils;

public abstract class BaseInfoActivity extends BaseActivity{
    protected ApiService api;
    protected String access_token;
    public TextView tvTitle;
    public ImageView ivBack;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ivBack = findViewById(R.id.iv_back);
        // Back goes through back(), so a tap within 500 ms of another throttled click is ignored.
        ivBack.setOnClickListener(view -> back());
    }

    @Override
    public void initBeforeView(Bundle savedInstanceState) {
        api = NetworkApi.createServiceSimple(ApiService.class);
        access_token = MMKVUtils.getString("access_token");
    }
    protected void setTitle(String title){
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(title);
    }
}
