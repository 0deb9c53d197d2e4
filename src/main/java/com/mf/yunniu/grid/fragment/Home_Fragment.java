/*
 * Builds the grid worker's home screen. It has a horizontal strip of module icons with a SeekBar
 * that follows its scroll, a vertical to-do list topped by two rows for today's clock-in and this
 * month's report quotas, an image banner and an announcement ticker. initView creates the views,
 * lists and adapters, and initData then fills the icon list and asks the presenter for to-dos,
 * banner images and chat permission. Presenter results come back through the IHomeView callbacks,
 * which update the shared lists, notify adapters and resize the to-do list by measuring its rows.
 * A cached "baseBean" JSON in MMKV supplies the user's dept id.
 */
package com.mf.yunniu.grid.fragment;

import android.content.Intent;
import android.graphics.Outline;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.mf.yunniu.MainActivity;
import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpFragment;
import com.mf.yunniu.grid.activity.GridAnnouncementListActivity;
import com.mf.yunniu.grid.activity.SignInActivity;
import com.mf.yunniu.grid.activity.event.EventDetailActivity;
import com.mf.yunniu.grid.activity.grid.resident.GridModelCommonListActivity;
import com.mf.yunniu.grid.activity.smart_report.SmartReportActivity;
import com.mf.yunniu.grid.adapter.GrideIndexIconAdapter;
import com.mf.yunniu.grid.adapter.HomeNeedDealtAdapter;
import com.mf.yunniu.grid.bean.BaseBean;
import com.mf.yunniu.grid.bean.BooleanBean;
import com.mf.yunniu.grid.bean.CommunityListBean;
import com.mf.yunniu.grid.bean.GridListBean;
import com.mf.yunniu.grid.bean.GridModelIconBean;
import com.mf.yunniu.grid.bean.GridModelType;
import com.mf.yunniu.grid.bean.HomeImgBean;
import com.mf.yunniu.grid.bean.MyToDOBean;
import com.mf.yunniu.grid.bean.PageBean;
import com.mf.yunniu.grid.bean.StreetTreeBean;
import com.mf.yunniu.grid.bean.grid.CascadeBean;
import com.mf.yunniu.grid.bean.home_bean.PatrolIncidentsBean;
import com.mf.yunniu.grid.bean.type.TypeBean;
import com.mf.yunniu.grid.contract.HomeContract;
import com.mf.yunniu.resident.bean.AnnouncementListBean;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.view.CircleImageView;
import com.mf.yunniu.view.CustomTextSwitcher;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class Home_Fragment extends MvpFragment<HomeContract.HomePresenter> implements HomeContract.IHomeView, View.OnClickListener {
    private Banner banner;
    private CircleImageView meHeadImg;
    private CustomTextSwitcher fragmentTx1;
    private TextView tvMore;
    private LinearLayout llFrame;
    private LinearLayout llForm;
    private RecyclerView recyclerview1;
    private RecyclerView recyclerview2;
    private SeekBar seekBar;

    /**
     * Icons for the horizontal strip, in the order initData adds them; getChatPermission removes
     * the entry at index 1 by position.
     */
    private List<GridModelIconBean> mJobList;
    private GrideIndexIconAdapter mJobListAdapter;
    /**
     * To-do rows; after the first page, needClock and needReport sit at indices 0 and 1, ahead of
     * the server rows.
     */
    private List<MyToDOBean.DataBean.RowsBean> mJobList2;
    private HomeNeedDealtAdapter mJobListAdapter2;
    /**
     * These two row objects are kept for the fragment's life, so getPatrolIncidents can fill them
     * in place and editRvHeight can find needReport with indexOf.
     */
    private MyToDOBean.DataBean.RowsBean needClock = new MyToDOBean.DataBean.RowsBean();
    private MyToDOBean.DataBean.RowsBean needReport = new MyToDOBean.DataBean.RowsBean();
    int pageSize = 20;
    /**
     * getNeedDealt clears the list and re-adds the two pinned rows only while this is 1.
     */
    private int pageNum = 1;

    private BannerImageAdapter bannerImageAdapter;
    /**
     * Image URLs that the banner adapter is built over; getGridSlideshow refills it and then
     * notifies the adapter.
     */
    private List<String> bannerList = new ArrayList<>();

    /**
     * Announcements from the latest response; their titles feed the text switcher.
     */
    List<AnnouncementListBean.DataBean.RowsBean> list = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wechat;
    }

    @Override
    public void initView() {
        // initData uses the lists and adapters created here, so this must run first.
        banner= rootView.findViewById(R.id.banner);
        meHeadImg = rootView.findViewById(R.id.me_head_img);
        fragmentTx1 = rootView.findViewById(R.id.fragment_tx1);
        tvMore = rootView.findViewById(R.id.tv_more);
        llFrame = rootView.findViewById(R.id.ll_frame);
        llForm = rootView.findViewById(R.id.ll_form);
        recyclerview1 = rootView.findViewById(R.id.recyclerview_1);
        seekBar = rootView.findViewById(R.id.seekBar);
        recyclerview2 = rootView.findViewById(R.id.recyclerview_2);

        llFrame.setOnClickListener(this);
        llForm.setOnClickListener(this);
        tvMore.setOnClickListener(this);

        fragmentTx1.setOnClickListener(this);
        fragmentTx1.setOnItemClickLitener((view, position) -> {
        });

        // 横向滚动icon
        GridLayoutManager managerCountry = new GridLayoutManager(context, 1, RecyclerView.HORIZONTAL, false);
        recyclerview1.setLayoutManager(managerCountry);
        mJobList = new ArrayList<>();
        mJobListAdapter = new GrideIndexIconAdapter(R.layout.item_grid_event, mJobList,context);
        recyclerview1.setAdapter(mJobListAdapter);
        // Common module types open one shared list screen, keyed by the enum name as a string
        // extra; other types open the activity their type names.
        mJobListAdapter.setOnItemClickListener((adapter, view, position) -> {
            GridModelIconBean bean = mJobList.get(position);
            if (bean.getType().isCommon()) {
                Intent intent = new Intent(getActivity(), GridModelCommonListActivity.class);
                intent.putExtra("GridModelType", bean.getType().name());
                startActivity(intent);
            } else {
                startActivity(new Intent(getActivity(), bean.getType().getMainActivity()));
            }
        });

        initHScroll();

        // 纵向待办
        LinearLayoutManager managerJob = new LinearLayoutManager(context);
        recyclerview2.setLayoutManager(managerJob);
        mJobList2 = new ArrayList<>();
        mJobListAdapter2 = new HomeNeedDealtAdapter(context, mJobList2);
        recyclerview2.setAdapter(mJobListAdapter2);
        // CLOCK rows open sign-in, the REPORT row is matched so it opens nothing, and every other
        // row opens event detail with the row object as the "bean" extra.
        mJobListAdapter2.setOnItemClickLitener((view, position) -> {
            MyToDOBean.DataBean.RowsBean dataBean = mJobList2.get(position);
            switch (dataBean.getDataType()) {
                case CLOCK:
                    Intent intent = new Intent(context, SignInActivity.class);
                    this.context.startActivity(intent);
                    break;
                case REPORT:
                    break;
                default:
                    Intent intent2 = new Intent(context, EventDetailActivity.class);
                    intent2.putExtra("bean", dataBean);
                    context.startActivity(intent2);
            }
        });
        //设置适配器
         bannerImageAdapter = bannerImageAdapter();
         this.banner.setAdapter(bannerImageAdapter);

            // Rounds the banner's corners with a 20 px radius; setClipToOutline below is what
            // makes the content follow that outline.
            this.banner.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 20.0f);
            }
        });
        this.banner.setClipToOutline(true);
    }

    /**
     * Turns the SeekBar into a scroll indicator for the icon row.
     */
    private void initHScroll(){
        // Removing padding and thumb offset lets the thumb run the full track width, so progress
        // lines up with the RecyclerView's scroll offset.
        seekBar.setPadding(0, 0, 0, 0);
        seekBar.setThumbOffset(0);
        recyclerview1.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //在里面可以获取滚动的距离
                int extent = recyclerview1.computeHorizontalScrollExtent(); //当前RecyclerView显示的长度
                int range = recyclerview1.computeHorizontalScrollRange(); //RecyclerView的总长度
                int offset = recyclerview1.computeHorizontalScrollOffset();//RecyclerView已滑出的长度
                Log.i("dx------", range + "****" + extent + "****" + offset);
                // The cast assumes the thumb drawable is a GradientDrawable. The thumb is sized as
                // the visible width divided by the icon count, and max is the scrollable distance.
                // For example, extent 1000, range 1600 and 7 icons give a thumb 142 px wide and a
                // max of 600, so an offset of 300 puts the thumb halfway.
                GradientDrawable thumb = (GradientDrawable) seekBar.getThumb();
                //根据RecyclerView显示的长度及图标数量设置滑动按钮的长度
                thumb.setSize((extent / mJobList.size()), 5);
                //设置滑动的最大值为range-extent
                seekBar.setMax(range - extent);
                // RecyclerView also reports a scroll of 0,0 after a layout pass, which keeps the
                // bar at the current offset.
                if (dx == 0){
                    seekBar.setProgress(offset);
                }else if (dx > 0) {
                    Log.i("dx------", "右滑");
                    // Both directions set the same progress; the sign of dx only changes the log
                    // text.
                    seekBar.setProgress(offset);
                } else if (dx < 0) {
                    Log.i("dx------", "左滑");
                    seekBar.setProgress(offset);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // ll_frame switches the host's bottom tab to index 3, which requires the fragment to be
        // hosted in MainActivity.
        int id = v.getId();
        if (id == R.id.ll_frame) {
            ((MainActivity) getActivity()).bottomSet(3);
        } else if (id == R.id.ll_form) {
            startActivity(new Intent(getActivity(), SmartReportActivity.class));
        } else if (id == R.id.tv_more) {//公告
            Intent intent = new Intent(getActivity(), GridAnnouncementListActivity.class);
            intent.putExtra("terminalType", 2);
            startActivity(intent);
        }
    }

    @Override
    protected HomeContract.HomePresenter createPresent() {
        return new HomeContract.HomePresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // 获取缓存
        String baseBeanStr = MMKVUtils.getString("baseBean");
        // The cache may hold no user info, so every use below checks baseBean and its nested
        // objects for null first.
        BaseBean baseBean = gson.fromJson(baseBeanStr, BaseBean.class);

        //  网格模式
        List<GridModelIconBean> CountryBeans1 = new ArrayList<>();
        // Order matters: EMAIL must stay at index 1, because getChatPermission removes that
        // position.
        CountryBeans1.add(new GridModelIconBean(GridModelType.TELEPHONE, R.drawable.ic_grid_index_telephone, R.drawable.bg_gradient_yellow));
        CountryBeans1.add(new GridModelIconBean(GridModelType.EMAIL, R.drawable.icon_service_community_07, R.drawable.bg_gradient_yellow));
        CountryBeans1.add(new GridModelIconBean(GridModelType.RESIDENT, R.mipmap.icon_grid_index_resident, R.drawable.bg_gradient_purple));
        CountryBeans1.add(new GridModelIconBean(GridModelType.BUILDING, R.mipmap.icon_grid_index_building, R.drawable.bg_gradient_orange));
        CountryBeans1.add(new GridModelIconBean(GridModelType.CAR, R.mipmap.icon_grid_index_vehicle, R.drawable.bg_gradient_yellow));
        CountryBeans1.add(new GridModelIconBean(GridModelType.ORGAN, R.mipmap.icon_grid_index_org, R.drawable.bg_gradient_blue));
        CountryBeans1.add(new GridModelIconBean(GridModelType.CIVILLY, R.mipmap.icon_grid_index_uncivilized, R.drawable.bg_gradient_blue1));

        mJobList.addAll(CountryBeans1);
        mJobListAdapter.notifyDataSetChanged();

        // 待办
        mPresenter.getNeedDealt(new PageBean(1, 10), 0);
        //首页轮播
        mPresenter.getData();

        // Falls back to 0 when the cached user has no info, so the permission request is still
        // sent.
        int deptId = 0;
        if (baseBean != null && baseBean.getData() != null && baseBean.getData().getInfo() != null) {
            deptId = baseBean.getData().getInfo().getDeptId();
        }
        mPresenter.getChatPermission(deptId);
    }

    @Override
    public void getNeedDealt(MyToDOBean data) {
        // On page 1 the list is rebuilt with the two pinned rows first; later pages only append
        // server rows after the existing ones.
        if (pageNum == 1) {
            mJobList2.clear();
            mJobList2.add(needClock);
            mJobList2.add(needReport);
        }
        mJobList2.addAll(data.getData().getRows());
        mJobListAdapter2.notifyDataSetChanged();
        // Height is recomputed after every change because the list's height is set to a fixed
        // pixel value, not wrap_content.
        editRvHeight();

    }


    // 计算recycleView 总高度
    void editRvHeight() {
        // Sums measured row heights plus 20 px of spacing per row and caps the total at 1000 px.
        // When needReport is found after index 0, rows 0 and 1 are measured on their own (+40),
        // and the remaining rows all use the height of row 2. For example, with 120 and 160 for
        // the pinned rows, 100 for a normal row and 12 rows: 120+160+40 = 320, plus 10×120 = 1520,
        // capped to 1000. An empty list gets 400.
        if (mJobList2.size() > 0) {
            int totalH = 0;
            int size = mJobList2.size();
            int h0 = getViewHolderHeight(0);
            // If needReport was removed, every row is estimated at row 0's height.
            if (mJobList2.indexOf(needReport) > 0) {
                // 打卡和上报两项单独计算高度，其余按普通项高度累加
                totalH = getViewHolderHeight(0) + getViewHolderHeight(1) + 40;
                h0 = getViewHolderHeight(2);
                size -= 2;
            }
            h0 += 20;
            totalH = Math.min(totalH + h0 * size, 1000);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, totalH);
            recyclerview2.setLayoutParams(layoutParams);
        } else {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 400);

            recyclerview2.setLayoutParams(layoutParams);
        }

    }

    /**
     * Measures a row off-screen: it creates and binds a fresh holder for the position, then
     * measures it at exactly the RecyclerView's current width with unbounded height. The result
     * therefore depends on the RecyclerView already having a width.
     */
    int getViewHolderHeight(int position) {
        RecyclerView.ViewHolder holder = mJobListAdapter2.createViewHolder(recyclerview2, mJobListAdapter2.getItemViewType(position));
        mJobListAdapter2.onBindViewHolder(holder, position);
        int width = recyclerview2.getWidth();
        holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1, View.MeasureSpec.UNSPECIFIED));
        holder.itemView.layout(1, 1, holder.itemView.getMeasuredWidth(), holder.itemView.getMeasuredHeight());
        holder.itemView.setDrawingCacheEnabled(true);
        holder.itemView.buildDrawingCache();
        return holder.itemView.getMeasuredHeight();
    }

    @Override
    public void getPatrolIncidents(PatrolIncidentsBean data) {
        // With no patrol data, the two pinned rows are dropped. Only a later page-1 getNeedDealt
        // puts them back; this method just refills them.
        if (data == null || data.getData() == null) {
            mJobList2.remove(needClock);
            mJobList2.remove(needReport);
            mJobListAdapter2.notifyDataSetChanged();
            editRvHeight();
            return;
        }
        // Remarks are HTML fragments with the numbers wrapped in blue font tags. For example, hour
        // 2 and minute 30 give "今日巡查打卡<font…>2</font>小时<font…>30</font>分钟，请及时打卡".
        String str1 = "今日巡查打卡" + "<font color='#065DF3'>" + data.getData().getTodayNeedClockHour()
                + "</font>" + "小时" + "<font color='#065DF3'>" + data.getData().getTodayNeedClockMinute()
                + "</font>" + "分钟，请及时打卡";
        StringBuilder str2 = new StringBuilder("本月需上报" + "<font color='#065DF3'>" + data.getData().getMonthNeedReportedMatterCount() + "</font>" + "件有效事件");
        if (data.getData().getRuleNeedReportMatterList() != null) {
            // Each rule adds a line, separated by <br>, with the required count and matter name.
            for (PatrolIncidentsBean.DataBean.ReportMatter item : data.getData().getRuleNeedReportMatterList()) {
                str2.append("<br>" + "<font color='#065DF3'>" + item.getCount() + "</font>" + "件" + "<font color='#065DF3'>" + item.getMatterName() + "</font>" + "事件");
            }
        }
        // The pinned objects are changed in place, so they keep their list positions and only a
        // notify is needed.
        needClock.setDataType(MyToDOBean.DataBean.RowsBean.DataType.CLOCK);
        // The day is stored as text in the reported-time field through string concatenation.
        needClock.setReportedTime("" + data.getData().getDay());
        needClock.setRemark(str1);
        needReport.setDataType(MyToDOBean.DataBean.RowsBean.DataType.REPORT);
        needReport.setReportedTime("" + data.getData().getDay());
        needReport.setRemark(str2.toString());
        mJobListAdapter2.notifyDataSetChanged();
        editRvHeight();
    }

    @Override
    public void getGridSlideshow(HomeImgBean info) {
        bannerList.clear();
        for (HomeImgBean.DataBean item : info.getData()) {
            // Entries with a null image are skipped, so the banner can show fewer images than the
            // response has items.
            if (item.getImg() != null) {
                bannerList.add(item.getImg());
            }
            bannerImageAdapter.notifyDataSetChanged();
        }
        // With no usable images, a bundled picture becomes the banner background.
        if (bannerList.size() == 0) {
            banner.setBackgroundResource(R.mipmap.img_banner_grid);
        }

    }

    @Override
    public void getCommunityList(CommunityListBean data) {

    }

    @Override
    public void getStreetTree(StreetTreeBean data) {
        String baseBeanStr = MMKVUtils.getString("baseBean");
        BaseBean baseBean = gson.fromJson(baseBeanStr, BaseBean.class);

        if (baseBean != null && baseBean.getData() != null && baseBean.getData().getInfo() != null) {
            // Walks the two-level street→community tree, looking for the community whose dept id
            // equals the cached user's. Each match overwrites the stored street and community ids
            // and names and the cascadeBean JSON, so the last match wins; with no match nothing is
            // written.
            for (StreetTreeBean.DataBean item : data.getData()) {
                for (StreetTreeBean.DataBean item_1 : item.getChildren()) {
                    if (baseBean.getData().getInfo().getDeptId() == (item_1.getDeptId())) {
                        MMKVUtils.putInteger("streetId", item.getDeptId());
                        MMKVUtils.putString("streetName", item.getDeptName());

                        MMKVUtils.putInteger("communityId", item_1.getDeptId());
                        MMKVUtils.putString("communityName", item_1.getDeptName());

                        CascadeBean cascadeBean = new CascadeBean();
                        cascadeBean.setStreetId(item.getDeptId());
                        cascadeBean.setStreetName(item.getDeptName());
                        cascadeBean.setDeptId(item_1.getDeptId());
                        cascadeBean.setDeptName(item_1.getDeptName());
                        MMKVUtils.putString("cascadeBean", gson.toJson(cascadeBean));
                    }
                }
            }
        }
    }

    @Override
    public void getGridList(GridListBean info) {
        // Caches the whole response as JSON under "gridList", but only when it has data.
        gson = new Gson();
        if (info == null) {
            return;
        }
        if (info.getData() != null) {
            MMKVUtils.putString("gridList", gson.toJson(info));
        }
    }

    @Override
    public void getWallPaperFailed(Throwable e) {

    }

    @Override
    public void getChatPermission(BooleanBean info) {
        // When the call succeeds (code 200) and chat is not allowed, the icon at index 1 is
        // removed; given the order initData uses, that is EMAIL.
        if (info.getCode() == 200 && !info.isData()) {
            mJobList.remove(1);
        }
        mJobListAdapter.notifyDataSetChanged();
    }

    @Override
    public void getAnnouncementList(AnnouncementListBean data) {
        // The list is replaced, not appended to, so the ticker shows only the latest titles.
        list.clear();
        list.addAll(data.getData().getRows());
        if (list.size() > 0) {
            // Titles are copied in list order into the array that the switcher cycles through.
            String[] labels = new String[list.size()];
            int i = 0;
            for (AnnouncementListBean.DataBean.RowsBean space : list) {
                labels[i] = space.getTitle();
                i += 1;
            }
            // Switches titles every 3000 ms, with down-to-up in and out animations.
            fragmentTx1.setInAnimation(R.anim.animation_down_up_in_animation)
                    .setOutAnimation(R.anim.animation_down_up_out_animation)
                    .bindData(labels)
                    .startSwitch(3000);
            tvMore.setVisibility(View.VISIBLE);
        } else {
            // With no announcements, "More" is hidden and a placeholder text is shown.
            tvMore.setVisibility(View.GONE);
            fragmentTx1.setText("暂无公告");
        }
    }

    @Override
    public void getData(TypeBean data) {

    }

    /**
     * Builds the banner adapter over bannerList; each page loads its URL with Glide into the
     * holder's image view.
     */
    private BannerImageAdapter bannerImageAdapter() {
        return new BannerImageAdapter<String>(bannerList) {
            @Override
            public void onBindView(BannerImageHolder holder, String url, int position, int size) {
                Glide.with(holder.imageView).load(url).into(holder.imageView);
            }
        };
    }
}
