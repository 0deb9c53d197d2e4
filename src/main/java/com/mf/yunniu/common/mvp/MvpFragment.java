package com.mf.yunniu.common.mvp;

import android.os.Bundle;

import com.mf.yunniu.common.base.BaseFragment;
import com.mf.yunniu.common.base.BasePresenter;

/**
 * Fragment with a presenter, created by createPresent and attached in onCreate (before the views
 * are built and initData runs), detached in onDestroy.
 */
public abstract class MvpFragment<P extends BasePresenter> extends BaseFragment {
    protected P mPresenter;

    protected abstract P createPresent();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mPresenter = createPresent();
        mPresenter.attachView(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
