/*
 * Shows a searchable, paged list of notice titles and times. It builds on the list scaffolding of
 * MvpListActivity: pageNum, pageSize, mRefreshLayout and adapter are not declared here, so they
 * come from the base class. initData resolves the department id from cached resident-detail JSON,
 * or from a stored integer, and sends the first request. Enter in the search box restarts at page
 * 1 with the new text. getNoticeList merges each code-200 reply into list and sets load-more by
 * comparing the total with the rows held.
 */
package com.mf.yunniu.resident.activity.party;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpListActivity;
import com.mf.yunniu.resident.activity.DetailActivityActivity;
import com.mf.yunniu.resident.bean.ResidentDetailBean;
import com.mf.yunniu.resident.bean.party.NoticeListBean;
import com.mf.yunniu.resident.contract.party.PartNoticeListContract;
import com.mf.yunniu.utils.MMKVUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PartNoticeListActivity extends MvpListActivity<PartNoticeListContract.PartNoticeListPresenter> implements PartNoticeListContract.IPartNoticeListView {
    /**
     * Handed to the adapter through initListView, so edits to it followed by notifyDataSetChanged
     * update the screen.
     */
    private List<NoticeListBean.DataBean.RowsBean> list = new ArrayList<>();
    private String searchValue = "";
    /**
     * Kept as a string and filled in initData before the first request.
     */
    private String deptId = "";
    EditText etSearch;

    @Override
    protected void requestList() {
        Map<String, String> map = new HashMap<String, String>();
        // "" + turns the inherited int fields into the strings the map needs.
        map.put("pageNum", "" + pageNum);
        map.put("pageSize", "" + pageSize);
        map.put("deptId", "" + deptId);
        map.put("searchValue", searchValue);
        mPresenter.getWallPaper(map);
    }

    @Override
    protected void onListItemClick(Object item) {
        // The cast holds because the adapter is built only over RowsBean items.
        NoticeListBean.DataBean.RowsBean entity = (NoticeListBean.DataBean.RowsBean) item;
        Intent intent = new Intent(this, DetailActivityActivity.class);
        intent.putExtra("id", entity.getId());
        // The other two lists in this package pass 7 and 8 here.
        intent.putExtra("status", 10);
        startActivity(intent);
    }

    @Override
    protected PartNoticeListContract.PartNoticeListPresenter createPresenter() {
        return new PartNoticeListContract.PartNoticeListPresenter();
    }

    @Override
    public void initView() {
        etSearch = findViewById(R.id.et_search);
        setTitle("通知公告");
        etSearch.setOnKeyListener(new View.OnKeyListener() {//输入完后按键盘上的回车键
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of Enter triggers a search, so one press sends one request.
                // Returning false lets the EditText still handle the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    pageNum = 1;
                    searchValue = etSearch.getText().toString();
                    requestList();
                }
                // The keyboard is hidden before the new search request is sent.
                return false;
            }
        });
        initListView(new BaseQuickAdapter<NoticeListBean.DataBean.RowsBean, BaseViewHolder>(R.layout.item_announcement, list) {
            @Override
            protected void convert(BaseViewHolder holder, NoticeListBean.DataBean.RowsBean item) {
                holder.setText(R.id.tv_text, item.getTitle());
                holder.setText(R.id.tv_time, item.getCreateTime());
            }
        });
    }

    /**
     * Failures are ignored, so the list and pageNum stay as they were.
     */
    @Override
    public void getWallPaperFailed(Throwable e) {

    }

    @Override
    public void getNoticeList(NoticeListBean baseEntity) {
        // Any other code leaves the list untouched, but the adapter is still notified.
        if (baseEntity.getCode() == 200) {
            // A page-1 reply (first load or search) replaces the rows.
            if (pageNum == 1) {
                list.clear();
            }
            if (baseEntity == null || baseEntity.getData().getTotal() == 0) {
                adapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.layout_data_emtry, null));
                mRefreshLayout.setEnableLoadMore(false);
            } else {
                list.addAll(baseEntity.getData().getRows());
                // Example: total 23 and pageSize 10. After three pages the list holds 23 rows, so
                // 23 <= 23 turns load-more off.
                if (baseEntity.getData().getTotal() <= list.size()) {
                    mRefreshLayout.setEnableLoadMore(false);
                } else {
                    mRefreshLayout.setEnableLoadMore(true);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        String residentDetailBeanString = MMKVUtils.getString("residentDetailBean");
        ResidentDetailBean residentDetailBean = gson.fromJson(residentDetailBeanString, ResidentDetailBean.class);
        // Falls back to the stored integer when the cached JSON is missing or has no info entry,
        // or when the first entry has no deptId.
        if (residentDetailBean == null || residentDetailBean.getData().getInfo() == null || residentDetailBean.getData().getInfo().size() <= 0 || residentDetailBean.getData().getInfo().get(0).getDeptId() == null) {
            deptId = "" + MMKVUtils.getInteger("deptId");
        } else {
            deptId = "" + residentDetailBean.getData().getInfo().get(0).getDeptId();
            // The found id is stored so that this fallback can use it later.
            MMKVUtils.putInteger("deptId", Integer.parseInt(deptId));
        }
        requestList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_announcement_list;
    }
}
