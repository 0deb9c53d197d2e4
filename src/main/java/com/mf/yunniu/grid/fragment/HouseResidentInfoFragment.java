/*
 * Shows a house's residents as swipeable pages: a cover image first, then one page per resident
 * record. initData sends two independent requests, one for up to 300 resident records for the
 * house and one for the roster images of the department cached under "cascadeBean". The two
 * answers can arrive in either order, so each callback stores its result and calls initFragment
 * only once the other result is also present. Failed requests leave the pager without an adapter.
 */
package com.mf.yunniu.grid.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpFragment;
import com.mf.yunniu.grid.activity.grid.resident.ResidentInfoFragment;
import com.mf.yunniu.grid.bean.ResidentLiveBean;
import com.mf.yunniu.grid.bean.RosterImageBean;
import com.mf.yunniu.grid.bean.grid.CascadeBean;
import com.mf.yunniu.grid.contract.grid.house.HouseLiveInfoContract;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.disability.curl.CurlView;
import com.youth.banner.transformer.DepthPageTransformer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HouseResidentInfoFragment extends MvpFragment<HouseLiveInfoContract.HouseLiveInfoPresenter> implements HouseLiveInfoContract.IHouseLiveInfoView {
    private ViewPager2 viewPager;
    private CurlView mCurlView;
    int index;
    private RosterImageBean rosterImageBean;
    private List<Map<String, Object>> recordListBeanList;
    /**
     * Stays 0 unless a cached cascade value with a department id is found, and 0 is then what the
     * roster-image request receives.
     */
    int deptId;
    int houseId;
    public HouseResidentInfoFragment(int houseId) {
        this.houseId = houseId;
        // kept in the arguments too, so a fragment the system restores reads it back in initData
        Bundle bundle = new Bundle();
        bundle.putInt("houseId", houseId);
        setArguments(bundle);
    }

    /**
     * Used when the system recreates the fragment, and initData then reads the house id back from
     * the arguments.
     */
    public HouseResidentInfoFragment() {
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_curl_page;
    }

    @Override
    public void initView() {
        viewPager = rootView.findViewById(R.id.view_pager);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The department comes from the JSON cached under "cascadeBean". An empty value or a null
        // deptId leaves deptId unchanged.
        String string = MMKVUtils.getString("cascadeBean");
        if (StringUtils.isNotEmpty(string)) {
            CascadeBean cascadeBean = gson.fromJson(string, CascadeBean.class);
            if (cascadeBean != null&&cascadeBean.getDeptId() != null) {
                deptId = cascadeBean.getDeptId();
            }
        }
        if (getArguments() != null) {
            houseId = getArguments().getInt("houseId");
        }
        // Only page 1 is requested, with room for 300, so at most 300 residents get a page.
        mPresenter.getAllectionRecord(houseId, 1, 300);
        mPresenter.getRosterImage(deptId);
    }

    @Override
    public void getData(ResidentLiveBean residentLiveBean) {
        // A response that is not OK stores nothing, so initFragment never runs from either side.
        if (residentLiveBean.isOk()) {
            recordListBeanList = residentLiveBean.getData().getRows();
            if (rosterImageBean != null) {
                initFragment();
            }
        }
    }

    @Override
    public void getRosterImage(RosterImageBean rosterImageBean) {
        if (rosterImageBean.isOk()) {
            this.rosterImageBean = rosterImageBean;
            if (recordListBeanList != null) {
                initFragment();
            }
        }
    }

    /**
     * Builds every page up front: the roster's first image as the cover, then one resident page
     * per record, each given the roster's third image. The pager therefore holds one more page
     * than there are records.
     */
    private void initFragment() {
        ArrayList<Fragment> mFragments = new ArrayList<>();
        ImageFragment fragment = new ImageFragment(rosterImageBean.getData().getRosterImage1());
        mFragments.add(fragment);
        for (Map<String, Object> map : recordListBeanList) {
            ResidentInfoFragment residentInfoFragment = new ResidentInfoFragment(map, rosterImageBean.getData().getRosterImage3());
            mFragments.add(residentInfoFragment);
        }
        // Ties the pages to this fragment's child lifecycle, and createFragment hands back the
        // instances built above by position.
        FragmentStateAdapter adapter = new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getItemCount() {
                return mFragments.size();
            }
        };

        viewPager.setAdapter(adapter);
        viewPager.setPageTransformer(new DepthPageTransformer());
    }

    @Override
    protected HouseLiveInfoContract.HouseLiveInfoPresenter createPresent() {
        return new HouseLiveInfoContract.HouseLiveInfoPresenter();
    }

    @Override
    public void getWallPaperFailed(Throwable e) {

    }
}
