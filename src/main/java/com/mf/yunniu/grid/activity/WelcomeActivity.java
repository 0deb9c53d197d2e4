/*
 * Binds the activity_we_come layout to a WelComePresenter through the MvpActivity setup steps.
 * initView, initData and the wallpaper-failure callback are empty, so the screen only displays its
 * layout.
 */
package com.mf.yunniu.grid.activity;

import android.os.Bundle;

import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.grid.contract.WelcomeContract;

public class WelcomeActivity extends MvpActivity<WelcomeContract.WelComePresenter>
        implements WelcomeContract.IWeComeView {

    @Override
    protected WelcomeContract.WelComePresenter createPresenter() {
        return new WelcomeContract.WelComePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_we_come;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void getWallPaperFailed(Throwable throwable) {

    }
}
