/*
 * Shows the current resident's civilization score and a month-filtered list of score entries.
 * initData reads the resident id from the cached resident JSON, asks the presenter for the total
 * score, sets the filter to the current month and requests that month's list. The presenter
 * answers through result and resultList. baseList is the backing list handed to the adapter, so
 * resultList refreshes the rows by changing it in place and notifying. Picking a month rewrites
 * strDate and runs the same list request again.
 */
package com.mf.yunniu.resident.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.resident.bean.CivilizationPointListBean;
import com.mf.yunniu.resident.bean.MyCivilizationPointBean;
import com.mf.yunniu.resident.bean.ResidentDetailBean;
import com.mf.yunniu.resident.contract.CivilizationPointContract;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文明分
 */
public class CivilizationPointActivity extends MvpActivity<CivilizationPointContract.CivilizationPointPresenter> implements CivilizationPointContract.ICivilizationPointView {

    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView detailGrade;
    private TextView dateSelect;
    private RecyclerView recyclerview;
    /**
     * Built once in initView over baseList; every later change goes through baseList plus
     * notifyDataSetChanged.
     */
    BaseQuickAdapter baseQuickAdapter;

    /**
     * Stays -1 when there is no cached resident or no info entry, and is then sent to the server
     * as "-1".
     */
    int residentId = -1;
    /**
     * The adapter holds this same list object, so it must be cleared and refilled in place rather
     * than reassigned.
     */
    List<CivilizationPointListBean.DataDTO> baseList = new ArrayList<>();

    /**
     * Filter month in the yyyy-MM pattern, used both as the label text and as the date request
     * parameter.
     */
    String strDate;

    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        detailGrade = findViewById(R.id.detail_grade);
        dateSelect = findViewById(R.id.date_select);
        recyclerview = findViewById(R.id.recyclerview);

        ivBack.setOnClickListener(v -> back());
        tvTitle.setText("文明分");
        dateSelect.setOnClickListener(v -> getTimePicker());

        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        baseQuickAdapter = initAdapter();
        recyclerview.setAdapter(baseQuickAdapter);

        dateSelect.setText(strDate);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The resident detail comes from the MMKV cache as JSON rather than from the intent, and
        // only the first info entry's resident id is used.
        String string = MMKVUtils.getString("residentDetailBean");
        ResidentDetailBean residentDetailBean = gson.fromJson(string, ResidentDetailBean.class);
        if (residentDetailBean != null) {
            if (residentDetailBean.getData().getInfo().size() > 0)
                residentId = residentDetailBean.getData().getInfo().get(0).getResidentId();
        }
        // The total-score request goes out before strDate is set, since it needs only the resident
        // id.
        mPresenter.getCivilizationPoint(residentId);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        strDate = sdf.format(new Date());
        request();
    }

    /**
     * Sends the current strDate and residentId as string parameters; called once on start and
     * again after each month pick.
     */
    void request() {
        Map map = new HashMap<String, String>();
        map.put("date", strDate);
        map.put("residentId", String.valueOf(residentId));

        mPresenter.getCivilizationPointList(map);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_civilization_point;
    }

    @Override
    protected CivilizationPointContract.CivilizationPointPresenter createPresenter() {
        return new CivilizationPointContract.CivilizationPointPresenter();
    }

    @Override
    public void result(MyCivilizationPointBean myCivilizationPointBean) {
        if (myCivilizationPointBean.getCode() == 200) {
            detailGrade.setText(String.valueOf(myCivilizationPointBean.getData().getGrade()));
        }
    }

    /**
     * On a 200 code the rows are replaced, and the empty view is set when the data is null or
     * empty. On any other code the old rows are kept and only the empty view is set. The adapter
     * is notified in every case.
     */
    @Override
    public void resultList(CivilizationPointListBean civilizationPointListBean) {
        if (civilizationPointListBean.getCode() == 200) {
            baseList.clear();
            if (civilizationPointListBean.getData() == null || civilizationPointListBean.getData().size() == 0) {
                baseQuickAdapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.layout_data_emtry, null));
            } else {
                baseList.addAll(civilizationPointListBean.getData());
            }
        } else {
            baseQuickAdapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.layout_data_emtry, null));
        }
        baseQuickAdapter.notifyDataSetChanged();
    }

    @Override
    public void getWallPaperFailed(Throwable e) {

    }

    public void getTimePicker() {
        // Only the year and month columns are shown (the first two setType flags). The chosen date
        // is reformatted to yyyy-MM, shown in the label and used to reload the list.
        TimePickerView pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
                strDate = sdf.format(date);
                dateSelect.setText(strDate);
                request();
            }
        })
                .setType(new boolean[]{true, true, false, false, false, false})
                .setCancelColor(Color.DKGRAY)
                .setTitleBgColor(Color.WHITE)
                .build();

        pvTime.show();
    }

    /**
     * Binds each entry's source text, giver and time, and writes empty text when a value is blank
     * so a recycled row shows nothing stale.
     */
    public BaseQuickAdapter initAdapter() {
        return new BaseQuickAdapter<CivilizationPointListBean.DataDTO, BaseViewHolder>(R.layout.item_civilization_point, baseList) {
            @Override
            protected void convert(BaseViewHolder holder, CivilizationPointListBean.DataDTO item) {
                if (StringUtils.isNotEmpty(item.getFromTxt())) {
                    holder.setText(R.id.from_text, item.getFromTxt());
                } else {
                    holder.setText(R.id.from_text, "");
                }

                if (StringUtils.isNotEmpty(item.getGiveBy())) {
                    holder.setText(R.id.give_by, item.getGiveBy());
                } else {
                    holder.setText(R.id.give_by, "");
                }

                if (StringUtils.isNotEmpty(item.getTime())) {
                    holder.setText(R.id.item_time, item.getTime());
                } else {
                    holder.setText(R.id.item_time, "");
                }
                // The grade is always shown as a gain: a grade of 5 renders as "+5分".
                holder.setText(R.id.item_grade, "+" + item.getGrade() + "分");
            }
        };
    }
}
