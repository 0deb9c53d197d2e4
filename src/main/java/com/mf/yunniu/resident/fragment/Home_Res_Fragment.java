/*
 * Runs the resident home screen. initView wires the views, lists and refresh listeners. initData
 * fills the service grid, works out the current community and asks the presenter for data. The
 * IResHomeView callbacks then render each reply: activities, announcements, banner images, the
 * street tree, the message count and phone numbers. The shared deptId field is the community the
 * screen works for, and 0 means none is chosen yet. Picking a community in the dialog, or a code
 * 10003 event, sets deptId, resets pageNum to 1 and reloads the activity list. The fragment
 * registers with EventBus in initView and unregisters in onDestroy.
 */
package com.mf.yunniu.resident.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpFragment;
import com.mf.yunniu.grid.adapter.EventAdapter;
import com.mf.yunniu.grid.bean.EventItemBean;
import com.mf.yunniu.grid.bean.EventUtil;
import com.mf.yunniu.grid.bean.PageBean;
import com.mf.yunniu.grid.bean.SelectBean;
import com.mf.yunniu.grid.bean.StreetTreeBean;
import com.mf.yunniu.grid.bean.type.TypeBean;
import com.mf.yunniu.resident.activity.DetailActivityActivity;
import com.mf.yunniu.resident.activity.ResAnnouncementListActivity;
import com.mf.yunniu.resident.activity.ResidentInfoActivity;
import com.mf.yunniu.resident.activity.ResidentLoginActivity;
import com.mf.yunniu.resident.activity.ResidentMainActivity;
import com.mf.yunniu.resident.activity.service.GuidanceActivity;
import com.mf.yunniu.resident.activity.service.community.CommunityActivity;
import com.mf.yunniu.resident.activity.service.community.CommunityDisclosureActivity;
import com.mf.yunniu.resident.activity.service.community.CommunityWelfareListActivity;
import com.mf.yunniu.resident.activity.service.feedback.FeedbackMainActivity;
import com.mf.yunniu.resident.activity.service.phone.GridPhoneActivity;
import com.mf.yunniu.resident.activity.service.phone.OrgTelephoneActivity;
import com.mf.yunniu.resident.activity.service.phone.PropertyPhoneActivity;
import com.mf.yunniu.resident.activity.service.surrounding.SurroundingMerchantsActivity;
import com.mf.yunniu.resident.bean.AnnouncementListBean;
import com.mf.yunniu.resident.bean.CommunityActivityListBean;
import com.mf.yunniu.resident.bean.HomeOpenListBean;
import com.mf.yunniu.resident.bean.ResidentDetailBean;
import com.mf.yunniu.resident.bean.ResidentHomeImgBean;
import com.mf.yunniu.resident.bean.phone.IndexPhoneBean;
import com.mf.yunniu.resident.bean.service.chat.MessageCountBean;
import com.mf.yunniu.resident.contract.ResHomeContract;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.CustomTextSwitcher;
import com.mf.yunniu.view.SelectDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 居民端首页
 */
public class Home_Res_Fragment extends MvpFragment<ResHomeContract.ResHomePresenter> implements ResHomeContract.IResHomeView, View.OnClickListener {

    private View vStatusBar;
    private TextView pattern;
    private Banner banner;

    private CustomTextSwitcher fragmentTx1;
    private TextView tvMore;
    private RecyclerView recyclerview1;
    private TextView activityMore;
    private RecyclerView recyclerview2;

    private RelativeLayout propertyPhone;
    private TextView propertyTitle;
    private TextView propertyCallPhone;
    private RelativeLayout gridPhone;
    private TextView gridTitle;
    private TextView gridCallPhone;

    private TextView gridUserName;


    private LinearLayout titleLayout1;
    private TextView titleTxt1;
    private TextView titleLine1;

    private LinearLayout titleLayout2;
    private TextView titleTxt2;
    private TextView titleLine2;

    private LinearLayout titleLayout3;
    private TextView titleTxt3;
    private TextView titleLine3;


    /**
     * 下拉刷新布局
     */
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Backs the service grid. An entry's adapter position is its index in the order initData adds
     * the items, and the switch in onItemClick depends on that order.
     */
    private EventAdapter mJobListAdapter;
    private List<EventItemBean> mJobList;

    /**
     * Holds the community activity rows for recyclerview2. Refresh, load-more and
     * getCommunityActivity all clear or append this same list.
     */
    private BaseQuickAdapter mJobListAdapter2;
    private List<CommunityActivityListBean.DataBean.RowsBean> mJobList2;

    private BannerImageAdapter bannerImageAdapter;
    /**
     * Latest activity page from the server. Load-more reads its total. initView starts it as an
     * empty bean, so the getData() null check works before any reply arrives.
     */
    private CommunityActivityListBean communityActivityListBean;

    HomeOpenListBean homeOpenListBean;

    /**
     * Two-level picker tree: each street carries its child communities. It is built from the
     * street tree JSON and passed to SelectDialog by slideDialog.
     */
    List<SelectBean> listBeans = new ArrayList<SelectBean>();
    /**
     * Three activity rows per page. pageNum starts at 1, so page n covers rows (n-1)*3 to n*3-1.
     */
    int pageSize = 3;
    int pageNum = 1;
    /**
     * Current community id. 0 means none is chosen, and entries that need a community open the
     * picker instead.
     */
    int deptId = 0;

    /**
     * 轮播图
     */
    List<String> bannerList = new ArrayList<>();


    //公告
    List<AnnouncementListBean.DataBean.RowsBean> annlist = new ArrayList<>();

    /**
     * Request code for the CALL_PHONE prompt, matched again in onRequestPermissionsResult.
     */
    private static final int CALL_PERMISSION_REQUEST_CODE = 123457;
    //物业电话
    String propertyPhoneNumber = "";
    //网格员电话
    String gridPhoneNumber = "";

    /**
     * Sets the starting community. initData may still replace it with the first deptId from the
     * cached resident detail.
     */
    public Home_Res_Fragment(int deptId) {
        this.deptId = deptId;
    }

    /**
     * Leaves deptId at 0. The Android framework re-creates fragments through this no-argument
     * constructor, so in that case the community must come from the cache or from an event.
     */
    public Home_Res_Fragment() {
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_resident_home;
    }


    @Override
    public void initView() {

        // rootView is the inflated fragment_resident_home layout, so every lookup below expects
        // these ids in that layout.
        mRefreshLayout = rootView.findViewById(R.id.m_refreshLayout);
        vStatusBar = rootView.findViewById(R.id.v_status_bar);
        pattern = rootView.findViewById(R.id.pattern);
        banner = rootView.findViewById(R.id.banner);
        fragmentTx1 = rootView.findViewById(R.id.fragment_tx1);
        tvMore = rootView.findViewById(R.id.tv_more);
        recyclerview1 = rootView.findViewById(R.id.recyclerview_1);
        activityMore = rootView.findViewById(R.id.activity_more);
        recyclerview2 = rootView.findViewById(R.id.recyclerview_2);

        propertyPhone = rootView.findViewById(R.id.property_phone);
        propertyTitle = rootView.findViewById(R.id.property_title);
        propertyCallPhone = rootView.findViewById(R.id.property_call_phone);

        gridPhone = rootView.findViewById(R.id.grid_phone);
        gridTitle = rootView.findViewById(R.id.grid_title);
        gridCallPhone = rootView.findViewById(R.id.grid_call_phone);
        gridUserName = rootView.findViewById(R.id.grid_user_name);

        propertyPhone.setOnClickListener(this);
        propertyCallPhone.setOnClickListener(this);
        gridPhone.setOnClickListener(this);
        gridCallPhone.setOnClickListener(this);
        pattern.setOnClickListener(this);
        tvMore.setOnClickListener(this);
        activityMore.setOnClickListener(this);

        // The guard stops a second registration if initView runs again. EventBus throws when the
        // same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // An empty bean means load-more can read getData() before the first page arrives.
        // getData() returns null at that point, so the total check is skipped.
        communityActivityListBean = new CommunityActivityListBean();
        // Four columns, so the eight service entries fill two rows.
        GridLayoutManager manager = new GridLayoutManager(context, 4);
        recyclerview1.setLayoutManager(manager);
        mJobList = new ArrayList<>();
        mJobListAdapter = new EventAdapter(context, mJobList);
        recyclerview1.setAdapter(mJobListAdapter);
        mJobListAdapter.setOnItemClickLitener(new EventAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions 1 to 4 need a chosen community and open the picker while deptId is 0.
                // Positions 0, 5, 6 and 7 open at once, and 0 and 6 pass deptId through even when
                // it is 0.
                switch (position) {
                    case 0:
                        Intent intent = new Intent(getActivity(), OrgTelephoneActivity.class);
                        intent.putExtra("deptId", deptId);
                        startActivity(intent);
                        break;
                    case 1:
                        if (deptId == 0) {
                            slideDialog();
                        } else {
                            Intent intent2 = new Intent(getActivity(), ResidentInfoActivity.class);
                            intent2.putExtra("deptId", deptId);
                            startActivity(intent2);
                        }
                        break;
                    case 2:
                        if (deptId == 0) {
                            slideDialog();
                        } else {
                            startActivity(new Intent(context, FeedbackMainActivity.class));
                        }
                        break;
                    case 3:
                        if (deptId == 0) {
                            slideDialog();
                        } else {
                            Intent intent3 = new Intent(getActivity(), GuidanceActivity.class);
                            intent3.putExtra("deptId", deptId);
                            startActivity(intent3);
                        }
                        break;
                    case 4:
                        if (deptId == 0) {
                            slideDialog();
                        } else {
                            Intent intent4 = new Intent(getActivity(), CommunityDisclosureActivity.class);
                            intent4.putExtra("deptId", deptId);
                            startActivity(intent4);
                        }
                        break;
                    case 5:
                        startActivity(new Intent(getActivity(), SurroundingMerchantsActivity.class));
                        break;
                    case 6:
                        Intent intent6 = new Intent(getActivity(), CommunityWelfareListActivity.class);
                        intent6.putExtra("deptId", deptId);
                        startActivity(intent6);
                        break;
                    case 7:
                        ((ResidentMainActivity) getActivity()).bottomSet(1);
                        break;
                }
            }
        });
        LinearLayoutManager manager1 = new LinearLayoutManager(context);
        recyclerview2.setLayoutManager(manager1);
        mJobList2 = new ArrayList<>();
        mJobListAdapter2 = initAdapter();
        recyclerview2.setAdapter(mJobListAdapter2);

        //banner
        bannerList.add("http://i0.hdslb.com/bfs/article/97549c0fd58b940c1306faac923a8685551a6a2a.jpg");
        // The adapter wraps bannerList itself, so later changes to the list reach the banner
        // through notifyDataSetChanged.
        bannerImageAdapter = bannerImageAdapter();
        banner.setAdapter(bannerImageAdapter);

        mRefreshLayout.setDragRate(0.5f);
        mRefreshLayout.setReboundDuration(300);
        mRefreshLayout.setHeaderHeight(100f);
        // Load-more stays off until a pull-to-refresh turns it on, or until getCommunityActivity
        // finds more rows than pages loaded so far.
        mRefreshLayout.setEnableLoadMore(false);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh indicator closes at once instead of waiting for the reply. The list
                // is emptied and page 1 is requested, and getCommunityActivity refills the list
                // when the answer comes back.
                refreshLayout.finishRefresh(true);
                mJobList2.clear();
                mJobListAdapter2.notifyDataSetChanged();
                mRefreshLayout.setEnableLoadMore(true);
                pageNum = 1;
                mPresenter.getNeedDealt(new PageBean(pageNum, pageSize), deptId);
            }

        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(true);
                // The page number goes up before the request. For example, with pageSize 3, a
                // total of 3 and pageNum moving to 2, (2-1)*3 = 3 is at least 3, so the message is
                // shown. The request for page 2 is still sent after it.
                pageNum = pageNum + 1;
                if (communityActivityListBean.getData() != null && (pageNum - 1) * pageSize >= communityActivityListBean.getData().getTotal()) {
                    showMsg("没有更多数据！");
                }
                mPresenter.getNeedDealt(new PageBean(pageNum, pageSize), deptId);
                showMsg("加载更多");
            }

        });

    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // The resident detail is cached in MMKV as JSON. The first info entry's deptId, when
        // present, overrides the value from the constructor.
        String residentDetailBeans = MMKVUtils.getString("residentDetailBean");
        ResidentDetailBean residentDetailBeans1 = gson.fromJson(residentDetailBeans, ResidentDetailBean.class);
        if (residentDetailBeans1 != null) {
            if (residentDetailBeans1.getData().getInfo().size() > 0) {
                if (residentDetailBeans1.getData().getInfo().get(0).getDeptId() != null) {
                    deptId = residentDetailBeans1.getData().getInfo().get(0).getDeptId();
                }
            }
        }

        // The order here fixes the grid positions used by onItemClick: phones 0, then 1 to 7 for
        // resident verification, feedback, guide, community disclosure, nearby merchants, welfare
        // and more services. The trailing 0 is the starting badge count.
        List<EventItemBean> serviceItems = new ArrayList<>();
        serviceItems.add(new EventItemBean("便民电话", "https://cdn.portal.example/static/resident-home/icon_index_service_tel.png", 0));
        serviceItems.add(new EventItemBean("居民认证", "https://cdn.portal.example/static/resident-home/icon_index_service_resident.png", 0));
        serviceItems.add(new EventItemBean("我要反馈", "https://cdn.portal.example/static/resident-home/icon_index_service_feedback.png", 0));
        serviceItems.add(new EventItemBean("办事指南", "https://cdn.portal.example/static/resident-home/icon_index_service_guide.png", 0));
        serviceItems.add(new EventItemBean("社区公开", "https://cdn.portal.example/static/resident-home/icon_index_service_open.png", 0));
        serviceItems.add(new EventItemBean("周边商家", "https://cdn.portal.example/static/resident-home/icon_index_service_near.png", 0));
        serviceItems.add(new EventItemBean("社区公益", "https://cdn.portal.example/static/resident-home/icon_index_service_welfare.png", 0));
        serviceItems.add(new EventItemBean("更多服务", "https://cdn.portal.example/static/resident-home/icon_index_service_more.png", 0));

        mJobList.addAll(serviceItems);
        mJobListAdapter.notifyDataSetChanged();

        // The picker tree is cleared first, so a repeat of initData does not add the streets a
        // second time.
        listBeans.clear();
        Log.d("ResHome", "initData1: " + deptId);
        // Uses the cached street tree when one exists. Otherwise the presenter fetches it, and the
        // getStreetTree callback builds the same tree and writes the cache.
        String streetTrees = MMKVUtils.getString("streetTree");
        StreetTreeBean streetTree = gson.fromJson(streetTrees, StreetTreeBean.class);
        if (streetTree != null) {
            for (StreetTreeBean.DataBean dataBean : streetTree.getData()) {
                SelectBean selectBean = new SelectBean();
                selectBean.setId(dataBean.getDeptId());
                selectBean.setName(dataBean.getDeptName());
                List<SelectBean> list = new ArrayList<SelectBean>();
                for (StreetTreeBean.DataBean item : dataBean.getChildren()) {
                    SelectBean selectBean2 = new SelectBean();
                    selectBean2.setId(item.getDeptId());
                    selectBean2.setName(item.getDeptName());
                    list.add(selectBean2);
                    // When a child community matches the current deptId, the label shows its name
                    // in black and a 10003 event is posted. Other subscribers, and this fragment's
                    // own onEvent once it is registered, then switch to that community.
                    if (deptId > 0 && deptId == item.getDeptId()) {
                        pattern.setText(item.getDeptName());
                        pattern.setTextColor(getResources().getColor(R.color.colorblack));
                        EventBus.getDefault().post(new EventUtil(item.getDeptName(), 10003, deptId));

                    }
                }
                selectBean.setList(list);
                listBeans.add(selectBean);
            }
        } else {
            mPresenter.getStreetTree();
        }

        // Both requests use whatever deptId was resolved above, which may still be 0.
        mPresenter.getMessageCount(deptId);
        mPresenter.getIndexPhone(deptId);
    }

    @Override
    public void onClick(View v) {
        // Routes every click listener set in initView. Only the activities entry checks for a
        // chosen community first.
        int id = v.getId();
        if (id == R.id.pattern) {
            slideDialog();
        } else if (id == R.id.tv_more) {
            Intent intent = new Intent(getActivity(), ResAnnouncementListActivity.class);
            // The announcement list gets terminalType 1.
            intent.putExtra("terminalType", 1);
            startActivity(intent);
        } else if (id == R.id.activity_more) {
            if (deptId == 0) {
                slideDialog();
            } else {
                Intent intent2 = new Intent(getActivity(), CommunityActivity.class);
                intent2.putExtra("deptId", deptId);
                startActivity(intent2);
            }
        } else if (id == R.id.property_phone) {
            Intent intent2 = new Intent(context, PropertyPhoneActivity.class);
            // The property phone screen gets type 33.
            intent2.putExtra("type", 33);
            startActivity(intent2);
        } else if (id == R.id.property_call_phone) {
            // Dials the number kept from the last successful resultIndexPhone.
            callPhone(propertyPhoneNumber);
        } else if (id == R.id.grid_phone) {
            startActivity(new Intent(context, GridPhoneActivity.class));
        } else if (id == R.id.grid_call_phone) {
            callPhone(gridPhoneNumber);
        }
    }

    /**
     * 创建无需图片轮播的 且使用默认样式的Adapter
     */
    private BannerImageAdapter bannerImageAdapter() {
        // Glide loads each banner string straight into the holder's ImageView, with no
        // placeholder.
        return new BannerImageAdapter<String>(bannerList) {
            @Override
            public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                Glide.with(holder.imageView)
                        .load(data)
                        .into(holder.imageView);
            }
        };
    }

    /**
     * Opens the community picker over listBeans. If the street tree has not loaded yet, the picker
     * shows an empty list.
     */
    public void slideDialog() {
        SelectDialog selectDialog = new SelectDialog(context, listBeans, true, true);
        selectDialog.setOnSelectClickListener(new SelectDialog.OnSelectListener() {
            @Override
            public void onAgree(String value, int id) {
                pattern.setText(value);
                // The chosen id replaces deptId before the reload and the broadcast, so both use
                // the new community. pageNum returns to 1 so the list is replaced.
                deptId = id;
                pageNum = 1;
                mPresenter.getNeedDealt(new PageBean(pageNum, pageSize), deptId);

                // This fragment is subscribed, so its onEvent also receives this post. That sets
                // deptId to the same value and asks for page 1 again.
                EventBus.getDefault().post(new EventUtil(value, 10003, deptId));
                pattern.setTextColor(getResources().getColor(R.color.colorblack));
            }

            @Override
            public void onCancel() {
            }
        });
        selectDialog.show();
    }

    /**
     * Binds each activity row: title, date, cover image and a click that opens the detail screen.
     */
    private BaseQuickAdapter initAdapter() {
        //创建适配器
        return new BaseQuickAdapter<CommunityActivityListBean.DataBean.RowsBean, BaseViewHolder>(R.layout.community_activity_item, mJobList2) {
            @Override
            protected void convert(BaseViewHolder helper, final CommunityActivityListBean.DataBean.RowsBean item) {
                RelativeLayout itemLayout = helper.getView(R.id.itemLayout);
                helper.setText(R.id.item_title, item.getName());
                // Keeps the first ten characters of createTime, which is the date part of a
                // year-month-day date-time string. A value shorter than ten characters throws
                // here.
                helper.setText(R.id.item_time, item.getCreateTime().substring(0, 10));
                ImageView imageView = helper.getView(R.id.item_imgage);
                // Disk caching is turned off, so covers are fetched again when rows are rebound.
                // not_image is shown while the cover loads.
                Glide.with(getActivity()).load(item.getCoverUrl())
                        .placeholder(R.drawable.not_image)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(imageView);

                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, DetailActivityActivity.class);
                        intent.putExtra("id", item.getId());
                        // The detail screen gets the activity id and status 1.
                        intent.putExtra("status", 1);
                        startActivity(intent);
                    }
                });
            }
        };

    }

    @Override
    public void getCommunitySanwu(HomeOpenListBean homeOpenListBean) {

    }

    @Override
    public void getCommunityActivity(CommunityActivityListBean communityActivityListBeans) {
        // A 401 reply removes the stored access token and opens the login screen. The method
        // returns before touching the list or the paging state.
        if (communityActivityListBeans.getCode() == 401) {
            showMsg("登录超时，请重新登录！");
            MMKVUtils.removeKey("access_token");
            startActivity(new Intent(getActivity(), ResidentLoginActivity.class));
            return;
        }
        communityActivityListBean = communityActivityListBeans;
        // Page 1 replaces the list, and later pages are appended to it.
        if (pageNum == 1) {
            mJobList2.clear();
        }

        mJobList2.addAll(communityActivityListBeans.getData().getRows());
        mJobListAdapter2.notifyDataSetChanged();
        // Load-more stays on only while the total is greater than the rows the loaded pages cover.
        // With pageNum 2 and pageSize 3, h is 6: a total of 5 turns it off and a total of 7 keeps
        // it on.
        int h = pageNum * pageSize;
        if (communityActivityListBean.getData().getTotal() <= h) {
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            mRefreshLayout.setEnableLoadMore(true);
        }


    }

    @Override
    public void getAnnouncementList(AnnouncementListBean bean) {
        // Replaces the cached announcements with this reply's rows, then collects their titles in
        // order for the switcher.
        annlist.clear();
        annlist.addAll(bean.getData().getRows());
        if (annlist.size() > 0) {
            String[] s = new String[annlist.size()];
            int i = 0;
            for (AnnouncementListBean.DataBean.RowsBean item : annlist) {
                s[i] = item.getTitle();
                i++;
            }
            // The switcher scrolls the titles upward and moves to the next one every 3000 ms.
            fragmentTx1.setInAnimation(R.anim.animation_down_up_in_animation)
                    .setOutAnimation(R.anim.animation_down_up_out_animation)
                    .bindData(s)
                    .startSwitch(3000L);
            tvMore.setVisibility(View.VISIBLE);
        } else {
            // With no announcements, the more link is hidden and a fixed placeholder text is
            // shown.
            tvMore.setVisibility(View.GONE);
            fragmentTx1.setText("暂无公告");
        }


    }

    @Override
    public void getResidentHomeImg(ResidentHomeImgBean bean) {
        // A 401 reply is handled the same way as in getCommunityActivity: token removed, login
        // opened, banner left alone.
        if (bean.getCode() == 401) {
            showMsg("登录超时，请重新登录！");
            MMKVUtils.removeKey("access_token");
            startActivity(new Intent(getActivity(), ResidentLoginActivity.class));
            return;
        }

        // Null slides are skipped, so the banner can end up with fewer images than slideList has
        // entries.
        bannerList.clear();
        for (ResidentHomeImgBean.DataBean.SlideListBean item : bean.getData().getSlideList()) {
            if (null != item) {
                bannerList.add(item.getImg());
            }
        }
        bannerImageAdapter.notifyDataSetChanged();
        // With no images left, the banner shows the not_image drawable as its background.
        if (bannerList.size() == 0) {
            banner.setBackgroundResource(R.drawable.not_image);
        }

    }

    @Override
    public void getData(TypeBean typeBean) {

    }

    @Override
    public void getWallPaperFailed(Throwable e) {

    }

    @Override
    public void getStreetTree(StreetTreeBean streetTree) {
        // A new Gson instance is assigned to the shared gson field before serializing.
        gson = new Gson();
        if (streetTree != null && streetTree.getData() != null) {

            // Caches the tree as JSON, so the next initData builds the picker without a request.
            MMKVUtils.putString("streetTree", gson.toJson(streetTree));


        // Builds the same street-to-community tree as initData and appends it to listBeans. It
        // labels and announces the current community when that community is found.
        for (StreetTreeBean.DataBean dataBean : streetTree.getData()) {
            SelectBean selectBean = new SelectBean();
            selectBean.setId(dataBean.getDeptId());
            selectBean.setName(dataBean.getDeptName());
            List<SelectBean> list = new ArrayList<SelectBean>();
            for (StreetTreeBean.DataBean item : dataBean.getChildren()) {
                SelectBean selectBean2 = new SelectBean();
                selectBean2.setId(item.getDeptId());
                selectBean2.setName(item.getDeptName());
                list.add(selectBean2);
                if (deptId > 0 && deptId == item.getDeptId()) {
                    pattern.setText(item.getDeptName());
                    pattern.setTextColor(getResources().getColor(R.color.colorblack));
                    EventBus.getDefault().post(new EventUtil(item.getDeptName(), 10003, deptId));
                }
            }
            selectBean.setList(list);
            listBeans.add(selectBean);
        }
        }
    }

    @Override
    public void getMessageCount(MessageCountBean messageCountBean) {
        // Only a 200 reply changes a count. It goes to grid entry 0, the phones entry. The adapter
        // is refreshed in every case.
        if (messageCountBean.getCode() == 200) {
            mJobList.get(0).setCount(messageCountBean.getData());
        }
        mJobListAdapter.notifyDataSetChanged();
    }

    @Override
    public void resultIndexPhone(IndexPhoneBean indexPhoneBean) {
        // On a 200 reply the property and grid numbers are stored for the call buttons. The
        // gridman name is written only when it is non-empty, otherwise the layout's own text
        // stays.
        if (indexPhoneBean.getCode() == 200) {
            propertyPhoneNumber = indexPhoneBean.getData().getPropertyPhone();
            gridPhoneNumber = indexPhoneBean.getData().getGridPhone();
            if (StringUtils.isNotEmpty(indexPhoneBean.getData().getGridmanName())) {
                gridUserName.setText(indexPhoneBean.getData().getGridmanName());
            }
        }
    }

    @Override
    protected ResHomeContract.ResHomePresenter createPresent() {
        return new ResHomeContract.ResHomePresenter();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventUtil bean) {
        if (bean.getCode() == 10003) {
            deptId = bean.getDeptId();
            pattern.setText(bean.getMsg());
            pageNum = 1;
            mPresenter.getNeedDealt(new PageBean(pageNum, pageSize), deptId);
            Log.d("ResHome", "onEvent: 首页");
            Log.d("ResHome", "onEvent: 首页" + deptId);
            Log.d("ResHome", "onEvent: 首页" + pattern.getText().toString());
        } else if (bean.getCode() == 30001) {
            mPresenter.getMessageCount(deptId);
        }
    }

    public void onEventAsync(EventUtil event) {


    }

    public void onEventBackgroundThread(EventUtil event) {


    }

    public void onEventMainThread(EventUtil event) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only when registered, matching the guarded register in initView. Events
        // therefore stop reaching this destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void callPhone(String number) {
        // Places a direct ACTION_CALL when CALL_PHONE is already granted. Otherwise it only asks
        // for the permission, and the user must tap again once it is granted.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + number));
            startActivity(intent);
        } else {
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.CALL_PHONE}, CALL_PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * 拨号权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CALL_PERMISSION_REQUEST_CODE:
                // A grant only shows a notice. The number is not dialed here.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showMsg("现在可以拨打电话了");
                }
                break;
        }
    }

}
