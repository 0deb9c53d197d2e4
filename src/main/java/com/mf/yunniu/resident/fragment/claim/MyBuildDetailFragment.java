/*
 * Shows the detail of one construction record: a status icon, id, name, expected finish time,
 * budget range and a grid of content images. initData sends the constructor's id to the presenter,
 * and getConstructionDetail fills the views and image lists from the response. The grid adapter
 * holds mPicList2, so that list is cleared and refilled in place rather than replaced. Tapping a
 * grid image passes its position and mPicList2 to the host activity's image viewer.
 */
package com.mf.yunniu.resident.fragment.claim;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpFragment;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.grid.adapter.GridViewShowAdapter;
import com.mf.yunniu.grid.bean.grid.ConstructionListBean;
import com.mf.yunniu.grid.bean.grid.community.ConstructionDetailBean;
import com.mf.yunniu.grid.bean.type.TypeBean;
import com.mf.yunniu.resident.activity.service.community.MyClainDetailActivity;
import com.mf.yunniu.resident.contract.service.community.MyBuildingDetailContract;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.MyGridView;

import java.util.ArrayList;

public class MyBuildDetailFragment extends MvpFragment<MyBuildingDetailContract.MyBuildingDetailPresenter> implements MyBuildingDetailContract.IMyBuildingDetailView, View.OnClickListener {
    private ImageView statusImg;
    private TextView wishName, wishId, wishContent;
    private MyGridView gvPic2;
    private TextView wishFinishTime, wishAboutDesc;
    private LinearLayout wishLayout5;
    /**
     * mPicList1 gets the completion images only when the status is 3, mPicList3 gets them for any
     * status, and mPicList2 holds the content images shown in the grid.
     */
    public ArrayList<String> mPicList1 = new ArrayList<>();
    public ArrayList<String> mPicList2 = new ArrayList<>();
    public ArrayList<String> mPicList3 = new ArrayList<>();
    GridViewShowAdapter gridViewShowAdapter;
    TypeBean residentTypeBean;
    /**
     * Construction part of the latest response, or null when the response has no data.
     */
    ConstructionListBean.DataBean.RowsBean welfareBean;

    /**
     * Record id to load; 0 when the no-arg constructor is used.
     */
    int id;
    public ConstructionListBean.DataBean.RowsBean rowsBean;


    public MyBuildDetailFragment(int id) {
        this.id = id;
    }

    public MyBuildDetailFragment() {
    }

    @Override
    public void initView() {
        statusImg = rootView.findViewById(R.id.status_img);
        wishName = rootView.findViewById(R.id.wish_name);
        wishId = rootView.findViewById(R.id.wish_id);
        wishLayout5 = rootView.findViewById(R.id.wish_layout_5);

        wishContent = rootView.findViewById(R.id.wish_content);
        gvPic2 = rootView.findViewById(R.id.gv_pic2);
        wishFinishTime = rootView.findViewById(R.id.wish_finish_time);
        wishAboutDesc = rootView.findViewById(R.id.wish_about_desc);

        // The adapter keeps mPicList2, so later updates must change that list and not assign a new
        // one.
        gridViewShowAdapter = new GridViewShowAdapter(context, mPicList2, 6);
        gvPic2.setAdapter(gridViewShowAdapter);
        // The host is cast to MyClainDetailActivity, so this fragment must live in that activity;
        // the click position indexes mPicList2.
        gvPic2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((MyClainDetailActivity) getActivity()).viewPluImg(position, mPicList2);
            }
        });

    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mPresenter.getWallPaper(id);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_build_dipsose_detail;
    }

    @Override
    public void getConstructionDetail(ConstructionDetailBean bean) {
        // welfareBean is null without data, and it is read only inside the check below, which also
        // requires data.
        welfareBean = bean.getData() != null ? bean.getData().getConstruction() : null;
        // The lists are cleared before the code check, so a failed or empty response leaves the
        // grid empty.
        mPicList1.clear();
        mPicList2.clear();
        mPicList3.clear();
        if (bean.getCode() == 200 && bean.getData() != null) {
            // Status 1, 2 and 3 choose the auth, confirm and finish icons; any other status leaves
            // the current image.
            if (welfareBean.getStatus() == 1) {
                statusImg.setImageResource(R.drawable.auth_icon);
            } else if (welfareBean.getStatus() == 2) {
                statusImg.setImageResource(R.drawable.confirm_icon);
            } else if (welfareBean.getStatus() == 3) {
                statusImg.setImageResource(R.drawable.finish_icon);
                if (StringUtils.isNotEmpty(bean.getData().getConstruction().getCompleteImage())) {
                    // The image field is comma-separated: "a.jpg,b.jpg" yields two entries.
                    String[] images = bean.getData().getConstruction().getCompleteImage().split(",");
                    for (String str : images) {
                        mPicList1.add(str);
                    }
                }
            }


            // Unlike mPicList1, this copy of the completion images is made whatever the status.
            if (StringUtils.isNotEmpty(bean.getData().getConstruction().getCompleteImage())) {
                for (String str : bean.getData().getConstruction().getCompleteImage().split(",")) {
                    mPicList3.add(str);
                }
            }

            if (StringUtils.isNotEmpty(bean.getData().getConstruction().getContentImage())) {
                for (String str : bean.getData().getConstruction().getContentImage().split(",")) {
                    mPicList2.add(str);
                }

            }

            // Concatenating with an empty string turns the numeric id into text.
            wishId.setText(bean.getData().getConstruction().getId() + "");
            // An empty name or expected time is shown as "-".
            if (StringUtils.isEmpty(welfareBean.getName())) {
                wishName.setText("-");
            } else {
                wishName.setText(bean.getData().getConstruction().getName());
            }
            if (StringUtils.isEmpty(welfareBean.getExpectTime())) {
                wishFinishTime.setText("-");
            } else {
                wishFinishTime.setText(bean.getData().getConstruction().getExpectTime());
            }

            // Budget range, with 0 meaning not set: 0 and 0 give "-", 0 and 5000 give "-5000",
            // 1000 and 0 give "1000~", and 1000 and 5000 give "1000~5000".
            if (welfareBean.getBudgetMin() == 0) {
                if (welfareBean.getBudgetMax() == 0) {
                    wishAboutDesc.setText("-");
                } else {
                    wishAboutDesc.setText("-" + welfareBean.getBudgetMax());
                }
            } else {
                if (welfareBean.getBudgetMax() == 0) {
                    wishAboutDesc.setText(welfareBean.getBudgetMin() + "~");
                } else {
                    wishAboutDesc.setText(welfareBean.getBudgetMin() + "~" + welfareBean.getBudgetMax());
                }

            }
        }
        // Runs for every response, so the grid also redraws after the lists were emptied.
        gridViewShowAdapter.notifyDataSetChanged();
    }

    @Override
    public void getWallPaperFailed(Throwable t) {
        // A failure is only logged; the views keep their earlier content.
        Log.d("eelman", "getWallPaperFailed: " + t.getMessage());
    }

    @Override
    protected MyBuildingDetailContract.MyBuildingDetailPresenter createPresent() {
        return new MyBuildingDetailContract.MyBuildingDetailPresenter();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void updateConstructionDetail(BaseResponse response) {

    }


}
