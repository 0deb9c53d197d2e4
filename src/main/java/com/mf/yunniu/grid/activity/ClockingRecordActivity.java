/*
 * Shows the user's clock-in records as a paged list of days, each day holding a nested list of
 * clock entries with start and end time, position and remark. initData asks the presenter for page
 * 1, and the presenter answers through getData or getDataFailed. Those methods fill mJobList and
 * decide whether load-more stays enabled, while pull-to-refresh resets paging and load-more
 * advances pageNum. Each day row builds its own inner adapter for its entries. An entry without an
 * end time gets a TimeThread that ticks once a second and rewrites its text with the time elapsed
 * since clock-in; every timer is tied to its TextView through the view tag, tracked in timeThreads
 * and stopped in onDestroy.
 */
package com.mf.yunniu.grid.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.grid.bean.ClockingRecordBean;
import com.mf.yunniu.grid.bean.PageBean;
import com.mf.yunniu.grid.contract.ClockingRecordContract;
import com.mf.yunniu.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

public class ClockingRecordActivity extends MvpActivity<ClockingRecordContract.ClockingRecordPresenter> implements ClockingRecordContract.IClockingRecordView {

    /**
     * 状态栏
     */
    private View vStatusBar;
    /**
     * 返回
     */
    private ImageView ivBack;
    /**
     * 标题
     */
    private TextView tvTitle;
    /**
     * refreshLayout
     */
    private SmartRefreshLayout mRefreshLayout;
    /**
     * 列表1
     */
    private RecyclerView recyclerview;
    /**
     * 列表1Adapter
     */
    private BaseQuickAdapter mJobListAdapter;
    /**
     * 列表2Adapter
     */
    private BaseQuickAdapter mJobListAdapter2;


    /**
     * Sent with every request and multiplied by pageNum to decide whether more rows remain;
     * pageNum is 1-based and is the page most recently requested.
     */
    int pagesize = 20;
    int pageNum = 1;
    /**
     * Latest response from the presenter; load-more reads its total, and while it is still null
     * before the first response load-more does nothing.
     */
    ClockingRecordBean clockingRecordBeans;

    private List<ClockingRecordBean.DataBean.RowsBean> mJobList;
    private List<ClockingRecordBean.DataBean.RowsBean.ClockListBean> clockListBeanList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_clocking_record;
    }

    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        mRefreshLayout = findViewById(R.id.refreshlayout);
        recyclerview = findViewById(R.id.recyclerview);

        ivBack.setOnClickListener(v -> back());
        tvTitle.setText("打卡记录");

        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        mJobList = new ArrayList<>();
        mJobListAdapter = initAdapter();

        recyclerview.setAdapter(mJobListAdapter);

        //刷新
        //调整下拉刷新球出来时的速率
        mRefreshLayout.setDragRate(0.5f);
        //调整回弹的时间
        mRefreshLayout.setReboundDuration(300);
        //调整下拉刷新指示器的高度 dp
        mRefreshLayout.setHeaderHeight(100);
        // Closes the refresh indicator at once instead of waiting for the response, then empties
        // the list, resets to page 1 and re-enables load-more, which getData may have turned off
        // when the last page arrived.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(true);

                mJobList.clear();
                mJobListAdapter.notifyDataSetChanged();
                mRefreshLayout.setEnableLoadMore(true);
                pageNum = 1;

                mPresenter.getData(new PageBean(pageNum, pagesize));
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(true);

                if (clockingRecordBeans == null) {
                    return;
                }
                // With 20 per page and a total of 45, page 2 gives 40 < 45 so page 3 is requested;
                // on page 3, 60 >= 45 and the user is told there is no more. pageNum is raised
                // before the request, and getDataFailed lowers it again if that request fails.
                if (pageNum * pagesize >= clockingRecordBeans.getData().getTotal()) {
                    showMsg("没有更多数据！");
                    return;
                }
                pageNum++;
                mPresenter.getData(new PageBean(pageNum, pagesize));
                showMsg("加载更多");
            }
        });

    }

    private BaseQuickAdapter initAdapter() {
        // Binds one day per row over mJobList, so the screen changes only by clearing or filling
        // that list and calling notifyDataSetChanged.
        return new BaseQuickAdapter<ClockingRecordBean.DataBean.RowsBean, BaseViewHolder>(R.layout.item_clock_record, mJobList) {
            @Override
            protected void convert(BaseViewHolder helper, ClockingRecordBean.DataBean.RowsBean item) {
                helper.setText(R.id.item_clock_record_data, item.getDate());
                RelativeLayout itemLayout = helper.getView(R.id.itemLayout);


                RecyclerView recyclerview2 = helper.getView(R.id.clock_record_recyclerview);

                recyclerview2.setLayoutManager(new LinearLayoutManager(context));
                // A fresh list is stored in the field before initAdapter2 runs because the inner
                // adapter takes clockListBeanList as its data when it is constructed; reversing
                // these two steps would hand the new adapter the previous row's list. Each bind
                // gets its own list and adapter, and the shared fields only point at the most
                // recently bound row.
                clockListBeanList = new ArrayList<>();
                mJobListAdapter2 = initAdapter2();

                clockListBeanList.clear();


                recyclerview2.setAdapter(mJobListAdapter2);
                // The day's entries are copied in after the adapter already holds this list, so
                // the adapter sees them through the same list reference.
                clockListBeanList.addAll(item.getClockList());
                mJobListAdapter2.notifyLoadMoreToLoading();

                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });


            }


        };
    }

    private BaseQuickAdapter initAdapter2() {
        return new BaseQuickAdapter<ClockingRecordBean.DataBean.RowsBean.ClockListBean, BaseViewHolder>(R.layout.item_clock_record_2, clockListBeanList) {
            @Override
            protected void convert(BaseViewHolder helper, ClockingRecordBean.DataBean.RowsBean.ClockListBean item) {
                // The raw time text is set first; on API 26 and above it is then replaced by a
                // duration, and below that it stays as given.
                helper.setText(R.id.item_clock_record_2_time, item.getTime());
                TextView timeView = helper.getView(R.id.item_clock_record_2_time);
                // Views are recycled, so this TextView may still carry the timer of the entry it
                // showed before; that timer is stopped, dropped from timeThreads and untagged so
                // two timers never write into one view.
                if (timeView.getTag() instanceof TimeThread) {
                    ((TimeThread) timeView.getTag()).stopRunning();
                    timeThreads.remove(timeView.getTag());
                    timeView.setTag(null);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // 定义日期时间的格式
                    DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

                    // 解析字符串为LocalDateTime对象
                    LocalDateTime startTime = LocalDateTime.parse(item.getClockTime(), formatter);
                    // An entry with no end time is still open: a timer is tagged to the view,
                    // tracked for onDestroy and started, and its first update lands after one
                    // second.
                    if (StringUtils.isEmpty(item.getClockEndTime())) {
                        TimeThread timeThread = new TimeThread((TextView) helper.getView(R.id.item_clock_record_2_time), 0x21, item.getClockTime());
                        timeView.setTag(timeThread);
                        timeThreads.add(timeThread);
                        timeThread.start();
                    } else {
                        LocalDateTime endTime = LocalDateTime.parse(item.getClockEndTime(), formatter);
                        // For 1 hour 2 minutes 5 seconds, getSeconds is 3725: toHours gives 1,
                        // toMinutes 62 % 60 gives 2 and 3725 % 60 gives 5, shown as 1时2分5秒.
                        Duration duration = Duration.between(startTime, endTime);

                        long hours = duration.toHours();
                        long minutes = (duration.toMinutes()) % 60;
                        long seconds = duration.getSeconds() % 60;
                        helper.setText(R.id.item_clock_record_2_time, hours + "时" + minutes + "分" + seconds + "秒");
                    }

                }
                //开始时间
                if (item.getClockTime() != null) {
                    helper.setVisible(R.id.begin_time_text, true);
                    helper.setVisible(R.id.begin_time_title, true);
                    helper.setText(R.id.begin_time_text, item.getClockTime());
                } else {
                    // setVisible(true) makes a view visible, while setGone(false) removes it from
                    // the layout, so a missing field leaves no blank gap.
                    helper.setGone(R.id.begin_time_text, false);
                    helper.setGone(R.id.begin_time_title, false);
                }

                //开始位置
                if (item.getClockPosition() != null) {
                    helper.setVisible(R.id.begin_loc_text, true);
                    helper.setVisible(R.id.begin_loc_title, true);
                    helper.setText(R.id.begin_loc_text, item.getClockPosition());
                } else {
                    helper.setGone(R.id.begin_loc_text, false);
                    helper.setGone(R.id.begin_loc_title, false);
                }

                //结束time
                if (item.getClockEndTime() != null) {
                    helper.setVisible(R.id.end_time_text, true);
                    helper.setVisible(R.id.end_time_title, true);
                    helper.setText(R.id.end_time_text, item.getClockEndTime());
                } else {
                    helper.setGone(R.id.end_time_text, false);
                    helper.setGone(R.id.end_time_title, false);
                }
                //结束位置
                if (item.getClockEndPosition() != null) {
                    helper.setVisible(R.id.end_loc_text, true);
                    helper.setVisible(R.id.end_loc_title, true);
                    helper.setText(R.id.end_loc_text, item.getClockEndPosition());
                } else {
                    helper.setGone(R.id.end_loc_text, false);
                    helper.setGone(R.id.end_loc_title, false);
                }
                //备注
                if (StringUtils.isNotEmpty(item.getRemark())) {
                    helper.setGone(R.id.remark_title, true);
                    helper.setGone(R.id.remark_text, true);
                    helper.setText(R.id.remark_text, item.getRemark());
                } else {
                    helper.setGone(R.id.remark_title, false);
                    helper.setGone(R.id.remark_text, false);
                }
                RelativeLayout itemLayout = helper.getView(R.id.itemLayout);
                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });


            }
        };
    }

    @Override
    protected ClockingRecordContract.ClockingRecordPresenter createPresenter() {
        return new ClockingRecordContract.ClockingRecordPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mPresenter.getData(new PageBean(pageNum, pagesize));
    }

    @Override
    public void getData(ClockingRecordBean clockingRecordBeans) {
        this.clockingRecordBeans = clockingRecordBeans;
        // Page 1 replaces the list, which covers both the first load and a refresh; later pages
        // append.
        if (pageNum == 1) {
            mJobList.clear();
        }
        // A total of zero shows the empty layout and turns load-more off without adding any rows.
        if (this.clockingRecordBeans.getData().getTotal() == 0) {
            mJobListAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.layout_data_emtry, null));
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            mJobList.addAll(clockingRecordBeans.getData().getRows());
        }
        mJobListAdapter.notifyDataSetChanged();
        int pager = pageNum * pagesize;
        //数据全部加载完毕
        if (this.clockingRecordBeans.getData().getTotal() <= pager) {
            mRefreshLayout.setEnableLoadMore(false);
        }

    }

    @Override
    public void getDataFailed(Throwable e) {
        // Rolls back the increment made by load-more so the failed page is requested again next
        // time; page 1 is never lowered.
        if (pageNum > 1) {
            pageNum--;
        }
    }

    /**
     * Every running timer, so onDestroy can stop them; a timer leaves this list when its view is
     * rebound.
     */
    private final List<TimeThread> timeThreads = new ArrayList<>();

    @Override
    protected void onDestroy() {
        // Stopping only clears each thread's flag: a thread leaves its loop after its current
        // one-second sleep, and the handler ignores messages that arrive once the flag is false.
        for (TimeThread thread : timeThreads) {
            thread.stopRunning();
        }
        timeThreads.clear();
        super.onDestroy();
    }

    /**
     * 继承Thread的定时器
     */
    public class TimeThread extends Thread {

        //控制线程的跳出
        private volatile boolean running = true;
        //设置key,对应日期的key值
        private int msgKey;
        /**
         * The view this timer writes into; time is the clock-in string the elapsed time is
         * measured from.
         */
        public TextView tvDate;
        private String time;

        //define some param for message
        public TimeThread(TextView date, int key, String time) {
            tvDate = date;
            msgKey = key;
            this.time = time;
        }

        public void stopRunning() {
            running = false;
        }

        @Override
        public void run() {
            // The do-while always sends at least one message. Each pass sleeps one second and then
            // posts the start time to mHandler, and an interrupt only prints its trace and the
            // loop goes on while running is true.
            do {
                try {
                    //每秒执行一次
                    Thread.sleep(1000);
                    //发送Message,通知修改
                    Message msg = new Message();
                    msg.what = msgKey;
                    msg.obj = time;
                    mHandler.sendMessage(msg);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } while (running);
        }


        /**
         * Created while the TimeThread is constructed, which happens in convert on the main
         * thread, so the no-argument Handler binds to that thread's looper and handleMessage
         * updates the TextView there rather than on the timer thread.
         */
        private Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Acts only on messages whose what is 0x21, the key convert passes in, and only
                // while this timer is still running.
                if (msg.what == 0x21 && running) {
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // 定义日期时间的格式
                            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

                            // 解析字符串为LocalDateTime对象
                            LocalDateTime startTime = LocalDateTime.parse(time, formatter);
                            //获取当前时间
                            LocalDateTime endTime = LocalDateTime.now();
                            Duration duration = Duration.between(startTime, endTime);

                            long hours = duration.toHours();
                            long minutes = (duration.toMinutes()) % 60;
                            long seconds = duration.getSeconds() % 60;
                            // A clock time later than now gives a negative duration: 5 seconds
                            // ahead makes getSeconds -5, toHours and toMinutes truncate to 0, and
                            // -5 % 60 stays -5, so seconds is clamped and 0时0分0秒 is shown.
                            if (seconds < 0) {
                                seconds = 0;
                            }
                            String results = hours + "时" + minutes + "分" + seconds + "秒";
                            tvDate.setText(results);
                        }

                    } catch (Exception e) {
                        // A parse failure or any other exception during an update is printed and
                        // that tick is skipped; the timer keeps running.
                        System.out.println(e);
                    }
                }

            }
        };

    }
}
