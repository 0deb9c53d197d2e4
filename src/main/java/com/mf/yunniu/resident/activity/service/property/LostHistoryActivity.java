/*
 * Lists the user's lost-and-found posts page by page for the department id stored in MMKV, and
 * opens a post's management screen when a row is tapped. requestList sends deptId, pageNum and
 * pageSize to the presenter. getLostFoundList puts the returned rows into baseList, which the
 * adapter displays, and turns load-more on or off from the total. Each row shows a status badge,
 * lost-item or found-item labels, and an image banner. onResume goes back to page 1 and reloads,
 * so returning from the detail screen refreshes the list.
 */
package com.mf.yunniu.resident.activity.service.property;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpListActivity;
import com.mf.yunniu.resident.bean.service.property.LostFoundListBean;
import com.mf.yunniu.resident.contract.service.property.LostHistoryContract;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//失物招领记录
public class LostHistoryActivity extends MvpListActivity<LostHistoryContract.LostHistoryPresenter> implements LostHistoryContract.ILostHistoryView {

    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    /**
     * Read from MMKV in initData, with 0 when nothing is stored.
     */
    int deptId;

    /**
     * The adapter shows this list directly, so getLostFoundList changes it in place and then
     * notifies the adapter.
     */
    List<LostFoundListBean.DataDTO.RowsDTO> baseList = new ArrayList<>();
    @Override
    protected void onListItemClick(Object o) {
        LostFoundListBean.DataDTO.RowsDTO item = (LostFoundListBean.DataDTO.RowsDTO) o;
        Intent intent = new Intent(context, LostFoundHistoryDetailActivity.class);
        // Sends only the id; the row click listener set in convert also sends status and
        // auditStatus.
        intent.putExtra("id", item.getId());
        startActivity(intent);
    }

    @Override
    protected void requestList() {
        // pageNum and pageSize are fields inherited from MvpListActivity; every value is sent as a
        // string.
        Map<String,String> map = new HashMap<>();
        map.put("deptId",String.valueOf(deptId));
        map.put("pageNum",String.valueOf(pageNum));
        map.put("pageSize",String.valueOf(pageSize));
        mPresenter.getLostHistoryList(map);
    }

    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        mRefreshLayout = findViewById(R.id.refreshlayout);
        reviewRecyclerview = findViewById(R.id.recyclerview);
        tvTitle.setText("历史记录");
        ivBack.setOnClickListener(view -> back());

        initListView(new BaseQuickAdapter<LostFoundListBean.DataDTO.RowsDTO, BaseViewHolder>(R.layout.item_property_lost,baseList) {
            @Override
            protected void convert(BaseViewHolder holder, LostFoundListBean.DataDTO.RowsDTO item) {
                Banner banner = holder.getView(R.id.banner);
                ImageView statusImg = holder.getView(R.id.status_img);//审核状态：-1 未通过 0 待审核 1 已通过

                Log.d("LostHistory", "convert: "+item.getStatus()+"----"+item.getAuditStatus());
                // As on the detail screen, status "1" outranks auditStatus and picks its own
                // badge. Otherwise auditStatus "0", "1" or "-1" picks one of three badges.
                if (item.getStatus().equals("1")){
                    statusImg.setImageResource(R.drawable.logout_icon);
                }else {
                    if (item.getAuditStatus().equals("0")){
                        statusImg.setImageResource(R.drawable.approval_icon);
                    }else if (item.getAuditStatus().equals("1")){
                        statusImg.setImageResource(R.drawable.pass_icon);
                    }else if (item.getAuditStatus().equals("-1")){
                        statusImg.setImageResource(R.drawable.not_pass_icon);
                    }
                }

                holder.setText(R.id.item_lost_title,item.getName());
                // stuffStatus "1" marks a lost-item post; any other value gets the found-item
                // labels.
                if (item.getStuffStatus().equals("1")){
                    holder.setText(R.id.item_time,"丢失时间：");
                    holder.setText(R.id.item_address,"丢失地点：");
                }else {
                    holder.setText(R.id.item_time,"拾得时间：");
                    holder.setText(R.id.item_address,"拾得地点：");
                }
                holder.setText(R.id.item_time_content,item.getTime());
                holder.setText(R.id.item_address_content,item.getAddress());
                // A new list is built on each bind; empty imgs gives a banner with no pages.
                List<String> singleBannerList = new ArrayList<>();
                if (StringUtils.isNotEmpty(item.getImgs())){
                    String[] split = item.getImgs().split(",");
                    for (String s : split) {
                        singleBannerList.add(s);
                    }
                }
                banner.setAdapter(bannerImageAdapter(singleBannerList));
                ((RelativeLayout) holder.getView(R.id.itemLayout)).setOnClickListener(v -> {
                    Intent intent = new Intent(context,LostFoundHistoryDetailActivity.class);
                    intent.putExtra("id",item.getId());
                    intent.putExtra("status",item.getStatus());
                    intent.putExtra("auditStatus",item.getAuditStatus());
                    startActivity(intent);
                });

            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        deptId = MMKVUtils.getInteger("deptId",0);
        requestList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lost_history;
    }

    @Override
    public void getWallPaperFailed(Throwable e) {

    }

    @Override
    protected LostHistoryContract.LostHistoryPresenter createPresenter() {
        return new LostHistoryContract.LostHistoryPresenter();
    }

    @Override
    public void getLostFoundList(LostFoundListBean baseResponse) {
        if (baseResponse.getCode() == 200) {
            // total is an inherited field, stored from every code-200 response.
            total = baseResponse.getData().getTotal();
            
            // Page 1 replaces the list; later pages append to it.
            if (pageNum == 1) baseList.clear();
            // With a total of 0, the empty layout is shown and load-more is turned off.
            if (baseResponse.getData().getTotal() == 0) {
                View viewEmpty = LayoutInflater.from(context).inflate(R.layout.layout_data_emtry, null);
                adapter.setEmptyView(viewEmpty);
                //不能加载更多
                mRefreshLayout.setEnableLoadMore(false);
            } else {
                baseList.addAll(baseResponse.getData().getRows());
            }
            adapter.notifyDataSetChanged();
            // For example, pageNum 2 and pageSize 10 give 20: a total of 20 turns load-more off,
            // and a total of 21 keeps it on.
            int pageTotal = pageNum * pageSize;
            if (baseResponse.getData().getTotal() <= pageTotal) {//这个页面数据已经加载完
                //不能加载更多
                mRefreshLayout.setEnableLoadMore(false);
            } else {
                mRefreshLayout.setEnableLoadMore(true);
            }
        }
    }

    /**
     * Each banner page loads its address with Glide, showing the background drawable until the
     * image arrives.
     */
    private BannerImageAdapter bannerImageAdapter(List<String> list) {
        return new BannerImageAdapter<String>(list) {
            @Override
            public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                Glide.with(holder.imageView)
                        .load(data)
                        .placeholder(R.drawable.background)  // 占位图
                        .into(holder.imageView);
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting to page 1 makes getLostFoundList clear baseList before adding the new rows.
        pageNum = 1;
        requestList();
    }
}
