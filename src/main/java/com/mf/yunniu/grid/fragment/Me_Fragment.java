/*
 * Shows the signed-in grid user's profile page. initView binds the views, sends every click to one
 * handler, labels the eight menu rows, and fills the name, phone and avatar from the user record
 * stored as JSON under "baseBean". initData starts the statistics request from the presenter, and
 * getIndexStat writes the six counters it receives. onClick routes by view id: name and phone
 * switch between raw and StringUtils-transformed text, menu rows open other screens, and two rows
 * clear stored session keys before opening a login screen. baseBean, nameShow and phoneShow are
 * the state that initView and onClick share.
 */
package com.mf.yunniu.grid.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpFragment;
import com.mf.yunniu.grid.activity.ClockingRecordActivity;
import com.mf.yunniu.grid.activity.ExamineCensusActivity;
import com.mf.yunniu.grid.activity.LoginActivity;
import com.mf.yunniu.grid.activity.MessageListActivity;
import com.mf.yunniu.grid.activity.PointsZoneActivity;
import com.mf.yunniu.grid.activity.UpdatePasswordActivity;
import com.mf.yunniu.grid.activity.event.EventRecordActivity;
import com.mf.yunniu.grid.bean.BaseBean;
import com.mf.yunniu.grid.bean.IndexStatBean;
import com.mf.yunniu.grid.contract.MeContract;
import com.mf.yunniu.resident.activity.ResidentLoginActivity;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.CircleImageView;
import com.mf.yunniu.view.MeItemView;

public class Me_Fragment extends MvpFragment<MeContract.MePresenter> implements MeContract.IMeView, View.OnClickListener {
    private TextView meName;
    private TextView mePhone;
    private CircleImageView meHeadImg;
    private LinearLayout layout1;
    private TextView monthReportedCount;
    private LinearLayout layout2;
    private TextView troubleReportedCount;
    private LinearLayout layout3;
    private TextView monthHandleCount;
    private LinearLayout layout4;
    private TextView todayClockHour;
    private LinearLayout layout5;
    private TextView monthDayCount;
    private LinearLayout layout6;
    private TextView monthClockHour;
    private MeItemView meItem8;
    private MeItemView meItem1;
    private MeItemView meItem2;
    private MeItemView meItem3;
    private MeItemView meItem4;
    private MeItemView meItem5;
    private MeItemView meItem6;
    private MeItemView meItem7;
    /**
     * True while meName shows the changeStar form, which is how initView leaves it; each name
     * click flips it.
     */
    boolean nameShow = true;
    /**
     * Parsed once in initView and read again on every name or phone click. It stays null when the
     * stored JSON parses to nothing.
     */
    BaseBean baseBean;
    /**
     * Works like nameShow for the phone: true while mePhone shows the changePhone form.
     */
    boolean phoneShow = true;

    @Override
    public void initView() {
        // Every lookup reads an id from the fragment_me layout returned by getLayoutId.
        meName = rootView.findViewById(R.id.me_name);
        mePhone = rootView.findViewById(R.id.me_phone);
        meHeadImg = rootView.findViewById(R.id.me_head_img);
        layout1 = rootView.findViewById(R.id.layout_1);
        monthReportedCount = rootView.findViewById(R.id.month_reported_count);
        layout2 = rootView.findViewById(R.id.layout_2);
        troubleReportedCount = rootView.findViewById(R.id.trouble_reported_count);
        layout3 = rootView.findViewById(R.id.layout_3);
        monthHandleCount = rootView.findViewById(R.id.month_handle_count);
        layout4 = rootView.findViewById(R.id.layout_4);
        todayClockHour = rootView.findViewById(R.id.today_clock_hour);
        layout5 = rootView.findViewById(R.id.layout_5);
        monthDayCount = rootView.findViewById(R.id.month_day_count);
        layout6 = rootView.findViewById(R.id.layout_6);
        monthClockHour = rootView.findViewById(R.id.month_clock_hour);
        meItem8 = rootView.findViewById(R.id.me_item_8);
        meItem1 = rootView.findViewById(R.id.me_item_1);
        meItem2 = rootView.findViewById(R.id.me_item_2);
        meItem3 = rootView.findViewById(R.id.me_item_3);
        meItem4 = rootView.findViewById(R.id.me_item_4);
        meItem5 = rootView.findViewById(R.id.me_item_5);
        meItem6 = rootView.findViewById(R.id.me_item_6);
        meItem7 = rootView.findViewById(R.id.me_item_7);

        // Every view registered here goes to onClick, which tells the views apart by id.
        meName.setOnClickListener(this);
        mePhone.setOnClickListener(this);
        meItem1.setOnClickListener(this);
        meItem2.setOnClickListener(this);
        meItem3.setOnClickListener(this);
        meItem4.setOnClickListener(this);
        meItem5.setOnClickListener(this);
        meItem6.setOnClickListener(this);
        meItem7.setOnClickListener(this);
        meItem8.setOnClickListener(this);
        meHeadImg.setOnClickListener(this);
        layout1.setOnClickListener(this);
        layout2.setOnClickListener(this);
        layout3.setOnClickListener(this);
        layout4.setOnClickListener(this);
        layout5.setOnClickListener(this);
        layout6.setOnClickListener(this);

        // Labels and left icons are set in code, but the row id decides which screen onClick
        // opens, so a relabelled row must keep its matching branch in onClick.
        meItem1.setText("考核统计");
        meItem1.setImageViewL(R.drawable.sticky_note);
        meItem2.setText("积分专区");
        meItem2.setImageViewL(R.drawable.money_2);
        meItem3.setText("事件记录");
        meItem3.setImageViewL(R.drawable.communication);
        meItem4.setText("打卡记录");
        meItem4.setImageViewL(R.drawable.task);
        meItem5.setText("修改密码");
        meItem5.setImageViewL(R.drawable.update_password);
        meItem6.setText("切换社区居民");
        meItem6.setImageViewL(R.drawable.transaction);
        meItem7.setText("退出登录");
        meItem7.setImageViewL(R.drawable.close);
        meItem8.setText("消息提醒");
        meItem8.setImageViewL(R.drawable.message_icon);
        // If the stored value parses to null, or the record lacks data or info, the else branch
        // loads the avatar without any user values.
        String string = MMKVUtils.getString("baseBean");
        baseBean = gson.fromJson(string, BaseBean.class);
        if (baseBean != null && baseBean.getData() != null && baseBean.getData().getInfo() != null) {
            // Name and phone start in transformed form, which is why nameShow and phoneShow both
            // start true.
            meName.setText(StringUtils.changeStar(baseBean.getData().getInfo().getName()));
            mePhone.setText(StringUtils.changePhone(baseBean.getData().getInfo().getPhone()));
            Glide.with(getActivity())
                    .load(baseBean.getData().getInfo().getAvatar())
                    .placeholder(R.drawable.male_icon)//占位图片
                    .diskCacheStrategy(DiskCacheStrategy.NONE)//禁用磁盘缓存
                    .into(meHeadImg);
        } else {
            // With no stored info, an empty model is loaded, so the image view is left to the
            // placeholder.
            Glide.with(getActivity())
                    .load("")
                    .placeholder(R.drawable.male_icon)//占位图片
                    .diskCacheStrategy(DiskCacheStrategy.NONE)//禁用磁盘缓存
                    .into(meHeadImg);
        }


    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Starts the statistics request on the MeContract presenter; getIndexStat is the view
        // method that displays such a result.
        mPresenter.getIndexStat();

    }

    @Override
    protected MeContract.MePresenter createPresent() {

        return new MeContract.MePresenter();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // name and phone toggling need the stored user info
        if ((id == R.id.me_name || id == R.id.me_phone)
                && (baseBean == null || baseBean.getData() == null || baseBean.getData().getInfo() == null)) {
            return;
        }
        // Example: the first click shows the raw name and sets nameShow to false; a second click
        // restores the changeStar form and sets it back to true.
        if (id == R.id.me_name) {
            if (nameShow) {
                meName.setText(baseBean.getData().getInfo().getName());
                nameShow = false;
            } else {
                meName.setText(StringUtils.changeStar(baseBean.getData().getInfo().getName()));
                nameShow = true;
            }

        } else if (id == R.id.me_phone) {
            // Same two-state switch as the name, using changePhone for the hidden form.
            if (phoneShow) {
                mePhone.setText(baseBean.getData().getInfo().getPhone());
                phoneShow = false;
            } else {
                mePhone.setText(StringUtils.changePhone(baseBean.getData().getInfo().getPhone()));
                phoneShow = true;
            }

        } else if (id == R.id.me_item_1) {
            startActivity(new Intent(getActivity(), ExamineCensusActivity.class));

        } else if (id == R.id.me_item_2) {
            startActivity(new Intent(getActivity(), PointsZoneActivity.class));

        } else if (id == R.id.me_item_3) {
            startActivity(new Intent(getActivity(), EventRecordActivity.class));

        } else if (id == R.id.me_item_4) {
            startActivity(new Intent(getActivity(), ClockingRecordActivity.class));

        } else if (id == R.id.me_item_5) {
            startActivity(new Intent(getActivity(), UpdatePasswordActivity.class));

        } else if (id == R.id.me_item_6) {
            // Switching to the resident client clears the location keys, the stored user record
            // and the token. It then stores client_type 2 and opens the resident login; this
            // activity is not finished here.
            MMKVUtils.removeKey("communityId");
            MMKVUtils.removeKey("streetId");
            MMKVUtils.removeKey("communityId");
            MMKVUtils.removeKey("streetName");
            MMKVUtils.removeKey("communityName");
            MMKVUtils.removeKey("baseBean");
            MMKVUtils.removeKey("access_token");
            MMKVUtils.putInteger("client_type", 2);
            startActivity(new Intent(getActivity(), ResidentLoginActivity.class));

        } else if (id == R.id.me_item_7) {
            // Logout finishes the host activity and clears the same keys as the resident switch,
            // but leaves client_type unchanged. It then opens the grid login screen.
            getActivity().finish();
            MMKVUtils.removeKey("communityId");
            MMKVUtils.removeKey("streetId");
            MMKVUtils.removeKey("communityId");
            MMKVUtils.removeKey("streetName");
            MMKVUtils.removeKey("communityName");
            MMKVUtils.removeKey("baseBean");
            MMKVUtils.removeKey("access_token");
            startActivity(new Intent(getActivity(), LoginActivity.class));

        } else if (id == R.id.me_item_8) {

            startActivity(new Intent(getActivity(), MessageListActivity.class));

        } else if (id == R.id.me_head_img || id == R.id.layout_1 ||
                id == R.id.layout_2 || id == R.id.layout_3 ||
                id == R.id.layout_4 || id == R.id.layout_5 || id == R.id.layout_6) {

        }
    }

    /**
     * Errors from the statistics request are not shown, so the counters keep their existing text.
     */
    @Override
    public void getFailed(Throwable e) {

    }

    /**
     * Expects bean.getData() to carry both getIncidentStat and getClockStat, since the chain is
     * read without null checks.
     */
    @Override
    public void getIndexStat(IndexStatBean bean) {
        // Appending "" turns each value into a String, so setText takes the CharSequence overload.
        // A bare int would instead select setText(int), which treats it as a resource id.
        monthReportedCount.setText(bean.getData().getIncidentStat().getMonthReportedCount()+"");
        troubleReportedCount.setText(bean.getData().getIncidentStat().getTroubleReportedCount()+"");
        monthHandleCount.setText(bean.getData().getIncidentStat().getMonthHandleCount()+"");
        todayClockHour.setText(bean.getData().getClockStat().getTodayClockHour()+"");
        monthDayCount.setText(bean.getData().getClockStat().getMonthDayCount()+"");
        monthClockHour.setText(bean.getData().getClockStat().getMonthClockHour()+"");

    }


}
