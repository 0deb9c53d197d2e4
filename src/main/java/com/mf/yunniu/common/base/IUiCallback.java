package com.mf.yunniu.common.base;

import android.os.Bundle;

/**
 * The steps BaseActivity and BaseFragment run when they are created.
 */
public interface IUiCallback {
    void initBeforeView(Bundle savedInstanceState);

    int getLayoutId();

    void initData(Bundle savedInstanceState);

    void initView();
}
