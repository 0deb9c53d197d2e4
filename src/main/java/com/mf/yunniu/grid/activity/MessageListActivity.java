/*
 * Shows a paged list of messages, each row with a title, creation time and content. The base list
 * activity supplies the paging state and refresh layout. requestList asks the presenter for page
 * pageNum, and getWallPaper receives the result: it replaces baseList on page 1, appends
 * otherwise, and turns load-more on or off from the total.
 */
package com.mf.yunniu.grid.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpListActivity;
import com.mf.yunniu.grid.bean.MessageListBean;
import com.mf.yunniu.grid.contract.MessageListContract;
import com.mf.yunniu.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageListActivity extends MvpListActivity<MessageListContract.MessageListPresenter> implements MessageListContract.IMessageListView {
    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    /**
     * Backing list handed to the adapter in initView; it is cleared and appended in place, so the
     * adapter keeps seeing it.
     */
    List<MessageListBean.DataBean.RowsBean> baseList = new ArrayList<>();
    MessageListBean.DataBean dataBean;

    @Override
    protected void onListItemClick(Object o) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_list;
    }

    @Override
    protected MessageListContract.MessageListPresenter createPresenter() {
        return new MessageListContract.MessageListPresenter();
    }

    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("消息列表");
        initListView(new BaseQuickAdapter<MessageListBean.DataBean.RowsBean, BaseViewHolder>(R.layout.item_message, baseList) {
            @Override
            protected void convert(BaseViewHolder holder, MessageListBean.DataBean.RowsBean item) {
                // An empty or missing field is skipped, which leaves that view's text as it was.
                if (StringUtils.isNotEmpty(item.getTitle()))
                    holder.setText(R.id.item_message_text_1, item.getTitle());
                if (StringUtils.isNotEmpty(item.getCreateTime()))
                holder.setText(R.id.item_message_text_2, item.getCreateTime());
                if (StringUtils.isNotEmpty(item.getContent()))
                    holder.setText(R.id.item_message_text_3, item.getContent());

            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        requestList();
    }

    @Override
    protected void requestList() {
        mPresenter.getMessageList(pageNum, pageSize);
    }


    @Override
    public void getWallPaper(MessageListBean data) {
        // A missing data block counts as a total of zero and takes the empty-view branch below.
        total = data.getData() != null ? data.getData().getTotal() : 0;
        dataBean = data.getData();
        if (pageNum == 1) {
            baseList.clear();
        }
        if (dataBean != null && data.getData().getTotal() != 0) {
            baseList.addAll(data.getData().getRows());
            // Load-more stays on only while rows remain beyond the pages already fetched. With
            // pageSize 20 and a total of 45, page 2 covers 40 and keeps it on, while page 3 covers
            // 60 and turns it off.
            int size = pageNum * pageSize;
            if (data.getData().getTotal() <= size) {
                mRefreshLayout.setEnableLoadMore(false);
            } else {
                mRefreshLayout.setEnableLoadMore(true);
            }
        } else {
            // A zero total or no data shows the empty layout and stops further paging.
            adapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.layout_data_emtry, null));
            mRefreshLayout.setEnableLoadMore(false);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getWallPaperFailed(Throwable e) {

    }

}
