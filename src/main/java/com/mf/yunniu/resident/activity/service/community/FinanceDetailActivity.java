/*
 * Shows one public finance report. initData sends the Intent's "id" to the presenter, and result
 * fills in the header fields and two lists. The income list and the expense list each feed a
 * RecyclerView whose rows hold a class title and an inner RecyclerView, and each row builds its
 * inner adapter from that class's detail entries when it is bound. The outer adapters keep
 * references to incomeDTOList and expendDTOList, so result refills those lists in place and
 * notifies both adapters.
 */
package com.mf.yunniu.resident.activity.service.community;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.resident.bean.service.disclosure.PublicFinanceDetailBean;
import com.mf.yunniu.resident.contract.service.community.FinanceDetailContract;
import com.mf.yunniu.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class FinanceDetailActivity extends MvpActivity<FinanceDetailContract.FinanceDetailPresenter> implements FinanceDetailContract.IFinanceDetailView {
    private View vStatusBar;
    private TextView tvTitle;
    private ImageView ivBack;
    private TextView detailName;
    private TextView detailTime;
    private TextView detailLook;
    private TextView detailTime2;
    private TextView lastMonthAmount;
    private TextView thisMonthAmount;
    private TextView incomeAmount;
    private RecyclerView recyclerview1;
    private TextView paidAmount;
    private RecyclerView recyclerview2;

    PublicFinanceDetailBean.DataDTO dataDTO;
    BaseQuickAdapter baseQuickAdapter1;
    BaseQuickAdapter baseQuickAdapter2;
    /**
     * Row data for recyclerview2 and recyclerview1; the adapters hold these exact list objects.
     */
    List<PublicFinanceDetailBean.DataDTO.ExpendDTO> expendDTOList = new ArrayList<>();
    List<PublicFinanceDetailBean.DataDTO.IncomeDTO> incomeDTOList = new ArrayList<>();

    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        tvTitle = findViewById(R.id.tv_title);
        ivBack = findViewById(R.id.iv_back);
        detailName = findViewById(R.id.detail_name);
        detailTime = findViewById(R.id.detail_time);
        detailLook = findViewById(R.id.detail_look);
        detailTime2 = findViewById(R.id.detail_time2);
        lastMonthAmount = findViewById(R.id.last_month_amount);
        thisMonthAmount = findViewById(R.id.this_month_amount);
        incomeAmount = findViewById(R.id.income_amount);
        recyclerview1 = findViewById(R.id.recyclerview1);
        paidAmount = findViewById(R.id.paid_amount);
        recyclerview2 = findViewById(R.id.recyclerview2);
        ivBack.setOnClickListener(view -> {
            back();
        });
        recyclerview1.setLayoutManager(new LinearLayoutManager(context));
        baseQuickAdapter1 = initAdapter1();
        recyclerview1.setAdapter(baseQuickAdapter1);

        recyclerview2.setLayoutManager(new LinearLayoutManager(context));
        baseQuickAdapter2 = initAdapter2();
        recyclerview2.setAdapter(baseQuickAdapter2);
    }

    /**
     * Builds the income adapter; convert runs for each bound row and numbers the rows from 1.
     */
    private BaseQuickAdapter initAdapter1() {
        return new BaseQuickAdapter<PublicFinanceDetailBean.DataDTO.IncomeDTO, BaseViewHolder>(R.layout.item_finance, incomeDTOList) {
            @Override
            protected void convert(BaseViewHolder helper, PublicFinanceDetailBean.DataDTO.IncomeDTO item) {
                // getPosition() + 1 is added as ints before "." is appended, so the row at
                // position 2 with income class "Rent" shows "3.Rent".
                String title = helper.getPosition() + 1 + "." + item.getIncomeClass();
                helper.setText(R.id.item_title, title);
                // A new layout manager and a new inner adapter are created each time a row is
                // bound, so a recycled row view shows only its current item's details.
                RecyclerView recyclerview = helper.getView(R.id.finance_recyclerview);
                recyclerview.setLayoutManager(new LinearLayoutManager(context));
                // The details are copied into a fresh list, so the inner adapter works on its own
                // list rather than on the item's list.
                List<PublicFinanceDetailBean.DataDTO.IncomeDTO.IncomeClassDetailDTO> dtos = new ArrayList<>();
                dtos.clear();
                dtos.addAll(item.getIncomeClassDetail());
                recyclerview.setAdapter(initAdapter3(dtos));
            }
        };
    }

    /**
     * Same structure as initAdapter1, applied to expense classes, numbered the same way and shown
     * in recyclerview2.
     */
    private BaseQuickAdapter initAdapter2() {
        return new BaseQuickAdapter<PublicFinanceDetailBean.DataDTO.ExpendDTO, BaseViewHolder>(R.layout.item_finance, expendDTOList) {
            @Override
            protected void convert(BaseViewHolder helper, PublicFinanceDetailBean.DataDTO.ExpendDTO item) {
                String title = helper.getPosition() + 1 + "." + item.getExpendClass();
                helper.setText(R.id.item_title, title);
                RecyclerView recyclerview = helper.getView(R.id.finance_recyclerview);
                recyclerview.setLayoutManager(new LinearLayoutManager(context));
                List<PublicFinanceDetailBean.DataDTO.ExpendDTO.ExpendClassDetailDTO> dtoList = new ArrayList<>();
                dtoList.clear();
                dtoList.addAll(item.getExpendClassDetail());
                recyclerview.setAdapter(initAdapter4(dtoList));
            }
        };
    }

    /**
     * Child rows show a name, an amount and a date; the amount has "元" appended, and the styling
     * covers every character except that last one.
     */
    private BaseQuickAdapter initAdapter3(List<PublicFinanceDetailBean.DataDTO.IncomeDTO.IncomeClassDetailDTO> dtos) {
        return new BaseQuickAdapter<PublicFinanceDetailBean.DataDTO.IncomeDTO.IncomeClassDetailDTO, BaseViewHolder>(R.layout.item_finance_child, dtos) {
            @Override
            protected void convert(BaseViewHolder helper, PublicFinanceDetailBean.DataDTO.IncomeDTO.IncomeClassDetailDTO item) {
                helper.setText(R.id.item_title, item.getName());
                String yuan = item.getMoney() + "元";
                SpannableStringBuilder builder = new SpannableStringBuilder(yuan);
                ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.BLUE);
                // With money 12.5 the text is "12.5元", length 5, so the spans cover indices 0 to
                // 4: "12.5" is blue and 1.5 times larger, while "元" stays plain.
                builder.setSpan(blueSpan, 0, yuan.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.5f); // 1.5倍大小
                builder.setSpan(sizeSpan, 0, yuan.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.item_time, builder);
                helper.setText(R.id.item_look, item.getMoney_date());
            }
        };
    }

    /**
     * Same child row layout and styling as initAdapter3, applied to expense detail entries.
     */
    private BaseQuickAdapter initAdapter4(List<PublicFinanceDetailBean.DataDTO.ExpendDTO.ExpendClassDetailDTO> dtoList) {
        return new BaseQuickAdapter<PublicFinanceDetailBean.DataDTO.ExpendDTO.ExpendClassDetailDTO, BaseViewHolder>(R.layout.item_finance_child, dtoList) {
            @Override
            protected void convert(BaseViewHolder helper, PublicFinanceDetailBean.DataDTO.ExpendDTO.ExpendClassDetailDTO item) {
                helper.setText(R.id.item_title, item.getName());
                String yuan = item.getMoney() + "元";
                SpannableStringBuilder builder = new SpannableStringBuilder(yuan);
                ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.BLUE);
                builder.setSpan(blueSpan, 0, yuan.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.5f); // 1.5倍大小
                builder.setSpan(sizeSpan, 0, yuan.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.item_time, builder);
                helper.setText(R.id.item_look, item.getMoney_date());
            }
        };
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A missing extra becomes -1 and is still passed to the presenter.
        int id = getIntent().getIntExtra("id", -1);
        mPresenter.getFinanceById(id);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_finance_detail;
    }

    @Override
    protected FinanceDetailContract.FinanceDetailPresenter createPresenter() {
        return new FinanceDetailContract.FinanceDetailPresenter();
    }

    @Override
    public void getWallPaperFailed(Throwable throwable) {

    }

    @Override
    public void result(PublicFinanceDetailBean publicFinanceDetailBean) {
        // A response with any other code leaves the page as the layout drew it.
        if (publicFinanceDetailBean.getCode() == 200) {
            dataDTO = publicFinanceDetailBean.getData();
            // Each text field is set only when its value is non-empty, so an empty value keeps
            // whatever text the view already shows.
            if (StringUtils.isNotEmpty(dataDTO.getName())) {
                detailName.setText(dataDTO.getName());
            }
            if (StringUtils.isNotEmpty(dataDTO.getRelease_datetime())) {
                detailTime.setText(dataDTO.getRelease_datetime());
            }
            if (StringUtils.isNotEmpty(dataDTO.getHappen_date())) {
                detailTime2.setText(dataDTO.getHappen_date());
            }
            // The view count is set on every 200 response, with no emptiness check.
            detailLook.setText(dataDTO.getViews() + "");

            if (StringUtils.isNotEmpty(dataDTO.getLast_month_balance())) {
                lastMonthAmount.setText(dataDTO.getLast_month_balance());
            }
            if (StringUtils.isNotEmpty(dataDTO.getThis_month_balance())) {
                thisMonthAmount.setText(dataDTO.getThis_month_balance());
            }

            if (StringUtils.isNotEmpty(dataDTO.getIncome_total())) {
                // Totals get "元" appended, so "300" shows as "300元".
                incomeAmount.setText(dataDTO.getIncome_total() + "元");
            }
            if (StringUtils.isNotEmpty(dataDTO.getExpend_total())) {
                paidAmount.setText(dataDTO.getExpend_total() + "元");
            }
            // Clearing and then adding keeps the adapters' list references, and the rows are
            // replaced as a whole on each response.
            incomeDTOList.clear();
            incomeDTOList.addAll(dataDTO.getIncome());
            expendDTOList.clear();
            expendDTOList.addAll(dataDTO.getExpend());
            baseQuickAdapter1.notifyDataSetChanged();
            baseQuickAdapter2.notifyDataSetChanged();
        }
    }
}
