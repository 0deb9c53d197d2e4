/*
 * Shows a paged list of activity items for one department, split into four status tabs, and lets a
 * resident sign up from the second tab. initView binds the tab headers, an adapter over mJobList
 * and the refresh and load-more listeners. initData works out residentId from cached resident JSON
 * and sends the first request. Each request passes pageNum, pageSize, status and deptId to the
 * presenter, and the reply arrives in getCommunityActivity, which fills mJobList and switches
 * load-more on or off. The status field is shared: it filters the request and decides how every
 * row is drawn.
 */
package com.mf.yunniu.resident.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpFragment;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.grid.bean.PageBean;
import com.mf.yunniu.resident.activity.ResidentInfoActivity;
import com.mf.yunniu.resident.activity.service.community.ActivityDetailActivity;
import com.mf.yunniu.resident.bean.CommunityActivityListBean;
import com.mf.yunniu.resident.bean.ResidentDetailBean;
import com.mf.yunniu.resident.contract.service.ResActivityListContract;
import com.mf.yunniu.utils.DialogUtils;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class Resident_activity_list_Fragment  extends MvpFragment<ResActivityListContract.ResActivityListPresenter> implements ResActivityListContract.IResActivityListView, View.OnClickListener {


    private LinearLayout notStartActivity;
    private TextView notStartTxt;
    private TextView notStartLine;
    private LinearLayout applyActivity;
    private TextView applyTxt;
    private TextView applyLine;
    private LinearLayout startActivity;
    private TextView startTxt;
    private TextView startLine;
    private LinearLayout finishActivity;
    private TextView finishTxt;
    private TextView finishLine;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView recyclerview;
    /**
     * Set only in initData when a cached info entry matches deptId; otherwise it stays 0 and is
     * sent as 0 in sign-up requests.
     */
    int residentId;
    /**
     * Tab code from 1 to 4; onClick maps it to bottomSet positions 0 to 3.
     */
    int status = 1;
    int pageSize = 20;
    /**
     * Page numbers start at 1, so with pageSize 20, page 3 covers rows 41 to 60.
     */
    int pageNum = 1;
    /**
     * Holds the latest reply; it starts as an empty bean, so onLoadMore must check getData() for
     * null before any reply has come.
     */
    private CommunityActivityListBean communityActivityListBean = new CommunityActivityListBean();
    private List<CommunityActivityListBean.DataBean.RowsBean> mJobList;
    private BaseQuickAdapter baseQuickAdapter;
    String deptName ="";
    /**
     * Sign-up confirmation, rebuilt on every showDialog call.
     */
    private AlertDialog dialog = null;
    int deptId;
    /**
     * deptId both filters the request and picks which cached info entry counts as this resident's.
     */
    public Resident_activity_list_Fragment(int deptId) {
        this.deptId = deptId ;
    }

    /**
     * With this constructor deptId stays 0.
     */
    public Resident_activity_list_Fragment() {
    }
    /**
     * Built once on first need; later calls only show it again.
     */
    AlertDialog alertDialog;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_resident_activity_list;
    }

    @Override
    public void initView() {
        notStartActivity = rootView.findViewById(R.id.not_start_activity);
        notStartTxt = rootView.findViewById(R.id.not_start_txt);
        notStartLine = rootView.findViewById(R.id.not_start_line);
        applyActivity = rootView.findViewById(R.id.apply_activity);
        applyTxt = rootView.findViewById(R.id.apply_txt);
        applyLine = rootView.findViewById(R.id.apply_line);
        startActivity = rootView.findViewById(R.id.start_activity);
        startTxt = rootView.findViewById(R.id.start_txt);
        startLine = rootView.findViewById(R.id.start_line);
        finishActivity = rootView.findViewById(R.id.finish_activity);
        finishTxt = rootView.findViewById(R.id.finish_txt);
        finishLine = rootView.findViewById(R.id.finish_line);
        mRefreshLayout = rootView.findViewById(R.id.m_refreshLayout);
        recyclerview = rootView.findViewById(R.id.recyclerview);
        // Must exist before initAdapter, because the adapter is given this same list and later
        // changes are made to it in place.
        mJobList = new ArrayList<>();
        baseQuickAdapter = initAdapter();
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.setAdapter(baseQuickAdapter);
        baseQuickAdapter.notifyDataSetChanged();
        notStartActivity.setOnClickListener(this);
        startActivity.setOnClickListener(this);
        applyActivity.setOnClickListener(this);
        finishActivity.setOnClickListener(this);
        // Only the first tab's text colour is set here to match status 1; bottomSet is not called,
        // so initView sends no request.
        notStartTxt.setTextColor(getResources().getColor(R.color.colorblack));
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh empties the list and restarts from page 1; finishRefresh runs as soon as
                // the request is sent, not when the reply arrives.
                mJobList.clear();
                baseQuickAdapter.notifyDataSetChanged();
                mRefreshLayout.setEnableLoadMore(true);
                pageNum = 1;
                request();
                mRefreshLayout.finishRefresh(true);
            }
        });

        //加载监听
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The spinner stops at once; the rows of the next page are appended later by
                // getCommunityActivity.
                mRefreshLayout.finishLoadMore(true);
                if (communityActivityListBean.getData() == null) {
                    return;
                }
                pageNum++;
                // Example with total 45 and pageSize 20: after two pages pageNum becomes 3, and 40
                // < 45, so page 3 is requested; on the next pull pageNum becomes 4, and 60 >= 45
                // shows the no-more-data message.
                if ((pageNum - 1) * pageSize >= communityActivityListBean.getData().getTotal()) {
                    showMsg("没有更多数据！");
                } else {
                    request();
                    showMsg("加载更多");
                }
            }
        });
    }

    private BaseQuickAdapter initAdapter() {
        return new BaseQuickAdapter<CommunityActivityListBean.DataBean.RowsBean, BaseViewHolder>(R.layout.item_status_activity, mJobList) {
            @Override
            protected void convert(BaseViewHolder helper, CommunityActivityListBean.DataBean.RowsBean item) {

                LinearLayout applyLayout = helper.getView(R.id.apply_layout);

                // Fills one row from an item of the current page.
                helper.setText(R.id.item_title_activity, item.getName());
                helper.setText(R.id.itme_name_activity, item.getCreateBy());
                helper.setText(R.id.item_time_activity, item.getBeginTime());
                ImageView img = helper.getView(R.id.item_img_activity);
                TextView itemApply = helper.getView(R.id.item_apply);
                Glide.with(getActivity()).load(item.getCoverUrl()).placeholder(R.drawable.not_image)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(img);
                TextView tvStatus = helper.getView(R.id.item_status_activity);
                // A row's look depends on the selected tab, not on the item: tab 2 shows the
                // sign-up area, and tabs 3 and 4 show the status label.
                if(status==1){
                    applyLayout.setVisibility(View.GONE);
                    tvStatus.setVisibility(View.GONE);
                }else if(status==2){
                    applyLayout.setVisibility(View.VISIBLE);
                    tvStatus.setVisibility(View.GONE);

                }else if(status==3){
                    applyLayout.setVisibility(View.GONE);
                    tvStatus.setVisibility(View.VISIBLE);
                    tvStatus.setText("");
                    tvStatus.setTextColor(getResources().getColor(R.color.colorBlue));
                    tvStatus.setBackground(null);


                }else if(status==4){
                    // The finished tab gives the label its text, colour and background; the started
                    // tab above puts back the layout's blank label.
                    applyLayout.setVisibility(View.GONE);
                    tvStatus.setVisibility(View.VISIBLE);
                    tvStatus.setText("已结束");
                    tvStatus.setTextColor(getResources().getColor(R.color.colordark));
                    tvStatus.setBackground(getResources().getDrawable(R.drawable.dark_5_shape_corner));
                }

                LinearLayout itemLayout = helper.getView(R.id.itemLayout);
                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The detail screen always gets status 1, whatever tab is open.
                        Intent intent = new Intent(context, ActivityDetailActivity.class);
                        intent.putExtra("id", item.getId());
                        intent.putExtra("status", 1);
                        startActivity(intent);
                    }
                });

                itemApply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                         // Asks for confirmation before signing up for this item.
                         showDialog(item.getId(),item.getName());
                    }
                });
            }
        };
    }

    @Override
    public void initData(Bundle savedInstanceState) {
      // With nothing cached under this key no request is sent, and the list stays empty until a
      // refresh or a tab change.
      if(  MMKVUtils.getString("residentDetailBean") == null){
          return;
      }
        String residentDetailBeanJson = MMKVUtils.getString("residentDetailBean");
        if (StringUtils.isNotEmpty(residentDetailBeanJson)) {

            ResidentDetailBean residentDetailBean;
            residentDetailBean = gson.fromJson(residentDetailBeanJson, ResidentDetailBean.class);
            // If several info entries share deptId, the loop keeps the last one. If none match or
            // the list is empty, the resident prompt is shown, and the request below is still sent
            // in every branch.
            if(residentDetailBean!=null&&residentDetailBean.getData().getInfo().size()>0){
                ResidentDetailBean.DataBean.InfoBean infoBean1 = null;
                for(ResidentDetailBean.DataBean.InfoBean infoBean:residentDetailBean.getData().getInfo()){
                    if(deptId ==infoBean.getDeptId()){
                        infoBean1 =infoBean;
                    }
                }
                if(infoBean1 ==null){
                     // Read just before the prompt because the dialog message is built from it.
                     deptName = MMKVUtils.getString("deptName");
                    showDialogCommunity();
                }else{
                    residentId = infoBean1.getResidentId();
                }
            }else{
                 deptName = MMKVUtils.getString("deptName");
                showDialogCommunity();}
        }

        request();
    }


    private void showDialogCommunity(){
        // The message is fixed when the dialog is first built, so later calls reuse the first
        // deptName. Only the else branch calls show() here.
        if(alertDialog==null){
            alertDialog = DialogUtils.createAlertDialogTitleContent(context, "温馨提示", "你不是" + deptName + "的居民，请登记相关信息", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Left button closes the prompt.
                    alertDialog.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Right button opens the resident info screen without closing the prompt.
                    Intent intent = new Intent(getActivity(), ResidentInfoActivity.class);
                    startActivity(intent);
                }
            });

        }else{
            alertDialog.show();
        }
    }

    @Override
    public void getCommunityActivity(CommunityActivityListBean communityActivityListBean) {
        // Stored so onLoadMore can compare the page count with this reply's total.
        this.communityActivityListBean = communityActivityListBean;
        // Page 1 replaces the list. bottomSet does not clear the list, so the old tab's rows stay
        // until this reply arrives.
        if (pageNum == 1) {
            mJobList.clear();
        }
       // A total of 0 shows the empty layout and turns off load-more; no rows are added.
       if(communityActivityListBean.getData().getTotal()==0){
           View emptyView = LayoutInflater.from(context).inflate(R.layout.layout_data_emtry, null);
           baseQuickAdapter.setEmptyView(emptyView);
           mRefreshLayout.setEnableLoadMore(false);
       }else{
        mJobList.addAll(communityActivityListBean.getData().getRows());
       }
        baseQuickAdapter.notifyDataSetChanged();

        // Example: total 45 with 40 rows loaded keeps load-more on; once page 3 brings the list to
        // 45, load-more turns off.
        if (this.communityActivityListBean.getData().getTotal() <= mJobList.size()) {
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            mRefreshLayout.setEnableLoadMore(true);
        }

    }

    @Override
    protected ResActivityListContract.ResActivityListPresenter createPresent() {
        return new ResActivityListContract.ResActivityListPresenter();
    }

    @Override
    public void activityRegister(BaseResponse baseResponse) {
        // Code 200 counts as success; any other code shows the server's message.
        if(baseResponse.getCode()==200){
            showMsg("报名成功");
        }else{
            showMsg(baseResponse.getMsg());
        }
    }


    @Override
    public void getWallPaperFailed(Throwable t) {

    }


    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.not_start_activity) {              //未开始
            // Each branch acts only when the tab changes, so tapping the selected tab does not
            // reload.
            if(status!=1) {
                status = 1;
                bottomSet(0);
            }
        } else if (viewId == R.id.apply_activity) {
            if(status!=2) {
                status = 2;
                bottomSet(1);
            }                            //报名中
        } else if (viewId == R.id.start_activity) {                            //已开始
            if(status!=3) {
                status = 3;
                bottomSet(2);
            }
        } else if (viewId == R.id.finish_activity) {                //已结束
            if(status!=4) {
                status = 4;
                bottomSet(3);
            }
        }

    }


    /**
     * Resets all four headers to plain, highlights the one at position, then reloads page 1.
     * Callers must set status first, because request reads it.
     */
    public void bottomSet(int position) {
        notStartLine.setBackground(getResources().getDrawable(R.color.colorWhite));
        notStartTxt.setTextColor(getResources().getColor(R.color.colordark));
        notStartTxt.setTypeface(null, Typeface.NORMAL);
        applyLine.setBackground(getResources().getDrawable(R.color.colorWhite));
        applyTxt.setTextColor(getResources().getColor(R.color.colordark));
        applyTxt.setTypeface(null, Typeface.NORMAL);
        startLine.setBackground(getResources().getDrawable(R.color.colorWhite));
        startTxt.setTextColor(getResources().getColor(R.color.colordark));
        startTxt.setTypeface(null, Typeface.NORMAL);
        finishLine.setBackground(getResources().getDrawable(R.color.colorWhite));
        finishTxt.setTextColor(getResources().getColor(R.color.colordark));
        finishTxt.setTypeface(null, Typeface.NORMAL);
        switch (position) {
            case 0:
                //选中标题样式
                notStartLine.setBackground(getResources().getDrawable(R.color.colorBlue));
                notStartTxt.setTextColor(getResources().getColor(R.color.colorblack));
                notStartTxt.setTypeface(null, Typeface.BOLD);
                break;
            case 1:
                applyLine.setBackground(getResources().getDrawable(R.color.colorBlue));
                applyTxt.setTextColor(getResources().getColor(R.color.colorblack));
                applyTxt.setTypeface(null, Typeface.BOLD);
                break;
            case 2:
                startLine.setBackground(getResources().getDrawable(R.color.colorBlue));
                startTxt.setTextColor(getResources().getColor(R.color.colorblack));
                startTxt.setTypeface(null, Typeface.BOLD);

                break;
            case 3:
                finishLine.setBackground(getResources().getDrawable(R.color.colorBlue));
                finishTxt.setTextColor(getResources().getColor(R.color.colorblack));
                finishTxt.setTypeface(null, Typeface.BOLD);
                break;
        }

        pageNum = 1;
        request();
    }

    /**
     * recruitmentId is the item's id. Confirming closes the dialog and sends the id with
     * residentId to applyRecruitment, whose result comes back through activityRegister.
     */
    public void  showDialog(int recruitmentId,String name){
        dialog = DialogUtils.createAlertDialogTitleContent(getActivity(), "活动报名", "是否报名参加" + name+"?", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                PageBean pageBean = new PageBean();
                pageBean.setId(recruitmentId);
                pageBean.setResidentId(residentId);
               mPresenter.applyRecruitment(pageBean);
            }
        });
    }
   /**
    * Every list load goes through here and uses the current pageNum, pageSize, status and deptId,
    * so set those fields before calling.
    */
   public void  request(){
       PageBean pageBean = new PageBean(pageNum, pageSize);
       mPresenter.getNeedDealt(pageBean, status,deptId);
   }
}
