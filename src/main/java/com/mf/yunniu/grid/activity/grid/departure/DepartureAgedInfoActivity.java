/*
 * Shows one departed-aged subsidy record loaded by id, lists its service history, and offers
 * delete and edit actions. initView binds the views and builds the adapter over mJobList. initData
 * reads the "id" extra and asks the presenter for the record, whose reply in getDepartureAged
 * fills the text fields and refills that same list. Delete goes through a confirm dialog to the
 * presenter, and getResult closes the screen only on code 200. Edit closes this screen and opens
 * the add screen with the loaded record.
 */
package com.mf.yunniu.grid.activity.grid.departure;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mf.yunniu.R;
import com.mf.yunniu.common.CommonConstant;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.grid.bean.EventUtil;
import com.mf.yunniu.grid.bean.grid.departure.DepartureAgedInfoBean;
import com.mf.yunniu.grid.contract.grid.departure.DepartureAgedInfoContract;
import com.mf.yunniu.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DepartureAgedInfoActivity extends MvpActivity<DepartureAgedInfoContract.DepartureAgedInfoPresenter>
        implements DepartureAgedInfoContract.IDepartureAgedInfoView, View.OnClickListener {

    private ImageView ivBack;
    private TextView tvTitle;
    private View vStatusBar;

    private TextView departureAgedInfoItem1;
    private TextView departureAgedInfoItem2;
    private TextView departureAgedInfoItem3;
    private TextView departureAgedInfoItem4;
    private TextView departureAgedInfoItem5;
    private TextView departureAgedInfoItem6;
    private TextView departureAgedInfoItem7;
    private LinearLayout layoutDifficult3;
    private TextView redItem6Time;
    private TextView departureAgedInfoItem8;
    private LinearLayout layoutDifficult4Measure;
    private TextView departureAgedInfoItem9;
    private LinearLayout layoutDifficult4;
    private TextView redItem6;
    private TextView departureAgedInfoItem10;
    private RecyclerView recyclerview;
    private Button btnDel;
    private Button btnEdit;

    /**
     * Built on the first showDialog call and reused afterwards, so the confirm listeners are
     * created only once.
     */
    private AlertDialog dialog = null;
    BaseQuickAdapter baseQuickAdapter;
    /**
     * The adapter keeps this exact list instance, so refresh it with clear and addAll rather than
     * assigning a new list, or the rows would stop updating.
     */
    private List<DepartureAgedInfoBean.DataBean.DepartureVicesBean> mJobList;
    /**
     * Stays null until getDepartureAged has run, so pressing edit before the record arrives passes
     * a null "bean" extra.
     */
    DepartureAgedInfoBean.DataBean dataBean;

    /**
     * Taken from the "id" intent extra, with 0 when the extra is absent; both the load and the
     * delete request use it.
     */
    int departureId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_departure_aged_info;
    }

    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        departureAgedInfoItem1 = findViewById(R.id.departure_aged_info_item1);
        departureAgedInfoItem2 = findViewById(R.id.departure_aged_info_item2);
        departureAgedInfoItem3 = findViewById(R.id.departure_aged_info_item3);
        departureAgedInfoItem4 = findViewById(R.id.departure_aged_info_item4);
        departureAgedInfoItem5 = findViewById(R.id.departure_aged_info_item5);
        departureAgedInfoItem6 = findViewById(R.id.departure_aged_info_item6);
        departureAgedInfoItem7 = findViewById(R.id.departure_aged_info_item7);
        layoutDifficult3 = findViewById(R.id.layout_difficult_3);
        redItem6Time = findViewById(R.id.red_item6_time);
        departureAgedInfoItem8 = findViewById(R.id.departure_aged_info_item8);
        layoutDifficult4Measure = findViewById(R.id.layout_difficult_4_measure);
        departureAgedInfoItem9 = findViewById(R.id.departure_aged_info_item9);
        layoutDifficult4 = findViewById(R.id.layout_difficult_4);
        redItem6 = findViewById(R.id.red_item6);
        departureAgedInfoItem10 = findViewById(R.id.departure_aged_info_item10);
        recyclerview = findViewById(R.id.recyclerview);
        btnDel = findViewById(R.id.btn_del);
        btnEdit = findViewById(R.id.btn_edit);

        ivBack.setOnClickListener(this);
        btnDel.setOnClickListener(this);
        btnEdit.setOnClickListener(this);
        tvTitle.setText("离任老人补贴");

        // Must exist before Adapter() runs, because the adapter is built over this list.
        mJobList = new ArrayList<>();
        baseQuickAdapter = Adapter();

        // Turning off vertical scrolling means the list never scrolls by itself, so the page
        // around it does the scrolling.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setAdapter(baseQuickAdapter);
        baseQuickAdapter.notifyDataSetChanged();

    }

    @Override
    protected DepartureAgedInfoContract.DepartureAgedInfoPresenter createPresenter() {
        return new DepartureAgedInfoContract.DepartureAgedInfoPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // If no "id" was passed, the load is requested for id 0.
        departureId = getIntent().getIntExtra("id",0);

        // The reply arrives in getDepartureAged, which fills the screen.
        mPresenter.getDepartureAged(departureId);
    }

    @Override
    public void getWallPaperFailed(Throwable e) {

    }

    @Override
    public void getResult(BaseResponse result) {
        // Only code 200 counts as success; any other code shows the server's message and the
        // screen stays open.
        if (result.getCode() == 200) {
            showMsg("删除成功！");
            //更新列表
            EventBus.getDefault().post(new EventUtil("update", CommonConstant.EVENT_UPDATE_INFO));
            // The update event is posted before finish so that listening screens can refresh their
            // lists when this one closes.
            finish();
        } else {
            showMsg(result.getMsg());
        }
    }

    @Override
    public void getDepartureAged(DepartureAgedInfoBean bean) {
        dataBean = bean.getData();

        // Clearing first means a repeated load replaces the rows instead of appending a second
        // copy of them.
        mJobList.clear();
        mJobList.addAll(dataBean.getDepartureVices());

        // The adapter sees the new rows only after this notification.
        baseQuickAdapter.notifyDataSetChanged();

        departureAgedInfoItem1.setText(dataBean.getResidentName());
        departureAgedInfoItem2.setText(dataBean.getIdNumber());
        departureAgedInfoItem3.setText(dataBean.getPhone());
        departureAgedInfoItem4.setText(dataBean.getBeforeDeparturePost());
        departureAgedInfoItem5.setText(dataBean.getMonthMoney());
        departureAgedInfoItem6.setText(dataBean.getSubsideLevel());
        departureAgedInfoItem7.setText(dataBean.getPostAddress());
        departureAgedInfoItem8.setText(dataBean.getPostSituation());
        departureAgedInfoItem9.setText(dataBean.getRemark());
        departureAgedInfoItem10.setText(dataBean.getTotalPostTime());

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_back) {
            finish();
        } else if (viewId == R.id.btn_del) {
            showDialog();
        } else if (viewId == R.id.btn_edit) {
            // This screen is closed before the add screen opens, so leaving the edit screen does
            // not return here; the whole record goes along under "bean".
            finish();
            Intent intent = new Intent(DepartureAgedInfoActivity.this, AddDepartureAgedActivity.class);
            intent.putExtra("bean",dataBean);
            startActivity(intent);
        }
    }

    /**
     * Builds the adapter that renders each service-history entry into one row of the
     * work-experience item layout.
     */
    protected BaseQuickAdapter Adapter() {
        return new BaseQuickAdapter<DepartureAgedInfoBean.DataBean.DepartureVicesBean, BaseViewHolder>(R.layout.item_departure_aged_work_exp_info, mJobList) {
            @Override
            protected void convert(BaseViewHolder helper, DepartureAgedInfoBean.DataBean.DepartureVicesBean item) {
                // Rows are numbered from 1, so the row at position 0 gets the title "任职经历1" and
                // position 2 gets "任职经历3".
                int i = helper.getPosition() + 1;
                helper.setText(R.id.item_title, "任职经历" + i);
                helper.setText(R.id.departure_work_exp_item1, item.getStartTime());
                helper.setText(R.id.departure_work_exp_item2, item.getEndTime());
                helper.setText(R.id.departure_work_exp_item3, item.getPostAddress());
                helper.setText(R.id.departure_work_exp_item4, item.getPost());
                helper.setText(R.id.departure_work_exp_item5, item.getWitness());
                helper.setText(R.id.departure_work_exp_item6, item.getRemark());
            }
        };
    }

    public void showDialog() {
        // The first call builds the dialog through DialogUtils; later calls reuse the same
        // instance and only show it again.
        if (dialog == null) {
            dialog = DialogUtils.createAlertDialogTitleContent(this, "删除"
                    , "确定删除信息？"
                    , new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancel only dismisses the dialog and leaves the record untouched.
                            dialog.dismiss();
                        }
                    }
                    , new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //删除接口。
                            dialog.dismiss();
                            // The outcome of the delete comes back in getResult, which closes the
                            // screen on success and otherwise shows the server's message.
                            mPresenter.deleteData(departureId);
                        }
                    });
        } else {
            dialog.show();
        }
    }
}
