/*
 * Lists the audit history of one lost-and-found record. initData resolves the record id, and
 * request asks the presenter for the audit records, which come back in resultAuditRecordList. That
 * reply replaces the contents of dataDTOList, the list the adapter was built over, and a refresh
 * rebinds every row. Each row is shaped by its status string: "2" marks a submission, "1" an
 * approval that passed, and any other value an approval that did not pass.
 */
package com.mf.yunniu.resident.fragment.resident;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpFragment;
import com.mf.yunniu.resident.bean.service.property.AutoRecordListBean;
import com.mf.yunniu.resident.contract.service.property.LostAuditContract;

import java.util.ArrayList;
import java.util.List;

/**
 * 失物招领审核记录界面
 */
public class LostAuditFragment extends MvpFragment<LostAuditContract.LostAuditPresenter> implements LostAuditContract.ILostAuditView {

    /**
     * Rows the adapter is built over; replies refill this list in place rather than replacing it.
     */
    List<AutoRecordListBean.DataDTO> dataDTOList = new ArrayList<>();
    BaseQuickAdapter baseQuickAdapter;
    private LinearLayout lostFoundInfo;
    private RecyclerView recyclerView;
    int id_2;

    public LostAuditFragment(int id_2) {
        this.id_2 = id_2;
        // kept in the arguments too, so a fragment the system restores reads it back in initData
        Bundle bundle = new Bundle();
        bundle.putInt("id", id_2);
        setArguments(bundle);
    }

    /**
     * No-argument form used when the system recreates the fragment; id_2 then comes from the saved
     * arguments, or stays 0 if none were set.
     */
    public LostAuditFragment() {
    }

    @Override
    public void initView() {
        lostFoundInfo = rootView.findViewById(R.id.lost_found_info);
        recyclerView = rootView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // resultAuditRecordList calls notifyDataSetChanged on this adapter, so it must exist
        // before the first reply is handled.
        baseQuickAdapter = initAdapter();
        recyclerView.setAdapter(baseQuickAdapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Arguments take priority over the constructor field. Bundle.getInt returns 0 when the key
        // is missing.
        if (getArguments() != null) {
            id_2 = getArguments().getInt("id");
        }
        request();
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_lost_histroy_audit;
    }


    @Override
    public void getWallPaperFailed(Throwable e) {

    }

    @Override
    protected LostAuditContract.LostAuditPresenter createPresent() {
        return new LostAuditContract.LostAuditPresenter();
    }

    @Override
    public void resultAuditRecordList(AutoRecordListBean autoRecordListBean) {
        // Any code other than 200 leaves the current rows unchanged.
        if (autoRecordListBean.getCode() == 200) {
            dataDTOList.clear();
            dataDTOList.addAll(autoRecordListBean.getData());
            baseQuickAdapter.notifyDataSetChanged();
        }
    }

    private BaseQuickAdapter initAdapter() {
        BaseQuickAdapter mAdapter =
                new BaseQuickAdapter<AutoRecordListBean.DataDTO, BaseViewHolder>(R.layout.item_history_audit, dataDTOList) {
                    @Override
                    protected void convert(BaseViewHolder holder, AutoRecordListBean.DataDTO item) {
                        // Operator and time are bound for every row; the titles beside them change
                        // with the status below.
                        holder.setText(R.id.item_text_3, item.getOperateBy());
                        holder.setText(R.id.item_text_4, item.getOperateTime());
                        // Status "2" labels the row as a submission and passes false to setGone
                        // for both optional layouts. The result and cause texts are set only in
                        // the other branch, where both layouts get true.
                        if (item.getStatus().equals("2")) {
                            holder.setText(R.id.item_status_text, "提交认证");
                            holder.setGone(R.id.item_layout1, false);
                            holder.setGone(R.id.item_layout2, false);
                            holder.setText(R.id.title_1, "提交人：");
                            holder.setText(R.id.title_2, "提交时间：");
                        } else {
                            holder.setText(R.id.item_status_text, "审批");
                            holder.setGone(R.id.item_layout1, true);
                            holder.setGone(R.id.item_layout2, true);
                            holder.setText(R.id.title_1, "操作人：");
                            holder.setText(R.id.title_2, "操作时间：");
                            // Only "1" reads as passed; any other status that is not "2" shows as
                            // not passed.
                            if (item.getStatus().equals("1")) {
                                holder.setText(R.id.item_text_1, "已通过");
                            } else {
                                holder.setText(R.id.item_text_1, "不通过");
                            }
                            holder.setText(R.id.item_text_2, item.getCause());
                        }

                    }
                };
        return mAdapter;

    }

    /**
     * Public, so the host can call it again to reload the history for the same id.
     */
    public void request() {
        mPresenter.getAuditRecordListId(id_2);
    }
}
