/*
 * Shows the list of agencies linked to one house in a pull-to-refresh list. `initView` builds the
 * list and its adapter, and `initData` asks the presenter for the list of `houseId`. The reply
 * lands in `getData`, which refills `mJobList`, the same list object the adapter draws from, and
 * ends the refresh; `getWallPaperFailed` ends it as failed. A pull-down or an `EVENT_UPDATE_INFO`
 * event from EventBus requests the list again. Tapping a row opens `MechanismActivity` for that
 * agency.
 */
package com.mf.yunniu.grid.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.decoration.WrapContentLinearLayoutManager;
import com.mf.yunniu.R;
import com.mf.yunniu.common.CommonConstant;
import com.mf.yunniu.common.mvp.MvpFragment;
import com.mf.yunniu.grid.activity.grid.mechanism.MechanismActivity;
import com.mf.yunniu.grid.bean.EventUtil;
import com.mf.yunniu.grid.bean.grid.building.HouseAgencyListBean;
import com.mf.yunniu.grid.contract.grid.mechanism.HouseAgencyListContract;
import com.mf.yunniu.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HouseAgencyListFragment extends MvpFragment<HouseAgencyListContract.HouseAgencyListPresenter>
        implements HouseAgencyListContract.IHouseAgencyListView {

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView eventRecyclerView;
    private BaseQuickAdapter mJobListAdapter;
    /**
     * The adapter is built over this exact list object, so rows change only when this list is
     * changed in place; assigning a new list here would leave the adapter showing the old one.
     */
    private List<Object> mJobList;
    private LinearLayout activityMain;


    int pageSize=100;
    int houseId;
    HouseAgencyListBean bean;

    public HouseAgencyListFragment(int houseId) {
        this.houseId = houseId;
        // kept in the arguments too, so a fragment the system restores reads it back in initData
        Bundle bundle = new Bundle();
        bundle.putInt("houseId", houseId);
        setArguments(bundle);
    }

    /**
     * No-argument form for the system to use when it re-creates the fragment; `houseId` is then
     * restored from the arguments in `initData`.
     */
    public HouseAgencyListFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_event_record;
    }

    @Override
    public void initView() {
        activityMain = rootView.findViewById(R.id.activity_main);
        mRefreshLayout = rootView.findViewById(R.id.refreshlayout);
        eventRecyclerView = rootView.findViewById(R.id.event_recyclerView);
        eventRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // The list has to exist before `orgAdapter()` runs, because the adapter is handed this
        // reference when it is built.
        mJobList = new ArrayList<>();
        mJobListAdapter=orgAdapter();
        eventRecyclerView.setAdapter(mJobListAdapter);
        mRefreshLayout.setDragRate(0.5f);//显示下拉高度/手指真实下拉高度=阻尼效果
        mRefreshLayout.setReboundDuration(300);
        mRefreshLayout.setHeaderHeight(100);
        // Load-more stays off because one request brings back the whole list, so only pull-down
        // refresh is offered.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Rows are dropped and the adapter told before the request, so stale agencies are
                // not shown while the reload is pending.
                mJobList.clear();
                mJobListAdapter.notifyDataSetChanged();
                mPresenter.getHouseAgencyList(houseId);
            }
        });

        // EventBus throws if the same subscriber registers twice, so registration happens only
        // when not already done; `onDestroy` undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // A house id saved in the arguments takes precedence over the field, which is what
            // keeps a re-created fragment pointed at the same house.
            houseId = getArguments().getInt("houseId");
        }
        mPresenter.getHouseAgencyList(houseId);
    }

    @Override
    public void getData(HouseAgencyListBean houseAgencyListBean) {
        // The refresh ends as successful only for a non-null reply that reports ok and carries
        // data; every other reply ends it as failed.
        if (houseAgencyListBean!=null&&houseAgencyListBean.isOk()&&houseAgencyListBean.getData()!=null){
            mRefreshLayout.finishRefresh(true);
            mJobList.clear();
            bean=houseAgencyListBean;
            if (bean.getData().size()>0){
                mJobList.addAll(bean.getData());
                mJobListAdapter.notifyDataSetChanged();
            }else{
                // With zero agencies, the adapter shows an inflated empty-state layout in place of
                // rows.
                View notData= LayoutInflater.from(context).inflate(R.layout.layout_data_emtry,null);
                mJobListAdapter.setEmptyView(notData);
            }

        }else{
            mRefreshLayout.finishRefresh(false);
        }

    }


    @Override
    public void getWallPaperFailed(Throwable t) {
        mRefreshLayout.finishRefresh(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventUtil event) {
        // Only `EVENT_UPDATE_INFO` is handled, and it reloads the list for the current house;
        // other event codes are ignored.
        switch (event.getCode()) {
            case CommonConstant.EVENT_UPDATE_INFO:
                mPresenter.getHouseAgencyList(houseId);
                break;

        }
    }

    @Override
    protected HouseAgencyListContract.HouseAgencyListPresenter createPresent() {
        return new HouseAgencyListContract.HouseAgencyListPresenter();
    }


    protected BaseQuickAdapter orgAdapter() {
        return new BaseQuickAdapter<Object, BaseViewHolder>(R.layout.item_oragn, mJobList) {

            @Override
            protected void convert(BaseViewHolder helper, Object bean) {
                // The cast holds because `mJobList` is filled only from `getData()` of the list
                // reply.
                HouseAgencyListBean.DataBean item=(HouseAgencyListBean.DataBean) bean;
                helper.setText(R.id.item_organ_name,item.getName());
                // The address, phone and principal lines each appear only when their text is not
                // empty; `setGone(id, true)` shows the view and `false` removes it from the
                // layout.
                if (StringUtils.isNotEmpty(item.getAddress())){
                    helper.setText(R.id.item_organ_address,item.getAddress());
                    helper.setGone(R.id.item_organ_address,true);
                }else{
                    helper.setGone(R.id.item_organ_address,false);
                }

                if (StringUtils.isNotEmpty(item.getPhone())){
                    helper.setText(R.id.item_organ_phone,item.getPhone());
                    helper.setGone(R.id.item_organ_phone,true);
                }else{
                    helper.setGone(R.id.item_organ_phone,false);
                }

                if (StringUtils.isNotEmpty(item.getPrincipal())){
                    helper.setText(R.id.item_organ_principal,item.getPrincipal());
                    helper.setGone(R.id.item_organ_principal,true);
                }else{
                    helper.setGone(R.id.item_organ_principal,false);
                }

                // Only the type "企业" gets the red badge; any other type is labelled "单位" with the
                // blue badge.
                if (item.getType().equals("企业")){
                    helper.setText(R.id.item_organ_type,"企业");
                    helper.setTextColor(R.id.item_organ_type,getResources().getColor(R.color.colorRed));
                    helper.setBackgroundRes(R.id.item_organ_type,R.drawable.me_f3c1ea_shape_corner);
                }else{
                    helper.setText(R.id.item_organ_type,"单位");
                    helper.setTextColor(R.id.item_organ_type,getResources().getColor(R.color.colorBlue1));
                    helper.setBackgroundRes(R.id.item_organ_type,R.drawable.me_f2f8f2_shape_corner);
                }



                RelativeLayout itemLayout=helper.getView(R.id.itemLayout);
                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(context, MechanismActivity.class);
                        // The agency id is the only value passed to the detail screen.
                        intent.putExtra("id", item.getId());
                        context.startActivity(intent);
                    }
                });

            }

        };
    }

}
