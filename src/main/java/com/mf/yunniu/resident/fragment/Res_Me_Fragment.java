/*
 * Shows the resident's personal-center page: a masked name and phone, an avatar, the current
 * community and six menu rows that open the message, registration, vehicle and civilization-point
 * screens, switch to the grid-worker login, or log out. The current community is the deptId field.
 * showInfo picks the matching entry from the resident detail, and setCommunity rebuilds the
 * two-level picker list from the street tree stored in MMKV. Choosing a community in the dialog
 * updates deptId, stores it under "deptId" and posts an EventUtil with code 10003. This fragment
 * also receives that event through EventBus and refreshes its views. initView registers for events
 * and onDestroy unregisters.
 */
package com.mf.yunniu.resident.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpFragment;
import com.mf.yunniu.grid.activity.LoginActivity;
import com.mf.yunniu.grid.bean.EventUtil;
import com.mf.yunniu.grid.bean.IndexStatBean;
import com.mf.yunniu.grid.bean.SelectBean;
import com.mf.yunniu.grid.bean.StreetTreeBean;
import com.mf.yunniu.grid.contract.MeContract;
import com.mf.yunniu.resident.activity.CivilizationPointActivity;
import com.mf.yunniu.resident.activity.ResMessageListActivity;
import com.mf.yunniu.resident.activity.ResidentCarInfoActivity;
import com.mf.yunniu.resident.activity.ResidentInfoActivity;
import com.mf.yunniu.resident.bean.ResidentDetailBean;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.CircleImageView;
import com.mf.yunniu.view.MeItemView;
import com.mf.yunniu.view.SelectDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the IMeView of MeContract and handles every click on the page itself through a single
 * onClick.
 */
public class Res_Me_Fragment extends MvpFragment<MeContract.MePresenter>implements MeContract.IMeView,View.OnClickListener{
    private View vStatusBar;
    private TextView meName,mePhone;
    private CircleImageView meHeadImg;
    private TextView communityName,changeCommunity;
    private MeItemView meItem1,meItem2,meItem3,meItem4,meItem5,meItem6;
    private ImageView ivBack;
    private TextView tvTitle;

    //我的小区编号
    int deptId = 0;

    /**
     * Picker data: one entry per street, with that street's communities as a nested list.
     * setCommunity only appends to it, so every caller clears it first.
     */
    List<SelectBean> listBeans = new ArrayList<>();

    /**
     * True while the name is shown masked; each tap on the name flips it.
     */
    boolean nameShow = true;

    /**
     * True while the phone is shown masked; each tap on the phone flips it.
     */
    boolean phoneShow = true;

    /**
     * Null when the no-argument constructor is used, and then showInfo always falls back to the
     * anonymous label.
     */
    ResidentDetailBean residentDetailBean;

    /**
     * deptId selects which info entry and which community name are shown; 0 means no community has
     * been chosen yet.
     */
    public Res_Me_Fragment(int deptId, ResidentDetailBean residentDetailBean) {
        this.deptId = deptId;
        this.residentDetailBean = residentDetailBean;
    }

    public Res_Me_Fragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_resident_me;
    }

    @Override
    public void initView() {
        vStatusBar = rootView.findViewById(R.id.v_status_bar);
        meName = rootView.findViewById(R.id.me_name);
        mePhone = rootView.findViewById(R.id.me_phone);
        meHeadImg = rootView.findViewById(R.id.me_head_img);
        communityName = rootView.findViewById(R.id.community_name);
        changeCommunity = rootView.findViewById(R.id.change_community);
        meItem1 = rootView.findViewById(R.id.me_item_1);
        meItem2 = rootView.findViewById(R.id.me_item_2);
        meItem3 = rootView.findViewById(R.id.me_item_3);
        meItem4 = rootView.findViewById(R.id.me_item_4);
        meItem5 = rootView.findViewById(R.id.me_item_5);
        meItem6 = rootView.findViewById(R.id.me_item_6);
        ivBack = rootView.findViewById(R.id.iv_back);
        tvTitle = rootView.findViewById(R.id.tv_title);


        ivBack.setVisibility(View.GONE);
        tvTitle.setText("个人中心");

        // The name and phone labels take clicks so onClick can toggle them between masked and full
        // text.
        meName.setOnClickListener(this);
        mePhone.setOnClickListener(this);
        meItem1.setOnClickListener(this);
        meItem2.setOnClickListener(this);
        meItem3.setOnClickListener(this);
        meItem4.setOnClickListener(this);
        meItem5.setOnClickListener(this);
        meItem6.setOnClickListener(this);
        meHeadImg.setOnClickListener(this);
        changeCommunity.setOnClickListener(this);
        meItem1.setText("消息提醒");
        meItem1.setImageViewL(R.drawable.message_icon);
        meItem2.setText("信息登记");
        meItem2.setImageViewL(R.drawable.employees_icon);
        meItem3.setText("车辆登记");
        meItem3.setImageViewL(R.drawable.car_icon);
        meItem4.setText("文明分专区");
        meItem4.setImageViewL(R.drawable.civilization_icon);
        meItem5.setText("切换网格员");
        meItem5.setImageViewL(R.drawable.transaction_icon);
        meItem6.setText("退出登录");
        meItem6.setImageViewL(R.drawable.close);

        // Runs after the view lookups above, because showInfo writes into meName, mePhone and
        // meHeadImg.
        showInfo();

        // The guard matters because EventBus throws if the same subscriber registers twice, which
        // would happen if initView ran again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    /**
     * Scans every info entry, and the last one whose deptId equals the current deptId wins. For
     * example, with deptId 12 and entries for 7 and 12, the masked name and phone of the second
     * entry are shown. A null bean, an empty list or no match all show "匿名用户" with a blank phone.
     */
    public void showInfo(){
        if(residentDetailBean != null && residentDetailBean.getData().getInfo().size()>0){
            ResidentDetailBean.DataBean.InfoBean infoBean = null;
            for(ResidentDetailBean.DataBean.InfoBean i:residentDetailBean.getData().getInfo()){
                if(deptId == i.getDeptId()){
                    if(StringUtils.isNotEmpty(i.getName())){
                        meName.setText(StringUtils.changeStar(i.getName()));
                    }
                    if(StringUtils.isNotEmpty(i.getPhone())){
                        mePhone.setText(StringUtils.getStarPhone(i.getPhone()));
                    }
                    //加载头像
                    Glide.with(getActivity())
                            .load(i.getAvatar()).placeholder(R.drawable.male_icon)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(meHeadImg);
                    infoBean = i;
                }

            }

            // No entry matched, for example after choosing a community the resident has no record
            // in.
            if(infoBean == null){
                meName.setText("匿名用户");
                mePhone.setText("");
            }else{
                // An empty name or phone leaves the label's earlier text in place instead of
                // clearing it.
                if(StringUtils.isNotEmpty(infoBean.getName())){
                    meName.setText(StringUtils.changeStar(infoBean.getName()));
                }
                if(StringUtils.isNotEmpty(infoBean.getPhone())){
                    mePhone.setText(StringUtils.getStarPhone(infoBean.getPhone()));
                }
                //加载头像
                Glide.with(getActivity())
                        .load(infoBean.getAvatar()).placeholder(R.drawable.male_icon)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(meHeadImg);
            }
        }else{
            meName.setText("匿名用户");
            mePhone.setText("");
        }

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mPresenter.getIndexStat();
        // Cleared because setCommunity only appends; without this, the picker would list every
        // street twice after a second call.
        listBeans.clear();
        setCommunity();
    }

    /**
     * 设置小区
     */
    public void setCommunity(){
        // Gson returns null for a missing key, and the null check then leaves listBeans empty.
        // gson is inherited, since it is not declared in this class.
        String streetTree = MMKVUtils.getString("streetTree");
        StreetTreeBean streetTreeBean = gson.fromJson(streetTree,StreetTreeBean.class);
        if(streetTreeBean != null){
            for (StreetTreeBean.DataBean dataBean : streetTreeBean.getData()) {
                SelectBean selectBean = new SelectBean();
                selectBean.setId(dataBean.getDeptId());
                selectBean.setName(dataBean.getDeptName());
                List<SelectBean> selectBeans = new ArrayList<>();
                for (StreetTreeBean.DataBean children : dataBean.getChildren()) {
                    // While the list is built, the child whose id matches deptId also sets the
                    // visible community name. If nothing matches, the label keeps its previous
                    // text.
                    if(deptId == children.getDeptId()){
                        communityName.setText(children.getDeptName());
                    }
                    //设置切换小区
                    SelectBean selectBean1 = new SelectBean();
                    selectBean1.setId(children.getDeptId());
                    selectBean1.setName(children.getDeptName());
                    selectBeans.add(selectBean1);
                }
                selectBean.setList(selectBeans);
                listBeans.add(selectBean);
            }
        }
    }

    @Override
    protected MeContract.MePresenter createPresent() {
        return new MeContract.MePresenter();
    }

    @Override
    public void getIndexStat(IndexStatBean indexStatBean) {
    }

    @Override
    public void getFailed(Throwable e) {

    }


    @Override
    public void onClick(View view) {
        // Two separate chains: the first handles the menu rows and the community switch, the
        // second handles the name and phone toggles. A click runs at most one branch of each.
        if(view.getId() == R.id.change_community){
            slideDialog();
        }else if(view.getId() == R.id.me_item_1){
            Intent intent1 = new Intent(context,ResMessageListActivity.class);
            startActivity(intent1);
        }else if(view.getId() == R.id.me_item_2){
            //信息登记
            if(deptId==0){
                // With no community chosen, the picker opens and the registration form is not
                // launched.
                slideDialog();
                return;
            }
            Intent intent5 = new Intent(getActivity(), ResidentInfoActivity.class);
            // The form receives the current community under the "deptId" extra.
            intent5.putExtra("deptId",deptId);
            startActivity(intent5);
        }else if(view.getId() == R.id.me_item_3){
            Intent intent2 = new Intent(getActivity(), ResidentCarInfoActivity.class);
            startActivity(intent2);
        }else if(view.getId() == R.id.me_item_4){
            Intent intent3 = new Intent(getActivity(), CivilizationPointActivity.class);
            startActivity(intent3);
        }else if(view.getId() == R.id.me_item_5){
            // Switching to grid-worker mode stores client_type 1 and drops the resident session
            // keys before LoginActivity opens.
            MMKVUtils.putInteger("client_type",1);
            MMKVUtils.removeKey("access_token");
            MMKVUtils.removeKey("residentDetailBean");
            MMKVUtils.removeKey("isGrid");
            MMKVUtils.removeKey("residentDetailBean");
            MMKVUtils.removeKey("deptId");
            Intent intent4 = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent4);
        }else if(view.getId() == R.id.me_item_6){
            // Closes the hosting activity and drops the stored session keys, as the switch above does.
            getActivity().finish();
            MMKVUtils.removeKey("access_token");
            MMKVUtils.removeKey("residentDetailBean");
            MMKVUtils.removeKey("isGrid");
            MMKVUtils.removeKey("deptId");
        }else if(view.getId() == R.id.me_head_img){
        }
        if(view.getId() == R.id.me_name){
            ResidentDetailBean.DataBean.InfoBean infoBean = currentInfo();
            if(infoBean == null){
                return;
            }
            // A true flag means the name is masked, so this tap shows it in full; the next tap
            // masks it again with changeStar.
            if(nameShow){
                meName.setText(infoBean.getName());
                nameShow = false;
            }else{
                meName.setText(StringUtils.changeStar(infoBean.getName()));
                nameShow = true;
            }
        }else if(view.getId() == R.id.me_phone){
            ResidentDetailBean.DataBean.InfoBean infoBean = currentInfo();
            if(infoBean == null){
                return;
            }
            // Same toggle for the phone. Re-masking uses changePhone, while showInfo's first
            // display uses getStarPhone.
            if(phoneShow){
                mePhone.setText(infoBean.getPhone());
                phoneShow = false;
            }else{
                mePhone.setText(StringUtils.changePhone(infoBean.getPhone()));
                phoneShow = true;
            }
        }
    }

    /**
     * Uses the same last-match rule as showInfo. It returns null when there is no bean or no
     * matching entry, and the name and phone taps then do nothing.
     */
    private ResidentDetailBean.DataBean.InfoBean currentInfo(){
        if(residentDetailBean == null){
            return null;
        }
        ResidentDetailBean.DataBean.InfoBean infoBean = null;
        for(ResidentDetailBean.DataBean.InfoBean i:residentDetailBean.getData().getInfo()){
            if(deptId == i.getDeptId()){
                infoBean = i;
            }
        }
        return infoBean;
    }

    public void slideDialog() {
        //获取小区
        SelectDialog selectDialog = new SelectDialog(context, listBeans, true, true);
        selectDialog.setOnSelectClickListener(new SelectDialog.OnSelectListener() {
            @Override
            public void onAgree(String name, int deptId) {
                // Only the fields used here change; the views are then redrawn by showInfo below.
                Res_Me_Fragment.this.deptId = deptId;
                //更新小区
                communityName.setText(name);
                // Stored under "deptId", the same key that the switch and logout rows remove.
                MMKVUtils.putInteger("deptId", Res_Me_Fragment.this.deptId);
                // Code 10003 marks a community change. This fragment is subscribed too, and
                // posting from the main thread delivers the event at once, so onEvent rebuilds
                // listBeans and the label as well.
                EventBus.getDefault().post(new EventUtil(name, 10003, Res_Me_Fragment.this.deptId));
                showInfo();
            }

            @Override
            public void onCancel() {

            }
        });
        selectDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventUtil eventUtil) {
        // Only code 10003 is handled; any other EventUtil code is ignored here.
        if (eventUtil.getCode() == 10003){
            deptId = eventUtil.getDeptId();
            showInfo();
            // Cleared before setCommunity appends again; that call also resets communityName for
            // the new deptId.
            listBeans.clear();
            setCommunity();//重新对外部数据进行处理
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from holding this destroyed fragment and from calling
        // onEvent on views that no longer exist.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
