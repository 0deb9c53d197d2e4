/*
 * Lists community announcements one page at a time through BaseListActivity, filtered by the
 * cached department id and an optional search text. requestList sends pageNum, pageSize, deptId
 * and searchValue. A first page replaces the list and records the total, while later pages append.
 * Pressing Enter in the search box resets to page 1 and reloads, and tapping a row opens
 * GridAnnouncementActivity with the announcement id as a string.
 */
package com.mf.yunniu.resident.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mf.yunniu.R;
import com.mf.yunniu.common.base.BaseListActivity;
import com.mf.yunniu.common.network.ListBean;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseSubscriber;
import com.mf.yunniu.grid.activity.GridAnnouncementActivity;
import com.mf.yunniu.resident.bean.AnnouncementBean;
import com.mf.yunniu.utils.MMKVUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 社区公告列表
 */
public class ResAnnouncementListActivity extends BaseListActivity {

    private List<AnnouncementBean> list = new ArrayList<>();
    /**
     * Read from MMKV with -1 as the default and sent as a string, so a missing id is requested as
     * "-1".
     */
    private int deptId;
    private String searchValue = "";

    int terminalType;

    EditText etSearch;

    @Override
    public int getLayoutId() {
        return R.layout.activity_announcement_list;
    }

    @Override
    protected void requestList() {
        Map map = new HashMap();
        map.put("pageNum", "" + pageNum);
        map.put("pageSize", "" + pageSize);
        map.put("deptId", "" + deptId);
        map.put("searchValue", searchValue);
        NetworkApi.requestApi(api.getGridAnnouncementList(map), new BaseSubscriber<ListBean<AnnouncementBean>>() {
            @Override
            public void onNext(ListBean<AnnouncementBean> announcementListBean) {
                // Only page 1 clears the list and refreshes total, so a new search or reload never
                // mixes old rows with new ones.
                if (pageNum == 1) {
                    list.clear();
                    total = announcementListBean.getTotal();
                }
                list.addAll(announcementListBean.getRows());
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onListItemClick(Object item) {
        AnnouncementBean bean = (AnnouncementBean) item;
        Intent intent = new Intent(this, GridAnnouncementActivity.class);
        // The id is passed as a string extra, produced by calling toString on the bean's id.
        intent.putExtra("id", bean.getAnnouncementId().toString());
        startActivity(intent);
    }

    @Override
    public void initView() {
        etSearch = findViewById(R.id.et_search);

        setTitle("社区公告");

        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Matching only ACTION_UP runs the search once per Enter press instead of on both
                // key down and key up.
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && event.getAction() == KeyEvent.ACTION_UP) {
                    //先隐藏键盘
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // Resetting to page 1 makes onNext clear the old results before it adds the
                    // filtered ones.
                    pageNum = 1;
                    searchValue = etSearch.getText().toString();
                    requestList();
                }
                // Returning false leaves the key event unconsumed.
                return false;
            }
        });

        initListView(new BaseQuickAdapter<AnnouncementBean, BaseViewHolder>(R.layout.item_announcement, list) {
            @Override
            protected void convert(BaseViewHolder helper, AnnouncementBean item) {
                helper.setText(R.id.tv_text, item.getTitle());
                helper.setText(R.id.tv_time, item.getCreateTimeShort());
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        deptId = MMKVUtils.getInteger("deptId", -1);
        terminalType = getIntent().getIntExtra("terminalType", -1);
        requestList();
    }

}
