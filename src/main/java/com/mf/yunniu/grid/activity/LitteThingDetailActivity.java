/*
 * Shows one past entry, identified by the int "id" extra and fetched through the
 * LittleThingDetailContract presenter. initView binds the views and an image grid whose adapter
 * shares mPicList. initData reads the id and starts the request. getNeedDealt then fills the name,
 * phone, time, content, avatar, images and optional reply. A failed request leaves the screen as
 * laid out.
 */
package com.mf.yunniu.grid.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.grid.adapter.GridViewShowAdapter;
import com.mf.yunniu.grid.bean.litte_thing.LittleThingDetailBean;
import com.mf.yunniu.grid.contract.LittleThingDetailContract;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.CircleImageView;
import com.mf.yunniu.view.MyGridView;

import java.util.ArrayList;

public class LitteThingDetailActivity extends MvpActivity<LittleThingDetailContract.LittleThingDetailPresenter> implements LittleThingDetailContract.ILittleThingDetailView {


    private TextView tvTitle;
    private ImageView ivBack;
    private View vStatusBar;

    /**
     * Id received from the launching screen; -1 when the "id" extra is missing.
     */
    int id_2;

    private RelativeLayout itemLayout;
    private CircleImageView meHeadImg;
    private TextView eventItemReadCount;
    private TextView itemName;
    private TextView itemPhone;
    private TextView itemTime;
    private TextView textContent;
    private MyGridView gridView;

    /**
     * Image URLs shown by the grid; the adapter holds this same list, so it is cleared and
     * refilled in place.
     */
    private ArrayList<String> mPicList = new ArrayList<>();
    private GridViewShowAdapter mGridViewAddImgAdapter;
    private LinearLayout replyLayout;
    private TextView replyContent;
    private TextView replyTime;

    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);

        itemLayout = findViewById(R.id.itemLayout);
        meHeadImg = findViewById(R.id.me_head_img);
        eventItemReadCount = findViewById(R.id.event_item_read_count);
        itemName = findViewById(R.id.item_name);
        itemPhone = findViewById(R.id.item_phone);
        itemTime = findViewById(R.id.item_time);
        textContent = findViewById(R.id.text_content);
        gridView = findViewById(R.id.gridView);
        replyLayout = findViewById(R.id.reply_layout);
        replyContent = findViewById(R.id.reply_content);
        replyTime = findViewById(R.id.reply_time);


        ivBack.setOnClickListener(v -> {
            back();
        });
        tvTitle.setText("历史微心愿");

        mGridViewAddImgAdapter = new GridViewShowAdapter(this, mPicList, 9);
        // The child-click callback removes the picture at pos from the shared list and redraws the
        // grid.
        mGridViewAddImgAdapter.setChildClick(pos -> {
            // A negative pos is a no-op, so remove is never called with a negative index.
            if (pos < 0) return;
            mPicList.remove(pos);
            mGridViewAddImgAdapter.notifyDataSetChanged();
        });
        gridView.setAdapter(mGridViewAddImgAdapter);


    }

    @Override
    protected LittleThingDetailContract.LittleThingDetailPresenter createPresenter() {
        return new LittleThingDetailContract.LittleThingDetailPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The id must be read before the request, which sends it as is; a missing extra sends -1.
        id_2 = getIntent().getIntExtra("id", -1);
        mPresenter.getNeedDealt(id_2);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_detail_litte_thing;
    }

    @Override
    public void getNeedDealt(LittleThingDetailBean bean) {
        // Any code other than 200 leaves every view unchanged.
        if (bean.getCode() == 200) {
            LittleThingDetailBean.DataDTO data = bean.getData();
            // Each text view is overwritten only when its value is non-empty; otherwise the
            // layout's default text stays.
            if (StringUtils.isNotEmpty(data.getResidentName())) {
                itemName.setText(data.getResidentName());
            }
            if (StringUtils.isNotEmpty(data.getPhone())) {
                itemPhone.setText(data.getPhone());
            }
            if (StringUtils.isNotEmpty(data.getCreateTime())) {
                itemTime.setText(data.getCreateTime());
            }
            if (StringUtils.isNotEmpty(data.getContent())) {
                textContent.setText(data.getContent());
            }
            // The avatar is loaded with no disk cache, so each visit fetches it again; male_icon
            // is shown while it loads.
            Glide.with(context)
                    .load(data.getResidentAvatar())
                    .placeholder(R.drawable.male_icon)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(meHeadImg);

            // images is a comma-separated string, so "a.jpg,b.jpg" becomes two grid entries. The
            // list is cleared first so that a second response does not append duplicates.
            if (StringUtils.isNotEmpty(data.getImages())) {
                mPicList.clear();
                String[] split = data.getImages().split(",");
                for (String s : split) {
                    mPicList.add(s);
                }
                mGridViewAddImgAdapter.notifyDataSetChanged();
            }
            // The reply block is made visible only when a reply exists, with "回复：" prefixed to the
            // text and the reply time beside it.
            if (StringUtils.isNotEmpty(data.getReply())) {
                replyLayout.setVisibility(View.VISIBLE);
                replyContent.setText("回复：" + data.getReply());
                replyTime.setText(data.getReplyTime());
            }


        }
    }

    /**
     * Failures are ignored; the screen keeps whatever it already shows.
     */
    @Override
    public void getWallPaperFailed(Throwable e) {

    }

}
