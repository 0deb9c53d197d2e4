/*
 * Shows a paged, searchable list of community disclosure records for one department, split into
 * three tabs chosen by the type string ("sqPartyAffairs", "sqVillageAffairs", "sqFinance").
 * bottomSet highlights a tab, resets paging, clears the list and calls request, which sends
 * pageNum, pageSize, deptId, name and type to the presenter. Responses come back through result,
 * which replaces or appends to baseList, or through getWallPaperFailed, which rolls the page back.
 * Pull-to-refresh, load-more, search and tab clicks all share the pageNum, hasNext, name and type
 * fields. type and deptId must already hold their values when initView calls bottomSet, because
 * that call sends the first request.
 */
package com.mf.yunniu.resident.activity.service.community;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.resident.bean.service.disclosure.DisclosureListBean;
import com.mf.yunniu.resident.contract.service.community.CommunityDisContract;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 社区公开
 */
public class CommunityDisclosureActivity extends MvpActivity<CommunityDisContract.CommunityDisPresenter> implements CommunityDisContract.ICommunityDisView, View.OnClickListener {

    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView notStartTxt;
    private TextView notStartLine;
    private LinearLayout notStartActivity;
    private TextView applyTxt;
    private TextView applyLine;
    private LinearLayout applyActivity;
    private TextView startTxt;
    private TextView startLine;
    private LinearLayout startActivity;
    private LinearLayout ll1;
    private ImageView iv;
    private EditText etSearch;
    private RecyclerView recyclerview;
    private SmartRefreshLayout refreshLayout;
    /**
     * Backing list handed to the adapter in initAdapter, so rows change by mutating this list and
     * calling notifyDataSetChanged; item clicks also index into it by position.
     */
    List<DisclosureListBean.DataDTO.RecordDTO> baseList = new ArrayList<>();
    /**
     * 1-based page index; any request with pageNum 1 makes result clear baseList before adding
     * rows.
     */
    int pageNum = 1;
    int pageSize = 20;
    /**
     * Stays false until a non-empty result reports more pages, so a load-more before that shows
     * the no-more message.
     */
    boolean hasNext = false;
    /**
     * Read from MMKV in initData and sent as a string in every request.
     */
    int deptId;
    DisclosureListBean.DataDTO dataDTO;
    BaseQuickAdapter adapter;
    //党务服务
    String type = "sqPartyAffairs";
    /**
     * Search keyword; empty by default and sent as is. bottomSet does not reset it, so a search
     * stays in effect across tab switches.
     */
    String name = "";


    @Override
    public int getLayoutId() {
        return R.layout.activity_community_disclosure;
    }

    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        notStartActivity = findViewById(R.id.not_start_activity);
        notStartTxt = findViewById(R.id.not_start_txt);
        notStartLine = findViewById(R.id.not_start_line);
        applyActivity = findViewById(R.id.apply_activity);
        applyTxt = findViewById(R.id.apply_txt);
        applyLine = findViewById(R.id.apply_line);
        startActivity = findViewById(R.id.start_activity);
        startTxt = findViewById(R.id.start_txt);
        startLine = findViewById(R.id.start_line);
        ll1 = findViewById(R.id.ll1);
        iv = findViewById(R.id.iv);
        etSearch = findViewById(R.id.etSearch);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerview = findViewById(R.id.recyclerview);
        tvTitle.setText("社区公开");
        ivBack.setOnClickListener(this);
        notStartActivity.setOnClickListener(this);
        applyActivity.setOnClickListener(this);
        startActivity.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerview.setLayoutManager(linearLayoutManager);
        // The adapter has to exist before bottomSet runs below, since bottomSet calls
        // notifyDataSetChanged on it.
        adapter = initAdapter();
        recyclerview.setAdapter(adapter);
        //默认
        bottomSet(type);
        refreshLayout.setDragRate(0.5f);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setHeaderHeight(100);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh indicator is closed at once rather than when the response arrives.
                refreshLayout.finishRefresh(true);
                //重新开启上拉加载
                refreshLayout.setEnableLoadMore(true);
                // Going back to page 1 makes result replace the list instead of appending to it.
                pageNum = 1;
                request();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The indicator is closed before the request, so a failed load-more only shows the
                // error message.
                refreshLayout.finishLoadMore(true);
                // hasNext is what the last non-empty result reported. When it is false, load-more
                // stays off until a pull-to-refresh, a tab switch or a search turns it back on.
                if (hasNext) {
                    pageNum++;
                    request();
                } else {
                    showMsg("没有更多数据！");
                    refreshLayout.setEnableLoadMore(false);
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The detail screen depends on the current tab. Finance opens
                // FinanceDetailActivity with only the id, and the other two tabs share
                // DisclosureDetailActivity, with "type" set to 1 for party affairs and 2 for
                // village affairs.
                switch (type) {
                    case "sqFinance": {
                        Intent intent = new Intent(context, FinanceDetailActivity.class);
                        intent.putExtra("id", baseList.get(position).getId());
                        startActivity(intent);
                        break;
                    }
                    case "sqPartyAffairs": {
                        Intent intent = new Intent(context, DisclosureDetailActivity.class);
                        intent.putExtra("id", baseList.get(position).getId());
                        intent.putExtra("type", 1);
                        startActivity(intent);
                        break;
                    }

                    case "sqVillageAffairs":
                        Intent intent = new Intent(context, DisclosureDetailActivity.class);
                        intent.putExtra("id", baseList.get(position).getId());
                        intent.putExtra("type", 2);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }

            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A send action from the keyboard or an Enter key event both run the search. event
                // is null for plain IME actions, so it is checked before it is read.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent
                        .KEYCODE_ENTER)) {
                    // The keyword is read when the search runs, and refresh and load-more reuse it
                    // until the next search.
                    name=etSearch.getText().toString();
                    pageNum=1;
                    refreshLayout.setEnableLoadMore(true);
                    request();
                    // Returning true consumes the action; any other action falls through with
                    // false.
                    return true;
                }
                return false;
            }
        });
    }

    private BaseQuickAdapter initAdapter() {
        // convert reads the activity's type field at bind time, so after a tab switch rows are
        // drawn in the new tab's style.
        return new BaseQuickAdapter<DisclosureListBean.DataDTO.RecordDTO, BaseViewHolder>(R.layout.item_disclosure, baseList) {
            @Override
            protected void convert(BaseViewHolder holder, DisclosureListBean.DataDTO.RecordDTO dataDTO) {
                holder.setText(R.id.item_title,dataDTO.getName());
                holder.setText(R.id.item_time,dataDTO.getRelease_date());
                // Views is turned into a string, because an int passed to setText would be read as
                // a string resource id.
                holder.setText(R.id.item_look,dataDTO.getViews()+"");
                // The flag passed to setGone means visible: finance rows hide the image view, and
                // other rows show it and load the record's image.
                if(type.equals("sqFinance")){
                    holder.setGone(R.id.item_image,false);
                }else{
                    holder.setGone(R.id.item_image,true);
                    ImageView imageView=holder.getView(R.id.item_image);
                    // Shows the not_image placeholder while loading and skips the disk cache, so
                    // each bind fetches the image again.
                    Glide.with(CommunityDisclosureActivity.this)
                            .load(dataDTO.getPlot())
                            .placeholder(R.drawable.not_image)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(imageView);
                }
            }
        };
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Read from MMKV here, and initView's first bottomSet request sends this value.
        deptId = MMKVUtils.getInteger("deptId");
        String sqType = getIntent().getStringExtra("sqType");
        Log.d("debuglog", "initData: "+sqType);

        // A null or empty extra keeps the default "sqPartyAffairs" tab.
        if (StringUtils.isNotEmpty(sqType)) {
            type = sqType;
        }
    }

    /**
     * Builds the query from the current fields, so callers must update pageNum, name or type
     * before calling it.
     */
    private void request() {
        Map<String, String> param = new HashMap<>();
        param.put("pageNum", String.valueOf(pageNum));
        param.put("pageSize", String.valueOf(pageSize));
        param.put("deptId", String.valueOf(deptId));
        param.put("name", name);
        param.put("type", type);
        mPresenter.getDisclosureList(param);
    }

    @Override
    protected CommunityDisContract.CommunityDisPresenter createPresenter() {
        return new CommunityDisContract.CommunityDisPresenter();
    }

    @Override
    public void getWallPaperFailed(Throwable error) {
        // Undoes the load-more increment so the next load-more asks for the same page again; for
        // example, if page 3 fails, pageNum drops to 2 and the next load-more requests 3. A failed
        // first page stays at 1.
        if (pageNum > 1) {
            pageNum--;
        }
        showMsg("加载失败，请重试");
    }

    @Override
    public void result(DisclosureListBean disclosureListBean) {
        dataDTO = disclosureListBean.getData();
        // Page 1 replaces the list; later pages append to it.
        if (pageNum == 1) {
            baseList.clear();
        }
        // Null data and zero records are both treated as empty. Load-more is switched off and
        // hasNext keeps its old value.
        if (null == dataDTO || dataDTO.getRecord().size() == 0) {
            // On an empty page, load-more is turned off and baseList keeps any rows it already
            // held.
            adapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.layout_data_emtry, null));
            refreshLayout.setEnableLoadMore(false);
        } else {
            // Only a non-empty page updates hasNext, which load-more reads on its next trigger.
            hasNext = disclosureListBean.getData().isHasNext();
            baseList.addAll(disclosureListBean.getData().getRecord());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // Each tab sets the type field before bottomSet, because request reads the field and not
        // bottomSet's parameter.
        int id = view.getId();
        if (id == R.id.iv_back) {
            back();
        } else if (id == R.id.not_start_activity) {
            type = "sqPartyAffairs";
            bottomSet("sqPartyAffairs");
        } else if (id == R.id.apply_activity) {
            type = "sqVillageAffairs";
            bottomSet("sqVillageAffairs");
        } else if (id == R.id.start_activity) {
            type = "sqFinance";
            bottomSet("sqFinance");
        }
    }
    /**
     * The parameter only picks which tab to highlight. All three tabs are reset to normal style
     * first, and a value matching no case leaves none highlighted but still reloads the list.
     */
    public void bottomSet(String type){
        notStartLine.setBackground(getResources().getDrawable(R.color.colorWhite));
        notStartTxt.setTextColor(getResources().getColor(R.color.colordark));
        notStartTxt.setTypeface(null,Typeface.NORMAL);
        applyLine.setBackground(getResources().getDrawable(R.color.colorWhite));
        applyTxt.setTextColor(getResources().getColor(R.color.colordark));
        applyTxt.setTypeface(null,Typeface.NORMAL);
        startLine.setBackground(getResources().getDrawable(R.color.colorWhite));
        startTxt.setTextColor(getResources().getColor(R.color.colordark));
        startTxt.setTypeface(null,Typeface.NORMAL);
        switch (type){
            case "sqPartyAffairs":
                notStartLine.setBackground(getResources().getDrawable(R.color.colorBlue));
                notStartTxt.setTextColor(getResources().getColor(R.color.colorblack));
                notStartTxt.setTypeface(null,Typeface.BOLD);
                break;
            case "sqVillageAffairs":
                applyLine.setBackground(getResources().getDrawable(R.color.colorBlue));
                applyTxt.setTextColor(getResources().getColor(R.color.colorblack));
                applyTxt.setTypeface(null,Typeface.BOLD);
                break;
            case "sqFinance":
                startLine.setBackground(getResources().getDrawable(R.color.colorBlue));
                startTxt.setTextColor(getResources().getColor(R.color.colorblack));
                startTxt.setTypeface(null,Typeface.BOLD);
                break;
        }
        // Resets paging, empties the current rows and turns load-more back on, so the new tab
        // starts from page 1.
        pageNum=1;
        baseList.clear();
        adapter.notifyDataSetChanged();
        refreshLayout.setEnableLoadMore(true);
        request();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
