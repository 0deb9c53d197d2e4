/*
 * Shows a paged list of the resident's past feedback entries for the department id stored in MMKV,
 * and opens the detail screen for a tapped row. requestList sends the inherited pageNum and
 * pageSize to the presenter. The presenter's getFeedbackList callback merges each page into
 * baseList, which the adapter renders directly. That callback also decides when loading more is
 * allowed, by comparing the loaded row count with the total the server reports.
 */
package com.mf.yunniu.resident.activity.service.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpListActivity;
import com.mf.yunniu.resident.bean.service.feedback.FeedbackListBean;
import com.mf.yunniu.resident.contract.service.feedback.FeedBackListContract;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedbackListActivity extends MvpListActivity<FeedBackListContract.FeedBackListPresenter> implements FeedBackListContract.IFeedBackListView {
    private ImageView ivBack;
    private TextView tvTitle;
    int deptId;

    /**
     * The handler receives the tapped row object, not an adapter, so it is cast to a row and only
     * its id is passed on under the key id.
     */
    @Override
    protected void onListItemClick(Object adapter) {
        FeedbackListBean.DataDTO.RowsDTO rowsDTO = (FeedbackListBean.DataDTO.RowsDTO) adapter;


        Intent mIntent = new Intent(context, FeedbackDetailActivity.class);
        mIntent.putExtra("id", rowsDTO.getId());
        startActivity(mIntent);

    }

    /**
     * Backing list shared with the adapter built in initView; every page change is made to this
     * list and then announced with notifyDataSetChanged.
     */
    List<FeedbackListBean.DataDTO.RowsDTO> baseList = new ArrayList<>();

    @Override
    protected void requestList() {
        // Both paging values are sent as strings, while the department id travels as a separate
        // argument.
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));

        mPresenter.getFeedbackList(deptId, params);
    }

    @Override
    public void initView() {
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        ivBack.setOnClickListener(v -> {
            back();
        });
        tvTitle.setText("历史反馈");
        initListView(new BaseQuickAdapter<FeedbackListBean.DataDTO.RowsDTO, BaseViewHolder>(R.layout.item_history_feedback, baseList) {
            @Override
            protected void convert(BaseViewHolder helper, FeedbackListBean.DataDTO.RowsDTO item) {

                // Each field falls back to an empty string, so a recycled row never keeps the text
                // of the item it showed before.
                if (StringUtils.isNotEmpty(item.getMatterTypeName())) {
                    helper.setText(R.id.item_history_title, item.getMatterTypeName());
                } else {
                    helper.setText(R.id.item_history_title, "");
                }

                if (StringUtils.isNotEmpty(item.getCreateTime())) {
                    helper.setText(R.id.item_history_time, item.getCreateTime());
                } else {
                    helper.setText(R.id.item_history_time, "");
                }

                if (StringUtils.isNotEmpty(item.getDetailDesc())) {
                    helper.setText(R.id.item_history_content, item.getDetailDesc());
                } else {
                    helper.setText(R.id.item_history_content, "");
                }
            }
        });

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Read with no default, and the first page is requested at once with this id.
        deptId = MMKVUtils.getInteger("deptId");
        requestList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback_list;
    }

    @Override
    protected FeedBackListContract.FeedBackListPresenter createPresenter() {
        return new FeedBackListContract.FeedBackListPresenter();
    }

    @Override
    public void getFeedbackList(FeedbackListBean feedbackListBean) {
        // Responses with any other code are ignored, leaving the list and the load-more state as
        // they were.
        if (feedbackListBean.getCode() == 200) {
            if (feedbackListBean.getData() != null) {
                total = feedbackListBean.getData().getTotal();
            }

            // Page 1 means a fresh load or a refresh, so old rows are dropped before the new ones
            // are added; later pages append.
            if (pageNum == 1) {
                baseList.clear();
            }
            // A missing data block or a total of zero shows the empty layout and stops further
            // paging.
            if (feedbackListBean.getData() == null || feedbackListBean.getData().getTotal() == 0) {
                adapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.layout_data_emtry, null));
                mRefreshLayout.setEnableLoadMore(false);
            } else {
                baseList.addAll(feedbackListBean.getData().getRows());
                // With a total of 25 and ten rows per page, pages 1 and 2 leave 10 and 20 rows, so
                // load-more stays on; page 3 brings 25, which meets the total and turns it off.
                if (total <= baseList.size()) {
                    mRefreshLayout.setEnableLoadMore(false);
                } else {
                    mRefreshLayout.setEnableLoadMore(true);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getWallPaperFailed(Throwable throwable) {

    }
}
