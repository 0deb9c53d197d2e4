/*
 * Shows the grid-governance layout and nothing else: initView and initData are both empty, so the
 * screen is static.
 */
package com.mf.yunniu.grid.activity;

import android.os.Bundle;

import com.mf.yunniu.R;
import com.mf.yunniu.common.base.BaseActivity;

public class GridGovernanceActivity extends BaseActivity {


    @Override
    public void initView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_grid_governance;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

}
