/*
 * Shows a paged list of community posts with pull-to-refresh and load-more, filtered by a
 * department id. Each query goes through the presenter's getWallPaper with a PageBean built from
 * pageNum, pageSize, deptId and residentId. The view callbacks getWallPaper and getWallPaperFailed
 * then fill postList, which the adapter renders, or roll back the page counter. Department choices
 * come from a street tree JSON stored in MMKV and parsed in initData. A chosen department is
 * picked in a dialog and broadcast on EventBus with code 10003, which this fragment also handles
 * to sync its own filter. The EventBus registration made in initView is undone in onDestroy.
 */
package com.mf.yunniu.resident.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.mf.yunniu.R;
import com.mf.yunniu.common.CommonConstant;
import com.mf.yunniu.common.mvp.MvpFragment;
import com.mf.yunniu.grid.activity.PlusImageActivity;
import com.mf.yunniu.grid.adapter.GridViewShowAdapter;
import com.mf.yunniu.grid.bean.EventUtil;
import com.mf.yunniu.grid.bean.PageBean;
import com.mf.yunniu.grid.bean.SelectBean;
import com.mf.yunniu.grid.bean.StreetTreeBean;
import com.mf.yunniu.resident.activity.social.AddSocialActivity;
import com.mf.yunniu.resident.activity.social.MySocialActivity;
import com.mf.yunniu.resident.bean.social.SocialListBean;
import com.mf.yunniu.resident.contract.CommunityContract;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.CircleImageView;
import com.mf.yunniu.view.MyGridView;
import com.mf.yunniu.view.SelectDialog;
import com.mf.yunniu.view.SlideDialogs;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *
 * 社区圈
 */
public class Community_Fragment extends MvpFragment<CommunityContract.CommunityPresenter>implements CommunityContract.ICommunityView {
    private RelativeLayout activityMain;
    private SmartRefreshLayout mRefreshLayout;
    private View vStatusBar;
    private TextView pattern;
    private RecyclerView mRecyclerView;
    private BaseQuickAdapter baseQuickAdapter;
    private LinearLayout addBtn;
    private LinearLayout myDynamic;
    /**
     * Handed to the adapter when it is created; the fragment only clears it or appends to it in
     * place and then notifies the adapter.
     */
    private List<SocialListBean.DataBean.RowsBean> postList = new ArrayList<>();
    /**
     * Latest response from getWallPaper; load-more reads its total to decide whether another page
     * exists.
     */
    private SocialListBean socialListBean = new SocialListBean();
    /**
     * Zero means no preset department, and initData only sets the filter label when this is above
     * zero.
     */
    private int deptId = 0;
    private int residentId = 0;
    private int matterId = 0;
    /**
     * pageNum is 1-based, and a value of 1 tells getWallPaper to replace the list instead of
     * appending to it.
     */
    private Integer pageSize = 20, pageNum = 1;
    private List<SelectBean> listBeans = new ArrayList<>();
    ArrayList<String> mPicList;
    ArrayList<String> mPicDelIdList = new ArrayList<>();

    /**
     * Presets the department filter used by the first request in initData.
     */
    public Community_Fragment(int deptId) {
        this.deptId = deptId;
    }

    public Community_Fragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_community;
    }

    @Override
    public void initView() {
        activityMain = rootView.findViewById(R.id.activity_main);
        mRefreshLayout = rootView.findViewById(R.id.refreshlayout);
        vStatusBar = rootView.findViewById(R.id.v_status_bar);
        pattern = rootView.findViewById(R.id.pattern);
        mRecyclerView = rootView.findViewById(R.id.rv);
        addBtn = rootView.findViewById(R.id.add_btn);
        myDynamic = rootView.findViewById(R.id.my_dynamic);
        // Tapping the filter label opens the department selection dialog.
        pattern.setOnClickListener((v)->{
            slideDialog();
        });
        // EventBus throws if the same subscriber registers twice, so initView only registers when
        // this fragment is not registered yet.
        if(!EventBus.getDefault().isRegistered(this)){//加上判断
            EventBus.getDefault().register(this);
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
         baseQuickAdapter = Adapter();
        mRecyclerView.setAdapter(baseQuickAdapter);
        // Pull feel: drag is half the finger distance, rebound takes 300 ms and the header is 100
        // tall.
        mRefreshLayout.setDragRate(0.5f);
        mRefreshLayout.setReboundDuration(300);
        mRefreshLayout.setHeaderHeight(100);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The spinner is closed at once, before the data arrives, and the list is
                // refreshed later in getWallPaper.
                refreshLayout.finishRefresh(true);
                pageNum = 1;
                mPresenter.getWallPaper(new PageBean(pageNum, pageSize, deptId,residentId));
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(true);
                Toast.makeText(getContext(), "加載更多", Toast.LENGTH_SHORT).show();
                // Example with pageSize 20: after two pages pageNum becomes 3 and number is 40. A
                // total of 40 ends paging, while a total of 45 requests page 3.
                pageNum++;
                int number = (pageNum - 1) * pageSize;//已加载的条数
                if (number >= socialListBean.getData().getTotal()) {//如果已加载全部条数
                    showMsg("没有更多数据！");
                    mRefreshLayout.setEnableLoadMore(false);//加载完成
                }else {
                    mPresenter.getWallPaper(new PageBean(pageNum, pageSize, deptId,residentId));
                }
            }
        });
        myDynamic.setOnClickListener((v)->{
            Intent intent = new Intent(context, MySocialActivity.class);
            startActivity(intent);

        });
        addBtn.setOnClickListener((v)->{
            Intent intent = new Intent(context, AddSocialActivity.class);
            startActivity(intent);

        });

    }

    @Override
    protected CommunityContract.CommunityPresenter createPresent() {
        return new CommunityContract.CommunityPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Fires the first-page request; its result arrives later through getWallPaper.
        mPresenter.getWallPaper(new PageBean(pageNum, pageSize, deptId,residentId));
        gson = new Gson();
        listBeans.clear();
        // When the stored JSON parses to null, the block below is skipped and the filter dialog
        // gets an empty list.
        String streetTree = MMKVUtils.getString("streetTree");
        StreetTreeBean streetTreeBeans = gson.fromJson(streetTree, StreetTreeBean.class);
        if (streetTreeBeans != null) {
            List<StreetTreeBean.DataBean> data = streetTreeBeans.getData();
            // Builds a two-level list, each top department holding its children. Only a child
            // whose id equals the preset deptId sets the label text.
            for (StreetTreeBean.DataBean topResultBeans : data) {
                SelectBean listBean = new SelectBean();
                listBean.setId(topResultBeans.getDeptId());
                listBean.setName(topResultBeans.getDeptName());
                List<SelectBean> listBeans1 = new ArrayList<>();
                for (StreetTreeBean.DataBean topResultBean1 : topResultBeans.getChildren()) {
                    SelectBean listBean1 = new SelectBean();
                    listBean1.setId(topResultBean1.getDeptId());
                    listBean1.setName(topResultBean1.getDeptName());
                    listBeans1.add(listBean1);
                    if (deptId > 0 && deptId==topResultBean1.getDeptId()){
                        pattern.setText(topResultBean1.getDeptName());
                    }
                }
                listBean.setList(listBeans1);
                listBeans.add(listBean);
            }
        }


    }

    @Override
    public void getWallPaper(SocialListBean socialListBean) {
        // Kept so the load-more handler can compare loaded rows against this response's total.
        this.socialListBean=socialListBean;
        // Page 1 means a fresh query (first load, refresh or a new filter), so old rows are
        // dropped before adding and load-more, which an earlier end of data turned off, is on
        // again. Later pages are appended.
        if (pageNum == 1) {
            postList.clear();
            mRefreshLayout.setEnableLoadMore(true);
        }
        // An empty page turns load-more off and installs the empty view. On page 1 the list was
        // just cleared, so the empty view shows; on later pages the earlier rows stay.
        if (socialListBean.getData().getRows().size() == 0) {
            mRefreshLayout.setEnableLoadMore(false);//加载完成，不在加载
            View emptyView = LayoutInflater.from(context).inflate(R.layout.layout_data_emtry, null);
            baseQuickAdapter.setEmptyView(emptyView);
        } else {
            postList.addAll(socialListBean.getData().getRows());
        }
        baseQuickAdapter.notifyDataSetChanged();
    }

    @Override
    public void getWallPaperFailed(Throwable e) {
        // Undoes the increment from load-more so the next attempt asks for the same page; page 1
        // is never taken below 1.
        if (pageNum > 1) {
            pageNum--;
        }
    }

    //筛选
    public void slideDialog() {
        // Offers the department tree built in initData.
        SelectDialog dialog = new SelectDialog(context, listBeans, true, true);
        dialog.setOnSelectClickListener(new SelectDialog.OnSelectListener() {
            @Override
            public void onAgree(String name,int id) {
                // Resets to page 1 so the reply replaces the list. It then posts code 10003, which
                // this fragment's own onEvent also receives, setting deptId again and turning the
                // label black.
                pattern.setText(name);
                deptId=id;
                pageNum=1;
                mPresenter.getWallPaper(new PageBean(pageNum, pageSize, deptId,residentId));
                EventBus.getDefault().post(new EventUtil(name,10003,deptId));

            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();

    }

    /**
     * Shows the given choices, writes the picked name into the passed TextView and stores its id
     * in matterId. It then reloads page 1 with the current deptId and residentId.
     */
    public void showDilog(final TextView view, List<SelectBean> list) {
        SlideDialogs dialog = new SlideDialogs(getActivity(), list, false, false);
        dialog.setOnSelectClickListener(new SlideDialogs.OnSelectListener() {
            @Override
            public void onAgree(SelectBean selectBean) {
                view.setText(selectBean.getName());
                matterId = selectBean.getId();
                Toast.makeText(getActivity(), selectBean.getName(), Toast.LENGTH_SHORT).show();
                pageNum=1;
                mPresenter.getWallPaper(new PageBean(pageNum, pageSize, deptId,residentId));
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }
    ArrayList<String> mPicIdList;
    /**
     * Binds each row of postList to the item_community layout.
     */
    protected BaseQuickAdapter Adapter() {
        return new BaseQuickAdapter<SocialListBean.DataBean.RowsBean, BaseViewHolder>(R.layout.item_community, postList) {
            @Override
            protected void convert(BaseViewHolder helper, SocialListBean.DataBean.RowsBean item) {
                CircleImageView imageView=helper.getView(R.id.me_head_img);
                MyGridView gvPic=helper.getView(R.id.gv_pic);
                // The avatar skips the disk cache, and the placeholder shows while it loads or
                // when no image comes back.
                Glide.with(getActivity()).load(item.getAvatar()).placeholder(R.drawable.male_head_icon).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
                helper.setText(R.id.item_community_title,item.getAccountName());
                helper.setText(R.id.item_community_content,item.getContent());
                helper.setText(R.id.item_community_time,item.getPublishTime());
                // Joins the names of the accounts that liked the post with commas, for example
                // likes by A and B give "A,B".
                String names="";
                for (SocialListBean.DataBean.RowsBean.SocialCircleLikeBean socialCircleLikeBeans:item.getSocialCircleLikeList()) {
                    if (StringUtils.isEmpty(names)){
                        names=socialCircleLikeBeans.getAccountName();
                    }else {
                        names=names+","+socialCircleLikeBeans.getAccountName();
                    }
                }
                helper.setText(R.id.item_my_to_do_status,names);
                helper.setText(R.id.like_number,item.getLikeNumber()+"");
                // This count is the size of the like list, while the like count above comes from
                // getLikeNumber.
                helper.setText(R.id.watch_number,item.getSocialCircleLikeList().size()+"");
                // A new local list per row, so each row's click listener opens that row's own
                // images; it hides the field of the same name.
                ArrayList<String> mPicList=new ArrayList<>();
                if (StringUtils.isNotEmpty(item.getMediumUrl())){
                    // A media value of "a.jpg,b.jpg" gives two grid entries; an empty value leaves
                    // the grid empty.
                    String[] split = item.getMediumUrl().split(",");
                    for (String imgUrl:split) {
                        mPicList.add(imgUrl);
                    }
                }

                gvPic.setAdapter(new GridViewShowAdapter(getActivity(), mPicList,9));
                gvPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        viewPluImg(position, mPicList);
                    }
                });

            }
        };
    }
    /**
     * 打开查看全部图片
     *
     * @param position
     * @param urls2
     */
    private void viewPluImg(int position, ArrayList<String> urls2) {
        // Opens the image viewer at the tapped position with deleting turned off, using
        // CommonConstant.REQUEST_CODE_MAIN as the request code.
        Intent intent = new Intent(getActivity(), PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", urls2);
        intent.putExtra("position", position);
        intent.putExtra("need_delete", false);
        startActivityForResult(intent, CommonConstant.REQUEST_CODE_MAIN);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventUtil event) {
        // Only code 10003 is handled. It changes deptId and the label without sending a request,
        // so the next refresh or load-more uses the new department.
        if (event.getCode()==10003){
            Log.d("eelman", "onEvent: 社区");
            deptId=event.getDeptId();
            pattern.setText(event.getMsg());
            pattern.setTextColor(getResources().getColor(R.color.colorblack));

        }
    }


    public void onEventMainThread(EventUtil event) {
    }

    public void onEventBackgroundThread(EventUtil event) {
    }

    public void onEventAsync(EventUtil event) {
    }
    @Override

    public void onDestroy() {
        super.onDestroy();
        // Guarded to match the conditional registration; unregistering stops the bus from
        // delivering events to the destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }



}
