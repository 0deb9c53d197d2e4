/*
 * Edit form for departure details of an aged person: seven free-text fields plus a list of
 * work-experience rows shown in a RecyclerView. mJobList backs the adapter, and each bound row's
 * layout is collected in relativeLayouts. saveVices() reads typed values back out of those
 * widgets, rebuilding both departureVicesBeanList and mJobList. Rows deleted in the form are
 * queued by id in delVices and only sent to the presenter's deleteByViceId when saveData() runs,
 * which then writes every field into the bean. The presenter is attached in the constructor and
 * detached in dispatch().
 */
package com.mf.yunniu.view.departure;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.mf.yunniu.R;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.grid.bean.ResidentBean;
import com.mf.yunniu.grid.bean.grid.departure.AddDepartureAgedViewBean;
import com.mf.yunniu.grid.contract.grid.departure.AddDepartureAgedContract;
import com.mf.yunniu.view.focus.AddFocusView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AddDepartureAgedView extends AddFocusView implements AddDepartureAgedContract.IAddDepartureAgedView, View.OnClickListener {
    AddDepartureAgedContract.AddDepartureAgedPresenter presenter;
    AddDepartureAgedViewBean addDepartureAgedBean = new AddDepartureAgedViewBean();

    /**
     * Ids of existing rows removed in the form, held until saveData() issues the deletions and
     * then cleared. Rows added in this form have no id and are never queued.
     */
    List<Integer> delVices = new ArrayList<>();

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
    BaseQuickAdapter baseQuickAdapter;

    /**
     * Backing list of the adapter. Changes here appear on screen only after a notify call.
     */
    private List<AddDepartureAgedViewBean.DepartureVicesBean> mJobList = new ArrayList<>();
    /**
     * Root layout of each bound row, in the order rows were first bound. It is cleared whenever
     * the list is refilled, so the next binding pass collects fresh views.
     */
    List<LinearLayout> relativeLayouts = new ArrayList<>();
    /**
     * Rows rebuilt from the widgets by saveVices(). This same list instance is handed to the bean
     * in saveData().
     */
    List<AddDepartureAgedViewBean.DepartureVicesBean> departureVicesBeanList = new ArrayList<>();
    private ImageView ivClose;

    public AddDepartureAgedView(Context context) {
        super(context);
        presenter = new AddDepartureAgedContract.AddDepartureAgedPresenter();
        presenter.attachView(this);
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_add_departure_aged, this);
        departureAgedItem4 = inflate.findViewById(R.id.departure_aged_item4);
        departureAgedItem5 = inflate.findViewById(R.id.departure_aged_item5);
        departureAgedItem6 = inflate.findViewById(R.id.departure_aged_item6);
        departureAgedItem7 = inflate.findViewById(R.id.departure_aged_item7);
        departureAgedItem8 = inflate.findViewById(R.id.departure_aged_item8);
        departureAgedItem9 = inflate.findViewById(R.id.departure_aged_item9);
        departureAgedItem10 = inflate.findViewById(R.id.departure_aged_item10);
        recyclerview = inflate.findViewById(R.id.recyclerview);
        addWorkExp = inflate.findViewById(R.id.add_work_exp);
        carInfoEdit = inflate.findViewById(R.id.car_info_edit);
        ivClose = inflate.findViewById(R.id.btn_close);

        ivClose.setOnClickListener(this);
        carInfoEdit.setOnClickListener(this);

        addWorkExp.setOnClickListener(this);
        carInfoEdit.setOnClickListener(this);
        // The adapter is created around mJobList, which is already initialised at this point.
        baseQuickAdapter = Adapter();
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerview.setAdapter(baseQuickAdapter);

    }

    @Override
    public void getResident(ResidentBean bean) {

    }

    @Override
    public void getResult(BaseResponse response) {

    }

    @Override
    public void setData(Object data) {
        if (!(data instanceof AddDepartureAgedViewBean))
            return;
        addDepartureAgedBean = (AddDepartureAgedViewBean) data;
        // The rows are copied into the list the adapter was created with rather than replacing it,
        // so the adapter sees the new rows.
        mJobList.clear();
        mJobList.addAll(addDepartureAgedBean.getDepartureVices());
        departureAgedItem4.setText(addDepartureAgedBean.getBeforeDeparturePost());


        departureAgedItem5.setText(addDepartureAgedBean.getMonthMoney());


        departureAgedItem6.setText(addDepartureAgedBean.getSubsideLevel());


        departureAgedItem7.setText(addDepartureAgedBean.getPostAddress());


        departureAgedItem8.setText(addDepartureAgedBean.getPostSituation());


        departureAgedItem9.setText(addDepartureAgedBean.getRemark());


        departureAgedItem10.setText(addDepartureAgedBean.getTotalPostTime());

        // Old row layouts are dropped before the refresh, so the rebinding pass collects only the
        // views of the new rows.
        relativeLayouts.clear();
        baseQuickAdapter.notifyDataSetChanged();
    }

    @Override
    public void setJsonData(String json) {
        AddDepartureAgedViewBean bean = new Gson().fromJson(json, AddDepartureAgedViewBean.class);
        setData(bean);
    }

    @Override
    public Object getData() {

        return addDepartureAgedBean;
    }

    @Override
    public void getWallPaperFailed(Throwable throwable) {

    }

    @Override
    public void dispatch() {
        // Runs the parent's cleanup first, then detaches this view's presenter.
        super.dispatch();
        presenter.detachView();
    }

    protected BaseQuickAdapter Adapter() {

        // Binds each work-experience row and wires its two date pickers and its delete button.
        return new BaseQuickAdapter<AddDepartureAgedViewBean.DepartureVicesBean, BaseViewHolder>(R.layout.item_departure_aged_work_exp, mJobList) {
            @Override
            protected void convert(final BaseViewHolder helper, final AddDepartureAgedViewBean.DepartureVicesBean item) {

                // Titles count from 1: the first row reads 任职经历1 and the third reads 任职经历3.
                int position = helper.getPosition() + 1;
                helper.setText(R.id.item_title, "任职经历" + position);
                // The row's id rides on the start-time field as a tag. saveVices() reads it back
                // so edited rows keep their id, and a null tag yields a null id for new rows.
                helper.setTag(R.id.departure_aged_start_time, item.getId());
                helper.setText(R.id.departure_aged_start_time, item.getStartTime());
                helper.setText(R.id.departure_aged_end_time, item.getEndTime());
                helper.setText(R.id.departure_aged_item_post_address, item.getPostAddress());
                helper.setText(R.id.departure_aged_item_post, item.getPost());
                helper.setText(R.id.departure_aged_item_witness, item.getWitness());
                helper.setText(R.id.departure_aged_item_remark, item.getRemark());
                // Item layouts are collected so saveVices() can read the entered values back
                LinearLayout view = helper.getView(R.id.itemLayout);
                if (!relativeLayouts.contains(view)) {
                    relativeLayouts.add(view);
                }
                //删除按钮
                TextView deleteView = helper.getView(R.id.item_delete);
                // Each date field opens a year-month picker that writes into that same field. No
                // row bean changes until saveVices() reads the text.
                final EditText startTime = helper.getView(R.id.departure_aged_end_time);
                startTime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getTimePicker(startTime);
                    }
                });

                final EditText endTime = helper.getView(R.id.departure_aged_start_time);
                endTime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getTimePicker(endTime);
                    }
                });


                deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Typed values are saved first so the remaining rows keep their edits
                        // after the list is rebuilt. The removal then uses the holder's current
                        // position, and clearing relativeLayouts lets the rebind collect the
                        // remaining rows' views afresh.
                        saveVices();
                        mJobList.remove(helper.getPosition());
                        relativeLayouts.clear();
                        baseQuickAdapter.notifyDataSetChanged();
                        // Only rows that came from stored data have an id, and those are queued
                        // for deletion on save. A row that was never saved is simply dropped.
                        if (item.getId() != null) {
                            delVices.add(item.getId());
                        }
                    }
                });
            }

            @Override
            public int getItemViewType(int position) {
                // Giving every position its own view type means a holder is reused only at the
                // same position, so each row keeps a distinct layout in relativeLayouts.
                return position;
            }
        };

    }

    @Override
    public void getResultDelete(BaseResponse response) {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_work_exp:
                // An empty row is appended, and only the new last slot is notified. With two rows
                // shown, the insertion is reported at index 2.
                mJobList.add(new AddDepartureAgedViewBean.DepartureVicesBean());
                baseQuickAdapter.notifyItemInserted(mJobList.size() - 1);
                break;

            case R.id.btn_close:
                if (mListener != null) {
                    mListener.onCancel(this);
                }

                break;

            case R.id.car_info_edit:
                if (mListener != null) {
                    mListener.onAgree(this);
                }
                break;
        }
    }

    @Override
    public Object saveData() {
        // Queued deletions go to the presenter before the rows are read. The queue is then cleared
        // so a second save does not send them again.
        for (Integer delVice : delVices) {
            presenter.deleteByViceId(delVice);
        }
        delVices.clear();
        // Rebuilds departureVicesBeanList from the on-screen rows; that list then becomes the
        // bean's row list.
        saveVices();
        addDepartureAgedBean.setDepartureVices(departureVicesBeanList);
        addDepartureAgedBean.setBeforeDeparturePost(departureAgedItem4.getText().toString());
        addDepartureAgedBean.setMonthMoney(departureAgedItem5.getText().toString());
        addDepartureAgedBean.setSubsideLevel(departureAgedItem6.getText().toString());
        addDepartureAgedBean.setPostAddress(departureAgedItem7.getText().toString());
        addDepartureAgedBean.setPostSituation(departureAgedItem8.getText().toString());
        addDepartureAgedBean.setRemark(departureAgedItem9.getText().toString());
        addDepartureAgedBean.setTotalPostTime(departureAgedItem10.getText().toString());
        // The id is cleared on the returned bean, which is the same instance getData() returns.
        addDepartureAgedBean.setId(null);
        return addDepartureAgedBean;
    }

    /**
     * Reads every collected row layout back into new beans. Each row layout must hold, at child
     * indexes 1 to 6, a LinearLayout whose child 1 is the field, in this order: start time, end
     * time, post address, post, witness and remark. A row layout with a different structure would
     * fail these casts.
     */
    private void saveVices() {
        mJobList.clear();
        departureVicesBeanList.clear();


        AddDepartureAgedViewBean.DepartureVicesBean vicesBean;
        for (LinearLayout jobLayout : relativeLayouts) {
            vicesBean = new AddDepartureAgedViewBean.DepartureVicesBean();
            LinearLayout relativeLayoutItem1 = (LinearLayout) jobLayout.getChildAt(1);
            TextView departureAgedStartTime = (TextView) relativeLayoutItem1.getChildAt(1);
            // The tag set in convert() is parsed back to an Integer id. No tag means the row was
            // added in this form.
            vicesBean.setId(departureAgedStartTime.getTag() == null ? null : Integer.parseInt(departureAgedStartTime.getTag().toString()));
            vicesBean.setStartTime(departureAgedStartTime.getText().toString());

            LinearLayout relativeLayoutItem2 = (LinearLayout) jobLayout.getChildAt(2);
            TextView departureAgedEndTime = (TextView) relativeLayoutItem2.getChildAt(1);
            vicesBean.setEndTime(departureAgedEndTime.getText().toString());

            LinearLayout relativeLayoutItem3 = (LinearLayout) jobLayout.getChildAt(3);
            TextView departureAgedItemPostAddress = (TextView) relativeLayoutItem3.getChildAt(1);
            vicesBean.setPostAddress(departureAgedItemPostAddress.getText().toString());

            LinearLayout relativeLayoutItem4 = (LinearLayout) jobLayout.getChildAt(4);
            TextView departureAgedItemPost = (TextView) relativeLayoutItem4.getChildAt(1);
            vicesBean.setPost(departureAgedItemPost.getText().toString());

            LinearLayout relativeLayoutItem5 = (LinearLayout) jobLayout.getChildAt(5);
            TextView departureAgedItemWitness = (TextView) relativeLayoutItem5.getChildAt(1);
            vicesBean.setWitness(departureAgedItemWitness.getText().toString());

            LinearLayout relativeLayoutItem6 = (LinearLayout) jobLayout.getChildAt(6);
            TextView departureAgedItemRemark = (TextView) relativeLayoutItem6.getChildAt(1);
            vicesBean.setRemark(departureAgedItemRemark.getText().toString());


            departureVicesBeanList.add(vicesBean);
        }
        // mJobList is refilled from the rows just read, so the adapter's data matches what was on
        // screen. Callers still have to notify the adapter themselves.
        mJobList.addAll(departureVicesBeanList);
    }

    // Year-month picker that writes the chosen date into the given field
    public void getTimePicker(final EditText view) {
        // The listener formats the chosen date as year and month with a two-digit month, so month
        // 3 is written as 03.
        TimePickerView pvTime = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat yyyyMM = new SimpleDateFormat("yyyy-MM");
                view.setText(yyyyMM.format(date));
            }
        })
                .setType(new boolean[]{true, true, false, false, false, false})
                .setCancelColor(0xFF444444)
                .setTitleBgColor(0xFFFFFFFF)
                .isDialog(true)
                .build();
        // The picker is built as a dialog, and its window is pinned to the bottom of the screen
        // before it is shown.
        pvTime.getDialog().getWindow().setGravity(Gravity.BOTTOM);
        pvTime.show();
    }

}
