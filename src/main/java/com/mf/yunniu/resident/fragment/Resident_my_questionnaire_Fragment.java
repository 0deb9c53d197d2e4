/*
 * Lists the surveys the resident has filled in, paged through MvpListFragment, whose adapter,
 * pageNum, pageSize, total, gson and context fields it uses. requestList builds a query map from
 * the department id passed in and the phone number from the cached resident profile. The presenter
 * returns results through getMySurveyList, which fills mJobList for the adapter. The fragment
 * subscribes to EventBus in initView and unsubscribes in onDestroy, and an event with code 1005
 * reloads the list from page 1.
 */
package com.mf.yunniu.resident.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpListFragment;
import com.mf.yunniu.grid.bean.EventUtil;
import com.mf.yunniu.resident.activity.service.survey.SurveyShowDetailActivity;
import com.mf.yunniu.resident.bean.ResidentDetailBean;
import com.mf.yunniu.resident.bean.service.question.SurveyMyListBean;
import com.mf.yunniu.resident.contract.service.ResMyquestionnaireContract;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Resident_my_questionnaire_Fragment extends MvpListFragment<ResMyquestionnaireContract.ResMyquestionnairePresenter>
        implements ResMyquestionnaireContract.IResMyquestionnaireView, View.OnClickListener {
    private SurveyMyListBean surveyListBean;

    /**
     * Created at field initialisation so it exists before initView hands it to the adapter. It is
     * then cleared and appended to in place.
     */
    private List<SurveyMyListBean.DataDTO.RowsDTO> mJobList = new ArrayList<>();

    String phone = "";
    int deptId;
    int residentId;

    /**
     * deptId goes into every query as it is. The no-arg constructor leaves it 0.
     */
    @SuppressLint("ValidFragment")
    public Resident_my_questionnaire_Fragment(int deptId) {
        this.deptId = deptId;
    }

    public Resident_my_questionnaire_Fragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_resident_my_questionnaire;
    }

    @Override
    public void initView() {
        // Each row shows the survey title and fill time; an empty time leaves only the label
        // prefix. Tapping a row opens the survey detail with both the answer id and the survey id.
        BaseQuickAdapter adapter = new BaseQuickAdapter<SurveyMyListBean.DataDTO.RowsDTO, BaseViewHolder>(R.layout.item_questionnaire, mJobList) {
            @Override
            protected void convert(BaseViewHolder helper, final SurveyMyListBean.DataDTO.RowsDTO item) {
                LinearLayout linearLayout = helper.getView(R.id.itemLayout);
                helper.setText(R.id.item_text1, item.getSurveyTitle());
                if (StringUtils.isEmpty(item.getCreateTime())) {
                    helper.setText(R.id.item_text2, "填写时间：");
                } else {
                    helper.setText(R.id.item_text2, "填写时间：" + item.getCreateTime());
                }
                linearLayout.setOnClickListener(view1 -> {
                    Intent intent = new Intent(context, SurveyShowDetailActivity.class);
                    intent.putExtra("id", item.getId());
                    intent.putExtra("surveyId", item.getSurveyId());
                    startActivity(intent);
                });
            }
        };
        initListView(adapter);
        // Joins onEvent: a submitted survey (event 1005) reloads this list.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initData(Bundle bundle) {
        // context and gson are assigned here before requestList runs, since requestList parses the
        // cached profile with gson.
        context = getActivity();
        gson = new Gson();
        surveyListBean = new SurveyMyListBean();
        String residentDetailBeanStr = MMKVUtils.getString("residentDetailBean");
        if (StringUtils.isNotEmpty(residentDetailBeanStr)) {
            ResidentDetailBean residentDetailBean = gson.fromJson(residentDetailBeanStr, ResidentDetailBean.class);
            // Takes the first record only, not one matched to deptId.
            if (residentDetailBean.getData().getInfo().size() > 0) {
                phone = residentDetailBean.getData().getInfo().get(0).getPhone();
            }

        }

        requestList();

    }

    @Override
    public void getMySurveyList(SurveyMyListBean surveyListBean) {
        // A response with any other code changes neither the list nor total, but the adapter is
        // still notified.
        if (surveyListBean.getCode() == 200) {
            this.surveyListBean = surveyListBean;
            // Stored in the inherited total field shared with the base list class.
            total = surveyListBean.getData().getTotal();
            if (pageNum == 1) {
                mJobList.clear(); //只能请求第一页的时候，才清楚
            }

            if (this.surveyListBean.getData().getTotal() == 0) {
                adapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.layout_data_emtry, null));

            } else {
                mJobList.addAll(this.surveyListBean.getData().getRows());

            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected ResMyquestionnaireContract.ResMyquestionnairePresenter createPresent() {
        return new ResMyquestionnaireContract.ResMyquestionnairePresenter();
    }

    @Override
    protected void requestList() {
        String residentDetailBeanStr = MMKVUtils.getString("residentDetailBean");
        ResidentDetailBean residentDetailBean = gson.fromJson(residentDetailBeanStr, ResidentDetailBean.class);

        // If the cached profile yields no data, phone keeps its earlier value and the request is
        // still sent with it.
        if (residentDetailBean != null && residentDetailBean.getData() != null) {
            if (residentDetailBean.getData().getInfo().size() > 0) {
                phone = residentDetailBean.getData().getInfo().get(0).getPhone();
                residentId = residentDetailBean.getData().getInfo().get(0).getResidentId();
            }
        }
        // All values are sent as strings. phone stays empty when no profile record has been read.
        Map<String, String> map = new HashMap<>();
        map.put("deptId", String.valueOf(deptId));
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("phone", phone);
        mPresenter.getNeedDealt(map);

    }

    @Override
    protected void onListItemClick(Object pBean) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void getWallPaperFailed(Throwable e) {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so the destroyed fragment receives no further
        // events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventUtil codeBean) {
        if (codeBean.getCode() == 1005) {
            // Resetting pageNum makes getMySurveyList clear the list before adding the fresh first
            // page.
            pageNum = 1;
            requestList();
        }
    }

}
