/*
 * Shows the audit history of one skilled-worker record as a scrolling list. When data is
 * initialised, request sends the id given at construction to the presenter. The presenter answers
 * through resultAuditRecordList, which refills the list the adapter was built on and redraws it.
 * Each row is bound in the adapter's convert, which picks submission or review wording from the
 * entry's status.
 */
package com.mf.yunniu.resident.fragment.skillful;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpFragment;
import com.mf.yunniu.resident.bean.service.skillful.SkillfulAuditBean;
import com.mf.yunniu.resident.contract.service.skillfulcraftsman.SkillfulApproveContract;

import java.util.ArrayList;
import java.util.List;

public class SkillfulApproveFragment extends MvpFragment<SkillfulApproveContract.SkillfulApprovePresenter>
        implements SkillfulApproveContract.ISkillfulApproveView {
    /**
     * Backing list handed to the adapter in initAdapter; it is only cleared and refilled in place,
     * so the adapter keeps working on the same object.
     */
    List<SkillfulAuditBean.DataDTO> dataDTOList= new ArrayList<>();
    BaseQuickAdapter baseQuickAdapter;
    private RecyclerView recyclerView;
    private LinearLayout lostFoundInfo;
    /**
     * Record whose history is fetched; the no-argument constructor leaves it at 0, and request
     * then sends 0.
     */
    int id;

    public SkillfulApproveFragment(int id) {
        this.id = id;
    }

    public SkillfulApproveFragment() {
    }

    @Override
    public void initView() {
        lostFoundInfo = rootView.findViewById(R.id.lost_found_info);
        recyclerView = rootView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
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
    protected SkillfulApproveContract.SkillfulApprovePresenter createPresent() {
        return new SkillfulApproveContract.SkillfulApprovePresenter();
    }

    @Override
    public void getWallPaperFailed(Throwable throwable) {

    }

    @Override
    public void resultAuditRecordList(SkillfulAuditBean bean) {
        // Only a response code of 200 replaces the rows; any other code leaves the previous list
        // on screen.
        if(bean.getCode()==200){
            dataDTOList.clear();
            dataDTOList.addAll(bean.getData());
            baseQuickAdapter.notifyDataSetChanged();
        }
    }

    private BaseQuickAdapter initAdapter() {
        baseQuickAdapter = new BaseQuickAdapter<SkillfulAuditBean.DataDTO, BaseViewHolder>(R.layout.item_history_audit, dataDTOList) {
            @Override
            protected void convert(BaseViewHolder helper, SkillfulAuditBean.DataDTO item) {


                helper.setText(R.id.item_text_3,item.getOperateBy());
                helper.setText(R.id.item_text_4,item.getOperateTime());

                // Status "2" marks a submission, shown with submitter titles. Every other value is
                // a review: "1" reads as passed, and anything else, for example "0", reads as not
                // passed with its cause. Both branches set the visibility of item_layout1 and
                // item_layout2, because RecyclerView reuses row views and a row would otherwise
                // keep the state of an earlier entry.
                if(item.getStatus().equals("2")){
                    helper.setText(R.id.item_status_text,"提交认证");
                    helper.setGone(R.id.item_layout1,false);
                    helper.setGone(R.id.item_layout2,false);
                    helper.setText(R.id.title_1,"提交人：");
                    helper.setText(R.id.title_2,"提交时间：");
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
        mPresenter.getAuditRecordListId(id);
    }
}
