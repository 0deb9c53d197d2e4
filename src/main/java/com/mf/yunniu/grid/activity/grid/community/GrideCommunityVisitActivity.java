/*
 * Lists community visit records for the user's department in a paged, searchable list, reusing the
 * co-building list layout. requestList packs pageNum, pageSize, deptId and the search text as
 * strings into a map for the presenter. getData merges each page into baseList and switches load
 * more on or off from the reported total. Tapping a row opens VisitDetailActivity with only the
 * row's id, the add button opens AddVisitActivity, and an EventUtil event with code 1004 reloads
 * from page 1.
 */
package com.mf.yunniu.grid.activity.grid.community;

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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpListActivity;
import com.mf.yunniu.grid.bean.BaseBean;
import com.mf.yunniu.grid.bean.EventUtil;
import com.mf.yunniu.grid.bean.grid.community.VisitListBean;
import com.mf.yunniu.grid.contract.grid.community.CommunityVisitContract;
import com.mf.yunniu.utils.MMKVUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GrideCommunityVisitActivity extends MvpListActivity<CommunityVisitContract.CommunityVisitPresenter>
        implements CommunityVisitContract.ICommunityVisitView, View.OnClickListener {

    BaseBean baseBean;
    /**
     * Department filter taken from the stored login data; it stays 0 when nothing parses and is
     * then sent as "0".
     */
    int deptId;

    @Override
    protected CommunityVisitContract.CommunityVisitPresenter createPresenter() {
        return new CommunityVisitContract.CommunityVisitPresenter();
    }

    @Override
    protected void onListItemClick(Object t) {
        // Only the id is passed on, under "id"; the row object itself is not handed to the detail
        // screen.
        VisitListBean.DataDTO.RowsDTO bean = (VisitListBean.DataDTO.RowsDTO) t;
        Intent intent1 = new Intent(GrideCommunityVisitActivity.this,VisitDetailActivity.class);
        intent1.putExtra("id",bean.getId());
        startActivity(intent1);
    }


    String searchValue = "";

    @Override
    protected void requestList() {
        // Every value is sent as a string, and an empty searchValue is still included in the map
        // rather than left out.
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("deptId", String.valueOf(deptId));
        params.put("searchValue", searchValue);

        mPresenter.getVisitList(params);
    }

    @Override
    public int getLayoutId() {
        // Shares the co-building list layout; initView looks up its views from it and sets this
        // screen's own title.
        return R.layout.activity_gride_community_build;
    }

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

        tvTitle.setText("社区走访");
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Action id 4 or an Enter key submits; the event can be null for keyboard actions,
                // so it is checked first. Resetting pageNum makes getData replace the list.
                if (actionId == 4 || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                    searchValue = etSearch.getText().toString();
                    pageNum = 1;
                    requestList();
                    return true;
                }
                return false;
            }
        });

        // baseList is initialised at construction, before initView runs, so the adapter starts
        // with that list and shows the changes getData later makes to it.
        initListView(new BaseQuickAdapter<VisitListBean.DataDTO.RowsDTO, BaseViewHolder>(R.layout.item_grid_visit, baseList) {

            @Override
            protected void convert(BaseViewHolder helper, VisitListBean.DataDTO.RowsDTO item) {

                // Types 1 and 2 each get a label; any other type leaves whatever text the item
                // view already holds.
                int type = item.getType();
                switch (type) {
                    case 1:
                        helper.setText(R.id.item_visit_type,"日常走访");
                        break;
                    case 2:

                        helper.setText(R.id.item_visit_type,"重点人群走访");
                        break;
                }
                helper.setText(R.id.item_visit_name,item.getName());
                // Start and end interview times are joined with a slash into one line, start/end.
                helper.setText(R.id.item_visit_time,item.getInterviewTime()+"/"+item.getInterviewEndTime());

                helper.setText(R.id.item_visit_address,item.getAddress());

            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        String baseBeanStr = MMKVUtils.getString("baseBean");

        baseBean = gson.fromJson(baseBeanStr, BaseBean.class);
        if (baseBean != null) {
            deptId = baseBean.getData().getInfo().getDeptId();

        }
        requestList();
    }


    VisitListBean.DataDTO dataBean;

    @Override
    public void getData(VisitListBean bean) {

        // Same paging rules as the co-building list: page 1 clears and later pages append. Load
        // more stays on only while pageSize * pageNum is below total; with total 15 and pageSize
        // 10, it stays on after page 1 (10 < 15) and turns off after page 2 (20 >= 15).
        dataBean = bean.getData();
        if (dataBean != null) {
            total = dataBean.getTotal();
        }

        if (pageNum == 1) {
            baseList.clear();
        }


        if (dataBean != null && bean.getData().getTotal() != 0) {
            baseList.addAll(bean.getData().getRows());

            int currPageInt = pageSize * pageNum;
            if (bean.getData().getTotal() <= currPageInt) {
                mRefreshLayout.setEnableLoadMore(false);
            } else {
                mRefreshLayout.setEnableLoadMore(true);
            }
        } else {
            // Reached when the response has no data block or reports a total of 0; load more is
            // switched off.
            adapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.layout_data_emtry, null));
            mRefreshLayout.setEnableLoadMore(false);
        }

        adapter.notifyDataSetChanged();

    }

    List<VisitListBean.DataDTO.RowsDTO> baseList = new ArrayList<>();


    @Override
    public void getWallPaperFailed(Throwable e) {
        // A failure only shows a network-error message; the list and paging state are left as they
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
                startActivity(new Intent(GrideCommunityVisitActivity.this, AddVisitActivity.class));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventUtil message) {

        int code = message.getCode();
        // Reacts to the same code 1004 as the co-building list and reloads page 1 with the current
        // search text.
        if (code == 1004) {

            pageNum = 1;

            requestList();
        }
    }
}
