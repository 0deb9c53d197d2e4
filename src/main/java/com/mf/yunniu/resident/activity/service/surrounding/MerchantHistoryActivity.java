/*
 * Lists the current department's merchant submissions page by page. deptId comes from MMKV
 * storage, and requestList sends it to the presenter with the inherited pageNum and pageSize. The
 * reply lands in getPeripheryMyList, which resets baseList on page one, appends rows, and turns
 * load-more on or off from the total. Each row shows the name, the phone as formatted by
 * StringUtils.getStarPhone, and a status icon. Tapping a row opens MerchantHistoryDetailActivity
 * with the row's id and status strings, and onResume restarts from page one so the list reloads
 * whenever the screen returns to the front.
 */
package com.mf.yunniu.resident.activity.service.surrounding;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpListActivity;
import com.mf.yunniu.resident.bean.service.surrounding.PeripheryMyListBean;
import com.mf.yunniu.resident.contract.service.surrounding.MerchantHistoryContract;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MerchantHistoryActivity extends MvpListActivity<MerchantHistoryContract.MerchantHistoryPresenter>
        implements MerchantHistoryContract.IMerchantHistoryView {


    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    int deptId;
    /**
     * Backing list handed to the BaseQuickAdapter. getPeripheryMyList changes it in place and then
     * notifies the adapter.
     */
    List<PeripheryMyListBean.DataDTO.RowsDTO> baseList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_lost_history;
    }

    @Override
    protected void onListItemClick(Object item) {
        // The click callback delivers an Object, so this cast assumes the adapter holds only
        // RowsDTO items.
        PeripheryMyListBean.DataDTO.RowsDTO rowsDTO = (PeripheryMyListBean.DataDTO.RowsDTO) item;
        Intent intent = new Intent( context, MerchantHistoryDetailActivity.class );
        // The detail screen reads status and auditStatus with getStringExtra and calls equals on
        // them, so both must stay non-null String extras.
        // The row's id is text; the detail screen reads it with getIntExtra.
        intent.putExtra( "id", Integer.parseInt(rowsDTO.getId()) );
        intent.putExtra( "status", rowsDTO.getStatus());
        intent.putExtra( "auditStatus", rowsDTO.getAuditStatus());
        startActivity( intent );
    }

    @Override
    protected void requestList() {
        // Every query value is sent as a string; deptId is 0 when no department was stored.
        Map<String, String> map = new HashMap<>();
        map.put("deptId", String.valueOf(deptId));
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        mPresenter.getMerchantHistoryList(map);
    }

    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        // mRefreshLayout and reviewRecyclerview are fields of MvpListActivity and are assigned
        // here, before initListView is called.
        mRefreshLayout = findViewById(R.id.refreshlayout);
        reviewRecyclerview = findViewById(R.id.recyclerview);
        tvTitle.setText("历史记录");
        ivBack.setOnClickListener(view -> back());
        initListView(new BaseQuickAdapter<PeripheryMyListBean.DataDTO.RowsDTO, BaseViewHolder>(R.layout.item_skillful_history, baseList) {

            @Override
            protected void convert(BaseViewHolder helper, PeripheryMyListBean.DataDTO.RowsDTO item) {
                // Empty or missing names and phones are set to blank text, so a recycled row does
                // not keep the previous item's values.
                if (StringUtils.isEmpty(item.getName())) {
                    helper.setText(R.id.item_name, "");
                } else {
                    helper.setText(R.id.item_name, item.getName());
                }
                if (StringUtils.isEmpty(item.getPhone())) {
                    helper.setText(R.id.item_phone, "");
                } else {
                    helper.setText(R.id.item_phone, StringUtils.getStarPhone(item.getPhone()));

                }
                // Status "1" wins over any auditStatus; otherwise auditStatus "0", "1" and "-1"
                // each pick an icon. Any other auditStatus leaves the icon untouched, and a null
                // status or auditStatus makes equals throw.
                ImageView typeImg = helper.getView(R.id.type_image);
                if(item.getStatus().equals("1")) {
                    typeImg.setImageResource(R.drawable.logout_icon);
                } else if(item.getAuditStatus().equals("0")) {
                    typeImg.setImageResource(R.drawable.approval_icon);
                } else if(item.getAuditStatus().equals("1")) {
                    typeImg.setImageResource(R.drawable.pass_icon);
                } else if(item.getAuditStatus().equals("-1")) {
                    typeImg.setImageResource(R.drawable.not_pass_icon);
                }

            }
        });

    }


    @Override
    public void initData(Bundle savedInstanceState) {
       // Read from MMKV, with 0 as the default when no department is stored.
       deptId = MMKVUtils.getInteger("deptId", 0);
        requestList();
    }

    @Override
    public void getWallPaperFailed(Throwable ex) {

    }

    @Override
    protected MerchantHistoryContract.MerchantHistoryPresenter createPresenter() {
        return new MerchantHistoryContract.MerchantHistoryPresenter();
    }



    @Override
    public void getPeripheryMyList(PeripheryMyListBean bean) {
        if (bean.getCode() == 200) {
            total = bean.getData().getTotal();
            // Page one replaces the list and later pages append to it, so a refresh that resets
            // pageNum to 1 does not duplicate rows.
            if (pageNum == 1) {
                baseList.clear();
            }

            // With a total of zero the adapter shows the empty layout and load-more is switched
            // off; no rows are added in that case.
            if (bean.getData().getTotal() == 0 ) {
                adapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.layout_data_emtry, null));
                mRefreshLayout.setEnableLoadMore(false);
            }else {
                baseList.addAll(bean.getData().getRows());
                }

            adapter.notifyDataSetChanged();

            // Load-more stays on only while rows remain beyond the pages already fetched. With
            // pageSize 10 and pageNum 2 the sum is 20, so a total of 15 disables it and a total of
            // 25 enables it.
            int pageSum = pageNum * pageSize;
            if (bean.getData().getTotal() <= pageSum) {
                mRefreshLayout.setEnableLoadMore(false);
            } else {
                mRefreshLayout.setEnableLoadMore(true);
            }

        }
    }

    private BannerImageAdapter bannerImageAdapter(List<String> urls) {
        return new BannerImageAdapter<String>(urls) {
            @Override
            public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                Glide.with(holder.imageView)
                        .load(data)
                        .placeholder(R.drawable.background)
                        .into(holder.imageView);
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting to page one makes the next reply clear baseList, so coming back from the
        // detail screen shows fresh data.
        pageNum = 1;
        this.requestList();
    }

}
