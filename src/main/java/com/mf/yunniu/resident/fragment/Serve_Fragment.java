/*
 * Shows the resident service page as four four-column icon grids and sends each icon tap to a
 * screen for the chosen community point, which is held in deptId. initView binds the views and
 * sets up the grids, adapters and click handlers. initData then fills the point selector from the
 * cached street tree JSON and appends fixed icon lists; their order must match the position
 * switches. Picking a point posts a code 10003 EventBus event that this fragment also receives, so
 * the label, the cached name and the residency dialog update in one place. Tapping the chat icon
 * posts code 30001, which asks the presenter for a count; the reply arrives in getMessageCount and
 * sets that icon's badge.
 */
package com.mf.yunniu.resident.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpFragment;
import com.mf.yunniu.grid.adapter.EventAdapter;
import com.mf.yunniu.grid.bean.EventItemBean;
import com.mf.yunniu.grid.bean.EventUtil;
import com.mf.yunniu.grid.bean.SelectBean;
import com.mf.yunniu.grid.bean.StreetTreeBean;
import com.mf.yunniu.grid.bean.type.TypeBean;
import com.mf.yunniu.resident.activity.EmptyActivity;
import com.mf.yunniu.resident.activity.ResidentInfoActivity;
import com.mf.yunniu.resident.activity.chat.ChatActivity;
import com.mf.yunniu.resident.activity.service.CareCommunityActivity;
import com.mf.yunniu.resident.activity.service.CivilizationListActivity;
import com.mf.yunniu.resident.activity.service.GuidanceActivity;
import com.mf.yunniu.resident.activity.service.HealthPopularizationActivity;
import com.mf.yunniu.resident.activity.service.QuestionnaireInquiryActivity;
import com.mf.yunniu.resident.activity.service.ResidentLittleThingActivity;
import com.mf.yunniu.resident.activity.service.VoluntaryRecruitmentActivity;
import com.mf.yunniu.resident.activity.service.civil_supervise.CivilSuperviseActivity;
import com.mf.yunniu.resident.activity.service.community.CommunityActivity;
import com.mf.yunniu.resident.activity.service.community.CommunityBuildingActivity;
import com.mf.yunniu.resident.activity.service.community.CommunityDisclosureActivity;
import com.mf.yunniu.resident.activity.service.community.CommunityWelfareListActivity;
import com.mf.yunniu.resident.activity.service.feedback.FeedbackMainActivity;
import com.mf.yunniu.resident.activity.service.phone.ConvenientTelephoneActivity;
import com.mf.yunniu.resident.activity.service.property.LostAndFoundActivity;
import com.mf.yunniu.resident.activity.service.property.PropertyNoticeActivity;
import com.mf.yunniu.resident.activity.service.property.PropertyRepairReportActivity;
import com.mf.yunniu.resident.activity.service.property.VisitorListActivity;
import com.mf.yunniu.resident.activity.service.skillfulcraftsman.SkillfulCraftsmanActivity;
import com.mf.yunniu.resident.activity.service.surrounding.SurroundingMerchantsActivity;
import com.mf.yunniu.resident.activity.service.vote.VoteActivity;
import com.mf.yunniu.resident.bean.AnnouncementListBean;
import com.mf.yunniu.resident.bean.CommunityActivityListBean;
import com.mf.yunniu.resident.bean.ResidentDetailBean;
import com.mf.yunniu.resident.bean.ResidentHomeImgBean;
import com.mf.yunniu.resident.bean.service.chat.MessageCountBean;
import com.mf.yunniu.resident.contract.ResServiceContract;
import com.mf.yunniu.utils.DialogUtils;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.view.SelectDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view side of the resident service contract. Of the view callbacks, only
 * getMessageCount does any work; the others are left empty.
 */
public class Serve_Fragment extends MvpFragment<ResServiceContract.ResServicePresenter>
        implements ResServiceContract.IResServiceView {

    private View vStatusBar;
    private TextView pattern;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private RecyclerView mRecyclerView2;
    private RecyclerView mRecyclerView3;
    private RecyclerView mRecyclerView4;
    private EventAdapter mJobListAdapter, mJobListAdapter2, mJobListAdapter3, mJobListAdapter4;
    /**
     * These backing lists are shared with the adapters by reference. initData appends to them and
     * then notifies the matching adapter, and getMessageCount edits an item in mJobList in place.
     */
    private List<EventItemBean> mJobList, mJobList2, mJobList3, mJobList4;
    /**
     * Holds the current community point, where 0 means none is chosen; every grid tap then opens
     * the selector instead of a screen. It is set by the constructor, by the selector and by the
     * 10003 event.
     */
    int deptId = 0;
    /**
     * Holds the name of the current point, which is used in the residency prompt text. It stays
     * null until initData finds the point in the tree or a point is picked.
     */
    String deptName;
    /**
     * Holds the two-level selector data, with top entries and their child points. initData
     * rebuilds it and it is handed to SelectDialog.
     */
    List<SelectBean> listBeans = new ArrayList<>();

    /**
     * Lets the host open the page with a point already chosen; initData then looks up its name
     * among the child points.
     */
    public Serve_Fragment(int deptId) {
        this.deptId = deptId;
    }

    /**
     * Leaves deptId at 0, so the first tap asks the user to pick a point.
     */
    public Serve_Fragment() {
    }

    @Override
    protected ResServiceContract.ResServicePresenter createPresent() {
        return new ResServiceContract.ResServicePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_serve;
    }

    @Override
    public void initView() {
        vStatusBar = rootView.findViewById(R.id.v_status_bar);
        pattern = rootView.findViewById(R.id.pattern);
        mRefreshLayout = rootView.findViewById(R.id.refreshLayout);
        mRecyclerView = rootView.findViewById(R.id.rv);
        mRecyclerView2 = rootView.findViewById(R.id.recyclerview2);
        mRecyclerView3 = rootView.findViewById(R.id.recyclerview3);
        mRecyclerView4 = rootView.findViewById(R.id.recyclerview4);

        // The guard keeps a repeated initView run from registering twice; onDestroy removes the
        // registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        pattern.setOnClickListener(view -> slideDialog());

        // With four columns, the 13 community icons fill rows of 4, 4, 4 and 1, and the 5 property
        // icons fill rows of 4 and 1.
        int spanCount = 4;

        GridLayoutManager manager = new GridLayoutManager(context, spanCount);
        GridLayoutManager manager2 = new GridLayoutManager(context, spanCount);
        GridLayoutManager manager3 = new GridLayoutManager(context, spanCount);
        GridLayoutManager manager4 = new GridLayoutManager(context, spanCount);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView2.setLayoutManager(manager2);
        mRecyclerView3.setLayoutManager(manager3);
        mRecyclerView4.setLayoutManager(manager4);


        mJobList = new ArrayList<>();
        mJobListAdapter = new EventAdapter(context, mJobList);
        mRecyclerView.setAdapter(mJobListAdapter);
        // Positions here index into mJobList as initData fills it, so reordering or inserting an
        // item there changes which screen each icon opens. Most cases pass deptId as the "deptId"
        // extra; cases 4 and 8 pass no extras.
        mJobListAdapter.setOnItemClickLitener(new EventAdapter.OnItemClickLitener() {

            @Override
            public void onItemClick(View view, int position) {
                // This check runs before the switch so that no screen opens without a chosen
                // point.
                if (deptId == 0) {
                    slideDialog();
                    return;
                }
                switch (position) {
                    case 0:
                        Intent intent1 = new Intent(getActivity(), VoteActivity.class);
                        intent1.putExtra("deptId", deptId);
                        startActivity(intent1);
                        break;
                    case 1:
                        Intent intent2 = new Intent(getActivity(), VoluntaryRecruitmentActivity.class);
                        intent2.putExtra("deptId", deptId);
                        startActivity(intent2);
                        break;
                    case 2:
                        Intent intent = new Intent(getActivity(), CommunityDisclosureActivity.class);
                        intent.putExtra("deptId", deptId);
                        startActivity(intent);
                        break;
                    case 3:
                        Intent intent3 = new Intent(getActivity(), CommunityActivity.class);
                        intent3.putExtra("deptId", deptId);
                        startActivity(intent3);
                        break;
                    case 4:
                        startActivity(new Intent(context, FeedbackMainActivity.class));
                        break;
                    case 5:
                        Intent intent4 = new Intent(getActivity(), QuestionnaireInquiryActivity.class);
                        intent4.putExtra("deptId", deptId);
                        startActivity(intent4);
                        break;
                    case 6:
                        // Chat opens only for residents of the chosen point; everyone else gets
                        // the registration prompt.
                        if (isCommunity()) {
                            //通知刷新消息数量
                            EventBus.getDefault().post(new EventUtil(30001, deptId));
                            // The 30001 event posted above also reaches this fragment's onEvent,
                            // which requests the message count for deptId so the chat icon's badge
                            // can be updated when the reply arrives.
                            Intent chatIntent = new Intent(getActivity(), ChatActivity.class);
                            startActivity(chatIntent);
                        } else {
                            showDialog();
                        }
                        break;
                    case 7:
                        Intent intent5 = new Intent(getActivity(), CareCommunityActivity.class);
                        intent5.putExtra("deptId", deptId);
                        startActivity(intent5);
                        break;
                    case 8:
                        Intent residentLittleThingIntent = new Intent(getActivity(), ResidentLittleThingActivity.class);
                        startActivity(residentLittleThingIntent);
                        break;
                    case 9:
                        Intent intent6 = new Intent(getActivity(), CivilSuperviseActivity.class);
                        intent6.putExtra("deptId", deptId);
                        intent6.putExtra("notShow", true);
                        startActivity(intent6);
                        break;
                    case 10:
                        Intent civilizationIntent = new Intent(getActivity(), CivilizationListActivity.class);
                        civilizationIntent.putExtra("deptId", deptId);

                        startActivity(civilizationIntent);
                        break;
                    case 11:
                        Intent communityWelfareIntent = new Intent(getActivity(), CommunityWelfareListActivity.class);
                        communityWelfareIntent.putExtra("deptId", deptId);
                        startActivity(communityWelfareIntent);
                        break;
                    case 12:
                        Intent CommunityBuildingIntent = new Intent(getActivity(), CommunityBuildingActivity.class);
                        CommunityBuildingIntent.putExtra("deptId", deptId);
                        startActivity(CommunityBuildingIntent);
                        break;
                }
            }
        });


        mJobList2 = new ArrayList<>();
        mJobListAdapter2 = new EventAdapter(context, mJobList2);
        mRecyclerView2.setAdapter(mJobListAdapter2);
        // The government grid has one icon, so only position 0 opens a screen and other positions
        // do nothing.
        mJobListAdapter2.setOnItemClickLitener((view, position) -> {
            if (deptId == 0) {
                slideDialog();
                return;
            }
            if (position == 0) {
                Intent intent = new Intent(getActivity(), GuidanceActivity.class);
                intent.putExtra("deptId", deptId);
                startActivity(intent);
            }
        });

        mJobList3 = new ArrayList<>();
        mJobListAdapter3 = new EventAdapter(context, mJobList3);
        mRecyclerView3.setAdapter(mJobListAdapter3);
        // Positions follow the order of the convenience list in initData. The first two screens
        // get no deptId extra; the phone and health screens do.
        mJobListAdapter3.setOnItemClickLitener(new EventAdapter.OnItemClickLitener() {

            @Override
            public void onItemClick(View view, int position) {
                if (deptId == 0) {
                    slideDialog();
                    return;
                }
                switch (position) {
                    case 0:
                        Intent intent = new Intent(getActivity(), SkillfulCraftsmanActivity.class);
                        startActivity(intent);
                        break;
                    case 1:
                        Intent intent1 = new Intent(getActivity(), SurroundingMerchantsActivity.class);
                        startActivity(intent1);
                        break;
                    case 2:
                        Intent intent2 = new Intent(getActivity(), ConvenientTelephoneActivity.class);
                        intent2.putExtra("deptId", deptId);
                        startActivity(intent2);
                        break;
                    case 3:
                        Intent healthPopularizationIntent = new Intent(getActivity(), HealthPopularizationActivity.class);
                        healthPopularizationIntent.putExtra("deptId", deptId);
                        startActivity(healthPopularizationIntent);
                        break;
                }
            }
        });


        mJobList4 = new ArrayList<>();
        mJobListAdapter4 = new EventAdapter(context, mJobList4);
        mRecyclerView4.setAdapter(mJobListAdapter4);
        // The first three property screens require residency of the chosen point. Positions 3 and
        // 4 open without that check and without extras.
        mJobListAdapter4.setOnItemClickLitener((view, position) -> {
            if (deptId == 0) {
                slideDialog();
                return;
            }

            switch (position) {
                case 0:
                    if (isCommunity()) {
                        Intent intent = new Intent(getActivity(), PropertyNoticeActivity.class);
                        intent.putExtra("deptId", deptId);
                        startActivity(intent);
                    } else {
                        showDialog();
                    }
                    break;
                case 1:
                    if (isCommunity()) {
                        Intent intent1 = new Intent(getActivity(), PropertyRepairReportActivity.class);
                        startActivity(intent1);
                    } else {
                        showDialog();
                    }
                    break;
                case 2:
                    if (isCommunity()) {
                        Intent intent2 = new Intent(getActivity(), VisitorListActivity.class);
                        startActivity(intent2);
                    } else {
                        showDialog();
                    }

                    break;
                case 3:
                    Intent emptyIntent = new Intent(getActivity(), EmptyActivity.class);
                    startActivity(emptyIntent);
                    break;
                case 4:
                    Intent lostAndFoundIntent = new Intent(getActivity(), LostAndFoundActivity.class);
                    startActivity(lostAndFoundIntent);
                    break;
            }
        });

        mRefreshLayout.setDragRate(0.5f);//显示下拉高度/手指真实下拉高度=阻尼效果
        mRefreshLayout.setReboundDuration(300);//回弹动画时长（毫秒）
        mRefreshLayout.setHeaderHeight(100);//Header标准高度（显示下拉高度>=标准高度 触发刷新）dp
        // Both pull-to-refresh and load-more are switched off, so this layout never starts a
        // refresh.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);



    }

    /**
     * Opens the point selector over listBeans. On agree, it sets the label, deptId and the cached
     * "deptId" directly. The 10003 event then carries the name and id, so onEvent caches
     * "deptName" and drops the built prompt.
     */
    public void slideDialog() {
        SelectDialog selectDialog = new SelectDialog(context, listBeans, true, true);
        selectDialog.setOnSelectClickListener(new SelectDialog.OnSelectListener() {
            @Override
            public void onAgree(String header, int deptId) {
                pattern.setText(header);
                // The callback parameter has the same name as the field, so the qualified name is
                // needed to write the fragment's deptId.
                Serve_Fragment.this.deptId = deptId;
                MMKVUtils.putInteger("deptId", Serve_Fragment.this.deptId);
                deptName = header;
                EventBus.getDefault().post(new EventUtil(header, 10003, Serve_Fragment.this.deptId));
                pattern.setTextColor(getResources().getColor(R.color.colorblack));

            }

            @Override
            public void onCancel() {

            }
        });
        selectDialog.show();
    }

    /**
     * 处理点位切换，刷新消息数量
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventUtil event) {
        // A 10003 event can come from this fragment's own selector or from any other poster of
        // that code. It only updates state and opens nothing.
        if (event.getCode() == 10003) {
            //选择点位，赋值deptid
            deptId = event.getDeptId();
            deptName = event.getMsg();
            MMKVUtils.putString("deptName", deptName);
            // Clearing the prompt makes showDialog build a new one whose text carries the new
            // deptName.
            alertDialog = null;
            pattern.setText(event.getMsg());
            pattern.setTextColor(getResources().getColor(R.color.colorblack));
        } else if (event.getCode() == 30001) {
            // Needs mPresenter to be attached; the reply comes back through getMessageCount.
            mPresenter.getMessageCount(deptId);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView so the bus keeps no reference to the fragment
        // after destroy.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    @Override
    public void getData(TypeBean typeBean) {

    }

    @Override
    public void getAnnouncementList(AnnouncementListBean announcementListBean) {

    }

    @Override
    public void getCommunityActivity(CommunityActivityListBean communityActivityListBean) {

    }

    @Override
    public void getResidentHomeImg(ResidentHomeImgBean resultBean) {

    }

    @Override
    public void getWallPaperFailed(Throwable e) {

    }

    @Override
    public void getMessageCount(MessageCountBean messageCountBean) {
        // Index 6 is the chat entry, the seventh item added in initData. Its count is replaced
        // only on code 200, but the grid is redrawn either way. initData must have filled mJobList
        // first, or get(6) throws IndexOutOfBoundsException.
        if (messageCountBean.getCode() == 200) {
            mJobList.get(6).setCount(messageCountBean.getData());
        }
        mJobListAdapter.notifyDataSetChanged();
    }

    public void onEventAsync(EventUtil fEvent) {
    }

    public void onEventMainThread(EventUtil event) {
    }

    public void onEventBackgroundThread(EventUtil event) {
    }

    ResidentDetailBean baseBean;
    @Override
    public void initData(Bundle data) {

        // Clearing first lets repeated initData calls rebuild the selector without duplicate
        // groups.
        listBeans.clear();
        Log.d("devtrace", "initData2: " + deptId);
        // When no tree is cached, Gson returns null for a null string, and the selector stays
        // empty.
        String streetTree = MMKVUtils.getString("streetTree");
        StreetTreeBean streetTreeBean = gson.fromJson(streetTree, StreetTreeBean.class);

        if (streetTreeBean != null) {
            List<StreetTreeBean.DataBean> data1 = streetTreeBean.getData();
            // Each top-level entry becomes a selector group, and its children become the points
            // the user can pick. getChildren must be non-null for every entry.
            for (StreetTreeBean.DataBean dataBean1 : data1) {
                SelectBean selectBean = new SelectBean();
                selectBean.setId(dataBean1.getDeptId());
                selectBean.setName(dataBean1.getDeptName());

                List<SelectBean> list = new ArrayList<>();
                for (StreetTreeBean.DataBean dataBean2 : dataBean1.getChildren()) {
                    SelectBean selectBean1 = new SelectBean();
                    selectBean1.setId(dataBean2.getDeptId());
                    selectBean1.setName(dataBean2.getDeptName());
                    list.add(selectBean1);
                    // Only child points are matched, so a deptId that equals a top-level entry's
                    // id leaves the label unchanged. For example, deptId 5 with a child of id 5
                    // sets the label to that child's name and caches it as "deptName".
                    if (deptId > 0) {
                        if (deptId == dataBean2.getDeptId()) {
                            pattern.setText(dataBean2.getDeptName());
                            deptName = dataBean2.getDeptName();
                            MMKVUtils.putString("deptName", deptName);
                            pattern.setTextColor(getResources().getColor(R.color.colorblack));
                        }
                    }
                }
                selectBean.setList(list);
                listBeans.add(selectBean);
            }
        }

        // The order here matters: position n of this list is case n in the first click handler.
        // For example, index 6 opens chat and index 12 opens community building.
        List<EventItemBean> communityItems = new ArrayList<>();
        communityItems.add(new EventItemBean("民主投票", "https://cdn.assets.example/static/app/icon_service_community_01.png"));
        communityItems.add(new EventItemBean("志愿招募", "https://cdn.assets.example/static/app/icon_service_community_02.png"));
        communityItems.add(new EventItemBean("社区公开", "https://cdn.assets.example/static/app/icon_service_community_03.png"));
        communityItems.add(new EventItemBean("社区活动", "https://cdn.assets.example/static/app/icon_service_community_04.png"));
        communityItems.add(new EventItemBean("我要反馈", "https://cdn.assets.example/static/app/icon_service_community_05.png"));
        communityItems.add(new EventItemBean("问卷调研", "https://cdn.assets.example/static/app/icon_service_community_06.png"));
        communityItems.add(new EventItemBean("书记在线", "https://cdn.assets.example/static/app/icon_service_community_07.png"));
        communityItems.add(new EventItemBean("社区关怀", "https://cdn.assets.example/static/app/icon_service_community_08.png"));
        communityItems.add(new EventItemBean("微小事", "https://cdn.assets.example/static/app/icon_service_community_09.png"));
        communityItems.add(new EventItemBean("文明督导", "https://cdn.assets.example/static/app/icon_service_community_12.png"));
        communityItems.add(new EventItemBean("文明分", "https://cdn.assets.example/static/app/icon_service_community_13.png"));
        communityItems.add(new EventItemBean("社区公益", "https://cdn.assets.example/static/app/icon_service_community_14.png"));
        communityItems.add(new EventItemBean("社区共建", "https://cdn.assets.example/static/app/icon_service_community_15.png"));
        mJobList.addAll(communityItems);
        mJobListAdapter.notifyDataSetChanged();

        // The single government entry is position 0, the only position its handler acts on.
        List<EventItemBean> governmentItems = new ArrayList<>();
        governmentItems.add(new EventItemBean("办事指南", "https://cdn.assets.example/static/app/icon_service_facilitate_07.png"));
        mJobList2.addAll(governmentItems);
        mJobListAdapter2.notifyDataSetChanged();

        // Positions 0 to 3 here match cases 0 to 3 in the convenience click handler.
        List<EventItemBean> convenienceItems = new ArrayList<>();
        convenienceItems.add(new EventItemBean("能工巧匠", "https://cdn.assets.example/static/app/icon_service_facilitate_01.png"));
        convenienceItems.add(new EventItemBean("周边商家", "https://cdn.assets.example/static/app/icon_service_facilitate_03.png"));
        convenienceItems.add(new EventItemBean("便民电话", "https://cdn.assets.example/static/app/icon_service_facilitate_04.png"));
        convenienceItems.add(new EventItemBean("健康科普", "https://cdn.assets.example/static/app/icon_service_facilitate_05.png"));
        mJobList3.addAll(convenienceItems);
        mJobListAdapter3.notifyDataSetChanged();

        // Positions 0 to 4 here match the property handler's cases, and the first three of them
        // require residency.
        List<EventItemBean> propertyItems = new ArrayList<>();
        propertyItems.add(new EventItemBean("物业公告", "https://cdn.assets.example/static/app/icon_service_property_01.png"));
        propertyItems.add(new EventItemBean("物业报修", "https://cdn.assets.example/static/app/icon_service_property_02.png"));
        propertyItems.add(new EventItemBean("访客邀请", "https://cdn.assets.example/static/app/icon_service_property_03.png"));
        propertyItems.add(new EventItemBean("物业缴费", "https://cdn.assets.example/static/app/icon_service_property_04.png"));
        propertyItems.add(new EventItemBean("失物招领", "https://cdn.assets.example/static/app/icon_service_facilitate_06.png"));

        mJobList4.addAll(propertyItems);
        mJobListAdapter4.notifyDataSetChanged();

        // The cached resident details feed isCommunity. baseBean is null when nothing is cached,
        // and then every residency check returns false.
        String residentDetailBean = MMKVUtils.getString("residentDetailBean");
        baseBean = gson.fromJson(residentDetailBean, ResidentDetailBean.class);



    }


    /**
     * Returns true when any InfoBean in the cached details has the current deptId. When baseBean
     * exists, getData() and getInfo() must be non-null. For example, info ids 3 and 7 with deptId
     * 7 give true, while deptId 4 gives false.
     */
    private boolean isCommunity() {
        boolean isCommunity = false;
        if (baseBean != null) {
            if (baseBean.getData().getInfo().size() > 0) {
                for (ResidentDetailBean.DataBean.InfoBean infoBean : baseBean.getData().getInfo()) {
                    if (deptId == infoBean.getDeptId()) {
                        isCommunity = true;
                    }
                }
            }
        }
        return isCommunity;
    }

    /**
     * The cached residency prompt; onEvent sets it to null when the point changes.
     */
    AlertDialog alertDialog;

    /**
     * The dialog is built once and kept until the point changes, so its message shows the current
     * deptName.
     */
    private void showDialog() {
        if (alertDialog == null) {
            // The first button dismisses the prompt. The second opens resident info registration
            // without dismissing it.
            alertDialog = DialogUtils.createAlertDialogTitleContent(context, "温馨提示", "你不是" + deptName + "的居民，请登记相关信息", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ResidentInfoActivity.class);
                    startActivity(intent);
                }
            });
        } else {
            // Later calls reuse the cached instance and show it again.
            alertDialog.show();
        }

    }


}
