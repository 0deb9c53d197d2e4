/*
 * Shows a paged message list through MvpListActivity and its presenter. requestList passes pageNum
 * and pageSize to the presenter, and the answer comes back in getWallPaper. That method rebuilds
 * or extends baseList, the adapter's backing list, and turns load-more on or off. Rows show the
 * title, time and content, and tapping a row does nothing.
 */
package com.mf.yunniu.resident.activity;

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

import java.util.ArrayList;
import java.util.List;

public class ResMessageListActivity extends MvpListActivity<MessageListContract.MessageListPresenter> implements MessageListContract.IMessageListView {


    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    List<MessageListBean.DataBean.RowsBean> baseList = new ArrayList<>();
    /**
     * Data object of the last response; null when the response had none.
     */
    MessageListBean.DataBean dataBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_list;
    }

    @Override
    protected MessageListContract.MessageListPresenter createPresenter() {
        return new MessageListContract.MessageListPresenter();
    }

    @Override
    protected void requestList() {
        mPresenter.getMessageList(pageNum, pageSize);
    }

    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);

        tvTitle.setText("消息列表");

        initListView(new BaseQuickAdapter<MessageListBean.DataBean.RowsBean, BaseViewHolder>(R.layout.item_message, baseList) {
            @Override
            protected void convert(BaseViewHolder helper, MessageListBean.DataBean.RowsBean item) {
                // Blank fields are written as empty text, so a reused row view holds no old text.
                helper.setText(R.id.item_message_text_1, item.getTitle());

                helper.setText(R.id.item_message_text_2, item.getCreateTime());

                helper.setText(R.id.item_message_text_3, item.getContent());

            }
        });
    }

    @Override
    protected void onListItemClick(Object item) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        requestList();
    }


    @Override
    public void getWallPaper(MessageListBean messageListBean) {
        // total falls back to 0 when the response has no data.
        total = messageListBean.getData() != null ? messageListBean.getData().getTotal() : 0;
        dataBean = messageListBean.getData();
        // Page 1 replaces the list; later pages append to it.
        if (pageNum == 1) {
            baseList.clear();
        }

        // No data or a zero total shows the empty view and stops further loading.
        if (dataBean == null || messageListBean.getData().getTotal() == 0) {
            adapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.layout_data_emtry, null));
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            baseList.addAll(messageListBean.getData().getRows());
            // Load-more stays on only while rows remain. With total 25 and pageSize 10, page 2
            // gives 20, which is under 25, so it stays on; page 3 gives 30, which is at least 25,
            // so it turns off.
            if (messageListBean.getData().getTotal() <= (pageNum * pageSize)) {
                mRefreshLayout.setEnableLoadMore(false);
            } else {
                mRefreshLayout.setEnableLoadMore(true);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getWallPaperFailed(Throwable e) {

    }
}
