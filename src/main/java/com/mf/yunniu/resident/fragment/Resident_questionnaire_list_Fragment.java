/*
 * Shows a paged list of one department's surveys, with two tabs that switch between ongoing and
 * finished surveys. Each tab change resets to page one and calls requestList, which reads the
 * cached resident record, builds a query map and passes it to the presenter. The presenter replies
 * through getSurveyList, which fills mJobList, the list the adapter draws from. Tapping an ongoing
 * survey first asks the presenter for a check and opens SurveyDetailActivity only on a 200 reply,
 * while a finished survey opens at once.
 */
package com.mf.yunniu.resident.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpListFragment;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.grid.bean.EventUtil;
import com.mf.yunniu.resident.activity.service.survey.SurveyDetailActivity;
import com.mf.yunniu.resident.bean.ResidentDetailBean;
import com.mf.yunniu.resident.bean.SurveyListBean;
import com.mf.yunniu.resident.contract.service.ResQuestionnaireListContract;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Resident_questionnaire_list_Fragment extends MvpListFragment<ResQuestionnaireListContract.ResQuestionnaireListPresenter> implements ResQuestionnaireListContract.IResQuestionnaireListView, View.OnClickListener {
    private LinearLayout startLayout,finishRecruit;

    private TextView startTxt, finishTxt,startLine, finishLine;
    // 1: ongoing surveys, -1: finished surveys
    int status = 1;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView recyclerview;
    /**
     * Backing list handed to the adapter in initView; it is cleared and refilled in place, so
     * notifyDataSetChanged is enough to redraw.
     */
    private List<SurveyListBean.DataBean.RowsBean> mJobList;
    private SurveyListBean surveyListBean = new SurveyListBean();
    /**
     * residentId and phone keep these defaults when the cached resident record has no info entry,
     * and are then sent as they are in the query.
     */
    int residentId = 0;
    String phone = "";
    /**
     * Set only by the one-argument constructor; with the no-argument constructor it stays 0 and
     * requestList sends "0" as deptId.
     */
    int deptId;
    public Resident_questionnaire_list_Fragment(int deptId) {
        this.deptId = deptId;
    }

    public Resident_questionnaire_list_Fragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_resident_questionnaire_list;
    }

    @Override
    public void initView() {
        startLayout = rootView.findViewById(R.id.start_layout);
        startTxt = rootView.findViewById(R.id.start_txt);
        startLine = rootView.findViewById(R.id.start_line);
        finishRecruit = rootView.findViewById(R.id.finish_recruit);
        finishTxt = rootView.findViewById(R.id.finish_txt);
        finishLine = rootView.findViewById(R.id.finish_line);
        mRefreshLayout = rootView.findViewById(R.id.refreshlayout);
        recyclerview = rootView.findViewById(R.id.recyclerview);
        mJobList = new ArrayList<>();
        startLayout.setOnClickListener(this);
        finishRecruit.setOnClickListener(this);
        // Joins onEvent: a submitted survey (event 1005) reloads this list.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initListView(new BaseQuickAdapter<SurveyListBean.DataBean.RowsBean, BaseViewHolder>(R.layout.item_questionnaire, mJobList) {
            @Override
            protected void convert(BaseViewHolder helper, SurveyListBean.DataBean.RowsBean item) {
                LinearLayout view = helper.getView(R.id.itemLayout);
                helper.setText(R.id.item_text1, item.getName());
                // Reads the fragment's current status rather than a field of the item, so rows
                // show limit text on the ongoing tab and end-time text on the finished tab.
                if (status == 1) {
                    // A null personMaxCount means no limit; a value such as 3 is shown inline as
                    // the per-person count.
                    if (item.getPersonMaxCount() == null) {
                        helper.setText(R.id.item_text2, "没有次数限制");
                    } else {
                        helper.setText(R.id.item_text2, "每个人限制" + item.getPersonMaxCount() + "次");
                    }
                } else {
                    // An empty updateTime still shows the end-time label, just with nothing after
                    // it.
                    if (StringUtils.isEmpty(item.getUpdateTime())) {
                        helper.setText(R.id.item_text2, "结束时间：");
                    } else {
                        helper.setText(R.id.item_text2, "结束时间：" + item.getUpdateTime());
                    }
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Status is checked when the row is tapped, so it follows the tab
                        // currently shown.
                        if (status == 1) {
                            // The check reply arrives in getsurveyCheck(BaseResponse, int), which
                            // opens the detail screen only on code 200.
                            mPresenter.getsurveyCheck(item.getId(), phone);
                        } else {
                            Intent intent = new Intent(context, SurveyDetailActivity.class);
                            intent.putExtra("id", item.getId());
                            startActivity(intent);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Parses the cached JSON and takes phone and residentId from the first info entry; each
        // level is null-checked, so a missing cache or empty info list leaves the defaults.
        String residentDetailBeanjson = MMKVUtils.getString("residentDetailBean");
        ResidentDetailBean residentDetailBean = gson.fromJson(residentDetailBeanjson, ResidentDetailBean.class);
        if (residentDetailBean != null && residentDetailBean.getData() != null) {
            if (residentDetailBean.getData().getInfo() != null && residentDetailBean.getData().getInfo().size() > 0) {
                phone = residentDetailBean.getData().getInfo().get(0).getPhone();
                residentId = residentDetailBean.getData().getInfo().get(0).getResidentId();
            }
        }
        // Forces the ongoing tab and, through bottomSet(0), triggers the first page load.
        status = 1;
        bottomSet(0);
    }

    @Override
    public void getSurveyList(SurveyListBean bean) {
        // On a non-200 code only the message is shown, and the list and load-more state stay
        // unchanged.
        if (bean.getCode() == 200) {
            total = bean.getData().getTotal();
            surveyListBean = bean;
            // Page one clears old rows first, so a reload or tab switch replaces the list, while
            // later pages append.
            if (pageNum == 1) {
                mJobList.clear();
            }
            // With a total of 0 the empty view is set, load-more is turned off and no rows are
            // added.
            if (bean.getData().getTotal() == 0) {
                adapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.layout_data_emtry, null));
                mRefreshLayout.setEnableLoadMore(false);
            } else {
                mRefreshLayout.setEnableLoadMore(true);
                mJobList.addAll(bean.getData().getRows());
            }
            adapter.notifyDataSetChanged();
        } else {
            showMsg(bean.getMsg());
        }
    }

    @Override
    public void getsurveyCheck(BaseResponse publicCommentBean, int id) {
        // Any other code is ignored here, so the user stays on the list.
        if (publicCommentBean.getCode() == 200) {
            Intent intent = new Intent(context, SurveyDetailActivity.class);
            intent.putExtra("id", id);
            startActivity(intent);
        }
    }

    @Override
    protected ResQuestionnaireListContract.ResQuestionnaireListPresenter createPresent() {
        return new ResQuestionnaireListContract.ResQuestionnaireListPresenter();
    }

    @Override
    public void onClick(View v) {
        // A tap on the tab already selected changes nothing and sends no request, because status
        // is compared before bottomSet runs.
        switch (v.getId()) {
            case R.id.start_layout:
                if (status != 1) {
                    status = 1;
                    bottomSet(0);
                }
                break;
            case R.id.finish_recruit:
                if (status != -1) {
                    status = -1;
                    bottomSet(1);
                }
                break;
        }
    }

    /**
     * Resets both tabs to plain styling, then highlights the one given by index (0 ongoing, 1
     * finished); any other index leaves both plain but still reloads.
     */
    public void bottomSet(int index) {

        startLine.setBackground(getResources().getDrawable(R.color.colorWhite));
        startTxt.setTextColor(getResources().getColor(R.color.colordark));
        startTxt.setTypeface(null, Typeface.NORMAL);


        finishLine.setBackground(getResources().getDrawable(R.color.colorWhite));
        finishTxt.setTextColor(getResources().getColor(R.color.colordark));
        finishTxt.setTypeface(null, Typeface.NORMAL);


        switch (index) {
            case 0:
                startLine.setBackground(getResources().getDrawable(R.color.colorBlue));
                startTxt.setTextColor(getResources().getColor(R.color.colorblack));
                startTxt.setTypeface(null, Typeface.BOLD);
                break;
            case 1:
                finishLine.setBackground(getResources().getDrawable(R.color.colorBlue));
                finishTxt.setTextColor(getResources().getColor(R.color.colorblack));
                finishTxt.setTypeface(null, Typeface.BOLD);
                break;
        }
        // Resetting to page one makes getSurveyList clear the list before adding the new status's
        // rows.
        pageNum = 1;
        requestList();
    }

    @Override
    public void getWallPaperFailed(Throwable e) {
    }

    @Override
    protected void requestList() {
        // The resident cache is read again on every request, so phone and residentId follow any
        // change made after initData.
        String residentDetailBeanjson = MMKVUtils.getString("residentDetailBean");
        ResidentDetailBean residentDetailBean = gson.fromJson(residentDetailBeanjson, ResidentDetailBean.class);
        if (residentDetailBean != null && residentDetailBean.getData() != null && residentDetailBean.getData().getInfo() != null && residentDetailBean.getData().getInfo().size() > 0) {
            phone = residentDetailBean.getData().getInfo().get(0).getPhone();
            residentId = residentDetailBean.getData().getInfo().get(0).getResidentId();
        }

        // All values go to the presenter as strings, with status 1 or -1 choosing ongoing or
        // finished surveys.
        Map<String, String> map = new HashMap<>();
        map.put("deptId", ""+deptId);
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("status", String.valueOf(status));
        map.put("residentId", String.valueOf(residentId));
        map.put("phone", phone);
        mPresenter.getNeedDealt(map);
    }

    @Override
    protected void onListItemClick(Object itemData) {
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the subscription added in initView; the isRegistered check keeps a second
        // onDestroy call from unregistering twice.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventUtil event) {
        // Other event codes are ignored; code 1005 reloads page one for whichever tab is selected.
        if (event.getCode() == 1005) {
            pageNum = 1;
            requestList();
        }

    }
}
