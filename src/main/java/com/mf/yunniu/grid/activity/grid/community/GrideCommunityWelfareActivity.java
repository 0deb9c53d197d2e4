/*
 * Shows a paged, searchable list of welfare records for the department of the cached account,
 * loaded through the presenter. initData reads the account JSON from MMKV to get deptId, then
 * calls requestList. The presenter answers through getData, which replaces or extends baseList and
 * turns load-more on or off by comparing total with pageNum*pageSize. A search action in the edit
 * box and an EventUtil with code 1004 both reset pageNum to 1 and reload. Tapping a row opens
 * WelfareDetailActivity with that row, and the add button opens NewWishActivity.
 */
package com.mf.yunniu.grid.activity.grid.community;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpListActivity;
import com.mf.yunniu.grid.bean.BaseBean;
import com.mf.yunniu.grid.bean.EventUtil;
import com.mf.yunniu.grid.bean.grid.WelfareGridBean;
import com.mf.yunniu.grid.contract.grid.community.CommunityWelfareContract;
import com.mf.yunniu.utils.MMKVUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GrideCommunityWelfareActivity extends MvpListActivity<CommunityWelfareContract.CommunityWelfarePresenter> implements CommunityWelfareContract.ICommunityWelfareView {

    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private LinearLayout ll1;
    private ImageView iv;
    private EditText etSearch;
    private LinearLayout addBtn;
    private ImageView fab;

    /**
     * Parsed from the JSON stored under "baseBean"; stays null when nothing usable is cached.
     */
    BaseBean baseBean;
    /**
     * Department id sent with every list request; stays 0 when no cached account was parsed.
     */
    int deptId;

    WelfareGridBean.DataBean dataBean;
    /**
     * Filter text sent with each request; it changes only when the search action fires, so typing
     * alone does not filter.
     */
    String searchValue = "";
    /**
     * The adapter is built on this list, so getData must clear and fill it in place rather than
     * replace it.
     */
    List<WelfareGridBean.DataBean.RowsBean> baseList = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.activity_gride_community_welfare;
    }

    @Override
    protected void onListItemClick(Object data) {
        // The cast relies on the adapter holding only RowsBean items.
        WelfareGridBean.DataBean.RowsBean bean = (WelfareGridBean.DataBean.RowsBean) data;
        Intent intent = new Intent(this, WelfareDetailActivity.class);
        intent.putExtra("bean",bean);
        startActivity(intent);
    }

    @Override
    protected void requestList() {
        // pageNum and pageSize come from MvpListActivity; callers set pageNum before calling when
        // a fresh first page is wanted.
        mPresenter.getWelfareList(pageNum,pageSize,deptId,searchValue);
    }

    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        ll1 = findViewById(R.id.ll1);
        iv = findViewById(R.id.iv);
        etSearch = findViewById(R.id.etSearch);
        addBtn = findViewById(R.id.add_btn);
        fab = findViewById(R.id.fab);


        ivBack.setOnClickListener(view ->{
            back();
        });

        addBtn.setOnClickListener(view -> {
            startActivity(new Intent(this,NewWishActivity.class));
        });

        tvTitle.setText("社区公益");


        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the IME send action or a hardware Enter key; event is null for plain IME
                // actions, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event!=null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    searchValue = etSearch.getText().toString();
                    // Going back to page 1 makes getData clear baseList instead of appending to
                    // it.
                    pageNum=1;
                    requestList();
                    return true;
                }
                return false;
            }
        });

        initListView(new BaseQuickAdapter<WelfareGridBean.DataBean.RowsBean, BaseViewHolder>(R.layout.item_grid_wish, baseList) {
            @Override
            protected void convert(BaseViewHolder helper, WelfareGridBean.DataBean.RowsBean item) {
                 helper.setGone(R.id.wish_name_title,false);
                 helper.setGone(R.id.wish_icon,true);

                ImageView wishStatus =  ((ImageView)helper.getView(R.id.wish_status));
                // Picks a status badge by code; values other than the six listed load no image
                // into the badge.
                switch (item.getStatus()){
                    case -2:
                        // Each badge is a local drawable and is loaded with the disk cache
                        // switched off.
                        Glide.with(context).load(R.drawable.offline_icon)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(wishStatus);
                        break;
                    case 0:
                        Glide.with(context).load(R.drawable.approval_icon)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(wishStatus);
                        break;
                    case 1:
                        Glide.with(context).load(R.drawable.pass_icon)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(wishStatus);
                        break;
                    case -1:
                        Glide.with(context).load(R.drawable.not_pass_icon)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(wishStatus);
                        break;
                    case 3:
                        Glide.with(context).load(R.drawable.status_finish_icon)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(wishStatus);
                        break;
                    case 2:
                        Glide.with(context).load(R.drawable.confirm_icon)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(wishStatus);
                        break;
                }
                // The resident name gets a full-width colon appended before the phone shown next
                // to it.
                helper.setText(R.id.wish_user_name,item.getResidentName()+"：");
                helper.setText(R.id.wish_phone,item.getResidentPhone());
                helper.setText(R.id.wish_name,item.getName());
                helper.setText(R.id.wish_create_time,item.getCreateTime());
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        String jsonString = MMKVUtils.getString("baseBean");
        // Gson returns null for a null or empty string, which the check below covers.
        baseBean = gson.fromJson(jsonString, BaseBean.class);
        if(baseBean!=null){
            // Assumes getData and getInfo are non-null whenever the bean parsed.
            deptId= baseBean.getData().getInfo().getDeptId();
        }
        requestList();
    }

    @Override
    public void getData(WelfareGridBean obj) {
        // When data is null, total keeps its previous value.
        dataBean = obj.getData();
        if (dataBean != null) {
            total=obj.getData().getTotal();
        }
        if (pageNum == 1) {
            baseList.clear();
        }

        // A null data block or a total of 0 shows the empty layout and stops load-more.
        if (dataBean == null || obj.getData().getTotal()==0) {
            View notDataView = LayoutInflater.from(context).inflate(R.layout.layout_data_emtry,null);
            adapter.setEmptyView(notDataView);
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            baseList.addAll(obj.getData().getRows());
            // Example: with pageSize 10 on page 2, 20 rows have been requested; total 18 turns
            // load-more off, total 25 keeps it on.
            int toDataSize =  pageNum * pageSize;

            if (obj.getData().getTotal() <= toDataSize) {
                mRefreshLayout.setEnableLoadMore(false);
            } else {
                mRefreshLayout.setEnableLoadMore(true);
            }
        }
        // Runs on both branches so a cleared list also refreshes the view.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected CommunityWelfareContract.CommunityWelfarePresenter createPresenter() {
        return new CommunityWelfareContract.CommunityWelfarePresenter();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventUtil object) {
        // Code 1004 is the event NewActivityActivity posts after a successful save or update;
        // other codes are ignored.
        if (object.getCode() == 1004) {
            pageNum=1;
            requestList();
        }
    }


    @Override
    public void getWallPaperFailed(Throwable e) {

    }
}
