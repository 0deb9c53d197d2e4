/*
 * Paged lost-and-found list with two tabs: lost items (stuffStatus 1) and found items (stuffStatus
 * 2), plus an optional keyword search. bottomSet switches tabs, and a keyboard search sets the
 * keyword; both reset to page 1 and call requestList. requestList builds the query for the
 * presenter, whose answer reaches getLostFoundList. That method fills the list shared with the
 * adapter and turns load-more on or off. Each row shows an image banner and labels for the active
 * tab and opens the detail screen with the item's id and tab status.
 */
package com.mf.yunniu.resident.activity.service.property;

import android.content.Intent;
import android.graphics.Typeface;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpListActivity;
import com.mf.yunniu.resident.bean.service.property.LostFoundListBean;
import com.mf.yunniu.resident.contract.service.property.LostAndFoundContract;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.StringUtils;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LostAndFoundActivity extends MvpListActivity<LostAndFoundContract.LostAndFoundPresenter> implements LostAndFoundContract.ILostAndFoundView, View.OnClickListener {

    private RelativeLayout titlelbar;
    private TextView tvTitle;
    private LinearLayout lostLayout;
    private TextView lostTxt;
    private TextView lostLine;
    private LinearLayout pickLayout;
    private TextView pickTxt;
    private TextView pickLine;
    private LinearLayout seachType;
    private TextView searchTypeName;
    private LinearLayout ll1;
    private ImageView iv;
    private EditText etSearch;
    private LinearLayout addBtn;

    private ImageView fab;
    int deptId;
    /**
     * 1 on the lost tab and 2 on the found tab, set only by bottomSet. It goes into the query, the
     * row labels and the detail screen extra.
     */
    int stuffStatus=1;
    /**
     * Stays null until a search is submitted. bottomSet does not clear it, so a keyword stays
     * applied across tab switches.
     */
    String searchValue;
    /**
     * The adapter is built over this same list, so adding to or clearing it and then calling
     * notifyDataSetChanged redraws the rows.
     */
    List<LostFoundListBean.DataDTO.RowsDTO> baseList=new ArrayList<>();

    @Override
    protected LostAndFoundContract.LostAndFoundPresenter createPresenter() {
        return new LostAndFoundContract.LostAndFoundPresenter();
    }

    @Override
    public void getLostFoundList(LostFoundListBean lostFoundListBean) {
        // Responses with any code other than 200 are ignored, and the current list stays.
        if (lostFoundListBean.getCode()==200){
            total = lostFoundListBean.getData().getTotal();
            // Page 1 means a fresh load after a tab switch or a search, so old rows are dropped
            // before new ones are added.
            if (pageNum == 1) {
                baseList.clear();
            }
            // With no results the empty-state layout is shown and paging stops; no rows are added.
            if (lostFoundListBean.getData().getTotal()==0){
                View emptyView = LayoutInflater.from(context).inflate(R.layout.layout_data_emtry,null);
                adapter.setEmptyView(emptyView);
                mRefreshLayout.setEnableLoadMore(false);
            }else{
                baseList.addAll(lostFoundListBean.getData().getRows());
            }
            adapter.notifyDataSetChanged();
            // Load-more stays on only while the server holds more rows than pages loaded so far.
            // With pageSize 10 on page 2, a total of 15 (15 <= 20) turns it off and a total of 25
            // keeps it on.
            int size = pageSize * pageNum;
            if (lostFoundListBean.getData().getTotal() <= size) {
                mRefreshLayout.setEnableLoadMore(false);
            } else {
                mRefreshLayout.setEnableLoadMore(true);
            }
        }

    }

    @Override
    public void getWallPaperFailed(Throwable e) {

    }

    @Override
    protected void onListItemClick(Object item) {
        // Opens the detail screen with the item's id and the current tab's status.
        LostFoundListBean.DataDTO.RowsDTO rowsDTO = (LostFoundListBean.DataDTO.RowsDTO) item;
        Intent intent = new Intent(context,LostFoundDetailActivity.class);
        intent.putExtra("id",rowsDTO.getId());
        intent.putExtra("stuffStatus",stuffStatus);
        startActivity(intent);
    }

    @Override
    protected void requestList() {
        // All parameters are sent as strings; the keyword is added only when a non-empty search
        // value exists.
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("deptId", String.valueOf(deptId));
        map.put("stuffStatus", String.valueOf(stuffStatus));
        if (StringUtils.isNotEmpty(searchValue)){
            map.put("keyword", searchValue);
        }
        mPresenter.getLostAndFoundList(map);
    }

    @Override
    public void initView() {
        titlelbar = findViewById(R.id.titlelbar);
        tvTitle = findViewById(R.id.tv_title);
        ivBack = findViewById(R.id.iv_back);
        lostLayout = findViewById(R.id.lost_layout);
        lostTxt = findViewById(R.id.lost_txt);
        lostLine = findViewById(R.id.lost_line);
        pickLayout = findViewById(R.id.pick_layout);
        pickTxt = findViewById(R.id.pick_txt);
        pickLine = findViewById(R.id.pick_line);
        seachType = findViewById(R.id.seach_type);
        searchTypeName = findViewById(R.id.search_type_name);
        ll1 = findViewById(R.id.ll1);
        iv = findViewById(R.id.iv);
        etSearch = findViewById(R.id.etSearch);
        addBtn = findViewById(R.id.add_btn);
        fab = findViewById(R.id.fab);

        tvTitle.setText("失物招领");
        ivBack.setOnClickListener(this);
        seachType.setOnClickListener(this);
        lostLayout.setOnClickListener(this);
        pickLayout.setOnClickListener(this);
        addBtn.setOnClickListener(this);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Runs on the keyboard's send action or an Enter key event. It resets to page 1 so
                // the reply replaces the list, and returns true to consume the key.
                if (actionId == EditorInfo.IME_ACTION_SEND || (null != keyEvent && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {//修改回车键功能
                    searchValue=etSearch.getText().toString();
                    pageNum=1;
                    requestList();
                    return true;
                }
                return false;
            }
        });
        initListView(new BaseQuickAdapter<LostFoundListBean.DataDTO.RowsDTO, BaseViewHolder>(R.layout.item_property_lost, baseList) {
            @Override
            protected void convert(BaseViewHolder helper, LostFoundListBean.DataDTO.RowsDTO dataBean) {
                // Each row shows its images in a banner and uses time and address labels that
                // match the active tab.
                Banner banner=helper.getView(R.id.banner);
                helper.setGone(R.id.status_img,false);
                helper.setText(R.id.item_lost_title, dataBean.getName());
                // Labels follow the current tab, while time and address always come from
                // the picked time and address.
                if (stuffStatus==1){
                    helper.setText(R.id.item_time, "丢失时间：");
                    helper.setText(R.id.item_address, "丢失地点：");
                }else{
                    helper.setText(R.id.item_time, "拾得时间：");
                    helper.setText(R.id.item_address, "拾得地点：");
                }
                helper.setText(R.id.item_time_content, dataBean.getTime());
                helper.setText(R.id.item_address_content, dataBean.getAddress());
                List<String> list=new ArrayList<>();
                // The image field holds comma-separated URLs, e.g. "a.jpg,b.jpg" gives two banner
                // pages; an empty field gives none.
                if (StringUtils.isNotEmpty(dataBean.getImgs())){
                    for (String s : dataBean.getImgs().split(",")) {
                        list.add(s);
                    }
                }
                // With no images the banner gets the placeholder background.
                if (list.size()==0){
                    banner.setBackgroundResource(R.drawable.not_image);
                }
                banner.setAdapter(bannerImageAdapter(list));
                // Tapping the row opens the detail screen with the same extras as onListItemClick.
                helper.getView(R.id.itemLayout).setOnClickListener((v) -> {
                    Intent intent = new Intent(context,LostFoundDetailActivity.class);
                    intent.putExtra("id",dataBean.getId());
                    intent.putExtra("stuffStatus",stuffStatus);
                    startActivity(intent);
                });
            }
        });
        // Selects the lost tab at startup, which also triggers the first page request.
        bottomSet(0);
    }
    /**
     * Builds a banner adapter that loads each URL with Glide and shows a placeholder while it
     * loads.
     */
    private BannerImageAdapter bannerImageAdapter(List<String> list) {
        return new BannerImageAdapter<String>(list) {
            @Override
            public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                Glide.with(holder.imageView)
                        .load(data)
                        .placeholder(R.drawable.background)
                        .into(holder.imageView);
            }
        };
    }
    @Override
    public void initData(Bundle savedInstanceState) {
        // Department id from MMKV, 0 if absent; every list query sends it.
        deptId=MMKVUtils.getInteger("deptId",0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lost_and_found;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            back();
        } else if (id == R.id.lost_layout) {
            bottomSet(0);
        } else if (id == R.id.pick_layout) {
            bottomSet(1);
        } else if (id == R.id.seach_type) {
            // The search-type control opens LostHistoryActivity and does not change the current
            // query.
            Intent intent=new Intent(context,LostHistoryActivity.class);
            startActivity(intent);
        } else if (id == R.id.add_btn) {
            Intent intent1=new Intent(context,AddLostFoundActivity.class);
            startActivity(intent1);
        }
    }

    /**
     * Resets both tabs to the plain style, then highlights the chosen one and sets stuffStatus (0
     * gives 1, 1 gives 2). Any other position highlights nothing and leaves stuffStatus as it was.
     */
    public void bottomSet(int position) {
        lostLine.setBackground(getResources().getDrawable(R.color.colorWhite));
        lostTxt.setTextColor(getResources().getColor(R.color.colordark));
        lostTxt.setTypeface(null, Typeface.NORMAL);
        pickLine.setBackground(getResources().getDrawable(R.color.colorWhite));
        pickTxt.setTextColor(getResources().getColor(R.color.colordark));
        pickTxt.setTypeface(null, Typeface.NORMAL);
        switch (position) {
            case 0:
                stuffStatus=1;
                lostLine.setBackground(getResources().getDrawable(R.color.colorBlue));
                lostTxt.setTextColor(getResources().getColor(R.color.colorBlue));
                lostTxt.setTypeface(null, Typeface.BOLD);
                break;
            case 1:
                stuffStatus=2;
                pickLine.setBackground(getResources().getDrawable(R.color.colorBlue));
                pickTxt.setTextColor(getResources().getColor(R.color.colorBlue));
                pickTxt.setTypeface(null, Typeface.BOLD);
                break;
        }
        // A tab switch always reloads from page 1, so getLostFoundList clears rows from the other
        // tab.
        pageNum=1;
        requestList();
    }
}
