package com.mf.yunniu.common.mvp;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.mf.yunniu.common.base.BaseListActivity;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.utils.PermissionUtil;

/**
 * List activity (BaseListActivity) with a presenter. The presenter is created and attached
 * before BaseActivity.onCreate runs initData and initView, and detached in onDestroy.
 */
public abstract class MvpListActivity<P extends BasePresenter> extends BaseListActivity {
    protected P mPresenter;

    protected abstract P createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mPresenter = createPresenter();
        mPresenter.attachView(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Hands the answers to PermissionUtil's requests back to it, which then calls PreadAndWrite,
     * PLocation and the other helpers, or PdenyPermission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
