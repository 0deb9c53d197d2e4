/*
 * Shows a resident profile screen: a header with name, phone and a round avatar, and a column of
 * labelled menu rows. The name and phone are filled from the JSON login record stored in MMKV
 * under baseBean, and the presenter is asked for index statistics once data loading begins. Every
 * row and the avatar share a single onClick handler. The third row opens the login screen, and the
 * fourth finishes the host activity and erases the saved session keys. The statistics result and
 * failure callbacks do not change the screen.
 */
package com.mf.yunniu.resident.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpFragment;
import com.mf.yunniu.grid.activity.LoginActivity;
import com.mf.yunniu.grid.bean.BaseBean;
import com.mf.yunniu.grid.bean.IndexStatBean;
import com.mf.yunniu.grid.contract.MeContract;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.view.CircleImageView;
import com.mf.yunniu.view.MeItemView;

/**
 * Registers itself as the click listener for its views, so onClick identifies the source by view
 * id alone.
 */
public class not_start_activity_Fragment extends MvpFragment<MeContract.MePresenter> implements MeContract.IMeView, View.OnClickListener {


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
        // The fifth row also gets the shared listener, but no label is set for it here and onClick
        // has no branch for its id.
        meItem5.setOnClickListener(this);
        meHeadImg.setOnClickListener(this);

        meItem1.setText("信息登记");
        meItem1.setImageViewL(R.drawable.sticky_note);
        meItem2.setText("车辆登记");
        meItem2.setImageViewL(R.drawable.money_2);
        meItem3.setText("切换网格员");
        meItem3.setImageViewL(R.drawable.transaction);
        meItem4.setText("退出登录");
        meItem4.setImageViewL(R.drawable.close);
        //登录信息赋值
        String BaseBeanString = MMKVUtils.getString("baseBean");
        // Depends on a login having stored baseBean. The name and phone lines read data.info with
        // no checks, so both levels must be present in the saved JSON.
        BaseBean bean = gson.fromJson(BaseBeanString, BaseBean.class);
        meName.setText(bean.getData().getInfo().getName());
        mePhone.setText(bean.getData().getInfo().getPhone());

        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.icon_base_elderly_subsidy)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        // Loads one fixed bundled drawable as the avatar, with disk caching disabled. The
        // placeholder shows until the load finishes, and the request follows the host activity's
        // lifecycle.
        Glide.with(getActivity()).load(R.drawable.icon_tabbar_meeting_selected).apply(options).into(meHeadImg);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The response is delivered to getIndexStat(IndexStatBean) or to getFailed.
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
    public void getIndexStat(IndexStatBean bean) {

    }

    @Override
    public void getFailed(Throwable e) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.me_item_3) {  //切换网格员
            // Leaves this activity running and all stored keys in place while the login screen
            // opens.
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else if (id == R.id.me_item_4) { //关闭
            // Closes the host activity and clears the stored login as the grid side's logout does.
            getActivity().finish();
            // The removals still execute after finish(), because finish() only schedules the
            // close. Clearing baseBean and access_token leaves a later initView with no login
            // record to read.
            MMKVUtils.removeKey("communityId");
            MMKVUtils.removeKey("streetId");
            MMKVUtils.removeKey("streetName");
            MMKVUtils.removeKey("communityName");
            MMKVUtils.removeKey("baseBean");
            MMKVUtils.removeKey("access_token");
        }

    }
}
