/*
 * Profile-style screen: it fills name and phone from the stored login record, sets labels and
 * icons for four menu items, and handles switching account and logging out. initView parses the
 * record kept under "baseBean" with the inherited gson. initData asks the presenter for index
 * stats, which come back through getIndexStat or getFailed.
 */
package com.mf.yunniu.resident.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpFragment;
import com.mf.yunniu.grid.activity.LoginActivity;
import com.mf.yunniu.grid.bean.BaseBean;
import com.mf.yunniu.grid.bean.IndexStatBean;
import com.mf.yunniu.grid.contract.MeContract;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.view.CircleImageView;
import com.mf.yunniu.view.MeItemView;

public class apply_activity_Fragment extends MvpFragment<MeContract.MePresenter> implements MeContract.IMeView, View.OnClickListener {
    private View vStatusBar;
    private TextView meName;
    private TextView mePhone;
    private CircleImageView meHeadImg;
    private MeItemView meItem1;
    private MeItemView meItem2;
    private MeItemView meItem3;
    private MeItemView meItem4;
    private MeItemView meItem5;
    private MeItemView meItem6;

    @Override
    public void initView() {
        vStatusBar = rootView.findViewById(R.id.v_status_bar);
        meName = rootView.findViewById(R.id.me_name);
        mePhone = rootView.findViewById(R.id.me_phone);
        meHeadImg = rootView.findViewById(R.id.me_head_img);
        meItem1 = rootView.findViewById(R.id.me_item_1);
        meItem2 = rootView.findViewById(R.id.me_item_2);
        meItem3 = rootView.findViewById(R.id.me_item_3);
        meItem4 = rootView.findViewById(R.id.me_item_4);
        meItem5 = rootView.findViewById(R.id.me_item_5);
        meItem6 = rootView.findViewById(R.id.me_item_6);

        meItem1.setOnClickListener(this);
        meItem2.setOnClickListener(this);
        meItem3.setOnClickListener(this);
        meItem4.setOnClickListener(this);
        meHeadImg.setOnClickListener(this);
        // Only items 1 to 4 get a label and icon here; items 5 and 6 keep their layout defaults.
        meItem1.setText("信息登记");
        meItem1.setImageViewL(R.drawable.sticky_note);
        meItem2.setText("车辆登记");
        meItem2.setImageViewL(R.drawable.money_2);
        meItem3.setText("切换网格员");
        meItem3.setImageViewL(R.drawable.transaction);
        meItem4.setText("退出登录");
        meItem4.setImageViewL(R.drawable.close);
        // Needs a stored login record with data.info, because the chain below reads each level
        // without a null check.
        String agentBaseBean = MMKVUtils.getString("baseBean");
        BaseBean bean = gson.fromJson(agentBaseBean, BaseBean.class);
        meName.setText(bean.getData().getInfo().getName());
        mePhone.setText(bean.getData().getInfo().getPhone());
        // The head image is a fixed drawable, not a photo from the login record.
        Glide.with(getActivity())
                .load(R.drawable.icon_tabbar_meeting_selected)
                .placeholder(R.drawable.icon_base_elderly_subsidy)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(meHeadImg);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mPresenter.getIndexStat();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_resident_me;
    }

    @Override
    protected MeContract.MePresenter createPresent() {
        return new MeContract.MePresenter();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Item 3 opens the login screen on top without finishing this activity. Item 4 closes the
        // hosting activity and clears the stored login as the grid side's logout does.
        if (id == R.id.me_item_3) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else if (id == R.id.me_item_4) {
            // finish only schedules the close, so the removals that follow still run in this call.
            getActivity().finish();
            MMKVUtils.removeKey("communityId");
            MMKVUtils.removeKey("streetId");
            MMKVUtils.removeKey("streetName");
            MMKVUtils.removeKey("communityName");
            MMKVUtils.removeKey("baseBean");
            MMKVUtils.removeKey("access_token");
        }
    }

    @Override
    public void getIndexStat(IndexStatBean bean) {

    }

    @Override
    public void getFailed(Throwable t) {

    }


}
