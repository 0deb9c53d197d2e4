/*
 * Shows a department's report entries as a paged list that can be searched by name, and opens a
 * detail screen when an entry is tapped. initData reads deptId from MMKV and makes the first
 * request. Each request goes through requestList, which sends deptId, pageNum, pageSize and the
 * last submitted search text to the presenter. The presenter answers through getNeedDealt. That
 * method either replaces or extends mJobList, switches load-more on or off, and refreshes the
 * adapter. The search button and the keyboard action share one path: they store the text, reset
 * pageNum to 1 and request again.
 */
package com.mf.yunniu.grid.activity.smart_report;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpListActivity;
import com.mf.yunniu.grid.bean.SmartReportBean;
import com.mf.yunniu.grid.contract.SMartReportContract;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 智慧报表
 */
public class SmartReportActivity extends MvpListActivity<SMartReportContract.SMartReportPresenter> implements SMartReportContract.ISMartReportView{

    private ImageView ivBack;
    private TextView tvTitle;
    private LinearLayout ll1;
    private ImageView iv;
    private View vStatusBar;
    private List<SmartReportBean.DataBean.RowsBean> mJobList;
    private EditText etSearch;
    private TextView searchGoBtn;
    /**
     * Starts empty, so the first request sends an empty name. It changes only when a search is
     * submitted, so later pages keep filtering by the submitted text even if the field has been
     * edited since.
     */
    String searchValue = "";
    int deptId;

    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        ll1 = findViewById(R.id.ll1);
        iv = findViewById(R.id.iv);
        etSearch = findViewById(R.id.etSearch);
        searchGoBtn = findViewById(R.id.search_go_btn);
        ivBack.setOnClickListener(view -> {
            back();
        });

        tvTitle.setText("智慧报表");

        mJobList = new ArrayList<>();
        initListView(new BaseQuickAdapter<SmartReportBean.DataBean.RowsBean, BaseViewHolder>(R.layout.item_smart, mJobList) {
            @Override
            protected void convert(BaseViewHolder helper, SmartReportBean.DataBean.RowsBean item) {
                // A blank name is written as an empty string, so a recycled row never keeps the
                // previous item's text.
                if (StringUtils.isNotEmpty(item.getName())){
                    helper.setText(R.id.event_item_text, item.getName());
                }else{
                    helper.setText(R.id.event_item_text, "");
                }
            }
        });
        searchGoBtn.setOnClickListener(view -> {
            searchValue = etSearch.getText().toString();
            // Going back to page 1 makes getNeedDealt clear the old rows, so the new results
            // replace them.
            pageNum = 1;
            requestList();
        });
        //软键盘的确认事件
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Soft keyboards report IME_ACTION_SEND with a null event, and hardware keys
                // report an Enter event, so both cases are checked. Returning false lets other
                // actions be handled as usual.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    searchValue =etSearch.getText().toString();
                    pageNum = 1;
                    requestList();
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    protected SMartReportContract.SMartReportPresenter createPresenter() {
        return new SMartReportContract.SMartReportPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // If no deptId is stored, -1 is used, and requestList then sends it as the string "-1".
        deptId = MMKVUtils.getInteger("deptId",-1);
        requestList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_smart_report;
    }

    @Override
    public void getWallPaperFailed(Throwable e) {

    }

    //获取智慧报表列表
    @Override
    public void getNeedDealt(SmartReportBean smartReportBean) {
        // A code other than 200 leaves the list, the empty view and the load-more state untouched.
        if (smartReportBean.getCode() == 200) {
            total = smartReportBean.getData() != null ? smartReportBean.getData().getTotal() : 0;
            // Page 1 replaces the list, while later pages append to it.
            if (pageNum == 1) {
                mJobList.clear();
            }
            // A null data block or a total of 0 shows the empty layout and switches off load-more,
            // because there is nothing further to fetch.
            if (smartReportBean.getData() == null || smartReportBean.getData().getTotal() == 0) {
                adapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.layout_data_emtry, null));
                mRefreshLayout.setEnableLoadMore(false);
            } else {
                mJobList.addAll(smartReportBean.getData().getRows());
                // With a total of 25 and a page size of 10, the third page brings the list to 25,
                // so load-more is switched off.
                if (total <= mJobList.size()) {
                    mRefreshLayout.setEnableLoadMore(false);
                } else {
                    mRefreshLayout.setEnableLoadMore(true);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }



    @Override
    protected void onListItemClick(Object itemData) {
        // The cast holds because the adapter is built over RowsBean items. getId must return a
        // decimal integer string, or parseInt throws.
        SmartReportBean.DataBean.RowsBean dataBean = (SmartReportBean.DataBean.RowsBean) itemData;
        Intent intent = new Intent(this, SmartReportDetailActivity.class);
        // the detail screen reads the id with getIntExtra
        intent.putExtra("id", Integer.parseInt(dataBean.getId()));
        startActivity(intent);
    }

    @Override
    protected void requestList() {
        Map<String, String> map = new HashMap<>();
        map.put("deptId", deptId+"");
        map.put("pageNum", pageNum + "");
        map.put("pageSize", pageSize + "");
        map.put("name",searchValue);

        // The result comes back asynchronously through getNeedDealt, not as a return value.
        mPresenter.getNeedDealt(map);
    }
}
