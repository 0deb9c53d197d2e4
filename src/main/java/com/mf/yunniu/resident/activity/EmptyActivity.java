package com.mf.yunniu.resident.activity;

import android.os.Bundle;

import com.mf.yunniu.R;
import com.mf.yunniu.common.base.BaseActivity;

/**
 * Placeholder screen for entries that have no page of their own yet (物业缴费 and the grid
 * levels). It only shows activity_empty.
 */
public class EmptyActivity extends BaseActivity {

    @Override
    public void initView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_empty;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

}
