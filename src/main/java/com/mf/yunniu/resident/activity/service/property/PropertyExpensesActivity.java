/*
 * A list screen bound to PropertyExpContract whose content view is set directly in onCreate, not
 * through getLayoutId.
 */
package com.mf.yunniu.resident.activity.service.property;

import android.os.Bundle;

import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpListActivity;
import com.mf.yunniu.resident.bean.CareListBean;
import com.mf.yunniu.resident.bean.CareTypeListBean;
import com.mf.yunniu.resident.contract.service.property.PropertyExpContract;

public class PropertyExpensesActivity extends MvpListActivity<PropertyExpContract.PropertyExpPresenter> implements PropertyExpContract.IPropertyExpView {
//物业费缴纳
    @Override
    public void getWallPaperFailed(Throwable e) {

    }

    @Override
    protected PropertyExpContract.PropertyExpPresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so this layout replaces any content view the base class set.
        setContentView(R.layout.activity_property_expenses);
    }

    @Override
    protected void onListItemClick(Object o) {

    }

    @Override
    protected void requestList() {

    }

    @Override
    public void careList(CareListBean listBean) {

    }

    @Override
    public void careTypeList(CareTypeListBean listBean) {

    }
}
