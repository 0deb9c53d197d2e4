/*
 * Shows the processing history of one incident order as a vertical list of steps, where each step
 * holds its own nested list of label and value rows. initData, and every pull-to-refresh, asks the
 * presenter for the record by the order number of rowsBean. The answer comes back through
 * getIncidentFlowDetail, which stores the whole response, refills rowsBeanList in place and
 * notifies the outer adapter. For each step, the outer adapter's convert picks a title and rows
 * from the response's incident type (0 or 1) and the step's status string. It writes those rows
 * into recordListBeanList, which a new inner adapter from initAdapter2 wraps.
 */
package com.mf.yunniu.grid.fragment;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.decoration.WrapContentLinearLayoutManager;
import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpFragment;
import com.mf.yunniu.grid.bean.MyToDOBean;
import com.mf.yunniu.grid.bean.event.IncidentFlowDetailBean;
import com.mf.yunniu.grid.contract.event.FlowDetailContract;
import com.mf.yunniu.grid.contract.event.KeyValueBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class FlowDetailFragment extends MvpFragment<FlowDetailContract.FlowDetailPresenter> implements FlowDetailContract.IFlowDetailView {


    private LinearLayout activityMain;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView eventRecyclerView;
    /**
     * Outer adapter over rowsBeanList, created once in initView and kept for notifyDataSetChanged
     * calls after each load or clear.
     */
    private BaseQuickAdapter mJobListAdapter;
    /**
     * The outer adapter holds this same list object, so it is only changed in place with clear and
     * addAll; assigning a new list here would leave the adapter showing the old one.
     */
    private List<IncidentFlowDetailBean.DataBean.HistoryListBean> rowsBeanList;
    /**
     * Latest response, kept because convert reads its incident type on every bind; it is set
     * before rowsBeanList gets any rows, so no row binds while it is unset.
     */
    IncidentFlowDetailBean incidentFlowDetailBean;
    /**
     * Rows of the step being bound; convert replaces this list on each bind, and initAdapter2
     * wraps whichever list the field holds at the moment it is called.
     */
    private List<KeyValueBean> recordListBeanList;
    /**
     * The to-do entry whose order number is sent with every history request.
     */
    MyToDOBean.DataBean.RowsBean rowsBean;

    public FlowDetailFragment(MyToDOBean.DataBean.RowsBean rowsBean) {
        this.rowsBean = rowsBean;
        // kept in the arguments too, so a fragment the system restores reads it back in initData
        Bundle bundle = new Bundle();
        bundle.putSerializable("rowsBean", rowsBean);
        setArguments(bundle);
    }

    /**
     * Empty constructor for the system to use when it recreates the fragment; rowsBean then comes
     * only from the arguments read in initData.
     */
    public FlowDetailFragment() {
    }

    @Override
    public void initView() {
        activityMain = rootView.findViewById(R.id.activity_main);
        mRefreshLayout = rootView.findViewById(R.id.refreshlayout);
        eventRecyclerView = rootView.findViewById(R.id.event_recyclerView);
        //设置RecyclerView样式
        eventRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rowsBeanList = new ArrayList<>();
        recordListBeanList = new ArrayList<>();
        // rowsBeanList must exist before this call, because the adapter is built on that exact
        // list object.
        mJobListAdapter = initAdapter( );
        eventRecyclerView.setAdapter(mJobListAdapter);

        //刷新上啦加载更多动画
        mRefreshLayout.setDragRate(0.5f);//显示下拉高度/手指真实下拉高度=阻尼效果
        mRefreshLayout.setReboundDuration(300);//回弹动画时长（毫秒）
        mRefreshLayout.setHeaderHeight(100);//Header标准高度（显示下拉高度>=标准高度 触发刷新）

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh indicator closes at once, before the request is sent, so it does not
                // wait for the response.
                refreshlayout.finishRefresh(true);
                // The list is emptied and the adapter is notified at once. If the next
                // getIncidentFlowDetail response has no history, the list stays empty.
                rowsBeanList.clear();
                mJobListAdapter.notifyDataSetChanged();
                // Same request as initData; the result arrives later through
                // getIncidentFlowDetail.
                mPresenter.getAllectionRecord(rowsBean.getOrderNo());


            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // History arrives in a single response with no paging, so load-more only closes
                // the footer.
                refreshlayout.finishLoadMore(true);

            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // When arguments exist they override the constructor value, which is what lets a recreated
        // fragment recover its entry.
        if (getArguments() != null) {
            rowsBean = (MyToDOBean.DataBean.RowsBean) getArguments().getSerializable("rowsBean");
        }
        // rowsBean must be non-null here, from either the arguments or the constructor, because
        // its order number is read directly.
        mPresenter.getAllectionRecord(rowsBean.getOrderNo());

    }

    @Override
    public int getLayoutId() {
        // The layout must contain the activity_main, refreshlayout and event_recyclerView ids that
        // initView looks up.
        return R.layout.fragment_event_record;
    }

    @Override
    protected FlowDetailContract.FlowDetailPresenter createPresent() {
        // Supplies the presenter that the base class stores in mPresenter for the request calls
        // above.
        return new FlowDetailContract.FlowDetailPresenter();
    }

    @Override
    public void getWallPaperFailed(Throwable e) {

    }

    @Override
    public void getIncidentFlowDetail(IncidentFlowDetailBean incidentFlowDetailBean) {
        this.incidentFlowDetailBean = incidentFlowDetailBean;
        // The response data and its history list are dereferenced without checks, so both must be
        // present. An empty history keeps whatever is shown: a first load of three steps followed
        // by an empty answer, with no refresh in between, still shows the three.
        if(this.incidentFlowDetailBean.getData().getHistoryList().size()>0){
            rowsBeanList.clear();
            rowsBeanList.addAll(this.incidentFlowDetailBean.getData().getHistoryList());
        }
        // Runs even when the list was left unchanged, which redraws the rows the refresh listener
        // already cleared.
        mJobListAdapter.notifyDataSetChanged();
    }


    /**
     * 初始化适配器
     */
    private BaseQuickAdapter initAdapter() {
        // Each outer row is inflated from item_event_flow_detail, which holds the title, the
        // nested list and the connector line.
        return new BaseQuickAdapter<IncidentFlowDetailBean.DataBean.HistoryListBean, BaseViewHolder>(R.layout.item_event_flow_detail, rowsBeanList) {
            @Override
            protected void convert(BaseViewHolder helper, IncidentFlowDetailBean.DataBean.HistoryListBean item) {
                // Holders are recycled, so the title is blanked first. A type or status that
                // neither switch matches then shows an empty title instead of the previous row's
                // title.
                helper.setText(R.id.item_clock_record_data, "");
                RecyclerView recordRecyclerView = helper.getView(R.id.clock_record_recyclerview);
                //设置RecyclerView样式
                recordRecyclerView.setLayoutManager(new LinearLayoutManager(context));
                // A new inner adapter is built on every bind, each on a new recordListBeanList
                // that is filled for this item before the notify at the end.
                recordListBeanList = new ArrayList<>();
                // Must come after the reassignment above, since initAdapter2 captures the field's
                // current list; reversing the two would bind this step's rows to the previous
                // list.
                BaseQuickAdapter adapter2 = initAdapter2();
                recordRecyclerView.setAdapter(adapter2);
                // Only the last step hides its connector line. With three steps, positions 0 and 1
                // keep it and position 2 hides it. The else branch turns it back on for a recycled
                // holder that was last before.
                if (helper.getPosition() == rowsBeanList.size() - 1) {
                    helper.setVisible(R.id.item_line, false);
                } else {
                    helper.setVisible(R.id.item_line, true);
                }
                // Type 0 uses status codes "0" to "6". Any other code adds no rows and leaves the
                // title blank.
                if(incidentFlowDetailBean.getData().getIncidentType()==0){
                    switch (item.getStatus()) {
                        case "0":
                            helper.setText(R.id.item_clock_record_data, "事件单分配");
                            // Department name and user name are joined with one space into a
                            // single value.
                            recordListBeanList.add(new KeyValueBean("分配人", item.getDeptHandleUserDeptName() + " " + item.getDeptHandleUserName()));
                            recordListBeanList.add(new KeyValueBean("分配原因", item.getDeptHandleSuggestion()));
                            recordListBeanList.add(new KeyValueBean("分配网格员", item.getGriderHandleUserName()));
                            recordListBeanList.add(new KeyValueBean("操作时间", item.getDeptHandleTime()));

                            break;
                        case "1":
                            helper.setText(R.id.item_clock_record_data, "相关部门处理");
                            recordListBeanList.add(new KeyValueBean("处理意见", item.getDeptHandleSuggestion()));
                            recordListBeanList.add(new KeyValueBean("分配网格员", item.getGriderHandleUserName()));
                            recordListBeanList.add(new KeyValueBean("操作人", item.getDeptHandleUserName()));
                            recordListBeanList.add(new KeyValueBean("操作时间", item.getDeptHandleTime()));
                            break;
                        case "2":
                            helper.setText(R.id.item_clock_record_data, "退回事件单");
                            recordListBeanList.add(new KeyValueBean("退回原因", item.getDeptHandleBackReason()));
                            recordListBeanList.add(new KeyValueBean("操作人", item.getDeptHandleUserName()));
                            recordListBeanList.add(new KeyValueBean("操作时间", item.getDeptHandleTime()));
                            break;
                        case "3":
                            helper.setText(R.id.item_clock_record_data, "网格员处理");
                            recordListBeanList.add(new KeyValueBean("处理意见", item.getGriderHandleSuggestion()));
                            recordListBeanList.add(new KeyValueBean("相关取证", item.getGriderHandleEvidenceImageUrls()));
                            recordListBeanList.add(new KeyValueBean("操作人", item.getGriderHandleUserName()));
                            recordListBeanList.add(new KeyValueBean("操作时间", item.getGriderHandleTime()));
                            break;
                        case "4":
                            helper.setText(R.id.item_clock_record_data, "网格员退回事件单");
                            recordListBeanList.add(new KeyValueBean("退回原因", item.getGriderHandleBackReason()));
                            recordListBeanList.add(new KeyValueBean("操作人", item.getGriderHandleUserName()));
                            recordListBeanList.add(new KeyValueBean("操作时间", item.getGriderHandleTime()));
                            break;
                        case "5":
                            helper.setText(R.id.item_clock_record_data, "归档");
                            // Archive suggestion code 1 or 2 maps to a fixed phrase; any other
                            // code gives an empty value, but the row is still added.
                            if(item.getArchiveHandleSuggestion()==1){
                                recordListBeanList.add(new KeyValueBean("处理意见", "正常归档"));
                            }else if(item.getArchiveHandleSuggestion()==2){
                                recordListBeanList.add(new KeyValueBean("处理意见", "转上级处理"));
                            }else {
                                recordListBeanList.add(new KeyValueBean("处理意见", ""));
                            }
                            recordListBeanList.add(new KeyValueBean("原因", item.getArchiveHandleReason()));
                            recordListBeanList.add(new KeyValueBean("操作人", item.getArchiveHandleUserName()));
                            recordListBeanList.add(new KeyValueBean("操作时间", item.getArchiveHandleTime()));
                            break;
                        case "6":
                            helper.setText(R.id.item_clock_record_data, "退回归档请求");
                            recordListBeanList.add(new KeyValueBean("退回原因", item.getArchiveHandleReason()));
                            recordListBeanList.add(new KeyValueBean("操作人", item.getArchiveHandleUserName()));
                            recordListBeanList.add(new KeyValueBean("操作时间", item.getArchiveHandleTime()));
                            break;
                    }
                }
                // A separate if instead of else; the type is a single value, so at most one of the
                // two switches runs per item.
                if(incidentFlowDetailBean.getData().getIncidentType()==1){
                    // Type 1 uses its own status codes "11" to "15", which do not overlap with the
                    // type 0 codes.
                    switch (item.getStatus()) {
                        case "11":
                            helper.setText(R.id.item_clock_record_data, "事件单生成");
                            recordListBeanList.add(new KeyValueBean("操作人", item.getGenerateUserName()));
                            recordListBeanList.add(new KeyValueBean("操作时间", item.getGenerateTime()));
                            break;
                        case "12":
                            helper.setText(R.id.item_clock_record_data, "区级处理");
                            recordListBeanList.add(new KeyValueBean("处理意见", item.getAssignReason()));
                            recordListBeanList.add(new KeyValueBean("分配部门", item.getAssignDeptNames()));
                            recordListBeanList.add(new KeyValueBean("操作部门", item.getAssignUserDeptName()));
                            recordListBeanList.add(new KeyValueBean("操作人", item.getAssignUserName()));
                            recordListBeanList.add(new KeyValueBean("操作时间", item.getAssignTime()));
                            break;
                        case "13":
                            helper.setText(R.id.item_clock_record_data, "街道处理");

                            // Department status 1 to 4 each give their own fixed opinion and rows;
                            // any other value leaves this step with a title and no rows.
                            if (item.getDeptHandleStatus()==1) {
                               recordListBeanList.add(new KeyValueBean("意见", "硬件误报"));
                               recordListBeanList.add(new KeyValueBean("备注", item.getRemark()));
                               recordListBeanList.add(new KeyValueBean("操作部门", item.getDeptHandleUserDeptName()));
                               recordListBeanList.add(new KeyValueBean("操作人", item.getDeptHandleUserName()));
                               recordListBeanList.add(new KeyValueBean("操作时间", item.getDeptHandleTime()));
                            } else if (item.getDeptHandleStatus()==2) {
                                recordListBeanList.add(new KeyValueBean("意见", "网格员处理"));
                                recordListBeanList.add(new KeyValueBean("事件类型", item.getDeptHandleAssignMatterName()));
                                recordListBeanList.add(new KeyValueBean("事件子类型", item.getDeptHandleAssignChildMatterName()));
                                recordListBeanList.add(new KeyValueBean("事件单分配", item.getDeptHandleAssignGriders()));
                                recordListBeanList.add(new KeyValueBean("处理意见", item.getDeptHandleSuggestion()));
                                recordListBeanList.add(new KeyValueBean("操作部门", item.getDeptHandleUserDeptName()));
                                recordListBeanList.add(new KeyValueBean("操作人", item.getDeptHandleUserName()));
                                recordListBeanList.add(new KeyValueBean("操作时间", item.getDeptHandleTime()));
                            } else if (item.getDeptHandleStatus()==3) {
                                recordListBeanList.add(new KeyValueBean("意见", "上级批复"));
                                recordListBeanList.add(new KeyValueBean("事件类型", item.getDeptHandleAssignMatterName()));
                                recordListBeanList.add(new KeyValueBean("事件子类型", item.getDeptHandleAssignChildMatterName()));
                                recordListBeanList.add(new KeyValueBean("事件单分配", item.getDeptHandleAssignGriders()));
                                recordListBeanList.add(new KeyValueBean("处理意见", item.getDeptHandleSuggestion()));
                                recordListBeanList.add(new KeyValueBean("操作部门", item.getDeptHandleUserDeptName()));
                                recordListBeanList.add(new KeyValueBean("操作人", item.getDeptHandleUserName()));
                                recordListBeanList.add(new KeyValueBean("操作时间", item.getDeptHandleTime()));
                            } else if (item.getDeptHandleStatus()==4) {
                                recordListBeanList.add(new KeyValueBean("意见", "非事件单"));
                                recordListBeanList.add(new KeyValueBean("备注", item.getRemark()));
                                recordListBeanList.add(new KeyValueBean("操作部门", item.getDeptHandleUserDeptName()));
                                recordListBeanList.add(new KeyValueBean("操作人", item.getDeptHandleUserName()));
                                recordListBeanList.add(new KeyValueBean("操作时间", item.getDeptHandleTime()));
                            }

                            break;
                        case "14":
                            helper.setText(R.id.item_clock_record_data, "网格员处理");

                            // The grid-worker status is a string compared with equals, so it must
                            // be non-null for status "14". A value other than "0", "1" or "2"
                            // skips the first row, but the three rows below are still added.
                            if (item.getGriderHandleStatus().equals("0")) {
                                recordListBeanList.add(new KeyValueBean("处理意见", item.getGriderHandleSuggestion()));
                            } else if (item.getGriderHandleStatus().equals("1")) {
                                recordListBeanList.add(new KeyValueBean("拒绝原因", item.getGriderHandleSuggestion()));
                            } else if (item.getGriderHandleStatus().equals("2")) {
                                recordListBeanList.add(new KeyValueBean("转上级处理原因", item.getGriderHandleSuggestion()));
                            }

                            // Evidence, operator and time are added for every grid-worker status.
                            recordListBeanList.add(new KeyValueBean("相关取证", item.getGriderHandleEvidenceImageUrls()));
                            recordListBeanList.add(new KeyValueBean("操作人", item.getGriderHandleUserName()));
                            recordListBeanList.add(new KeyValueBean("操作时间", item.getGriderHandleTime()));
                            break;
                        case "15":
                            helper.setText(R.id.item_clock_record_data, "街道归档");


                            // Codes 3, 4 and 1 each get a fixed phrase; every other code falls to
                            // a catch-all phrase, unlike case "5", which leaves the value empty.
                            if (item.getArchiveHandleSuggestion()==3) {
                                recordListBeanList.add(new KeyValueBean("处理意见", "已拒绝"));
                            } else if (item.getArchiveHandleSuggestion()==4) {
                                recordListBeanList.add(new KeyValueBean("处理意见", "已退回给网格员继续处理"));
                            }else if (item.getArchiveHandleSuggestion()==1) {
                                recordListBeanList.add(new KeyValueBean("处理意见", "正常归档"));
                            }else {
                                recordListBeanList.add(new KeyValueBean("处理意见", "其他归档"));
                            }

                            // These five rows are added whatever the suggestion code, so a normal
                            // archive still shows a refusal-reason row.
                            recordListBeanList.add(new KeyValueBean("处理原因", item.getArchiveHandleReason()));
                            recordListBeanList.add(new KeyValueBean("拒绝原因", item.getArchiveHandleBackReason()));
                            recordListBeanList.add(new KeyValueBean("操作部门", item.getArchiveHandleUserDeptName()));
                            recordListBeanList.add(new KeyValueBean("操作人", item.getArchiveHandleUserName()));
                            recordListBeanList.add(new KeyValueBean("操作时间", item.getArchiveHandleTime()));
                            break;
                    }
                }


                // The rows were added after the inner adapter was attached, so this notify is what
                // makes them appear.
                adapter2.notifyDataSetChanged();
            }
        };
    }


    /**
     * Inner adapter for one step's rows, inflated from item_event_flow_detail_item. It binds to
     * the list object that recordListBeanList refers to when this runs, so each step keeps its own
     * rows after the field moves on.
     */
    private BaseQuickAdapter initAdapter2() {
        return new BaseQuickAdapter<KeyValueBean, BaseViewHolder>(R.layout.item_event_flow_detail_item, recordListBeanList) {
            @Override
            protected void convert(BaseViewHolder helper, KeyValueBean item) {
                // Each row shows the label in item_key and the text in item_value.
                helper.setText(R.id.item_key, item.getKey());
                helper.setText(R.id.item_value, item.getValue());
            }
        };
    }




}
