/*
 * Screen for entering or editing one elderly subsidy record: ten text fields plus a growing list
 * of work-experience rows, submitted through the presenter as an AddDepartureAgedBean. initData
 * loads cached login and grid data and an optional existing record from the intent. If that record
 * is set before initView runs, initView pre-fills the form and switches to update mode. mJobList
 * backs the row adapter, and layoutMap tracks the bound row views; saveVices and saveData rebuild
 * data from those views by fixed child positions. A resident lookup through the presenter opens a
 * picker dialog that fills name, ID number and phone.
 */
package com.mf.yunniu.grid.activity.grid.departure;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mf.yunniu.R;
import com.mf.yunniu.common.CommonConstant;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.grid.bean.BaseBean;
import com.mf.yunniu.grid.bean.EventUtil;
import com.mf.yunniu.grid.bean.ResidentBean;
import com.mf.yunniu.grid.bean.SelectBean;
import com.mf.yunniu.grid.bean.grid.CascadeBean;
import com.mf.yunniu.grid.bean.grid.departure.AddDepartureAgedBean;
import com.mf.yunniu.grid.bean.grid.departure.DepartureAgedInfoBean;
import com.mf.yunniu.grid.contract.grid.departure.AddDepartureAgedContract;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.SlideDialogs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

public class AddDepartureAgedActivity extends MvpActivity<AddDepartureAgedContract.AddDepartureAgedPresenter> implements AddDepartureAgedContract.IAddDepartureAgedView, View.OnClickListener {

    /**
     * By what saveData copies: item1 name, item2 ID number, item3 phone, item4 post before
     * departure, item5 monthly money, item6 subsidy level, item7 post address, item8 post
     * situation, item9 remark, item10 total post time.
     */
    private EditText departureAgedItem1;
    private EditText departureAgedItem2;
    private EditText departureAgedItem3;
    private EditText departureAgedItem4;
    private EditText departureAgedItem5;
    private EditText departureAgedItem6;
    private EditText departureAgedItem7;
    private EditText departureAgedItem8;
    private EditText departureAgedItem9;
    private EditText departureAgedItem10;
    private RecyclerView recyclerview;
    private TextView addWorkExp;
    private Button carInfoEdit;
    private ImageView moreResident;
    private Button btnSave;
    private Button btnClose;
    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;

    /**
     * Data behind the adapter; it is rebuilt from the row views by saveVices before each add or
     * delete, so text typed into rows survives the rebind.
     */
    private List<DepartureAgedInfoBean.DataBean.DepartureVicesBean> mJobList = new ArrayList<>();
    /**
     * Keyed by 1-based row position and filled as rows are bound. It is cleared before every
     * notifyDataSetChanged so that a removed position cannot leave a stale layout behind to be
     * read.
     */
    Map<Integer, LinearLayout> layoutMap = new HashMap<>();
    /**
     * Cleared and refilled by each saveData call; this same list instance is the one handed to
     * addDepartureAgedBean.
     */
    List<AddDepartureAgedBean.DepartureVicesBean> departureVicesBeanList = new ArrayList<>();
    /**
     * Reused across submissions; saveData overwrites each field it sends, and the update path also
     * sets the id.
     */
    AddDepartureAgedBean addDepartureAgedBean = new AddDepartureAgedBean();
    ResidentBean residentBean = new ResidentBean();
    /**
     * Grid scope passed to every resident search; it stays empty unless a cascade entry is cached.
     */
    List<Integer> gridIds = new ArrayList<>();
    BaseBean baseBean;
    /**
     * First grid of the logged-in user, left at 0 when the user's grid list is empty.
     */
    int gridId;
    /**
     * 0 means no resident has been chosen, and saveData then sends a null resident id.
     */
    int residentId;
    SlideDialogs slideDialog;
    BaseQuickAdapter baseQuickAdapter;
    List<SelectBean> residentList;
    /**
     * Non-null means update mode: initView pre-fills from it and btn_save copies its id.
     */
    DepartureAgedInfoBean.DataBean departureDataBean;
    String name = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_departure_aged;
    }

    /**
     * Binds views and listeners, and pre-fills the form when departureDataBean is already set.
     */
    @Override
    public void initView() {
        moreResident = findViewById(R.id.more_resident);
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        departureAgedItem1 = findViewById(R.id.departure_aged_item1);
        departureAgedItem2 = findViewById(R.id.departure_aged_item2);
        departureAgedItem3 = findViewById(R.id.departure_aged_item3);
        departureAgedItem4 = findViewById(R.id.departure_aged_item4);
        departureAgedItem5 = findViewById(R.id.departure_aged_item5);
        departureAgedItem6 = findViewById(R.id.departure_aged_item6);
        departureAgedItem7 = findViewById(R.id.departure_aged_item7);
        departureAgedItem8 = findViewById(R.id.departure_aged_item8);
        departureAgedItem9 = findViewById(R.id.departure_aged_item9);
        departureAgedItem10 = findViewById(R.id.departure_aged_item10);
        recyclerview = findViewById(R.id.recyclerview);
        addWorkExp = findViewById(R.id.add_work_exp);
        carInfoEdit = findViewById(R.id.car_info_edit);
        btnSave = findViewById(R.id.btn_save);
        btnClose = findViewById(R.id.btn_close);
        ivBack.setOnClickListener(this);
        addWorkExp.setOnClickListener(this);
        carInfoEdit.setOnClickListener(this);
        btnClose.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        moreResident.setOnClickListener(this);
        tvTitle.setText("离任老人补贴");
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        baseQuickAdapter = Adapter();
        recyclerview.setAdapter(baseQuickAdapter);
        recyclerview.setNestedScrollingEnabled(false);
        // Enter on the name field, acted on at key-up only, hides the keyboard and runs the same
        // resident search as the more_resident button. Returning false leaves the key event to
        // normal handling.
        departureAgedItem1.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    mPresenter.getResident(departureAgedItem1.getText().toString(), gridIds);
                }
                return false;
            }
        });
        // Update mode hides the create button and shows close and save; the create button's label
        // is still changed, although it stays hidden.
        if (departureDataBean != null) {
            carInfoEdit.setVisibility(View.GONE);
            btnClose.setVisibility(View.VISIBLE);
            btnSave.setVisibility(View.VISIBLE);
            mJobList.clear();
            mJobList.addAll(departureDataBean.getDepartureVices());
            departureAgedItem1.setText(departureDataBean.getResidentName());
            departureAgedItem2.setText(departureDataBean.getIdNumber());
            departureAgedItem3.setText(departureDataBean.getPhone());
            departureAgedItem4.setText(departureDataBean.getBeforeDeparturePost());
            departureAgedItem5.setText(departureDataBean.getMonthMoney());
            departureAgedItem6.setText(departureDataBean.getSubsideLevel());
            departureAgedItem7.setText(departureDataBean.getPostAddress());
            departureAgedItem8.setText(departureDataBean.getPostSituation());
            departureAgedItem9.setText(departureDataBean.getRemark());
            departureAgedItem10.setText(departureDataBean.getTotalPostTime());
            residentId = departureDataBean.getResidentId();
            carInfoEdit.setText("更新");
        }
        // Refreshes the list so the pre-filled work rows appear.
        baseQuickAdapter.notifyDataSetChanged();
    }

    /**
     * Each bound row shows one DepartureVicesBean and registers its root layout in layoutMap for
     * later read-back.
     */
    protected BaseQuickAdapter Adapter() {
        return new BaseQuickAdapter<DepartureAgedInfoBean.DataBean.DepartureVicesBean, BaseViewHolder>(R.layout.item_departure_aged_work_exp, mJobList) {
            @Override
            protected void convert(BaseViewHolder helper, DepartureAgedInfoBean.DataBean.DepartureVicesBean item) {
                // With position 0 the title ends in 1; the same 1-based number is the key into
                // layoutMap.
                final int i = helper.getPosition() + 1;
                helper.setText(R.id.item_title, "任职经历" + i);
                // The entry's server id rides on the start-time view's tag, and saveVices and
                // saveData parse it back; rows added on this screen carry no id, so the tag is
                // null.
                helper.setTag(R.id.departure_aged_start_time, item.getId());
                // Each field is set to an empty string when there is no value, so a recycled row
                // view does not keep the previous entry's text.
                if (StringUtils.isNotEmpty(item.getStartTime())) {
                    helper.setText(R.id.departure_aged_start_time, item.getStartTime());
                } else {
                    helper.setText(R.id.departure_aged_start_time, "");
                }
                if (StringUtils.isNotEmpty(item.getEndTime())) {
                    helper.setText(R.id.departure_aged_end_time, item.getEndTime());
                } else {
                    helper.setText(R.id.departure_aged_end_time, "");
                }
                if (StringUtils.isNotEmpty(item.getPostAddress())) {
                    helper.setText(R.id.departure_aged_item_post_address, item.getPostAddress());
                } else {
                    helper.setText(R.id.departure_aged_item_post_address, "");
                }
                if (StringUtils.isNotEmpty(item.getPost())) {
                    helper.setText(R.id.departure_aged_item_post, item.getPost());
                } else {
                    helper.setText(R.id.departure_aged_item_post, "");
                }
                if (StringUtils.isNotEmpty(item.getWitness())) {
                    helper.setText(R.id.departure_aged_item_witness, item.getWitness());
                } else {
                    helper.setText(R.id.departure_aged_item_witness, "");
                }
                if (StringUtils.isNotEmpty(item.getRemark())) {
                    helper.setText(R.id.departure_aged_item_remark, item.getRemark());
                } else {
                    helper.setText(R.id.departure_aged_item_remark, "");
                }
                LinearLayout linearLayout = helper.getView(R.id.itemLayout);
                // Only rows bound at least once are recorded, and saveVices and saveData read only
                // these.
                layoutMap.put(i, linearLayout);
                TextView textView = helper.getView(R.id.item_delete);
                // Both time fields open the month picker, and the picker writes its result back
                // into the field that was tapped.
                final EditText startTime = helper.getView(R.id.departure_aged_end_time);
                startTime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getTimePicker(startTime);
                    }
                });
                final EditText endTime = helper.getView(R.id.departure_aged_start_time);
                endTime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getTimePicker(endTime);
                    }
                });
                // Delete first captures all typed text into mJobList, then drops the bean at this
                // row's position. Example: with rows 1–3, deleting row 2 leaves rows 1 and 3 with
                // their edits. The server delete is requested only for an entry that came with an
                // id.
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        saveVices();
                        mJobList.remove(helper.getPosition());
                        layoutMap.clear();
                        AddDepartureAgedActivity.this.baseQuickAdapter.notifyDataSetChanged();
                        if (item.getId() != null) {
                            mPresenter.deleteByViceId(item.getId());
                        }

                    }
                });
            }
        };
    }

    /**
     * Rebuilds mJobList from the row views, walking a TreeMap copy so the rows come in ascending
     * position order instead of HashMap order. Each row's children 1 to 6 are LinearLayouts whose
     * child 1 holds start time, end time, post address, post, witness and remark; reordering the
     * item layout breaks these casts.
     */
    private void saveVices() {
        Map<Integer, LinearLayout> layoutMaps = new TreeMap<>(layoutMap);
        mJobList.clear();
        for (Integer integer : layoutMaps.keySet()) {
            LinearLayout linearLayout = layoutMaps.get(integer);
            DepartureAgedInfoBean.DataBean.DepartureVicesBean departureVicesBean = new DepartureAgedInfoBean.DataBean.DepartureVicesBean();
            LinearLayout linearLayout1 = (LinearLayout) linearLayout.getChildAt(1);
            TextView startTime = (TextView) linearLayout1.getChildAt(1);
            // A row without a tag keeps a null id, so it is later treated as a new entry.
            departureVicesBean.setId(startTime.getTag() == null ? null : Integer.parseInt(startTime.getTag().toString()));
            departureVicesBean.setStartTime(startTime.getText().toString());
            LinearLayout linearLayout2 = (LinearLayout) linearLayout.getChildAt(2);
            TextView endTime = (TextView) linearLayout2.getChildAt(1);
            departureVicesBean.setEndTime(endTime.getText().toString());
            LinearLayout postAddress = (LinearLayout) linearLayout.getChildAt(3);
            TextView post_address = (TextView) postAddress.getChildAt(1);
            departureVicesBean.setPostAddress(post_address.getText().toString());
            LinearLayout post = (LinearLayout) linearLayout.getChildAt(4);
            TextView post2 = (TextView) post.getChildAt(1);
            departureVicesBean.setPost(post2.getText().toString());
            LinearLayout witness = (LinearLayout) linearLayout.getChildAt(5);
            TextView witness2 = (TextView) witness.getChildAt(1);
            departureVicesBean.setWitness(witness2.getText().toString());
            LinearLayout remark = (LinearLayout) linearLayout.getChildAt(6);
            TextView remark2 = (TextView) remark.getChildAt(1);
            departureVicesBean.setRemark(remark2.getText().toString());
            mJobList.add(departureVicesBean);
        }
    }


    /**
     * Routes clicks: close and back finish the screen, more_resident searches, add_work_exp
     * appends a row, car_info_edit creates and btn_save updates.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
            case R.id.iv_back:
                finish();
                break;
            case R.id.more_resident:
                mPresenter.getResident(departureAgedItem1.getText().toString(), gridIds);
                break;
            // Captures current edits before appending a blank entry; clearing layoutMap lets the
            // rebind register every row again under its current position.
            case R.id.add_work_exp:
                saveVices();
                DepartureAgedInfoBean.DataBean.DepartureVicesBean departureVicesBean = new DepartureAgedInfoBean.DataBean.DepartureVicesBean();
                departureVicesBean.setRemark("");
                mJobList.add(departureVicesBean);
                layoutMap.clear();
                baseQuickAdapter.notifyDataSetChanged();
                break;
            // Create path. Checks run in order and stop at the first failure: name not empty, ID
            // exactly 18 characters, phone not empty and exactly 11 characters.
            case R.id.car_info_edit:
                if (StringUtils.isEmpty(departureAgedItem1.getText().toString())) {
                    showMsg("请输入姓名！");
                    return;
                }
                if (StringUtils.isEmpty(departureAgedItem2.getText().toString())) {
                    showMsg("请输入身份证号！");
                    return;
                }
                if (departureAgedItem2.getText().toString().length() != 18) {
                    showMsg("请输入正确的身份证号！");
                    return;
                }
                if (StringUtils.isEmpty(departureAgedItem3.getText().toString())) {
                    showMsg("请输入联系电话!");
                    return;
                }
                if (StringUtils.isNotEmpty(departureAgedItem3.getText().toString()) && departureAgedItem3.getText().toString().length() != 11) {
                    showMsg("请输入正确的联系电话!");
                    return;
                }
                saveData();
                mPresenter.saveData(addDepartureAgedBean);
                break;
            // Update path with the same checks. initView makes btn_save visible only when
            // departureDataBean is set, and setId below depends on that.
            case R.id.btn_save:
                if (StringUtils.isEmpty(departureAgedItem1.getText().toString())) {
                    showMsg("请输入姓名！");
                    return;
                }
                if (StringUtils.isEmpty(departureAgedItem2.getText().toString())) {
                    showMsg("请输入身份证号！");
                    return;
                }
                if (departureAgedItem2.getText().toString().length() != 18) {
                    showMsg("请输入正确的身份证号！");
                    return;
                }
                if (StringUtils.isEmpty(departureAgedItem3.getText().toString())) {
                    showMsg("请输入联系电话!");
                    return;
                }
                if (StringUtils.isNotEmpty(departureAgedItem3.getText().toString()) && departureAgedItem3.getText().toString().length() != 11) {
                    showMsg("请输入正确的联系电话!");
                    return;
                }
                saveData();
                addDepartureAgedBean.setId(departureDataBean.getId());
                mPresenter.updateData(addDepartureAgedBean);
                break;
            default:
                break;
        }
    }

    /**
     * Gathers the work rows into AddDepartureAgedBean entries, by the same child positions as
     * saveVices but leaving mJobList untouched, then copies the ten fields and gridId into
     * addDepartureAgedBean.
     */
    public void saveData() {
        departureVicesBeanList.clear();
        Map<Integer, LinearLayout> layoutMaps = new TreeMap<>(layoutMap);
        for (Integer integer : layoutMaps.keySet()) {
            LinearLayout linearLayout = layoutMaps.get(integer);
            AddDepartureAgedBean.DepartureVicesBean departureVicesBean = new AddDepartureAgedBean.DepartureVicesBean();
            LinearLayout linearLayout1 = (LinearLayout) linearLayout.getChildAt(1);
            TextView startTime = (TextView) linearLayout1.getChildAt(1);
            departureVicesBean.setId(startTime.getTag() == null ? null : Integer.parseInt(startTime.getTag().toString()));
            departureVicesBean.setStartTime(startTime.getText().toString());
            LinearLayout linearLayout2 = (LinearLayout) linearLayout.getChildAt(2);
            TextView endTime = (TextView) linearLayout2.getChildAt(1);
            departureVicesBean.setEndTime(endTime.getText().toString());
            LinearLayout postAddress = (LinearLayout) linearLayout.getChildAt(3);
            TextView post_address = (TextView) postAddress.getChildAt(1);
            departureVicesBean.setPostAddress(post_address.getText().toString());
            LinearLayout post = (LinearLayout) linearLayout.getChildAt(4);
            TextView post2 = (TextView) post.getChildAt(1);
            departureVicesBean.setPost(post2.getText().toString());
            LinearLayout witness = (LinearLayout) linearLayout.getChildAt(5);
            TextView witness2 = (TextView) witness.getChildAt(1);
            departureVicesBean.setWitness(witness2.getText().toString());
            LinearLayout remark = (LinearLayout) linearLayout.getChildAt(6);
            TextView remark2 = (TextView) remark.getChildAt(1);
            departureVicesBean.setRemark(remark2.getText().toString());
            departureVicesBeanList.add(departureVicesBean);
        }


        addDepartureAgedBean.setResidentName(departureAgedItem1.getText().toString());
        addDepartureAgedBean.setIdNumber(departureAgedItem2.getText().toString());
        addDepartureAgedBean.setDepartureVices(departureVicesBeanList);
        addDepartureAgedBean.setPhone(departureAgedItem3.getText().toString());
        addDepartureAgedBean.setBeforeDeparturePost(departureAgedItem4.getText().toString());
        addDepartureAgedBean.setMonthMoney(departureAgedItem5.getText().toString());
        addDepartureAgedBean.setSubsideLevel(departureAgedItem6.getText().toString());
        addDepartureAgedBean.setPostAddress(departureAgedItem7.getText().toString());
        addDepartureAgedBean.setPostSituation(departureAgedItem8.getText().toString());
        addDepartureAgedBean.setRemark(departureAgedItem9.getText().toString());
        addDepartureAgedBean.setTotalPostTime(departureAgedItem10.getText().toString());
        addDepartureAgedBean.setGridId(gridId);
        // A name typed without using the picker leaves residentId at 0 in create mode, so the
        // request carries null; in update mode the record's own resident id is kept unless the
        // picker changes it.
        if (residentId == 0) {
            addDepartureAgedBean.setResidentId(null);
        } else {
            addDepartureAgedBean.setResidentId(residentId);
        }
    }

    @Override
    protected AddDepartureAgedContract.AddDepartureAgedPresenter createPresenter() {
        return new AddDepartureAgedContract.AddDepartureAgedPresenter();
    }

    @Override
    public void getWallPaperFailed(Throwable e) {

    }

    /**
     * Reads the cached login data under the key "baseBean" and assumes it is present and parses; a
     * missing "bean" extra leaves departureDataBean null, which means create mode.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        String bean = MMKVUtils.getString("baseBean");
        baseBean = gson.fromJson(bean, BaseBean.class);
        // An empty grid list leaves gridId at 0.
        if (baseBean.getData().getInfo().getGridList().size() > 0) {
            gridId = baseBean.getData().getInfo().getGridList().get(0).getGridId();
        }
        // Cascade data is optional; without it the search scope stays an empty list.
        String cascade = MMKVUtils.getString("cascadeBean");
        if (StringUtils.isNotEmpty(cascade)) {
            CascadeBean cascadeBean = gson.fromJson(cascade, CascadeBean.class);
            gridIds = cascadeBean.getGridIds();
        }
        residentList = new ArrayList<>();
        departureDataBean = (DepartureAgedInfoBean.DataBean) getIntent().getSerializableExtra("bean");
    }

    /**
     * Handles create and update replies alike; only code 200 acts, and any other code leaves the
     * screen open with no message.
     */
    @Override
    public void getResult(BaseResponse response) {
        if (response.getCode() == 200) {
            if (departureDataBean != null) {
                showMsg("更新成功");
            } else {
                showMsg("添加成功");
            }
            // Posts an update event on the EventBus before closing, so subscribers can reload.
            EventBus.getDefault().post(new EventUtil("update", CommonConstant.EVENT_UPDATE_INFO));
            finish();
        }
    }

    @Override
    public void getResultDelete(BaseResponse response) {

    }

    /**
     * Turns search rows into name/id choices and keeps the full reply for onAgree to look up ID
     * number and phone.
     */
    @Override
    public void getResident(ResidentBean residentBean) {
        residentList.clear();
        this.residentBean = residentBean;
        for (ResidentBean.DataBean.RowsBean rowsBean : residentBean.getData().getRows()) {
            residentList.add(new SelectBean(rowsBean.getName(), rowsBean.getResidentId()));
        }
        // Closes any open picker first, so only one dialog is showing when the new one opens.
        if (slideDialog != null && slideDialog.isShowing()) {
            slideDialog.dismiss();
        }
        departureAgedItem1.requestFocus();
        showDilog(residentList);
    }

    /**
     * 弹出居民选择框
     */
    public void showDilog(List<SelectBean> dilogData) {
        // A new dialog is built on every search over the latest results.
        slideDialog = new SlideDialogs(this, dilogData, false, false);
        slideDialog.setOnSelectClickListener(new SlideDialogs.OnSelectListener() {

            @Override
            public void onAgree(SelectBean bean) {
                // Records the chosen resident, so saveData sends its id instead of null.
                residentId = bean.getId();
                name = bean.getName();
                departureAgedItem1.setText(bean.getName());
                // Finds the row with the selected id and copies its ID number and phone into
                // fields 2 and 3; if no row matches, those fields keep their current text.
                for (ResidentBean.DataBean.RowsBean rowsBean : residentBean.getData().getRows()) {
                    if (rowsBean.getResidentId() == bean.getId()) {
                        departureAgedItem2.setText(rowsBean.getIdNumber());
                        departureAgedItem3.setText(rowsBean.getPhone());
                    }
                }
                Toast.makeText(getApplication(), bean.getName(), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onCancel() {

            }
        });
        slideDialog.show();
    }

    /**
     * 日期选择器
     * 年月份
     */
    public void getTimePicker(EditText view) {
        //时间选择器
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The builder below turns on only the year and month columns, and the result is
                // written as a four-digit year, a hyphen and a two-digit month.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
                view.setText(sdf.format(date));
            }
        })
                .setType(new boolean[]{true, true, false, false, false, false})
                .setCancelColor(Color.DKGRAY)
                .setTitleBgColor(Color.WHITE)
                .build();

        // Each call builds and shows a new picker bound to the given field.
        pvTime.show();
    }
}
