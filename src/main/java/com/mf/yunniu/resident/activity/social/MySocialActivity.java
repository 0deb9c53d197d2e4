/*
 * Shows the current resident's own posts as a paged list and lets them like or delete a post.
 * initData resolves the department and resident ids from cached resident details, and requestList
 * sends them with the page parameters. getWallPaper merges each page into myPostList, which the
 * adapter renders. Successful like and delete responses reset to the first page and reload.
 * Pictures stored as a comma-joined URL string are split into a grid that opens a preview on tap.
 */
package com.mf.yunniu.resident.activity.social;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mf.yunniu.R;
import com.mf.yunniu.common.CommonConstant;
import com.mf.yunniu.common.mvp.MvpListActivity;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.grid.activity.PlusImageActivity;
import com.mf.yunniu.grid.adapter.GridViewShowAdapter;
import com.mf.yunniu.resident.bean.ResidentDetailBean;
import com.mf.yunniu.resident.bean.social.SocialLikeBean;
import com.mf.yunniu.resident.bean.social.SocialListBean;
import com.mf.yunniu.resident.contract.social.MySocialContract;
import com.mf.yunniu.utils.DialogUtils;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.CircleImageView;
import com.mf.yunniu.view.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MySocialActivity extends MvpListActivity<MySocialContract.MySocialPresenter> implements
        MySocialContract.IMySocialView {

    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private LinearLayout activityMain;
    /**
     * Backing list of the adapter; it is cleared on page 1 and appended to for later pages, so it
     * holds every page loaded so far.
     */
    private List<SocialListBean.DataBean.RowsBean> myPostList = new ArrayList<>();

    private AlertDialog dialog = null;
    // id of the post the delete dialog currently refers to
    private int pendingDeleteId;
    /**
     * Both are filled in initData. deptId falls back to a stored value, while residentId stays 0
     * when no cached details are usable.
     */
    int deptId;
    int residentId;
    @Override
    public void initView() {

        activityMain = findViewById(R.id.activity_main);
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        ivBack.setOnClickListener(view -> {
            back();
        });
        tvTitle.setText("我的动态");

        initListView(new BaseQuickAdapter<SocialListBean.DataBean.RowsBean, BaseViewHolder>(R.layout.item_community, myPostList) {
            @Override
            protected void convert(BaseViewHolder helper, SocialListBean.DataBean.RowsBean item) {

                CircleImageView headImg = helper.getView(R.id.me_head_img);
                MyGridView gv_pic = helper.getView(R.id.gv_pic);
                TextView item_my_to_do_status = helper.getView(R.id.item_my_to_do_status);
                Drawable nav_up = getResources().getDrawable(R.drawable.good_1_icon);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to 40
                // by 40 first.
                nav_up.setBounds(0, 0, 40, 40);
                item_my_to_do_status.setCompoundDrawables(nav_up, null, null, null);

                Glide.with(context).load(item.getAvatar())
                        .placeholder(R.drawable.male_head_icon).diskCacheStrategy(DiskCacheStrategy.NONE).into(headImg);
                helper.setText(R.id.item_community_title, item.getAccountName());
                helper.setText(R.id.item_community_content, item.getContent());
                helper.setText(R.id.item_community_time, item.getPublishTime());

                helper.setVisible(R.id.del_btn, true);

                String desc = "";
                // Joins the names of likers with commas, e.g. likes by A and B give A,B; an empty
                // list leaves the text empty.
                for (SocialListBean.DataBean.RowsBean.SocialCircleLikeBean bean : item.getSocialCircleLikeList()) {
                    if (StringUtils.isEmpty(desc)) {
                        desc = bean.getAccountName();
                    } else {
                        desc = desc + "," + bean.getAccountName();
                    }
                }
                helper.setText(R.id.item_my_to_do_status, desc);

                helper.setText(R.id.like_number, item.getLikeNumber() + "");
                // watch_number shows how many like entries came with the post, while like_number
                // shows the server's like count.
                helper.setText(R.id.watch_number, item.getSocialCircleLikeList().size() + "");

                TextView like_number = helper.getView(R.id.like_number);
                Drawable nav_up2 = getResources().getDrawable(R.drawable.good_2_iocn);
                nav_up2.setBounds(0, 0, 40, 40);
                like_number.setCompoundDrawables(nav_up2, null, null, null);

                // A fresh list for each bound item, captured by the click listener below so that a
                // tap previews this post's own pictures.
                ArrayList<String> mPicList = new ArrayList<>();

                if (StringUtils.isNotEmpty(item.getMediumUrl())) {
                    // Splits the same comma-joined form built when a post is added, so a,b becomes
                    // two grid cells.
                    String[] imgPics = item.getMediumUrl().split(",");
                    for (String imgPic : imgPics) {
                        mPicList.add(imgPic);
                    }
                }
                helper.getView(R.id.like_number).setOnClickListener(v -> {
                    SocialLikeBean socialLikeBean = new SocialLikeBean();
                    socialLikeBean.setId(item.getId());
                    // The like is sent for the resident resolved in initData.
                    socialLikeBean.setResidentId(residentId);
                    mPresenter.socialLike(socialLikeBean);
                });

                gv_pic.setAdapter(new GridViewShowAdapter(context, mPicList, 9));
                gv_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        viewPluImg(position, mPicList);
                    }
                });

                helper.getView(R.id.del_btn).setOnClickListener(v -> {
                    // Opens the delete confirmation for this post's id.
                    showDialog1(item.getId());
                });

            }
        });
    }

    @Override
    protected void requestList() {
        // Page values come from the list base class and the ids from initData, so initData must
        // run before the first request.
        Map<String, String> map = new HashMap<>();
        map.put("pageSize", String.valueOf(pageSize));
        map.put("pageNum", String.valueOf(pageNum));
        map.put("deptId", String.valueOf(deptId));
        map.put("residentId", String.valueOf(residentId));

        mPresenter.getWallPaper(map);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        String residentDetailBeanStr = MMKVUtils.getString("residentDetailBean");
        ResidentDetailBean residentDetailBean = gson.fromJson(residentDetailBeanStr, ResidentDetailBean.class);
        // Falls back to the stored deptId, or -1 if none was stored, when the cached details are
        // missing, have no info entries or lack a deptId; residentId is not set in that case.
        if (residentDetailBean == null || residentDetailBean.getData().getInfo() == null
                || residentDetailBean.getData().getInfo().size() <= 0 || residentDetailBean.getData().getInfo().get(0).getDeptId() == null) {
            deptId = MMKVUtils.getInteger("deptId", -1);
        } else {
            deptId = residentDetailBean.getData().getInfo().get(0).getDeptId();
            residentId = residentDetailBean.getData().getInfo().get(0).getResidentId();
            // Stores the resolved deptId so that later fallbacks can use it.
            MMKVUtils.putInteger("deptId", deptId);
        }
        requestList();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_social;
    }

    @Override
    protected MySocialContract.MySocialPresenter createPresenter() {
        return new MySocialContract.MySocialPresenter();
    }

    @Override
    public void getWallPaper(SocialListBean baseResponse) {
        if (baseResponse.getCode() == 200) {
            // Page 1 replaces the list; later pages append to it.
            if (pageNum == 1) {
                myPostList.clear();
            }
            // An empty page disables load-more and sets the empty view, whichever page it is.
            if (baseResponse.getData().getRows().size() == 0) {
                mRefreshLayout.setEnableLoadMore(false);
                adapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.layout_data_emtry, null));

            } else {
                myPostList.addAll(baseResponse.getData().getRows());
            }
            // total is kept from every successful page for the list base class.
            total = baseResponse.getData().getTotal();

        } else {
            // A non-200 response is handled the same way as an empty page.
            mRefreshLayout.setEnableLoadMore(false);
            adapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.layout_data_emtry, null));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void saveSocialLike(BaseResponse baseResponse) {
        if (baseResponse.getCode() == 200) {
            // Reloading from page 1 refreshes like names and counts for the whole list.
            pageNum = 1;
            requestList();
        }
    }

    @Override
    protected void onListItemClick(Object item) {

    }

    @Override
    public void delSocialById(BaseResponse baseResponse) {
        if (baseResponse.getCode() == 200) {
            // Reloads from page 1 so the deleted post drops out of the list.
            pageNum = 1;
            requestList();
        }
    }

    @Override
    public void getWallPaperFailed(Throwable throwable) {

    }

    private void viewPluImg(int position, ArrayList<String> mPicList) {
        Intent intent = new Intent(context, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", mPicList);
        intent.putExtra("position", position);
        intent.putExtra("need_delete", false);
        startActivityForResult(intent, CommonConstant.REQUEST_CODE_MAIN);
    }

    /**
     * 删除动态确认框
     */
    public void showDialog1(int id) {
        // Kept in a field because the confirm listener is built only once, with the first dialog,
        // and must read the id of the post tapped most recently.
        pendingDeleteId = id;
        // The dialog is built once and reused; later calls only show it again.
        if (dialog == null) {
            dialog = DialogUtils.createAlertDialogTitleContent(context, "删除", "是否删除这条动态？",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    }, new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {

                            dialog.dismiss();
                            // Deletes the post recorded in pendingDeleteId for the resolved
                            // resident; on success the list reloads in delSocialById.
                            mPresenter.delSocialById(pendingDeleteId, residentId);
                        }
                    });
        } else {
            dialog.show();
        }
    }
}
