/*
 * Shows a paged, searchable list of civil supervision records for the department cached in MMKV
 * under "deptId". initData reads that department and the "notShow" extra, then requestList asks
 * the presenter for page pageNum. Each page of results arrives in getWallPaper, which clears the
 * list on page 1 and otherwise appends. Submitting the search box, or receiving an EventUtil with
 * code 1004, restarts from page 1. Tapping a row opens CivilSuperviseDetailActivity with the row
 * id. The add button opens AddCivilSuperviseActivity unless notShow hid it.
 */
package com.mf.yunniu.resident.activity.service.civil_supervise;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpListActivity;
import com.mf.yunniu.grid.activity.grid.AddCivilSuperviseActivity;
import com.mf.yunniu.grid.bean.EventUtil;
import com.mf.yunniu.resident.bean.service.CivilSuperviseListBean;
import com.mf.yunniu.resident.contract.service.CivilSuperviseContract;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.utils.VideoFrameTool;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 文明督导
 */
public class CivilSuperviseActivity extends MvpListActivity<CivilSuperviseContract.CivilSupervisePresenter> implements CivilSuperviseContract.ICivilSuperviseView {


    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private LinearLayout ll1;
    private ImageView iv;
    private EditText etSearch;
    private LinearLayout addBtn;

    /**
     * Sent with every request; it stays empty until a search is submitted from the keyboard.
     */
    String searchValue = "";
    /**
     * Page number sent to the presenter; getWallPaper treats 1 as a fresh load and clears the
     * list.
     */
    int pageNum = 1;
    int pageSize = 20;
    /**
     * Department id sent with every request; it is 0 when MMKV holds no "deptId".
     */
    int deptId = 0;
    /**
     * When true, initView hides the add button; it comes from the intent extra and defaults to
     * false.
     */
    boolean notShow = false;

    /**
     * The same instance is handed to the adapter, so changing it and calling notifyDataSetChanged
     * updates the rows.
     */
    List<CivilSuperviseListBean.DataBean.RowsBean> list = new ArrayList<>();

    @Override
    public int getLayoutId() {

        return R.layout.activity_civil_supervise;
    }

    @Override
    public void getWallPaper(CivilSuperviseListBean bean) {
        // A fresh load drops the old rows and turns load-more back on, since an earlier empty
        // response may have switched it off.
        if (pageNum == 1) {
            list.clear();
            mRefreshLayout.setEnableLoadMore(true);
        }
        // Rows are appended only for code 200 with non-null data and at least one row. An error
        // code, null data or zero rows instead sets the empty view and stops load-more. For
        // example, if page 3 returns 0 rows, the rows from pages 1 and 2 stay and load-more is
        // disabled.
        if (bean.getCode() == 200 && bean.getData() != null && bean.getData().getRows().size() > 0) {
            list.addAll(bean.getData().getRows());
        } else {
            adapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.layout_data_emtry,null));
            mRefreshLayout.setEnableLoadMore(false);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Read here so every request, including searches and event reloads, uses the same
        // department.
        deptId = MMKVUtils.getInteger("deptId", 0);
        notShow = getIntent().getBooleanExtra("notShow", false);
        pageNum = 1;
        requestList();

    }

    @Override
    protected CivilSuperviseContract.CivilSupervisePresenter createPresenter() {
        return new CivilSuperviseContract.CivilSupervisePresenter();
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

        tvTitle.setText("文明督导");

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles both the IME send action and a hardware Enter key. The event is null for
                // soft-keyboard actions, hence the null check. Returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    searchValue = etSearch.getText().toString();
                    pageNum = 1;
                    // Uses the same arguments as requestList, with pageNum reset so getWallPaper
                    // replaces the list instead of appending.
                    mPresenter.getWallPaper(pageNum, pageSize, deptId, searchValue);
                    return true;
                }
                return false;
            }
        });


        initListView(new BaseQuickAdapter<CivilSuperviseListBean.DataBean.RowsBean, BaseViewHolder>(R.layout.item_civil_supervise, list) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, CivilSuperviseListBean.DataBean.RowsBean item) {
                baseViewHolder.setText(R.id.item_little_thing_title, item.getActionName());
                if (StringUtils.isEmpty(item.getDetail())) {
                    baseViewHolder.setText(R.id.item_little_thing_time, "");
                } else {
                    baseViewHolder.setText(R.id.item_little_thing_time, item.getDetail());
                }
                ImageView imageView = baseViewHolder.getView(R.id.item_health_image);
                // Any image URL containing ".mp4" is treated as a video and shows its first frame.
                // Other URLs load through Glide with disk caching off.
                if (item.getImage().indexOf(".mp4") == -1) {
                    Glide.with(CivilSuperviseActivity.this).load(item.getImage())
                            .placeholder(R.drawable.background)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(imageView);
                } else {
                    VideoFrameTool.loadFirst(item.getImage(), imageView);
                }


                RelativeLayout itemLayout = baseViewHolder.getView(R.id.itemLayout);
                // Set on every bind, so a recycled row opens the item it currently shows.
                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, CivilSuperviseDetailActivity.class);
                        intent.putExtra("id", item.getId());
                        startActivity(intent);
                    }
                });
            }
        });


        addBtn.setOnClickListener(view -> {
            //添加文明督导
            startActivity(new Intent(CivilSuperviseActivity.this, AddCivilSuperviseActivity.class));
        });

        // Applied once at view setup; notShow does not change afterward in this class.
        if (notShow){
            addBtn.setVisibility(View.GONE);
        }else {
            addBtn.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void getWallPaperFailed(Throwable throwable) {

    }

    @Override
    protected void onListItemClick(Object item) {
    }

    @Override
    protected void requestList() {
        // Sends the current page, department and search text; the result arrives in getWallPaper.
        mPresenter.getWallPaper(pageNum, pageSize, deptId, searchValue);
    }

    /**
     * Runs on the main thread, so it can touch the list and adapter directly. Only code 1004
     * triggers a reload from page 1; other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventUtil util) {
        if (util.getCode() == 1004) {
            pageNum = 1;
            requestList();
        }
    }
}
