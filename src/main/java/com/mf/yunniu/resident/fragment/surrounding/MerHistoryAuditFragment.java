/*
 * Shows the audit history of one merchant record as a list. When data is initialised, request
 * sends the id given at construction to the presenter, and resultAuditRecordList refills the
 * adapter's list with the answer. Rows are bound in convert, which uses the status to tell
 * submissions, resubmissions after cancellation and reviews apart.
 */
package com.mf.yunniu.resident.fragment.surrounding;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpFragment;
import com.mf.yunniu.resident.bean.service.surrounding.MerAutoRecordListBean;
import com.mf.yunniu.resident.contract.service.surrounding.MerHistoryAuditContract;

import java.util.ArrayList;
import java.util.List;

public class MerHistoryAuditFragment extends MvpFragment<MerHistoryAuditContract.MerHistoryAuditPresenter>
        implements MerHistoryAuditContract.IMerHistoryAuditView {
    /**
     * The same list object the adapter is built on; it is cleared and refilled rather than
     * replaced.
     */
    List<MerAutoRecordListBean.DataDTO> dataDTOList= new ArrayList<>();
    BaseQuickAdapter baseQuickAdapter;
    private RecyclerView recyclerView;
    private LinearLayout lostFoundInfo;
    /**
     * Merchant record id; the no-argument constructor leaves it at 0.
     */
    int id;

    public MerHistoryAuditFragment(int id) {
        this.id = id;
    }

    public MerHistoryAuditFragment() {
    }

    @Override
    public void initView() {
        lostFoundInfo = rootView.findViewById(R.id.lost_found_info);
        recyclerView = rootView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter must exist before resultAuditRecordList runs, since that callback calls
        // notifyDataSetChanged on it.
        baseQuickAdapter = initAdapter();
        recyclerView.setAdapter(baseQuickAdapter);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        request();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lost_histroy_audit;
    }

    @Override
    public void resultAuditRecordList(MerAutoRecordListBean bean) {
        // Any code other than 200 keeps the rows already shown.
        if(bean.getCode()==200){
            dataDTOList.clear();
            dataDTOList.addAll(bean.getData());
            baseQuickAdapter.notifyDataSetChanged();
        }
    }

    private BaseQuickAdapter initAdapter() {
        baseQuickAdapter = new BaseQuickAdapter<MerAutoRecordListBean.DataDTO, BaseViewHolder>(R.layout.item_history_audit, dataDTOList) {
            @Override
            protected void convert(BaseViewHolder helper, MerAutoRecordListBean.DataDTO item) {


                helper.setText(R.id.item_text_3,item.getOperateBy());
                helper.setText(R.id.item_text_4,item.getOperateTime());

                // Status "2" is a submission with submitter titles, and "3" is a submission after
                // cancellation with operator titles; both set the same visibility on item_layout1
                // and item_layout2. Every other status is a review, passed for "1" and not passed
                // otherwise, with the cause shown. Visibility is set on every branch because row
                // views are reused.
                if(item.getStatus().equals("2")){
                    helper.setText(R.id.item_status_text,"提交认证");
                    helper.setGone(R.id.item_layout1,false);
                    helper.setGone(R.id.item_layout2,false);
                    helper.setText(R.id.title_1,"提交人：");
                    helper.setText(R.id.title_2,"提交时间：");
                }else if( item.getStatus().equals("3")){
                    helper.setText(R.id.item_status_text,"注销后提交");
                    helper.setGone(R.id.item_layout1,false);
                    helper.setGone(R.id.item_layout2,false);
                    helper.setText(R.id.title_1,"操作人：");
                    helper.setText(R.id.title_2,"操作时间：");
                }else {

                    helper.setText(R.id.item_status_text,"审批");
                    helper.setGone(R.id.item_layout1,true);
                    helper.setGone(R.id.item_layout2,true);
                    helper.setText(R.id.title_1,"操作人：");
                    helper.setText(R.id.title_2,"操作时间：");

                    if(item.getStatus().equals("1")){
                        helper.setText(R.id.item_text_1,"已通过");
                    }else {
                        helper.setText(R.id.item_text_1,"不通过");
                    }
                    helper.setText(R.id.item_text_2,item.getCause());
                }

            }
        };
        return baseQuickAdapter;
    }

    public void request() {
        // The presenter's answer comes back through resultAuditRecordList, which relies on the
        // adapter created in initView.
        mPresenter.getAuditRecordListId(id);
    }

    @Override
    protected MerHistoryAuditContract.MerHistoryAuditPresenter createPresent() {
        return new MerHistoryAuditContract.MerHistoryAuditPresenter();
    }

	@Override
	public void getWallPaperFailed(Throwable throwable) {

	}
}
