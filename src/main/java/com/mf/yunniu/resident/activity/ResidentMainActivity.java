/*
 * Hosts the resident home screen: five fragment pages in a ViewPager, with a bottom tab bar kept
 * in step with them. initView takes the department id from the login record cached in MMKV,
 * falling back to the separately stored id, and hands it to every page; the "me" page also
 * receives the record itself. initData asks the presenter for lookup data, and each callback
 * caches its non-empty result as JSON in MMKV under its own key. Tab taps and page swipes both go
 * through bottomSet, which clears every highlight and then selects one.
 */
package com.mf.yunniu.resident.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.grid.adapter.MyFragementPagerAdapter;
import com.mf.yunniu.grid.bean.BulidingTypeBean;
import com.mf.yunniu.grid.bean.CommunityListBean;
import com.mf.yunniu.grid.bean.GridEventBean;
import com.mf.yunniu.grid.bean.HouseTypeBean;
import com.mf.yunniu.grid.bean.StreetTreeBean;
import com.mf.yunniu.grid.bean.WallPaperResponse;
import com.mf.yunniu.grid.bean.type.HouseAddressTypeBean;
import com.mf.yunniu.resident.bean.ResidentDetailBean;
import com.mf.yunniu.resident.contract.ResidentMainContract;
import com.mf.yunniu.resident.fragment.Community_Fragment;
import com.mf.yunniu.resident.fragment.Home_Res_Fragment;
import com.mf.yunniu.resident.fragment.Party_Building_Fragment;
import com.mf.yunniu.resident.fragment.Res_Me_Fragment;
import com.mf.yunniu.resident.fragment.Serve_Fragment;
import com.mf.yunniu.utils.MMKVUtils;

import java.util.ArrayList;
import java.util.List;

public class ResidentMainActivity extends MvpActivity<ResidentMainContract.ResidentMainPresenter> implements ResidentMainContract.IResidentMainView, ViewPager.OnPageChangeListener {

    private LinearLayout activityMain;
    private ViewPager viewpager;
    private LinearLayout home;
    private ImageView wechat_img;
    private TextView wechat_tx;
    private LinearLayout serve;
    private ImageView lxr_img;
    private TextView lxr_tv;
    private LinearLayout party;
    private ImageView find_image;
    private TextView find_tx;
    private LinearLayout community;
    private ImageView communityImage;
    private TextView communityTx;
    private LinearLayout me;
    private ImageView me_imag;
    private TextView me_tx;

    private List<Fragment> list;//fragment集合
    Community_Fragment communityFragment;
    /**
     * Department id passed to every page; it stays 0 until initView resolves it.
     */
    int deptId = 0;
    Home_Res_Fragment homeResFragment;


    @Override
    public void getWallPaper(WallPaperResponse wallPaperResponse) {

    }

    @Override
    public void getWallPaperFailed(Throwable error) {

    }


    /**
     * Each lookup callback below follows one pattern: a response with no data is skipped, so any
     * value already cached under the same key stays in place.
     */
    @Override
    public void getBuildingType(BulidingTypeBean bulidingTypeBean) {
        gson = new Gson();
        if (bulidingTypeBean != null && bulidingTypeBean.getData() != null) {
            MMKVUtils.putString("bulidingType", gson.toJson(bulidingTypeBean));
        }
    }

    @Override
    public void getHouseType(HouseTypeBean houseTypeBean) {
        gson = new Gson();
        if (houseTypeBean != null && houseTypeBean.getData() != null) {
            MMKVUtils.putString("houseType", gson.toJson(houseTypeBean));
        }
    }

    @Override
    public void getHouseAddressType(HouseAddressTypeBean houseAddressTypeBean) {
        gson = new Gson();
        if (houseAddressTypeBean != null && houseAddressTypeBean.getData() != null) {
            MMKVUtils.putString("houseAddressType", gson.toJson(houseAddressTypeBean));
        }
    }

    @Override
    public void getStreetTree(StreetTreeBean streetTreeBean) {
        gson = new Gson();
        if (streetTreeBean != null && streetTreeBean.getData() != null) {
            MMKVUtils.putString("streetTree", gson.toJson(streetTreeBean));
        }
    }

    @Override
    public void getMatter(GridEventBean response) {
        gson = new Gson();
        if (response != null && response.getData() != null) {
            MMKVUtils.putString("matterType", gson.toJson(response));
        }
    }


    @Override
    public void getCommunityList(CommunityListBean communityListBean) {
        gson = new Gson();
        if (communityListBean != null && communityListBean.getData() != null) {
            MMKVUtils.putString("communityList", gson.toJson(communityListBean));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * A single presenter call; the lookup callbacks arrive separately, and this class relies on no
     * particular order among them.
     */
    @Override
    public void initData(Bundle bundle) {
        //请求所有type数据
        mPresenter.getType();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_resident_main;
    }

    @Override
    protected ResidentMainContract.ResidentMainPresenter createPresenter() {
        return new ResidentMainContract.ResidentMainPresenter();
    }

    @Override
    public void initView() {
        activityMain = findViewById(R.id.activity_main);
        viewpager = findViewById(R.id.viewPager);
        home = findViewById(R.id.home);
        wechat_img = findViewById(R.id.weixin_img);
        wechat_tx = findViewById(R.id.weixin_txt);
        serve = findViewById(R.id.serve);
        lxr_img = findViewById(R.id.lxr_img);
        lxr_tv = findViewById(R.id.lxr_txt);
        party = findViewById(R.id.party);
        find_image = findViewById(R.id.find_img);
        find_tx = findViewById(R.id.find_txt);
        community = findViewById(R.id.community);
        communityImage = findViewById(R.id.community_img);
        communityTx = findViewById(R.id.community_txt);
        me = findViewById(R.id.me);
        me_imag = findViewById(R.id.me_img);
        me_tx = findViewById(R.id.me_txt);


        // Gson returns null for a null string, so with no saved record residentDetailBean is null
        // and the else branch is taken.
        String residentDetailBeanStr = MMKVUtils.getString("residentDetailBean");
        ResidentDetailBean residentDetailBean = gson.fromJson(residentDetailBeanStr, ResidentDetailBean.class);
        // The record's id takes precedence and is written back to MMKV, keeping the stored id in
        // step. The stored id is used only when there is no record, the record has no info entry,
        // or that entry has no department id.
        if (residentDetailBean != null && residentDetailBean.getData().getInfo()!=null&&residentDetailBean.getData().getInfo().size()>0
                &&residentDetailBean.getData().getInfo().get(0).getDeptId()!=null) {
            deptId = residentDetailBean.getData().getInfo().get(0).getDeptId();
            MMKVUtils.putInteger("deptId", deptId);
        } else {
            deptId = MMKVUtils.getInteger("deptId");
        }

        // The page order here fixes the indices used by ck and bottomSet: 0 home, 1 serve, 2
        // party, 3 community, 4 me.
        list = new ArrayList<>();
        list.add(new Home_Res_Fragment(deptId));
        list.add(new Serve_Fragment( deptId));
        list.add(new Party_Building_Fragment( deptId));
        list.add(new Community_Fragment( deptId));
        // Without a saved record the me page is still created, with null in place of the record.
        if (residentDetailBean != null) {
            //我的界面
            list.add(new Res_Me_Fragment( deptId, residentDetailBean));
        } else {
            list.add(new Res_Me_Fragment( deptId, null));
        }
        viewpager.setAdapter(new MyFragementPagerAdapter(getSupportFragmentManager(), list));
        viewpager.addOnPageChangeListener(this);
        // With five pages, a limit of 4 keeps all of them alive, so switching tabs does not
        // recreate fragments.
        viewpager.setOffscreenPageLimit(4);

        // Page 0 shows first, so only its tab starts highlighted; the other tabs rely on their
        // default unselected state.
        wechat_img.setSelected(true);
        wechat_tx.setSelected(true);

    }

    /**
     * Maps each tab container to its page index; clicks from any other view do nothing.
     */
    public void ck(View view) {
        switch (view.getId()) {
            case R.id.home:
                bottomSet(0);
                break;
            case R.id.serve:
                bottomSet(1);
                break;
            case R.id.party:
                bottomSet(2);
                break;
            case R.id.community:
                bottomSet(3);
                break;
            case R.id.me:
                bottomSet(4);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Log.d("123123", "onPageScrolled: ");
    }

    /**
     * Called after a swipe or after bottomSet moves the pager; it sets the same page again and
     * re-runs bottomSet so the highlight matches.
     */
    @Override
    public void onPageSelected(int position) {
        viewpager.setCurrentItem(position);
        bottomSet(position);
        Log.d("123123", "onPageSelected: ");
    }

    /**
     * Clearing all five tabs first means exactly one stays selected afterward. An index outside
     * 0–4 leaves every tab cleared and the page unchanged.
     */
    public void bottomSet(int index) {
        wechat_img.setSelected(false);
        wechat_tx.setSelected(false);
        lxr_img.setSelected(false);
        lxr_tv.setSelected(false);
        find_image.setSelected(false);
        find_tx.setSelected(false);
        me_imag.setSelected(false);
        me_tx.setSelected(false);
        communityImage.setSelected(false);
        communityTx.setSelected(false);
        switch (index) {
            case 0:
                viewpager.setCurrentItem(0);
                wechat_img.setSelected(true);
                wechat_tx.setSelected(true);
                break;
            case 1:
                viewpager.setCurrentItem(1);
                lxr_img.setSelected(true);
                lxr_tv.setSelected(true);
                break;
            case 2:
                viewpager.setCurrentItem(2);
                find_image.setSelected(true);
                find_tx.setSelected(true);
                break;
            case 3:
                viewpager.setCurrentItem(3);
                communityImage.setSelected(true);
                communityTx.setSelected(true);
                break;
            case 4:

                viewpager.setCurrentItem(4);
                me_imag.setSelected(true);
                me_tx.setSelected(true);
                break;
        }
    }


    @Override
    public void onPageScrollStateChanged(int state) {
        Log.d("123123", "onPageScrollStateChanged: ");
    }

}
