/*
 * Shows one past feedback entry, fetched by the id passed in the intent. initView wires the views
 * and a read-only picture grid, and initData asks the presenter for the entry.
 * getFeedbackDetailById fills the reporter's avatar, name, contact, time and text, and shows the
 * reply block only for status "1". It then splits the comma-separated image URLs into mPicList,
 * which the grid shows, and tapping a picture opens the full-size viewer.
 */
package com.mf.yunniu.resident.activity.service.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mf.yunniu.R;
import com.mf.yunniu.common.CommonConstant;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.grid.activity.PlusImageActivity;
import com.mf.yunniu.grid.adapter.GridViewShowAdapter;
import com.mf.yunniu.resident.bean.service.feedback.FeedbackDetailBean;
import com.mf.yunniu.resident.contract.service.feedback.FeedBackDetailContract;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.CircleImageView;
import com.mf.yunniu.view.MyGridView;

import java.util.ArrayList;

public class FeedbackDetailActivity extends MvpActivity<FeedBackDetailContract.FeedBackDetailPresenter> implements FeedBackDetailContract.IFeedBackDetailView {

    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private RelativeLayout itemLayout;
    private CircleImageView headImage;
    private TextView detailName;
    private TextView detailPhone;
    private TextView detailTime;
    private TextView detailContent;
    private MyGridView gvPic;
    private RelativeLayout replyLayout;
    private TextView replyTitle;
    private TextView replyContent;
    private TextView replyTime;
    /**
     * Entry id from the intent, -1 when missing; it is passed to the presenter as is.
     */
    int id_2;
    /**
     * Shared with the grid adapter, so additions must be followed by notifyDataSetChanged.
     */
    public ArrayList<String> mPicList = new ArrayList<>();
    public GridViewShowAdapter mGridViewAddImgAdapter;
    FeedbackDetailBean.DataDTO dataDTO;

    @Override
    public void initView() {
        vStatusBar =  findViewById(R.id.v_status_bar);
        ivBack =  findViewById(R.id.iv_back);
        tvTitle =  findViewById(R.id.tv_title);
        itemLayout =  findViewById(R.id.itemLayout);
        headImage =  findViewById(R.id.head_image);
        detailName =  findViewById(R.id.detail_name);
        detailPhone =  findViewById(R.id.detail_phone);
        detailTime =  findViewById(R.id.detail_time);
        detailContent =  findViewById(R.id.detail_content);
        gvPic =  findViewById(R.id.gv_pic);
        replyLayout =  findViewById(R.id.reply_layout);
        replyTitle =  findViewById(R.id.reply_title);
        replyContent =  findViewById(R.id.reply_content);
        replyTime =  findViewById(R.id.reply_time);

        ivBack.setOnClickListener(view -> {
            back();
        });
        tvTitle.setText("历史反馈");
        // The adapter keeps the same mPicList, which getFeedbackDetailById fills later; it gets
        // the same argument 6 as the form's grid.
        mGridViewAddImgAdapter = new GridViewShowAdapter(context, mPicList, 6);
        gvPic.setAdapter(mGridViewAddImgAdapter);
        gvPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                viewPluImg(position, mPicList);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback_detail;
    }

    @Override
    protected FeedBackDetailContract.FeedBackDetailPresenter createPresenter() {
        return new FeedBackDetailContract.FeedBackDetailPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        id_2 = getIntent().getIntExtra("id", -1);
        mPresenter.getFeedbackDetail(id_2);
    }

    @Override
    public void getWallPaperFailed(Throwable e) {

    }

    @Override
    public void getFeedbackDetailById(FeedbackDetailBean feedbackDetailBean) {
        // Replies other than 200 leave every field empty.
        if (feedbackDetailBean.getCode() == 200){
            dataDTO = feedbackDetailBean.getData();
            // Both branches use the male_icon placeholder with disk caching off; only the avatar
            // branch passes a real URL.
            if (StringUtils.isNotEmpty(dataDTO.getInformerAvatar()))
                Glide.with(context)
                        .load(dataDTO.getInformerAvatar())
                        .placeholder(R.drawable.male_icon)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(headImage);
            else
                Glide.with(context)
                        .load("")
                        .placeholder(R.drawable.male_icon)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(headImage);
            // Each text field is either set or blanked explicitly, so a missing value shows
            // nothing.
            if (StringUtils.isNotEmpty(dataDTO.getInformerName()))
                detailName.setText(dataDTO.getInformerName());
            else detailName.setText("");
            if (StringUtils.isNotEmpty(dataDTO.getInformerContact()))
                detailPhone.setText(dataDTO.getInformerContact());
            else detailPhone.setText("");
            if (StringUtils.isNotEmpty(dataDTO.getInformTime()))
                detailTime.setText(dataDTO.getInformTime());
            else detailTime.setText("");
            if (StringUtils.isNotEmpty(dataDTO.getDetailDesc()))
                detailContent.setText(dataDTO.getDetailDesc());
            else detailContent.setText("");
            //1已经回复
            if (dataDTO.getInformStatus().equals("1")){
                replyLayout.setVisibility(View.VISIBLE);
                if (StringUtils.isNotEmpty(dataDTO.getReplyContent()))
                    replyContent.setText(dataDTO.getReplyContent());
                else replyContent.setText("");
                if (StringUtils.isNotEmpty(dataDTO.getReplyTime()))
                    replyTime.setText(dataDTO.getReplyTime());
                else replyTime.setText("");
            }else replyLayout.setVisibility(View.GONE);
            // URLs are split on commas, e.g. "a,b" gives two grid entries, matching how the form
            // joins uploaded URLs.
            if (StringUtils.isNotEmpty(dataDTO.getImageUrls())) {
                String[] imgs = dataDTO.getImageUrls().split(",");
                for (String s: imgs) {
                    mPicList.add(s);
                    mGridViewAddImgAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Opens the viewer at the tapped index with deletion off; nothing in this class reads the
     * result it returns.
     */
    public void viewPluImg(int position, ArrayList<String> imgList) {
        Intent intent = new Intent(context, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", imgList);
        intent.putExtra("position", position);
        intent.putExtra("need_delete", false);
        startActivityForResult(intent, CommonConstant.REQUEST_CODE_MAIN);
    }
}
