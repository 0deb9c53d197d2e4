/*
 * Shows a paged list of skilled-craftsman records for the department saved under "deptId" in MMKV,
 * and opens a detail screen when a row is tapped. initData reads the department and calls
 * requestList, which sends the department and paging values to the presenter. The presenter's
 * reply comes back through getMySkillfulList, which fills baseList, the list the adapter draws.
 * The paging state (pageNum, pageSize, total), the refresh layout and the adapter come from
 * MvpListActivity. An event with code 1005 goes back to page 1 and repeats the request.
 */
package com.mf.yunniu.resident.activity.service.skillfulcraftsman;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpListActivity;
import com.mf.yunniu.grid.bean.EventUtil;
import com.mf.yunniu.resident.bean.service.skillful.SkillfulListBean;
import com.mf.yunniu.resident.contract.service.skillfulcraftsman.SkillCraHistoryContract;
import com.mf.yunniu.utils.MMKVUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SkillCraHistoryActivity extends MvpListActivity<SkillCraHistoryContract.SkillCraHistoryPresenter> implements SkillCraHistoryContract.ISkillCraHistoryView {


    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    /**
     * The adapter built in initView holds this same list, so rows added or cleared here show up
     * after notifyDataSetChanged.
     */
    List<SkillfulListBean.DataDTO.RowsDTO> baseList = new ArrayList<>();
    /**
     * Replaced in initData before that method's request, so it stays 0 only until initData runs.
     */
    int deptId = 0;
    SkillfulListBean.DataDTO dataDTO;


    @Override
    protected void onListItemClick(Object item) {
        // The cast relies on baseList being the adapter's data, so each tapped item is a RowsDTO.
        // The record's id goes to the detail screen under the "id" extra.
        SkillfulListBean.DataDTO.RowsDTO dto = (SkillfulListBean.DataDTO.RowsDTO) item;
        Intent intent = new Intent(context, SkillfulDetailActivity.class);
        intent.putExtra("id", dto.getId());
        startActivity(intent);

    }

    @Override
    protected void requestList() {
        Map<String, String> map = new HashMap<>();
        // All paging and department values are sent as strings. deptId is sent as "-1" when MMKV
        // holds no saved department.
        map.put("deptId", String.valueOf(deptId));
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        Log.d("eelman", "requestList: " + map.toString());
        mPresenter.getMySkillfulList(map);

    }

    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        ivBack.setOnClickListener(view -> back());
        tvTitle.setText("历史记录");

        // Binds each row. The name and phone fall back to empty text, and the status icon is
        // picked by the checks in the order below.
        initListView(new BaseQuickAdapter<SkillfulListBean.DataDTO.RowsDTO, BaseViewHolder>(R.layout.item_skillful_history, baseList) {
            @Override
            protected void convert(BaseViewHolder helper, SkillfulListBean.DataDTO.RowsDTO item) {
                if (com.mf.yunniu.utils.StringUtils.isNotEmpty(item.getUserName())) {
                    helper.setText(R.id.item_name,item.getUserName());
                }else {
                    helper.setText(R.id.item_name,"");
                }


                if (com.mf.yunniu.utils.StringUtils.isNotEmpty(item.getPhone())) {
                    // The phone is shown in the form that StringUtils.getStarPhone returns, not as
                    // stored.
                    helper.setText(R.id.item_phone, com.mf.yunniu.utils.StringUtils.getStarPhone(item.getPhone()));
                } else {
                    helper.setText(R.id.item_phone, "");
                }
                ImageView typeImage = helper.getView(R.id.type_image);
                // status "1" takes precedence over the audit state
                if (item.getStatus().equals("1")) {
                    // Each icon is a local drawable passed to Glide with disk caching turned off.
                    // If neither status nor audit state matches a branch, no icon is loaded for
                    // the row.
                    Glide.with(context).
                            load(getResources().getDrawable(R.drawable.logout_icon)).
                            diskCacheStrategy(DiskCacheStrategy.NONE).
                            into(typeImage);
                } else if (item.getAuditStatus().equals("1")) {

                    Glide.with(context).
                            load(getResources().getDrawable(R.drawable.pass_icon)).
                            diskCacheStrategy(DiskCacheStrategy.NONE).
                            into(typeImage);
                } else if (item.getAuditStatus().equals("0")) {
                    //审核中
                    Glide.with(context).
                            load(getResources().getDrawable(R.drawable.approval_icon)).
                            diskCacheStrategy(DiskCacheStrategy.NONE).
                            into(typeImage);
                } else if (item.getAuditStatus().equals("-1")) {
                    //不通过
                    Glide.with(context).
                            load(getResources().getDrawable(R.drawable.not_pass_icon)).
                            diskCacheStrategy(DiskCacheStrategy.NONE).
                            into(typeImage);
                }

            }
        });

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // -1 is the fallback when no department was saved.
        deptId = MMKVUtils.getInteger("deptId", -1);
        requestList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_skill_cra_history;
    }

    @Override
    protected SkillCraHistoryContract.SkillCraHistoryPresenter createPresenter() {
        return new SkillCraHistoryContract.SkillCraHistoryPresenter();
    }

    @Override
    public void getWallPaperFailed(Throwable e) {

    }

    @Override
    public void getMySkillfulList(SkillfulListBean skillfulListBean) {
        dataDTO = skillfulListBean.getData();
        if (dataDTO != null) {
            // total is updated only when data is present, so a reply with null data keeps the
            // earlier total.
            total = dataDTO.getTotal();
        }
        // Page 1 means a fresh load, so the old rows are dropped first. Later pages add to the end
        // of the list.
        if (pageNum == 1) {
            baseList.clear();
        }

        if (dataDTO != null && skillfulListBean.getData().getTotal() != 0) {
            baseList.addAll(skillfulListBean.getData().getRows());
            // Load-more stays on while rows remain past this page. With pageSize 10 and total 25,
            // page 2 gives maxCount 20 < 25, so it stays on. Page 3 gives 30 >= 25, so it is
            // turned off.
            int maxCount = pageNum * pageSize;
            if (skillfulListBean.getData().getTotal() <= maxCount) {
                mRefreshLayout.setEnableLoadMore(false);
            } else {
                mRefreshLayout.setEnableLoadMore(true);
            }
        } else {
            // Reached on any page when data is null or total is 0. The empty view is set and
            // load-more is turned off.
            adapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.layout_data_emtry, null));
            mRefreshLayout.setEnableLoadMore(false);
        }
        // Runs on every reply, the empty case included, so a list cleared on page 1 is also
        // redrawn.
        adapter.notifyDataSetChanged();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventUtil eventUtil) {
        // Code 1005 (posted when a record is unlisted in its detail or saved from the form)
        // triggers a reload, which restarts from page 1 and clears the old rows. It runs on the
        // main thread because it touches the list.
        if (eventUtil.getCode() == 1005) {
            pageNum = 1;
            requestList();
        }
    }
}
