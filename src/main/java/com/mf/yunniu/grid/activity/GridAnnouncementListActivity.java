/*
 * Shows a paged, searchable list of grid announcements. initData reads deptId from MMKV and
 * terminalType from the intent, then sends the first request. requestList builds a query from the
 * base class's pageNum and pageSize plus these fields. The first page replaces the list and
 * records the total, and later pages are appended. Each edit in the search box stores the text and
 * requests again, and tapping an item opens GridAnnouncementActivity with that item's id.
 */
package com.mf.yunniu.grid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.internal.TextWatcherAdapter;
import com.mf.yunniu.R;
import com.mf.yunniu.common.base.BaseListActivity;
import com.mf.yunniu.common.network.ListBean;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseSubscriber;
import com.mf.yunniu.resident.bean.AnnouncementBean;
import com.mf.yunniu.utils.MMKVUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GridAnnouncementListActivity extends BaseListActivity {

    EditText etSearch;
    /**
     * Comes from the "terminalType" intent extra and is -1 when the caller leaves it out; it is
     * sent unchanged as a query parameter.
     */
    int terminalType;

    private Integer deptId;
    /**
     * This is the adapter's backing list, so onNext changes it in place rather than replacing it.
     */
    private List<AnnouncementBean> list = new ArrayList<>();
    private String searchValue = "";
    @Override
    protected void requestList() {
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", pageNum + "");
        map.put("pageSize", pageSize + "");
        // String.valueOf turns the Integer into text; initData sets deptId from MMKV with a
        // fallback of 0 before the first request.
        map.put("deptId", String.valueOf(deptId));
        map.put("searchValue", searchValue);
        map.put("terminalType", terminalType + "");

        NetworkApi.requestApi(api.getGridAnnouncementList(map), new BaseSubscriber<ListBean<AnnouncementBean>>() {
            @Override
            public void onNext(ListBean<AnnouncementBean> userAnnouncementBeanListBean) {
                // Only page 1 clears the list and reads total, so paging further appends rows and
                // keeps the total from the first page.
                if (pageNum == 1) {
                    list.clear();
                    total = userAnnouncementBeanListBean.getTotal();
                }
                list.addAll(userAnnouncementBeanListBean.getRows());
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onListItemClick(Object item) {
        AnnouncementBean bean = (AnnouncementBean) item;
        Intent intent = new Intent(this, GridAnnouncementActivity.class);
        intent.putExtra("id", bean.getAnnouncementId().toString());
        startActivity(intent);
    }

    @Override
    public void initView() {
        etSearch = findViewById(R.id.et_search);
        setTitle("通知公告");
        etSearch.addTextChangedListener(new TextWatcherAdapter(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Each text change sends a new request with the current search text, so typing a
                // five-letter word sends five requests.
                searchValue = etSearch.getText().toString();
                requestList();

            }
        });
        // The adapter is bound to list, which is why onNext only clears and adds to it in place.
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
        // Read before requestList runs so that the query carries the stored department, or 0 if
        // none is stored.
        deptId = MMKVUtils.getInteger("deptId", 0);
        Log.d("Activity", "initData: " + MMKVUtils.getString("deptId"));
        terminalType = getIntent().getIntExtra("terminalType", -1);
        requestList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_announcement_list;
    }
}
