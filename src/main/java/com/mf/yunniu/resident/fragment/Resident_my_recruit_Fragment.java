/*
 * Lists the resident's recruitment entries, paged through MvpListFragment and its inherited
 * adapter, refresh layout, pageNum, pageSize and total. initData finds the record for the
 * constructor's department in the JSON profile cached in MMKV and keeps its residentId.
 * requestList asks the presenter for a page only while that id is positive, and
 * getRecruitmentMyList fills mJobList, the list the adapter renders. Tapping a row opens a detail
 * screen. When no record matches the department, a dialog prompts registration through
 * ResidentInfoActivity.
 */
package com.mf.yunniu.resident.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpListFragment;
import com.mf.yunniu.grid.bean.PageBean;
import com.mf.yunniu.resident.activity.DetailActivityActivity;
import com.mf.yunniu.resident.activity.ResidentInfoActivity;
import com.mf.yunniu.resident.bean.ResidentDetailBean;
import com.mf.yunniu.resident.bean.recruit.MyRecruitListBean;
import com.mf.yunniu.resident.contract.service.ResMyRecruitContract;
import com.mf.yunniu.utils.DialogUtils;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class Resident_my_recruit_Fragment extends MvpListFragment<ResMyRecruitContract.ResMyRecruitPresenter>
        implements ResMyRecruitContract.IResMyRecruitView, View.OnClickListener {

    /**
     * Created in initView just before the adapter is built on it, then filled and cleared in
     * place.
     */
    private List<MyRecruitListBean.DataDTO.RowsDTO> mJobList;
    int depId;
    /**
     * Stays 0 when no record matches, which keeps requestList from sending anything.
     */
    int residentId = 0;
    String deptName = "";

    /**
     * depId picks which of the resident's records to use. The no-arg constructor leaves it 0.
     */
    @SuppressLint("ValidFragment")
    public Resident_my_recruit_Fragment(int depId) {
        this.depId = depId;
    }

    public Resident_my_recruit_Fragment() {
    }

    @Override
    public int getLayoutId() {
        // Shares its layout with the activities list.
        return R.layout.fragment_resident_my_activity;
    }

    @Override
    public void initView() {

        mJobList = new ArrayList<>();

        // Reuses the activity row layout: the creator name and apply_layout are hidden, and the
        // status label is set from the row's status code.
        BaseQuickAdapter adapter = new BaseQuickAdapter<MyRecruitListBean.DataDTO.RowsDTO, BaseViewHolder>(R.layout.item_status_activity, mJobList) {
            @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
            @Override
            protected void convert(BaseViewHolder helper, final MyRecruitListBean.DataDTO.RowsDTO item) {
                LinearLayout linearLayout = helper.getView(R.id.apply_layout);
                helper.setText(R.id.item_title_activity, item.getName());
                helper.setText(R.id.itme_name_activity, item.getCreateBy());
                helper.setText(R.id.item_time_activity, item.getBeginTime());
                final ImageView imageView = helper.getView(R.id.item_img_activity);
                Glide.with(getActivity()).load(item.getCoverUrl())
                        .placeholder(R.drawable.not_image).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
                helper.setVisible(R.id.itme_name_activity, false);

                TextView textView = helper.getView(R.id.item_status_activity);
                linearLayout.setVisibility(View.GONE);

                textView.setTextColor(getResources().getColor(R.color.colordark));
                textView.setBackground(getResources().getDrawable(R.drawable.dark_5_shape_corner));
                // Codes "1" to "5" each get a label. Any other code leaves the label's text as it
                // was.
                if (item.getStatus().equals("1")) {
                    helper.setText(R.id.item_status_activity, "未开始");
                } else if (item.getStatus().equals("2")) {
                    helper.setText(R.id.item_status_activity, "报名中");
                } else if (item.getStatus().equals("3")) {
                    helper.setText(R.id.item_status_activity, "开展中");
                } else if (item.getStatus().equals("4")) {
                    helper.setText(R.id.item_status_activity, "已结束");
                } else if (item.getStatus().equals("5")) {
                    helper.setText(R.id.item_status_activity, "已报名");
                }

            }
        };
        initListView(adapter);
    }

    @Override
    public void initData(Bundle bundle) {

        // Nothing happens when no profile is cached: residentId stays 0 and neither a request nor
        // the dialog follows.
        String residentDetailBeanStr = MMKVUtils.getString("residentDetailBean");
        if (StringUtils.isNotEmpty(residentDetailBeanStr)) {
            ResidentDetailBean residentDetailBean = gson.fromJson(residentDetailBeanStr, ResidentDetailBean.class);
            if(residentDetailBean!=null && residentDetailBean.getData().getInfo().size()>0){
                ResidentDetailBean.DataBean.InfoBean matchedInfo = null;
                // There is no break, so the last record with a matching deptId is used.
                for (ResidentDetailBean.DataBean.InfoBean bean:residentDetailBean.getData().getInfo()){
                    if(depId == bean.getDeptId()){
                        matchedInfo = bean;
                    }
                }
                if(matchedInfo==null){
                    deptName = MMKVUtils.getString("deptName");
                    showDialog();
                }else {
                    residentId = matchedInfo.getResidentId();
                    // residentId is set just before this call because requestList checks it.
                    requestList();
                }

            }else {
                deptName = MMKVUtils.getString("deptName");
                showDialog();
            }
        }



    }

    @Override
    public void getRecruitmentMyList(MyRecruitListBean onlineTutorShipListBean) {
        // A non-200 code shows the empty view without clearing rows already held.
        if (onlineTutorShipListBean.getCode() == 200) {
            total = onlineTutorShipListBean.getData().getTotal();
            if (pageNum == 1) {
                mJobList.clear(); //只能请求第一页的时候，才清楚
            }

            // An empty result also turns off load-more on the inherited refresh layout.
            if (onlineTutorShipListBean.getData().getTotal() == 0) {
                adapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.layout_data_emtry, null));
                mRefreshLayout.setEnableLoadMore(false);
            } else {
                mJobList.addAll(onlineTutorShipListBean.getData().getRows());

            }
            total = onlineTutorShipListBean.getData().getTotal();
            adapter.notifyDataSetChanged();
        } else {
            adapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.layout_data_emtry, null));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected ResMyRecruitContract.ResMyRecruitPresenter createPresent() {
        return new ResMyRecruitContract.ResMyRecruitPresenter();
    }

    @Override
    protected void onListItemClick(Object pBean) {
        // The base class passes the tapped row as an Object, which is cast back to this adapter's
        // row type. The detail screen is opened with the row id and status 2.
        MyRecruitListBean.DataDTO.RowsDTO rowsDTO = (MyRecruitListBean.DataDTO.RowsDTO) pBean;
        Intent intent = new Intent(context, DetailActivityActivity.class);
        intent.putExtra("id", rowsDTO.getId());
        intent.putExtra("status", 2);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void requestList() {
        // Skips the request while no matching record has been found.
        if (residentId > 0) {
            mPresenter.getNeedDealt(new PageBean(pageNum, pageSize), residentId);
        }
    }

    @Override
    public void getWallPaperFailed(Throwable e) {

    }

    AlertDialog alertDialog;

    /**
     * The first call builds the dialog through DialogUtils, and later calls re-show the same
     * instance, whose message keeps the deptName it was built with. Its first button dismisses;
     * the second opens ResidentInfoActivity.
     */
    private void showDialog() {
        if (alertDialog == null) {
            alertDialog = DialogUtils.createAlertDialogTitleContent(context, "温馨提示", "你不是" + deptName + "的居民，请登记相关信息", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ResidentInfoActivity.class);
                    startActivity(intent);
                }
            });
        } else {
            alertDialog.show();
        }
    }

}
