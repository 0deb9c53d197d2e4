/*
 * Shows the department mailbox list for grid workers and opens a chat from a row. On start,
 * initView builds the adapter over baseList and initData calls requestList, which asks the
 * presenter for the list of the stored department. The presenter answers through getData, which
 * refills baseList in place and tells the adapter, or through getDataFailed. baseList is the one
 * list shared by the adapter and getData, so it must never be swapped for another instance.
 */
package com.mf.yunniu.grid.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpListActivity;
import com.mf.yunniu.grid.contract.chat.MessageListContract;
import com.mf.yunniu.resident.activity.chat.ChatActivity;
import com.mf.yunniu.resident.bean.service.chat.ConversationListBean;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 书记信箱 for grid workers: the residents who wrote to the mailbox of the worker's department,
 * one row per resident with the latest message. A row opens the chat with that resident.
 */
public class MessageListActivity extends MvpListActivity<MessageListContract.MessageListPresenter> implements MessageListContract.IMessageListView {
    private TextView tvTitle;
    /**
     * Backs the adapter directly; getData clears and refills this same object, and
     * notifyDataSetChanged only works because the adapter holds this instance.
     */
    List<ConversationListBean.DataBean> baseList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_list;
    }

    @Override
    protected MessageListContract.MessageListPresenter createPresenter() {
        return new MessageListContract.MessageListPresenter();
    }

    /**
     * The mailbox is the department's, as stored at login; the whole list comes in one response.
     */
    @Override
    protected void requestList() {
        // When no department id is stored, -1 is passed to the presenter as the id.
        mPresenter.getDatas(MMKVUtils.getInteger("deptId", -1));
    }

    @Override
    public void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("书记信箱");
        // Each row binds three text views from one item: author, time and content.
        initListView(new BaseQuickAdapter<ConversationListBean.DataBean, BaseViewHolder>(R.layout.item_message, baseList) {
            @Override
            protected void convert(BaseViewHolder holder, ConversationListBean.DataBean item) {
                // A field is written only when non-empty; otherwise that view is left untouched.
                if (StringUtils.isNotEmpty(item.getCreateBy()))
                    holder.setText(R.id.item_message_text_1, item.getCreateBy());
                if (StringUtils.isNotEmpty(item.getCreateTime()))
                    holder.setText(R.id.item_message_text_2, item.getCreateTime());
                if (StringUtils.isNotEmpty(item.getContent()))
                    holder.setText(R.id.item_message_text_3, item.getContent());
            }
        });
        // The list is not paged.
        mRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void onListItemClick(Object item) {
        Intent intent = new Intent(this, ChatActivity.class);
        // The row's user id is the only extra ChatActivity gets, under the key "userId".
        intent.putExtra("userId", ((ConversationListBean.DataBean) item).getUserId());
        startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The first load happens here, after initView has built the adapter that getData will
        // notify.
        requestList();
    }

    @Override
    public void getData(ConversationListBean conversationListBeans) {
        // Clearing first makes a reply replace the rows instead of adding to them: 5 rows shown,
        // then a reply of 3, leaves 3; a null or empty reply leaves none and sets the empty view.
        baseList.clear();
        if (conversationListBeans.getData() == null || conversationListBeans.getData().isEmpty()) {
            adapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.layout_data_emtry, null));
        } else {
            baseList.addAll(conversationListBeans.getData());
        }
        // Load-more is switched off again after each reply, not only in initView.
        mRefreshLayout.setEnableLoadMore(false);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getDataFailed(Throwable t) {

    }
}
