/*
 * Lists community co-building records for the user's department in a paged, refreshable list with
 * a search box. initData reads the stored "baseBean" JSON to get the department id and makes the
 * first request. requestList sends pageNum, pageSize, deptId and the search text to the presenter.
 * getData either replaces or extends baseList and decides whether more pages can be loaded.
 * Tapping a row opens BuildingDetailActivity with that row, the add button opens
 * NewActivityActivity, and an EventUtil event with code 1004 reloads from page 1.
 */
package com.mf.yunniu.grid.activity.grid.community;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpListActivity;
import com.mf.yunniu.grid.bean.BaseBean;
import com.mf.yunniu.grid.bean.EventUtil;
import com.mf.yunniu.grid.bean.grid.ConstructionListBean;
import com.mf.yunniu.grid.contract.grid.community.CommunityBuildContract;
import com.mf.yunniu.utils.MMKVUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 社区共建 界面
 */
public class GrideCommunityBuildActivity extends MvpListActivity<CommunityBuildContract.CommunityBuildPresenter>
        implements CommunityBuildContract.ICommunityBuildView, View.OnClickListener {
    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private LinearLayout ll1;
    private ImageView iv;
    private EditText etSearch;
    private SmartRefreshLayout refreshlayout;
    private RecyclerView recyclerview;
    private LinearLayout addBtn;
    private ImageView fab;
    /**
     * Login data parsed from storage in initData; only its department id is used here.
     */
    BaseBean baseBean;
    /**
     * Stays 0 when no stored baseBean can be parsed; requests are still sent with that 0.
     */
    int deptId;
    /**
     * Search text kept between pages, so loading more rows reuses the last submitted search; it
     * changes only when the search action fires.
     */
    String searchValue = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_gride_community_build;
    }

    @Override
    protected CommunityBuildContract.CommunityBuildPresenter createPresenter() {
        return new CommunityBuildContract.CommunityBuildPresenter();
    }

    @Override
    protected void onListItemClick(Object t) {
        ConstructionListBean.DataBean.RowsBean bean = (ConstructionListBean.DataBean.RowsBean) t;
        Intent intent1 = new Intent(GrideCommunityBuildActivity.this, BuildingDetailActivity.class);
        // The whole row goes under "bean", which BuildingDetailActivity reads back with
        // getSerializableExtra.
        intent1.putExtra("bean", bean);
        startActivity(intent1);
    }


    @Override
    protected void requestList() {
        // pageNum and pageSize come from MvpListActivity; the search action and onEvent set
        // pageNum to 1 before calling here, so getData replaces the list instead of appending.
        mPresenter.getConstructionList(pageNum, pageSize, deptId, searchValue);

    }

    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        ll1 = findViewById(R.id.ll1);
        iv = findViewById(R.id.iv);
        etSearch = findViewById(R.id.etSearch);
        refreshlayout = findViewById(R.id.refreshlayout);
        recyclerview = findViewById(R.id.recyclerview);
        addBtn = findViewById(R.id.add_btn);
        fab = findViewById(R.id.fab);

        ivBack.setOnClickListener(this);
        addBtn.setOnClickListener(this);

        tvTitle.setText("社区共建");

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Submits on editor action id 4 or on an Enter key event; the event argument can
                // be null, so it is checked before its key code is read.
                if (actionId == 4 || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                    searchValue = etSearch.getText().toString();
                    // A new search starts from page 1, so getData clears the old rows instead of
                    // appending.
                    pageNum = 1;
                    requestList();
                    return true;
                }
                return false;
            }
        });

        // baseList is an instance field initialised at construction, so the adapter gets a
        // non-null list here even though the field is declared further down; getData later changes
        // this same list in place.
        initListView(new BaseQuickAdapter<ConstructionListBean.DataBean.RowsBean, BaseViewHolder>(R.layout.item_grid_wish, baseList) {

            @Override
            protected void convert(BaseViewHolder helper, ConstructionListBean.DataBean.RowsBean item) {


                helper.setGone(R.id.wish_name_title, true);
                helper.setGone(R.id.wish_icon, false);

                ImageView ivwishStatus = helper.getView(R.id.wish_status);

                // Status codes -2 through 3 each pick one badge image; any other status loads
                // nothing into the badge. Disk caching is turned off for these local drawables.
                switch (item.getStatus()) {
                    case -2:
                        Glide.with(context).load(R.drawable.offline_icon)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(ivwishStatus);
                        break;
                    case -1:
                        Glide.with(context).load(R.drawable.not_pass_icon)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(ivwishStatus);
                        break;
                    case 0:
                        Glide.with(context).load(R.drawable.approval_icon)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(ivwishStatus);
                        break;
                    case 1:
                        Glide.with(context).load(R.drawable.pass_icon)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(ivwishStatus);
                        break;
                    case 2:
                        Glide.with(context).load(R.drawable.confirm_icon)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(ivwishStatus);
                        break;
                    case 3:
                        Glide.with(context).load(R.drawable.status_finish_icon)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(ivwishStatus);
                        break;
                }
                // A full-width colon is appended to the principal's name, so it reads "name："
                // before the phone number.
                helper.setText(R.id.wish_user_name, item.getPrincipalName() + "：");
                helper.setText(R.id.wish_phone, item.getPrincipalPhone());
                helper.setText(R.id.wish_name, item.getName());
                helper.setText(R.id.wish_create_time, item.getCreateTime());
            }
        });

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Reads the login data saved as JSON under "baseBean"; if nothing parses, baseBean is null
        // and deptId keeps its default of 0.
        String baseBeanStr = MMKVUtils.getString("baseBean");

        baseBean = gson.fromJson(baseBeanStr, BaseBean.class);
        if (baseBean != null) {
            deptId = baseBean.getData().getInfo().getDeptId();

        }
        // First load, using whatever pageNum the list base class starts with.
        requestList();
    }





    ConstructionListBean.DataBean dataBean;

    @Override
    public void getData(ConstructionListBean bean) {

        dataBean = bean.getData();
        if (dataBean != null) {
            // total is kept in the base class; it is left unchanged when the response has no data
            // block.
            total = bean.getData().getTotal();
        }

        // Page 1 means a fresh load (start, search or reload event), so old rows are dropped; any
        // other page appends.
        if (pageNum == 1) {
            baseList.clear();
        }


        if (dataBean != null && bean.getData().getTotal() != 0) {
            baseList.addAll(bean.getData().getRows());

            // Load more stays on only while rows remain beyond the pages fetched. With total 23
            // and pageSize 10, page 2 covers 20 < 23, so it stays enabled; page 3 covers 30 >= 23,
            // so it is turned off.
            int currPageInt = pageSize * pageNum;
            if (bean.getData().getTotal() <= currPageInt) {
                mRefreshLayout.setEnableLoadMore(false);
            } else {
                mRefreshLayout.setEnableLoadMore(true);
            }
        } else {
            // A missing data block or a total of 0 sets the empty layout and stops load more; rows
            // already in baseList from earlier pages are kept.
            adapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.layout_data_emtry, null));
            mRefreshLayout.setEnableLoadMore(false);
        }

        // The adapter holds baseList itself, so this redraw is what shows the cleared or appended
        // rows.
        adapter.notifyDataSetChanged();

    }

    List<ConstructionListBean.DataBean.RowsBean> baseList = new ArrayList<>();


    @Override
    public void getWallPaperFailed(Throwable e) {
        // A failure only shows a network-error message; the list and the paging state stay as they
        // were.
        showMsg("网络错误，数据获取失败！");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                back();
                break;
            case R.id.add_btn:
                startActivity(new Intent(GrideCommunityBuildActivity.this, NewActivityActivity.class));
                break;
        }
    }

    /**
     * Code 1004 resets to page 1 and reloads with the current search text and department.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventUtil message) {

        int code = message.getCode();
        if (code == 1004) {

            pageNum = 1;
            requestList();
        }
    }

}
